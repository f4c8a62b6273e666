// Part of a stand-in for the app's GraphQL backend, which can't be had: the HTTP side (GraphQL POST
// with JSON or multipart uploads, uploaded files, the test outbox, a Slack incoming webhook whose posts are kept and
// read back at /__admin/slack) and the start/stop API.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQLError;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Store store;
    private final Api api;
    private final HttpServer http;
    private final SubscriptionSocket ws;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "backend-tick"); t.setDaemon(true); return t; });

    private BackendServer(int port) throws Exception {
        store = new Store();
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/graphql", this::graphql);
        http.createContext("/files/", this::file);
        http.createContext("/__admin/outbox", this::outbox);
        http.createContext("/slack/webhook", this::slack);
        http.createContext("/__admin/slack", x -> send(x, 200, "application/json", json(store.slack).getBytes(StandardCharsets.UTF_8)));
        http.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; }));
        http.start();
        store.baseUrl = "http://localhost:" + http.getAddress().getPort();
        ws = new SubscriptionSocket(port == 0 ? 0 : port + 1, this);
        ws.startAndWait();
        ticker.scheduleAtFixedRate(() -> { try { store.live.tick(); } catch (RuntimeException e) { e.printStackTrace(); } }, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts the server on localhost: HTTP on port (0 = a free port), subscriptions on port + 1 (or a free port). */
    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (Exception e) { throw new IllegalStateException("backend did not start", e); }
    }
    public String graphqlUrl() { return store.baseUrl + "/graphql"; }
    /** The Slack incoming-webhook stand-in: a POST of {"text": ...} is kept in the store's slack list. */
    public String slackUrl() { return store.baseUrl + "/slack/webhook"; }
    public String subscriptionsUrl() { return "ws://localhost:" + ws.getPort() + "/subscriptions"; }
    public Store store() { return store; }
    public Api api() { return api; }
    public void stop() {
        ticker.shutdownNow(); http.stop(0);
        try { ws.stop(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        store.bus.shutdown();
    }

    /** start(port) with the demo data of /backend/seed.json (or the given seed file) loaded. */
    public static BackendServer startSeeded(int port, String seedFile) throws IOException {
        BackendServer s = start(port);
        try (Reader r = new InputStreamReader(seedFile != null ? new FileInputStream(seedFile) : BackendServer.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            Seed.load(s.store, r);
        }
        return s;
    }

    /** Standalone: java backend.BackendServer [port [seed.json]] */
    public static void main(String[] args) throws Exception {
        BackendServer s = startSeeded(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println("backend: " + s.graphqlUrl() + "  subscriptions: " + s.subscriptionsUrl());
        Thread.currentThread().join();
    }

    /** Runs one operation as the token's user; the whole execution holds the store's lock. */
    ExecutionResult execute(String query, String operationName, Map<String, Object> variables, String token) {
        ExecutionInput in = ExecutionInput.newExecutionInput().query(query).operationName(operationName)
                .variables(variables == null ? Map.of() : variables).graphQLContext(b -> { if (token != null) b.of("token", token); }).build();
        synchronized (store) { return api.graphql.execute(in); }
    }
    /** JSON text; collections are copied first (Gson 2.8 can't reflect on the JDK's immutable ones). */
    static String json(Object o) { return GSON.toJson(plain(o)); }
    private static Object plain(Object o) {
        if (o instanceof Map<?, ?> m) { Map<Object, Object> r = new LinkedHashMap<>(); m.forEach((k, v) -> r.put(k, plain(v))); return r; }
        if (o instanceof Collection<?> c) { List<Object> r = new ArrayList<>(); for (Object v : c) r.add(plain(v)); return r; }
        return o;
    }
    static Map<String, Object> toJson(ExecutionResult r) {
        Map<String, Object> out = new LinkedHashMap<>(r.toSpecification());
        for (GraphQLError e : r.getErrors())
            if (e.getExtensions() != null && e.getExtensions().get("code") != null) { out.put("extensions", Map.of("code", e.getExtensions().get("code"))); break; }
        return out;
    }
    static String bearer(String header) {
        if (header == null) return null;
        String h = header.trim(); return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h;
    }

    // ---------------- handlers ----------------
    @SuppressWarnings("unchecked")
    private void graphql(HttpExchange x) throws IOException {
        try {
            if (!"POST".equals(x.getRequestMethod())) { send(x, 405, "text/plain", "POST only".getBytes()); return; }
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = x.getRequestBody().readAllBytes();
            Map<String, Object> op;
            if (type.startsWith("multipart/form-data")) {
                Map<String, Api.Upload> parts = Multipart.parse(body, type);
                op = GSON.fromJson(new String(parts.remove("operations").bytes(), StandardCharsets.UTF_8), Map.class);
                Map<String, List<String>> map = GSON.fromJson(new String(parts.remove("map").bytes(), StandardCharsets.UTF_8), Map.class);
                for (Map.Entry<String, List<String>> m : map.entrySet()) for (String path : m.getValue()) put(op, path, parts.get(m.getKey()));
            } else op = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
            ExecutionResult r = execute((String) op.get("query"), (String) op.get("operationName"), (Map<String, Object>) op.get("variables"),
                    bearer(x.getRequestHeaders().getFirst("Authorization")));
            send(x, 200, "application/json", json(toJson(r)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 400, "application/json", json(Map.of("errors", List.of(Map.of("message", String.valueOf(e.getMessage()))))).getBytes(StandardCharsets.UTF_8));
        }
    }
    /** Puts a file at an object path such as "variables.file" or "variables.files.0". */
    @SuppressWarnings("unchecked")
    static void put(Object root, String path, Object value) {
        String[] keys = path.split("\\."); Object cur = root;
        for (int i = 0; i < keys.length; i++) {
            boolean last = i == keys.length - 1;
            if (cur instanceof Map) { Map<String, Object> m = (Map<String, Object>) cur; if (last) m.put(keys[i], value); else cur = m.get(keys[i]); }
            else if (cur instanceof List) { List<Object> l = (List<Object>) cur; int k = Integer.parseInt(keys[i]); if (last) l.set(k, value); else cur = l.get(k); }
        }
    }
    private void file(HttpExchange x) throws IOException {
        String id = x.getRequestURI().getPath().substring("/files/".length());
        Store.StoredFile f; synchronized (store) { f = store.files.get(id); }
        if (f == null) send(x, 404, "text/plain", "not found".getBytes());
        else send(x, 200, f.contentType, f.bytes);
    }
    private void outbox(HttpExchange x) throws IOException {
        String q = x.getRequestURI().getRawQuery(), email = null;
        if (q != null) for (String p : q.split("&")) if (p.startsWith("email=")) email = URLDecoder.decode(p.substring(6), StandardCharsets.UTF_8);
        send(x, 200, "application/json", json(store.outbox(email)).getBytes(StandardCharsets.UTF_8));
    }
    /** As Slack's webhook answers: "ok", or 400 "invalid_payload" / "no_text". */
    @SuppressWarnings("unchecked")
    private void slack(HttpExchange x) throws IOException {
        // Unlike Slack, where each incoming-webhook URL is tied to one channel and an unknown URL
        // is refused, this stub accepts a POST to any path under /slack/webhook and keeps every
        // message in the single store.slack list.
        if (!"POST".equals(x.getRequestMethod())) { send(x, 405, "text/plain", "POST only".getBytes()); return; }
        Map<String, Object> post;
        try { post = GSON.fromJson(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class); }
        catch (RuntimeException e) { send(x, 400, "text/plain", "invalid_payload".getBytes()); return; }
        Object text = post == null ? null : post.get("text");
        if (!(text instanceof String t) || t.isBlank()) { send(x, 400, "text/plain", "no_text".getBytes()); return; }
        // Only the text field is kept. Any blocks, attachments or other fields in the payload are
        // dropped, whereas Slack would post them with the message.
        store.slack.add(t); System.out.println("[backend slack] " + t);
        send(x, 200, "text/plain", "ok".getBytes());
    }
    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }
}
