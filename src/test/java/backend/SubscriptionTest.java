// Part of the tests of the stand-in for the app's GraphQL backend: a subscription over graphql-ws.
package backend;

import static org.junit.Assert.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.Map;
import java.util.concurrent.*;
import org.junit.Test;

/**
 * The test runs its own server and stops it in the finally block, even when an assertion fails.
 */
public class SubscriptionTest {
    @Test public void meetingStatusChangeReachesTheSubscriber() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            Store store = server.store();
            Store.User speaker = store.createUser("host@localhost", null, "H", "O");
            Store.Conference c = store.createConference(speaker, "Conf", "", 0, 2_000_000_000, "UTC", null);
            Store.Meeting m = store.createMeeting(c, "Talk", "TALK", 0, 2_000_000_000, null);
            String token = store.login(speaker);
            BlockingQueue<String> received = new LinkedBlockingQueue<>();
            // The listener queues each text frame and asks for one more; returning null tells the
            // WebSocket it is done with the data.
            WebSocket ws = HttpClient.newHttpClient().newWebSocketBuilder().subprotocols("graphql-ws")
                    .buildAsync(URI.create(server.subscriptionsUrl()), new WebSocket.Listener() {
                        public CompletionStage<?> onText(WebSocket w, CharSequence data, boolean last) { received.add(data.toString()); w.request(1); return null; }
                    }).get(5, TimeUnit.SECONDS);
            // Authorization travels in the connection_init payload rather than an HTTP header, and
            // the server must answer with connection_ack before any subscription starts.
            ws.sendText(BackendServer.GSON.toJson(Map.of("type", "connection_init", "payload", Map.of("Authorization", "Bearer " + token))), true).get();
            assertTrue(received.poll(5, TimeUnit.SECONDS).contains("connection_ack"));
            // The start message subscribes under id "1", and the data messages checked below carry
            // this id.
            ws.sendText(BackendServer.GSON.toJson(Map.of("type", "start", "id", "1", "payload", Map.of(
                    "query", "subscription($m:ID!){meetingStatusChanged(meetingID:$m){id meetingStatus}}", "variables", Map.of("m", "" + m.id)))), true).get();
            long deadline = System.currentTimeMillis() + 5000;
            while (store.bus.subscribers("meetingStatus:" + m.id) == 0 && System.currentTimeMillis() < deadline) Thread.sleep(10);
            new Client(server).post(token, "mutation($m:ID!){speakerMeetingStart(inviteAccepted:true,meetingId:$m){status}}", Map.of("m", "" + m.id));
            String data = null;
            // Messages without "data" are skipped, and the loop gives up after five seconds of
            // silence.
            for (String msg; (msg = received.poll(5, TimeUnit.SECONDS)) != null; ) if (msg.contains("\"data\"")) { data = msg; break; }
            assertNotNull("no data message", data);
            assertTrue(data, data.contains("\"id\":\"1\"") && data.contains("\"meetingStatus\":\"STARTED\""));
            ws.sendText(BackendServer.GSON.toJson(Map.of("type", "stop", "id", "1")), true).get();
            while (store.bus.subscribers("meetingStatus:" + m.id) > 0 && System.currentTimeMillis() < deadline) Thread.sleep(10);
            assertEquals(0, store.bus.subscribers("meetingStatus:" + m.id));
        } finally { server.stop(); }
    }
}
