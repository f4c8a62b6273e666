// Part of the tests of the stand-in for the app's GraphQL backend: login and one-time code rules.
package backend;

import static backend.Client.at;
import static org.junit.Assert.*;

import java.util.Map;
import org.junit.*;

public class AuthRulesTest {
    static BackendServer server;
    static Client client;
    /**
     * One server and one client serve every test in the class, so store state such as created
     * users carries over between tests; each test therefore uses an email no other test uses.
     */
    @BeforeClass public static void up() { server = BackendServer.start(0); client = new Client(server); }
    @AfterClass public static void down() { server.stop(); }

    static final String LOGIN = "query($email:String!,$password:String!){userLogin(email:$email,password:$password){status message accessToken}}";
    static final String SEND = "mutation($email:String!){sendSignInVerificationCode(email:$email){status message}}";
    static final String SIGN_IN = "mutation($email:String!,$code:String!){signInWithVerificationCode(email:$email,code:$code){accessToken signAction}}";

    @Test public void passwordLoginChecksThePassword() throws Exception {
        server.store().createUser("pw@localhost", "secret1", "P", "W");
        assertEquals("FAIL", at(client.post(null, LOGIN, Map.of("email", "pw@localhost", "password", "wrong")), "data.userLogin.status"));
        // The email differs in case from the one created above, so the success asserted next needs
        // the backend to match emails without regard to case.
        Map<String, Object> ok = client.post(null, LOGIN, Map.of("email", "PW@localhost", "password", "secret1"));
        assertEquals("SUCCESS", at(ok, "data.userLogin.status"));
        String token = (String) at(ok, "data.userLogin.accessToken");
        // The token from the login is sent as a bearer token, showing that it authorises later
        // requests.
        assertEquals("SUCCESS", at(client.post(token, "{userStatus{status}}", Map.of()), "data.userStatus.status"));
    }

    @Test public void signInCodeIsSingleUseAndExpires() throws Exception {
        // A null password makes a user who can only sign in with a code.
        server.store().createUser("code@localhost", null, "C", "D");
        Map<String, Object> email = Map.of("email", "code@localhost");
        client.post(null, SEND, email);
        String code = server.store().lastSecret("code@localhost");
        // Picks a wrong code that is sure to differ from the issued one: 111111 if the real code
        // happens to be 000000, otherwise 000000.
        Map<String, Object> wrong = client.post(null, SIGN_IN, Map.of("email", "code@localhost", "code", code.equals("000000") ? "111111" : "000000"));
        assertEquals("Invalid verification code", at(wrong, "errors.0.message"));
        assertNotNull(at(client.post(null, SIGN_IN, Map.of("email", "code@localhost", "code", code)), "data.signInWithVerificationCode.accessToken"));
        assertEquals("Verification code has already been used", at(client.post(null, SIGN_IN, Map.of("email", "code@localhost", "code", code)), "errors.0.message"));

        client.post(null, SEND, email);
        String late = server.store().lastSecret("code@localhost");
        // Moves the store clock just past CODE_TTL after the second code was issued, so that
        // unused code is refused as expired rather than as already used.
        server.store().advance(Store.CODE_TTL + 1);
        assertEquals("Verification code has expired", at(client.post(null, SIGN_IN, Map.of("email", "code@localhost", "code", late)), "errors.0.message"));
    }

    @Test public void badTokenIsAnsweredWithCode16() throws Exception {
        Map<String, Object> r = client.post("not-a-token", "{userStatus{status}}", Map.of());
        assertNull(r.get("data"));
        // The expected value is a Long, so this holds only if BackendServer.GSON reads whole JSON
        // numbers as Long rather than Double.
        assertEquals(16L, at(r, "errors.0.extensions.code"));
    }
}
