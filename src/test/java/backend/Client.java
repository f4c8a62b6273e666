// Part of the tests of the stand-in for the app's GraphQL backend: a small HTTP client for them.
package backend;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

class Client {
    final HttpClient http = HttpClient.newHttpClient();
    final BackendServer server;
    Client(BackendServer server) { this.server = server; }

    @SuppressWarnings("unchecked")
    Map<String, Object> post(String token, String query, Map<String, Object> variables) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.graphqlUrl())).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(BackendServer.GSON.toJson(Map.of("query", query, "variables", variables))));
        // With a null token no Authorization header is sent, which is how the login and code
        // requests go out.
        if (token != null) b.header("Authorization", "Bearer " + token);
        // The body is parsed as a plain Map, so nested objects come back as Maps and arrays as
        // Lists, which at walks.
        return BackendServer.GSON.fromJson(http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body(), Map.class);
    }
    @SuppressWarnings("unchecked")
    static Object at(Map<String, Object> r, String path) {
        Object cur = r;
        // Each dotted segment is a key while the current value is a Map and a list index
        // otherwise. For example, "errors.0.message" reads key errors, then index 0, then key
        // message. Only the last segment may give null; a null earlier on ends in a
        // NullPointerException.
        for (String k : path.split("\\.")) cur = cur instanceof Map || cur == null ? ((Map<String, Object>) cur).get(k) : ((java.util.List<Object>) cur).get(Integer.parseInt(k));
        return cur;
    }
}
