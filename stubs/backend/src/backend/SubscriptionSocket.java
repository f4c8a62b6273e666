// Part of a stand-in for the app's GraphQL backend, which can't be had: subscriptions over WebSocket
// in the subscriptions-transport-ws protocol (subprotocol "graphql-ws"), as Apollo Android 2 speaks it.
package backend;

import graphql.ExecutionResult;
import graphql.ErrorClassification;
import graphql.ErrorType;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

class SubscriptionSocket extends WebSocketServer {
    private static final long KEEP_ALIVE_SECONDS = 10;
    private final BackendServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService keepAlive = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "backend-ws-ka"); t.setDaemon(true); return t; });

    /** Per connection: the token from connection_init and the running operations by id. */
    static class Conn { String token; boolean acked; final Map<String, Subscription> ops = new ConcurrentHashMap<>(); ScheduledFuture<?> ka; }

    SubscriptionSocket(int port, BackendServer server) {
        super(new InetSocketAddress("localhost", port), List.of(new Draft_6455(Collections.<IExtension>emptyList(),
                List.<IProtocol>of(new Protocol("graphql-ws"), new Protocol("")))));
        this.server = server;
        setReuseAddr(true);
        setDaemon(true);
    }
    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("subscription socket did not start");
    }
    @Override public void stop(int timeout) throws InterruptedException { keepAlive.shutdownNow(); super.stop(timeout); }
    @Override public void onStart() { started.countDown(); }
    @Override public void onError(WebSocket c, Exception e) { if (c == null) e.printStackTrace(); }

    @Override public void onOpen(WebSocket c, ClientHandshake h) {
        Conn conn = new Conn(); conn.token = BackendServer.bearer(h.getFieldValue("Authorization").isEmpty() ? null : h.getFieldValue("Authorization"));
        c.setAttachment(conn);
    }
    @Override public void onClose(WebSocket c, int code, String reason, boolean remote) {
        Conn conn = c.getAttachment(); if (conn == null) return;
        if (conn.ka != null) conn.ka.cancel(false);
        conn.ops.values().forEach(Subscription::cancel); conn.ops.clear();
    }

    @Override @SuppressWarnings("unchecked")
    public void onMessage(WebSocket c, String text) {
        Conn conn = c.getAttachment();
        Map<String, Object> msg;
        try { msg = BackendServer.GSON.fromJson(text, Map.class); }
        catch (RuntimeException e) { send(c, Map.of("type", "connection_error", "payload", Map.of("message", "bad JSON"))); return; }
        String type = String.valueOf(msg.get("type")), id = (String) msg.get("id");
        Map<String, Object> payload = msg.get("payload") instanceof Map ? (Map<String, Object>) msg.get("payload") : Map.of();
        switch (type) {
            case "connection_init" -> {
                Object auth = payload.containsKey("Authorization") ? payload.get("Authorization") : payload.get("authorization");
                if (auth != null) conn.token = BackendServer.bearer(auth.toString());
                conn.acked = true;
                send(c, Map.of("type", "connection_ack"));
                send(c, Map.of("type", "ka"));
                conn.ka = keepAlive.scheduleAtFixedRate(() -> { if (c.isOpen()) send(c, Map.of("type", "ka")); }, KEEP_ALIVE_SECONDS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
            }
            case "start" -> start(c, conn, id, payload);
            case "stop" -> { Subscription s = id == null ? null : conn.ops.remove(id); if (s != null) { s.cancel(); send(c, Map.of("type", "complete", "id", id)); } }
            case "connection_terminate" -> c.close();
            default -> send(c, map("type", "error", "id", id, "payload", Map.of("message", "unknown message type " + type)));
        }
    }

    @SuppressWarnings("unchecked")
    private void start(WebSocket c, Conn conn, String id, Map<String, Object> payload) {
        if (!conn.acked) { send(c, map("type", "error", "id", id, "payload", Map.of("message", "connection_init first"))); return; }
        ExecutionResult r = server.execute((String) payload.get("query"), (String) payload.get("operationName"), (Map<String, Object>) payload.get("variables"), conn.token);
        if (!(r.getData() instanceof Publisher)) {
            boolean invalid = r.getErrors().stream().map(e -> e.getErrorType()).anyMatch(t -> t == ErrorType.ValidationError || t == ErrorType.InvalidSyntax);
            if (invalid) send(c, map("type", "error", "id", id, "payload", r.getErrors().get(0).toSpecification()));
            else { send(c, map("type", "data", "id", id, "payload", BackendServer.toJson(r))); send(c, map("type", "complete", "id", id)); }
            return;
        }
        ((Publisher<ExecutionResult>) r.getData()).subscribe(new Subscriber<>() {
            public void onSubscribe(Subscription s) { Subscription old = conn.ops.put(id, s); if (old != null) old.cancel(); s.request(Long.MAX_VALUE); }
            public void onNext(ExecutionResult er) { send(c, map("type", "data", "id", id, "payload", BackendServer.toJson(er))); }
            public void onError(Throwable t) { conn.ops.remove(id); send(c, map("type", "error", "id", id, "payload", Map.of("message", String.valueOf(t.getMessage())))); }
            public void onComplete() { conn.ops.remove(id); send(c, map("type", "complete", "id", id)); }
        });
    }
    private static Map<String, Object> map(Object... kv) { return Views.map(kv); }
    private static void send(WebSocket c, Map<String, ?> m) { if (c.isOpen()) c.send(BackendServer.json(m)); }
}
