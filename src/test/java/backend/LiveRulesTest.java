// Part of the tests of the stand-in for the app's GraphQL backend: pairing, presence, polls, questions, co-hosting.
package backend;

import static backend.Client.at;
import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;

/**
 * Each test gets a fresh server, store, organizer and conference. The store clock is set to t0, so
 * round starts, TTLs and timeouts are measured from a known point.
 */
public class LiveRulesTest {
    BackendServer server;
    Client client;
    Store store;
    Store.User organizer;
    Store.Conference conference;
    final long t0 = 1_700_000_000L;

    @Before public void up() {
        server = BackendServer.start(0); client = new Client(server); store = server.store();
        store.setTime(t0);
        organizer = store.createUser("org@localhost", "secret1", "Olga", "Org");
        conference = store.createConference(organizer, "Conf", "", (int) t0, (int) t0 + 86400, "UTC", null);
    }
    @After public void down() { server.stop(); }

    /**
     * Creates a password-less user and logs it in directly through the store, returning its
     * session token without an HTTP login.
     */
    String token(String name) { return store.login(store.createUser(name + "@localhost", null, name, "X")); }
    Map<String, Object> post(String token, String q, Object... kv) throws Exception {
        // Pairs the varargs into a map, so ("m", "5", "g", "GROUP_A") gives {m=5, g=GROUP_A}. A
        // HashMap is used because it accepts null values, which the presence test passes for "p"
        // and Map.of would reject.
        Map<String, Object> v = new HashMap<>(); for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], kv[i + 1]);
        return client.post(token, q, v);
    }
    static final String CHECK_IN = "mutation($m:ID!,$g:CocktailGroup!){attendeeMeetingCheckIn(meetingID:$m,group:$g){status}}";
    static final String MATCHING = "query($m:ID!){attendeeMeetingMatching(meetingID:$m){roundID profiles{userId} matchedUsers{group} channelName agoraToken}}";

    @Test public void sparkChatPairsAcrossGroupsWithoutRepeats() throws Exception {
        Store.Meeting m = store.createMeeting(conference, "Spark", "COCKTAIL_HOUR", (int) t0, (int) t0 + 3600, null);
        m.matchingType = "TWO_GROUPS"; m.numberOfRounds = 2;
        String[] tokens = {token("a1"), token("a2"), token("b1"), token("b2")};
        // The first two tokens check in as GROUP_A and the last two as GROUP_B.
        for (int i = 0; i < 4; i++) assertEquals("SUCCESS", at(post(tokens[i], CHECK_IN, "m", "" + m.id, "g", i < 2 ? "GROUP_A" : "GROUP_B"), "data.attendeeMeetingCheckIn.status"));
        Set<String> pairs = new HashSet<>();
        for (int round = 1; round <= 2; round++) {
            // Sets the clock to the start of each round as Live computes it, so the matching that
            // follows is for that round.
            store.setTime(store.live.roundStart(m, round));
            // All four report themselves present at the round's start before anyone asks for a
            // match.
            for (String t : tokens) post(t, "mutation($m:ID!){attendeeMeetingUpdatePresent(meetingID:$m,present:true,role:ATTENDEE){status}}", "m", "" + m.id);
            for (int i = 0; i < 4; i++) {
                Map<String, Object> r = post(tokens[i], MATCHING, "m", "" + m.id);
                assertEquals((long) round, at(r, "data.attendeeMeetingMatching.roundID"));
                // Each attendee's match is from the other group.
                assertEquals(i < 2 ? "GROUP_B" : "GROUP_A", at(r, "data.attendeeMeetingMatching.matchedUsers.0.group"));
                assertNotNull(at(r, "data.attendeeMeetingMatching.agoraToken"));
                // The userId from the JSON may be any Number type, so intValue makes it comparable
                // with the store's id.
                int me = store.userForToken(tokens[i]).id, other = ((Number) at(r, "data.attendeeMeetingMatching.profiles.0.userId")).intValue();
                // Putting the smaller id first lets both partners add the same key; users 3 and 5
                // both add "3-5".
                pairs.add(Math.min(me, other) + "-" + Math.max(me, other));
            }
        }
        // Two rounds of two pairs give four keys. Cross-group matching of two against two has
        // exactly four possible pairs, so four distinct keys mean round two repeated no pair.
        assertEquals("4 distinct cross-group pairs over two rounds", 4, pairs.size());
    }

    @Test public void presenceCountsOnlyLiveHeartbeats() throws Exception {
        Store.Meeting m = store.createMeeting(conference, "Talk", "TALK", (int) t0, (int) t0 + 3600, null);
        String a = token("p1"), b = token("p2");
        for (String t : new String[]{a, b}) post(t, "mutation($m:ID!){attendeeMeetingCheckIn(meetingID:$m,videoEnabled:true){status}}", "m", "" + m.id);
        String count = "query($m:ID!,$p:Boolean){meetingCheckedInCount(meetingID:$m,present:$p){count}}";
        // Both users have just checked in, so both count as present.
        assertEquals(2L, at(post(a, count, "m", "" + m.id, "p", true), "data.meetingCheckedInCount.count"));
        // a sends a heartbeat at PRESENT_TTL - 10 and the clock then moves 20 more. b's last sign,
        // the check-in, is then PRESENT_TTL + 10 old while a's heartbeat is only 20 old, so only a
        // stays present.
        store.advance(Store.PRESENT_TTL - 10);
        post(a, "mutation($m:ID!){attendeeMeetingUpdatePresent(meetingID:$m,present:true,role:ATTENDEE){status}}", "m", "" + m.id);
        store.advance(20);
        assertEquals(1L, at(post(a, count, "m", "" + m.id, "p", true), "data.meetingCheckedInCount.count"));
        // With present left null, liveness is not filtered, so both checked-in users still count.
        assertEquals(2L, at(post(a, count, "m", "" + m.id, "p", null), "data.meetingCheckedInCount.count"));
        post(b, "mutation($m:ID!){attendeeMeetingCheckOut(meetingID:$m){status}}", "m", "" + m.id);
        // Checking out removes b even from the unfiltered count.
        assertEquals(1L, at(post(a, count, "m", "" + m.id, "p", null), "data.meetingCheckedInCount.count"));
    }

    @Test public void pollTakesOneVotePerUser() throws Exception {
        Store.Meeting m = store.createMeeting(conference, "Talk", "TALK", (int) t0, (int) t0 + 3600, null);
        Live.Poll p = store.live.createPoll(m, organizer, "Tea or coffee?", "Tea", "Coffee");
        // Option ids are taken in the map's iteration order; the assertions on options.0 and
        // options.1 rely on the answer listing the options in that same order.
        List<String> options = new ArrayList<>(p.options.keySet());
        String vote = "mutation($p:ID!,$o:ID!){submitVote(pollID:$p,optionID:$o){votes voted options{votes voted}}}";
        String a = token("v1"), b = token("v2");
        assertEquals(1L, at(post(a, vote, "p", p.id, "o", options.get(0)), "data.submitVote.votes"));
        // a's second vote, for the other option, is refused.
        Map<String, Object> again = post(a, vote, "p", p.id, "o", options.get(1));
        assertEquals("You have already voted", at(again, "errors.0.message"));
        Map<String, Object> r = post(b, vote, "p", p.id, "o", options.get(0));
        // b's vote makes the first option 2 and leaves the second at 0, so a's refused vote was
        // never counted.
        assertEquals(2L, at(r, "data.submitVote.options.0.votes"));
        assertEquals(0L, at(r, "data.submitVote.options.1.votes"));
    }

    @Test public void questionsAreTheMeetingsOwnAndTellASpeakersFromAnAttendees() throws Exception {
        Store.Meeting m = store.createMeeting(conference, "Talk", "TALK", (int) t0, (int) t0 + 3600, null);
        Store.Meeting other = store.createMeeting(conference, "Other talk", "TALK", (int) t0, (int) t0 + 3600, null);
        String ask = "mutation($m:ID!,$q:String!){attendeeCreateQuestion(meetingId:$m,questionText:$q){status id}}";
        String a = token("asker");
        assertEquals("SUCCESS", at(post(a, ask, "m", "" + m.id, "q", "Why?"), "data.attendeeCreateQuestion.status"));
        // The organizer asks in m; the question a asks in the other meeting must not appear in m's
        // list.
        post(store.login(organizer), ask, "m", "" + m.id, "q", "Any more?");
        post(a, ask, "m", "" + other.id, "q", "Elsewhere?");
        Map<String, Object> r = post(a, "query($m:ID!){speakerMeetingQuestions(meetingId:$m){questionText questionerRole attendeeProfile{firstName} questionerProfile{firstName}}}", "m", "" + m.id);
        // Two of the three questions belong to m.
        assertEquals(2, ((List<?>) at(r, "data.speakerMeetingQuestions")).size());
        assertEquals("Why?", at(r, "data.speakerMeetingQuestions.0.questionText"));
        assertEquals("ATTENDEE", at(r, "data.speakerMeetingQuestions.0.questionerRole"));
        assertEquals("asker", at(r, "data.speakerMeetingQuestions.0.attendeeProfile.firstName"));
        // The organizer's question comes back as SPEAKER, with no attendeeProfile; its asker
        // appears under questionerProfile.
        assertEquals("SPEAKER", at(r, "data.speakerMeetingQuestions.1.questionerRole"));
        assertNull(at(r, "data.speakerMeetingQuestions.1.attendeeProfile"));
        assertEquals("Olga", at(r, "data.speakerMeetingQuestions.1.questionerProfile.firstName"));
    }

    @Test public void coHostingMovesThroughItsStates() throws Exception {
        Store.Meeting m = store.createMeeting(conference, "Talk", "TALK", (int) t0, (int) t0 + 3600, null);
        String host = store.login(organizer), guest = token("guest");
        String id = (String) at(post(guest, "mutation($m:ID!){requestCoHosting(meetingID:$m){id}}", "m", "" + m.id), "data.requestCoHosting.id");
        String state = "query($c:ID!){meetingCoHosting(coHostingID:$c){status endReason}}";
        String move = "mutation($c:ID!){%sCoHosting(coHostingID:$c){status message}}";
        assertEquals("CREATED", at(post(guest, state, "c", id), "data.meetingCoHosting.status"));
        // Starting before acceptance fails, and the guest cannot accept their own request; only
        // the host's accept succeeds, after which the guest can start.
        assertEquals("FAIL", at(post(guest, String.format(move, "start"), "c", id), "data.startCoHosting.status"));
        assertEquals("FAIL", at(post(guest, String.format(move, "accept"), "c", id), "data.acceptCoHosting.status"));
        assertEquals("SUCCESS", at(post(host, String.format(move, "accept"), "c", id), "data.acceptCoHosting.status"));
        assertEquals("SUCCESS", at(post(guest, String.format(move, "start"), "c", id), "data.startCoHosting.status"));
        assertEquals("CONNECTED", at(post(guest, state, "c", id), "data.meetingCoHosting.status"));
        assertEquals("SUCCESS", at(post(guest, String.format(move, "end"), "c", id), "data.endCoHosting.status"));
        // Ending by the guest is recorded as ATTENDEE_NORMAL_END.
        assertEquals("ATTENDEE_NORMAL_END", at(post(guest, state, "c", id), "data.meetingCoHosting.endReason"));

        String late = (String) at(post(guest, "mutation($m:ID!){requestCoHosting(meetingID:$m){id}}", "m", "" + m.id), "data.requestCoHosting.id");
        post(host, String.format(move, "accept"), "c", late);
        // The second request is accepted but never started. Once the clock passes GRANT_TIMEOUT,
        // reading the state alone reports ATTENDEE_TIMEOUT, with no other call in between.
        store.advance(Store.GRANT_TIMEOUT + 1);
        assertEquals("ATTENDEE_TIMEOUT", at(post(guest, state, "c", late), "data.meetingCoHosting.endReason"));
    }
}
