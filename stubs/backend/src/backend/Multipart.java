// Part of a stand-in for the app's GraphQL backend, which can't be had: reads multipart/form-data
// bodies (GraphQL multipart requests carrying Upload variables).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Multipart {
    private Multipart() {}

    /** Part name -> (file name, content type, bytes). */
    static Map<String, Api.Upload> parse(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) { p = p.trim(); if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", ""); }
        if (boundary == null) throw new IllegalArgumentException("multipart request without boundary");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Api.Upload> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null, filename = null, type = null;
            for (String h : headers.split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) { name = param(h, "name"); filename = param(h, "filename"); }
                else if (lower.startsWith("content-type:")) type = h.substring(13).trim();
            }
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2); // strip CRLF before the next boundary
            // A repeated field name keeps only its last part, though form-data allows several.
            if (name != null) parts.put(name, new Api.Upload(filename, type, data));
            pos = next;
        }
        return parts;
    }
    private static String param(String header, String key) {
        // Unlike a standard form-data reader, this splits on every semicolon, so a quoted filename
        // holding one is cut there.
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }
    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
