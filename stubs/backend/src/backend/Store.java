// Part of a stand-in for the app's GraphQL backend, which can't be had: the in-memory state
// (users, sessions, codes, follows, conferences, meetings, files, settings) and the account rules.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Store {
    public static final int CODE_TTL = 600, RESET_TTL = 3600, PRESENT_TTL = 60, GRANT_TIMEOUT = 30, CALL_RING_TIMEOUT = 60;

    /** Thrown by resolvers; code 16 = unauthenticated, 7 = permission denied, 10 = aborted. */
    public static class ApiException extends RuntimeException {
        public final int code;
        public ApiException(int code, String message) { super(message); this.code = code; }
    }

    public static class User {
        public int id; public String rid, email, pwHash, firstName = "", lastName = "", headline = "", bio;
        public String city, country, zipCode, coverImage, coverVideo, coverVideoThumbnail, socialKey;
        public boolean emailVerified, verifiedUser; public long createdTime;
        public final Map<String, String> firebaseTokens = new LinkedHashMap<>();
        public String name() { return (firstName + " " + lastName).trim(); }
        public boolean profileAllSet() { return coverImage != null && !firstName.isEmpty() && !lastName.isEmpty() && !headline.isEmpty(); }
    }
    public static class StoredFile { public String id, name, contentType; public byte[] bytes; }
    public static class Mail { public String email, kind, subject, secret, link; public long time;
        public String toString() { return time + " " + email + " [" + kind + "] " + subject + ": " + secret + (link == null ? "" : " " + link); } }
    static class Code { String value, link; long expires; boolean used; String purpose; }
    public static class ConferenceProfile { public List<String> wantToKnow, know; public String customizedAnswer, coverVideo; }

    public static class Speaker { public String id, fullName, email, headline = "", description = "", coverPhoto, coverVideo, coverVideoThumbnail;
        public boolean keynote; public long createdTime; }
    public static class Ticket { public String id, type, status = "ENABLED", description; public double price; public int saleStartTime, countTotal; }
    public static class Conference {
        public int id; public String rid, title, description, richTextDescription, timezone, template = "REGULAR", colorTheme, subColorTheme;
        public String coverPhoto, coverVideo, coverVideoThumbnail; public int startTime, endTime, organizerId;
        public long createdTime, updatedTime, publicTime; public Long lastPublishTime; public boolean featured;
        public List<String> topics = new ArrayList<>(), audiences;
        public final List<Speaker> speakers = new ArrayList<>();
        public final List<Ticket> tickets = new ArrayList<>();
        public final Map<Integer, String> registrations = new LinkedHashMap<>(); // userId -> ticket type
        public final Set<Integer> thanks = new HashSet<>();
    }
    public static class Meeting {
        public int id, conferenceId, startTime, endTime; public Integer parentId; public String rid, title, subTitle, description, format = "TALK";
        public String status = "NOT_START", coverPhoto, coverVideo, coverVideoThumbnail, passcode, matchingType, groupAName, groupBName;
        public List<String> topics = new ArrayList<>(), accessTicketTypes = new ArrayList<>();
        public final List<String[]> speakers = new ArrayList<>(); // {speakerId, speakerType}
        public String sponsorId; public int viewCount; public boolean coHostingEnabled = true;
        public int roundDuration = 300, numberOfRounds = 3, initialGap = 60, roundGap = 30, keepMatching = 30;
        public final Map<String, Integer> emoji = new HashMap<>();
        public String ongoingRoundTableRID; public String[] recording; // {type, url}
        public boolean recordingOff; // the speaker went live with the recording turned off
        public String accessType() {
            boolean t = !accessTicketTypes.isEmpty(), p = passcode != null && !passcode.isEmpty();
            return t && p ? "TICKET_TYPE_PASSCODE" : t ? "TICKET_TYPE" : p ? "PASSCODE" : "NONE";
        }
    }

    public final EventBus bus = new EventBus();
    public final Live live = new Live(this);
    public String baseUrl = "http://localhost";
    public String mailRecipient = "verify@localhost";
    private Clock clock = Clock.systemUTC();
    final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    int seq = 2; // the app reads a user id of 0 or 1 as no user

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    /** What the sign-in providers (Facebook, LinkedIn) hold of an account that hasn't signed in here yet, as their APIs
     *  would tell the backend: e-mail, first and last name (and a picture URL, if it has one) by "facebook:<userID>" or
     *  "linkedin:<authCode>". */
    public final Map<String, String[]> providerAccounts = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();          // email|purpose -> code
    final Map<String, Code> resetTokens = new HashMap<>(), verifyTokens = new HashMap<>();
    final Map<String, Map<String, Object>> reverse = new HashMap<>(); // email -> reverse verification record
    public final List<Mail> outbox = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> pushes = new CopyOnWriteArrayList<>();
    /** The texts posted to the Slack-webhook stand-in (/slack/webhook): nothing is sent on, each is logged and kept here. */
    public final List<String> slack = new CopyOnWriteArrayList<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    final Map<Integer, Map<Integer, Long>> follows = new HashMap<>(); // follower -> (followee -> time)
    final Map<String, Long> saidHi = new HashMap<>();                 // "from>to" -> time
    final Map<String, ConferenceProfile> conferenceProfiles = new HashMap<>();
    public final Map<Integer, Conference> conferences = new LinkedHashMap<>();
    public final Map<Integer, Meeting> meetings = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> sponsors = new HashMap<>();
    final Map<String, Set<String>> deletedComments = new HashMap<>();
    // settings
    public int videoCallLength = 600; // seconds a 1:1 video call may run
    public final Map<String, String> minVersions = new HashMap<>();
    public final Map<String, Object[]> gatekeepers = new LinkedHashMap<>(); // name -> {enabled, description}
    public final Map<String, Set<String>> whitelists = new HashMap<>();

    public Store() { random.nextBytes(secret); }

    // ---- clock ----
    public synchronized void setClock(Clock c) { clock = c; }
    public synchronized void setTime(long unixSeconds) { clock = Clock.fixed(java.time.Instant.ofEpochSecond(unixSeconds), java.time.ZoneOffset.UTC); }
    public synchronized void advance(long seconds) { clock = Clock.offset(clock, java.time.Duration.ofSeconds(seconds)); live.tick(); }
    public long now() { return clock.millis() / 1000; }
    public long nowMillis() { return clock.millis(); }
    synchronized int nextId() { return seq++; }
    String newRid() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE); }
    String randomHex(int bytes) { byte[] b = new byte[bytes]; random.nextBytes(b); return HexFormat.of().formatHex(b); }
    String sign(String data) {
        try { Mac mac = Mac.getInstance("HmacSHA256"); mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- passwords ----
    String hash(String password) {
        byte[] salt = new byte[16]; random.nextBytes(salt);
        return HexFormat.of().formatHex(salt) + ":" + HexFormat.of().formatHex(pbkdf2(password, salt));
    }
    boolean checkPassword(User u, String password) {
        if (u.pwHash == null || password == null) return false;
        String[] p = u.pwHash.split(":");
        return MessageDigest.isEqual(HexFormat.of().parseHex(p[1]), pbkdf2(password, HexFormat.of().parseHex(p[0])));
    }
    private static byte[] pbkdf2(String password, byte[] salt) {
        try { return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded(); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- users and sessions ----
    public synchronized User createUser(String email, String password, String firstName, String lastName) {
        User u = new User(); u.id = nextId(); u.rid = newRid(); u.email = email == null ? null : email.trim().toLowerCase();
        if (password != null) u.pwHash = hash(password);
        if (firstName != null) u.firstName = firstName; if (lastName != null) u.lastName = lastName;
        u.createdTime = now(); users.put(u.id, u); return u;
    }
    public synchronized User userByEmail(String email) {
        if (email == null) return null; String e = email.trim().toLowerCase();
        for (User u : users.values()) if (e.equals(u.email)) return u;
        return null;
    }
    public synchronized User user(String id, String rid) {
        if (rid != null && !rid.isEmpty()) { for (User u : users.values()) if (rid.equals(u.rid)) return u; return null; }
        try { return id == null ? null : users.get(Integer.parseInt(id)); } catch (NumberFormatException e) { return null; }
    }
    public synchronized String login(User u) { String t = randomHex(24); sessions.put(t, u.id); return t; }
    public synchronized User userForToken(String token) { Integer id = token == null ? null : sessions.get(token); return id == null ? null : users.get(id); }
    public String userStatus(User u) { return !u.emailVerified ? "EMAIL_NOT_VERIFIED" : u.profileAllSet() ? "REGULAR" : "NEED_ON_BOARDIN"; }

    // ---- mail: nothing is sent, each message is logged and kept in the outbox ----
    void mail(String email, String kind, String subject, String secret) { mail(email, kind, subject, secret, null); }
    void mail(String email, String kind, String subject, String secret, String link) {
        Mail m = new Mail(); m.email = email; m.kind = kind; m.subject = subject; m.secret = secret; m.link = link; m.time = now();
        outbox.add(m); System.out.println("[backend outbox] " + m);
    }
    public List<Mail> outbox(String email) {
        List<Mail> r = new ArrayList<>(); for (Mail m : outbox) if (email == null || email.equalsIgnoreCase(m.email)) r.add(m); return r;
    }
    /** The last one-time secret (code or token) mailed to this address, or null. */
    public String lastSecret(String email) { List<Mail> l = outbox(email); return l.isEmpty() ? null : l.get(l.size() - 1).secret; }

    String sendCode(String email, String purpose) {
        Code c = new Code(); c.value = String.format("%06d", random.nextInt(1_000_000)); c.expires = now() + CODE_TTL; c.purpose = purpose;
        codes.put(email.toLowerCase() + "|" + purpose, c);
        mail(email.toLowerCase(), purpose, "Your verification code", c.value); return c.value;
    }
    /** null when the code is right (and now used up), else the reason. */
    String useCode(Map<String, Code> map, String key, String value) {
        Code c = map.get(key);
        if (c == null || value == null || !c.value.equals(value.trim())) return "Invalid verification code";
        if (c.used) return "Verification code has already been used";
        if (now() > c.expires) return "Verification code has expired";
        c.used = true; return null;
    }
    /** A 6-digit code to type in; an email verification also carries the app's validate-email link, "userId-uuid" token. */
    String issueToken(Map<String, Code> map, String email, String kind, int ttl) {
        Code c = new Code(); c.value = String.format("%06d", random.nextInt(1_000_000)); c.expires = now() + ttl; map.put(email, c);
        if (kind.equals("VERIFY_EMAIL")) c.link = userByEmail(email).id + "-" + new UUID(random.nextLong(), random.nextLong());
        mail(email, kind, kind.equals("RESET_PASSWORD") ? "Reset your password" : "Verify your email", c.value,
                c.link == null ? null : "rtwapp://validate-email?email=" + java.net.URLEncoder.encode(email, StandardCharsets.UTF_8) + "&token=" + c.link);
        return c.value;
    }

    // ---- account mutations; each returns null on success or a failure message ----
    public synchronized String register(String email, String password) {
        if (email == null || !email.contains("@")) return "Invalid email address";
        if (password == null || password.length() < 6) return "Password must have at least 6 characters";
        if (userByEmail(email) != null) return "This email is already registered";
        User u = createUser(email, password, null, null);
        issueToken(verifyTokens, u.email, "VERIFY_EMAIL", 24 * 3600); return null;
    }
    public synchronized String verifyEmail(String email, String token) {
        User u = userByEmail(email); if (u == null) return "No account for this email";
        Code c = verifyTokens.get(u.email);
        String err = useCode(verifyTokens, u.email, c != null && c.link.equals(token) ? c.value : token); if (err != null) return err;
        u.emailVerified = true; return null;
    }
    public synchronized String resendVerification(User u) {
        if (u.emailVerified) return "Email is already verified";
        issueToken(verifyTokens, u.email, "VERIFY_EMAIL", 24 * 3600); return null;
    }
    public synchronized String forgotPassword(String email) {
        User u = userByEmail(email); if (u == null) return "Account Doesn't Exist";
        issueToken(resetTokens, u.email, "RESET_PASSWORD", RESET_TTL); return null;
    }
    public synchronized String checkResetToken(String email, String token) {
        Code c = resetTokens.get(email == null ? "" : email.trim().toLowerCase());
        if (c == null || !c.value.equals(token)) return "Invalid token";
        if (c.used) return "Token has already been used";
        return now() > c.expires ? "Token has expired" : null;
    }
    public synchronized String resetPassword(String email, String token, String password) {
        if (password == null || password.length() < 6) return "Password must have at least 6 characters";
        User u = userByEmail(email); if (u == null) return "No account for this email";
        String err = useCode(resetTokens, u.email, token); if (err != null) return err.replace("Verification code", "Token");
        u.pwHash = hash(password); return null;
    }
    public synchronized Map<String, Object> reverseVerification(User u, String email) {
        String e = email.trim().toLowerCase();
        Map<String, Object> r = reverse.get(e);
        if (r == null || (r.get("verifiedTime") == null && now() > ((Number) r.get("createdTime")).longValue() + CODE_TTL)) {
            r = new LinkedHashMap<>(); r.put("code", String.format("%06d", random.nextInt(1_000_000)));
            r.put("createdTime", (int) now()); r.put("email", e); r.put("recipient", mailRecipient); r.put("verifiedTime", null);
            reverse.put(e, r);
        }
        return r;
    }
    /** A mail that reached the server's verification inbox: a matching code verifies the sender's email. */
    public synchronized boolean receiveMail(String from, String to, String text) {
        Map<String, Object> r = reverse.get(from.trim().toLowerCase());
        if (r == null || !mailRecipient.equalsIgnoreCase(to) || text == null || !text.contains((String) r.get("code"))) return false;
        r.put("verifiedTime", (int) now());
        User u = userByEmail(from); if (u != null) u.emailVerified = true;
        return true;
    }

    // ---- files ----
    public synchronized String putFile(String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile(); f.id = String.valueOf(nextId()); f.name = name;
        f.contentType = contentType == null ? "application/octet-stream" : contentType; f.bytes = bytes;
        files.put(f.id, f); return f.id;
    }
    public String fileUrl(String id) { return baseUrl + "/files/" + id; }

    // ---- follows ----
    public synchronized boolean follow(User a, User b) {
        Map<Integer, Long> m = follows.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
        if (m.containsKey(b.id)) return false; m.put(b.id, now()); return true;
    }
    public synchronized boolean unfollow(User a, User b) { Map<Integer, Long> m = follows.get(a.id); return m != null && m.remove(b.id) != null; }
    public synchronized Long followedTime(int a, int b) { Map<Integer, Long> m = follows.get(a); return m == null ? null : m.get(b); }
    /** Related users newest first, with the time of the link: FOLLOWING, FOLLOWER or CONTACT (mutual follows). */
    public synchronized List<long[]> connections(int userId, String type) {
        List<long[]> r = new ArrayList<>();
        for (User o : users.values()) {
            Long out = followedTime(userId, o.id), in = followedTime(o.id, userId);
            Long t = switch (type) { case "FOLLOWING" -> out; case "FOLLOWER" -> in; default -> out != null && in != null ? Math.max(out, in) : null; };
            if (t != null) r.add(new long[]{o.id, t});
        }
        r.sort((x, y) -> x[1] != y[1] ? Long.compare(y[1], x[1]) : Long.compare(y[0], x[0]));
        return r;
    }
    public synchronized void sayHi(User from, User to) { saidHi.put(from.id + ">" + to.id, now()); }
    public synchronized Long saidHiTime(int from, int to) { return saidHi.get(from + ">" + to); }
    ConferenceProfile conferenceProfile(int userId, int conferenceId, boolean create) {
        String k = userId + "@" + conferenceId;
        return create ? conferenceProfiles.computeIfAbsent(k, x -> new ConferenceProfile()) : conferenceProfiles.get(k);
    }

    // ---- conferences and meetings ----
    public synchronized Conference createConference(User organizer, String title, String description, int start, int end, String timezone, String template) {
        Conference c = new Conference(); c.id = nextId(); c.rid = newRid(); c.title = title; c.description = description;
        c.startTime = start; c.endTime = end; c.timezone = timezone; if (template != null) c.template = template;
        c.organizerId = organizer.id; c.createdTime = c.updatedTime = c.publicTime = now();
        conferences.put(c.id, c); return c;
    }
    public synchronized Meeting createMeeting(Conference c, String title, String format, int start, int end, Integer parentId) {
        Meeting m = new Meeting(); m.id = nextId(); m.rid = newRid(); m.conferenceId = c.id; m.title = title;
        m.format = format; m.startTime = start; m.endTime = end; m.parentId = parentId; meetings.put(m.id, m); return m;
    }
    public synchronized Speaker addSpeaker(Conference c, String fullName, String email) {
        Speaker s = new Speaker(); s.id = String.valueOf(nextId()); s.fullName = fullName; s.email = email; s.createdTime = now();
        c.speakers.add(s); return s;
    }
    /** Also puts the attendee in the conference's group channel on the chat service, which holds the conference's name, cover and id. */
    public synchronized void register(Conference c, User u, String ticketType) {
        c.registrations.put(u.id, ticketType == null ? "FREE" : ticketType);
        Map<String, Object> data = new HashMap<>(Map.of("name", String.valueOf(c.title), "conference_id", c.id));
        if (c.coverPhoto != null) data.put("image", fileUrl(c.coverPhoto));
        io.getstream.chat.android.client.ChatServer.addMember("messaging", "conference-" + c.id, data, String.valueOf(u.id));
    }
    public synchronized Conference conference(String id) {
        try { return id == null ? null : conferences.get(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { return null; }
    }
    public synchronized Meeting meeting(String id) {
        try { return id == null ? null : meetings.get(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { return null; }
    }
    public synchronized Meeting meetingByRid(String rid) { for (Meeting m : meetings.values()) if (m.rid.equals(rid)) return m; return null; }
    public List<Meeting> meetingsOf(Conference c, Integer parentId) {
        List<Meeting> r = new ArrayList<>();
        for (Meeting m : meetings.values()) if (m.conferenceId == c.id && Objects.equals(m.parentId, parentId)) r.add(m);
        r.sort(Comparator.comparingInt((Meeting m) -> m.startTime).thenComparingInt(m -> m.id)); return r;
    }
    public Speaker speaker(Conference c, String id) { for (Speaker s : c.speakers) if (s.id.equals(id)) return s; return null; }
    public User speakerUser(Speaker s) { return s.email == null ? null : userByEmail(s.email); }
    /** Organizer of the conference or a speaker of the meeting. */
    public boolean isHost(User u, Meeting m) {
        Conference c = conferences.get(m.conferenceId);
        if (c != null && c.organizerId == u.id) return true;
        for (String[] sp : m.speakers) { Speaker s = speaker(c, sp[0]); if (s != null && u.email != null && u.email.equalsIgnoreCase(s.email)) return true; }
        return false;
    }
    public boolean involved(User u, Conference c) {
        if (c.organizerId == u.id || c.registrations.containsKey(u.id)) return true;
        for (Speaker s : c.speakers) if (u.email != null && u.email.equalsIgnoreCase(s.email)) return true;
        return false;
    }

    // ---- settings ----
    public synchronized void setMinVersion(String deviceType, String version) { minVersions.put(deviceType, version); }
    public synchronized void setGatekeeper(String name, boolean enabled, String description) { gatekeepers.put(name, new Object[]{enabled, description == null ? "" : description}); }
    public synchronized void whitelist(String name, String value) { whitelists.computeIfAbsent(name, k -> new HashSet<>()).add(value); }

    // ---- Agora: uid ranges per role, opaque signed tokens ----
    public static final String[] ROLES = {"ATTENDEE", "SPEAKER", "SPEAKER_SCREEN_SHARING"};
    public static long uidMin(String role) { return 1_000_000_000L * (1 + Arrays.asList(ROLES).indexOf(role)); }
    public static long uidMax(String role) { return uidMin(role) + 999_999_999L; }
    public static long agoraUid(String role, int userId) { return uidMin(role) + userId; }
    /** token = base64url(channel \n uid \n expiry) "." hmac; checkAgoraToken tells whether it is one of ours and unexpired. */
    public String agoraToken(String channel, long uid) {
        // Agora's own tokens come from its token library and Agora's servers check them; this one
        // is an HMAC keyed by the random secret made in the constructor, so it passes
        // checkAgoraToken only on this same Store instance.
        String body = Base64.getUrlEncoder().withoutPadding().encodeToString((channel + "\n" + uid + "\n" + (now() + 24 * 3600)).getBytes(StandardCharsets.UTF_8));
        return body + "." + sign(body);
    }
    public boolean checkAgoraToken(String token, String channel, long uid) {
        int dot = token == null ? -1 : token.indexOf('.'); if (dot < 0) return false;
        String body = token.substring(0, dot); if (!sign(body).equals(token.substring(dot + 1))) return false;
        String[] p = new String(Base64.getUrlDecoder().decode(body), StandardCharsets.UTF_8).split("\n");
        return (channel == null || p[0].equals(channel)) && Long.parseLong(p[1]) == uid && Long.parseLong(p[2]) >= now();
    }
    public String chatToken(User u) { return sign("chat:" + u.id); }
}
