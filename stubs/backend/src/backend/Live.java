// Part of a stand-in for the app's GraphQL backend, which can't be had: the live meeting rules
// (presence, spark-chat rounds and matching, co-hosting, polls, questions, emoji activity, 1:1 video
// calls, group photos, round tables) and the clock-driven tick that moves them on.
package backend;

import static backend.Views.map;
import backend.Store.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.imageio.ImageIO;

public class Live {
    private final Store s;
    Live(Store s) { this.s = s; }

    // ================= presence =================
    public static class Presence { public int userId; public boolean checkedIn, videoEnabled, present; public long checkedInTime, lastSeen; public String group, role = "ATTENDEE"; }
    final Map<Integer, Map<Integer, Presence>> presence = new HashMap<>();

    public Presence presence(int meetingId, int userId, boolean create) {
        Map<Integer, Presence> m = presence.computeIfAbsent(meetingId, k -> new LinkedHashMap<>());
        Presence p = m.get(userId);
        if (p == null && create) { p = new Presence(); p.userId = userId; m.put(userId, p); }
        return p;
    }
    boolean isLive(Presence p) { return p.present && s.now() - p.lastSeen <= Store.PRESENT_TTL; }
    public List<Presence> attendees(int meetingId, Boolean present, String group) {
        List<Presence> r = new ArrayList<>();
        for (Presence p : presence.getOrDefault(meetingId, Map.of()).values()) {
            boolean live = isLive(p);
            if (present == null ? !p.checkedIn : present ? !live : (!p.checkedIn || live)) continue;
            if (group != null && !group.equals(p.group)) continue;
            r.add(p);
        }
        return r;
    }
    public void checkIn(Meeting m, User u, Boolean videoEnabled, String group) {
        Presence p = presence(m.id, u.id, true);
        boolean was = p.checkedIn;
        p.checkedIn = true; p.checkedInTime = s.now(); p.present = true; p.lastSeen = s.now();
        if (videoEnabled != null) p.videoEnabled = videoEnabled;
        p.group = group != null ? group : "TWO_GROUPS".equals(m.matchingType) ? (p.group == null ? "GROUP_A" : p.group) : group;
        if (!was) { m.viewCount++; s.bus.publish("checkedIn:" + m.id, Views.profile(s, u)); }
        tick();
    }
    public boolean checkOut(Meeting m, User u) {
        Presence p = presence(m.id, u.id, false);
        if (p == null || !p.checkedIn) return false;
        p.checkedIn = false; p.present = false;
        s.bus.publish("checkedOut:" + m.id, map("userID", String.valueOf(u.id)));
        return true;
    }
    public void updatePresent(Meeting m, User u, boolean present, String role) {
        Presence p = presence(m.id, u.id, true);
        p.present = present; p.lastSeen = s.now(); if (role != null) p.role = role;
        if (present) tick();
    }

    // ================= spark chat (cocktail party) =================
    public static class Match { public int id, meetingId, round, a, b; public long matchedTime, callTime; public String channel; public Long callStarted, callEnded; }
    final Map<Integer, List<Match>> matches = new HashMap<>();
    final Map<Integer, Integer> announced = new HashMap<>();
    final Set<Integer> partyDone = new HashSet<>();
    final Map<String, Boolean> enjoy = new HashMap<>();
    final Map<String, Map<String, Object>> groupfies = new HashMap<>();

    public int roundStart(Meeting m, int n) { return m.startTime + m.initialGap + (n - 1) * (m.roundDuration + m.roundGap); }
    public int roundEnd(Meeting m, int n) { return roundStart(m, n) + m.roundDuration; }
    public String roundId(Meeting m, int n) { return String.valueOf(m.id * 1000L + n); }
    /** The round whose turn it is: round 1 from the party's start, each later one from the end of the one before (its
     *  matching runs in the gap before it), the last one until it ends; 0 if none. */
    public int currentRound(Meeting m) {
        long now = s.now();
        for (int n = m.numberOfRounds; n >= 1; n--)
            if ((n == 1 ? m.startTime : roundEnd(m, n - 1)) <= now) return n < m.numberOfRounds || now < roundEnd(m, n) ? n : 0;
        return 0;
    }
    public int nextRound(Meeting m) {
        int n = currentRound(m);
        return n > 0 ? (n < m.numberOfRounds ? n + 1 : 0) : s.now() < m.startTime ? 1 : 0;
    }
    public Match match(Meeting m, int round, int userId) {
        for (Match x : matches.getOrDefault(m.id, List.of())) if (x.round == round && (x.a == userId || x.b == userId)) return x;
        return null;
    }
    public List<Match> matchesOf(Meeting m, int userId) {
        List<Match> r = new ArrayList<>();
        for (Match x : matches.getOrDefault(m.id, List.of())) if (x.a == userId || x.b == userId) r.add(x);
        return r;
    }
    Map<String, Object> round(Meeting m, int n, Integer userId) {
        if (n == 0) return null;
        Match x = userId == null ? null : match(m, n, userId);
        return map("roundID", n, "startTime", roundStart(m, n), "endTime", roundEnd(m, n), "matchedTime", x == null ? null : (int) x.matchedTime,
                "currentTime", Views.currentTime(s), "topic", m.topics.isEmpty() ? null : m.topics.get((n - 1) % m.topics.size()),
                "totalRounds", m.numberOfRounds, "meetingRoundID", roundId(m, n));
    }
    public Map<String, Object> matching(Meeting m, User me) {
        int n = currentRound(m);
        Match x = n == 0 ? null : match(m, n, me.id);
        if (x == null) return map("matchedTime", null, "profiles", List.of(), "matchedUsers", List.of(), "roundID", n, "zoomMeetingNumber", 0,
                "channelName", null, "agoraToken", null, "agoraUID", null, "currentTime", Views.currentTime(s), "callTime", null);
        int other = x.a == me.id ? x.b : x.a;
        Presence op = presence(m.id, other, true);
        long uid = Store.agoraUid("ATTENDEE", me.id);
        return map("matchedTime", (int) x.matchedTime, "profiles", Views.profiles(s, List.of(other)),
                "matchedUsers", List.of(map("userID", String.valueOf(other), "videoEnabled", op.videoEnabled, "group", op.group)),
                "roundID", x.round, "zoomMeetingNumber", x.id, "channelName", x.channel, "agoraToken", s.agoraToken(x.channel, uid),
                "agoraUID", uid, "currentTime", Views.currentTime(s), "callTime", (int) x.callTime);
    }
    private boolean metBefore(Meeting m, int a, int b) {
        for (Match x : matches.getOrDefault(m.id, List.of())) if ((x.a == a && x.b == b) || (x.a == b && x.b == a)) return true;
        return false;
    }
    /** Pairs present, unmatched attendees of round n: A with B for two groups, anyone with anyone otherwise; never the same pair twice. */
    void matchRound(Meeting m, int n) {
        List<Integer> a = new ArrayList<>(), b = new ArrayList<>();
        for (Presence p : attendees(m.id, true, null)) {
            if (!p.checkedIn || match(m, n, p.userId) != null || s.isHost(s.users.get(p.userId), m)) continue;
            ("TWO_GROUPS".equals(m.matchingType) && "GROUP_B".equals(p.group) ? b : a).add(p.userId);
        }
        Collections.shuffle(a, s.random); Collections.shuffle(b, s.random);
        boolean two = "TWO_GROUPS".equals(m.matchingType);
        for (int i = 0; i < a.size(); i++) {
            int x = a.get(i);
            List<Integer> pool = two ? b : a.subList(i + 1, a.size());
            for (Iterator<Integer> it = pool.iterator(); it.hasNext(); ) {
                int y = it.next();
                if (metBefore(m, x, y)) continue;
                it.remove();
                Match mt = new Match(); mt.id = s.nextId(); mt.meetingId = m.id; mt.round = n; mt.a = x; mt.b = y;
                mt.matchedTime = s.now(); mt.callTime = Math.max(roundStart(m, n), mt.matchedTime); mt.channel = "cocktail-" + m.id + "-" + n + "-" + mt.id;
                matches.computeIfAbsent(m.id, k -> new ArrayList<>()).add(mt);
                for (int u : new int[]{x, y}) s.bus.publish("matched:" + m.id + ":" + u, matching(m, s.users.get(u)));
                break;
            }
        }
    }
    /** Nobody is left for the user to meet: not paired this round, has met someone, and has met every other checked-in
     *  attendee they could be paired with. */
    public boolean allMatched(Meeting m, User u) {
        if (match(m, currentRound(m), u.id) != null || matchesOf(m, u.id).isEmpty()) return false;
        Presence mine = presence(m.id, u.id, false);
        for (Presence p : attendees(m.id, null, null)) {
            if (p.userId == u.id || s.isHost(s.users.get(p.userId), m)) continue;
            if ("TWO_GROUPS".equals(m.matchingType) && mine != null && Objects.equals(mine.group, p.group)) continue;
            if (!metBefore(m, u.id, p.userId)) return false;
        }
        return true;
    }
    public boolean callMark(Meeting m, User u, String roundId, boolean end) {
        for (Match x : matchesOf(m, u.id)) {
            if (!roundId(m, x.round).equals(roundId)) continue;
            if (end) { if (x.callEnded == null) x.callEnded = s.now(); } else if (x.callStarted == null) x.callStarted = s.now();
            return true;
        }
        return false;
    }
    public void setEnjoy(Meeting m, User u, boolean value) { enjoy.put(m.id + "|" + u.id, value); }
    public Map<String, Object> enjoy(Meeting m, User u) {
        Boolean e = enjoy.get(m.id + "|" + u.id);
        return e == null ? null : map("id", m.id + "-" + u.id, "meetingID", String.valueOf(m.id), "userID", String.valueOf(u.id), "enjoy", e);
    }
    public Map<String, Object> groupfie(Meeting m, User u) { return groupfies.get(m.id + "|" + u.id); }

    /** A picture of the user beside everyone they met at the party, one tile each (their cover image, or a plain colour). */
    void makeGroupfies(Meeting m) {
        Map<Integer, LinkedHashSet<Integer>> met = new LinkedHashMap<>();
        for (Match x : matches.getOrDefault(m.id, List.of())) {
            met.computeIfAbsent(x.a, k -> new LinkedHashSet<>(List.of(x.a))).add(x.b);
            met.computeIfAbsent(x.b, k -> new LinkedHashSet<>(List.of(x.b))).add(x.a);
        }
        for (Map.Entry<Integer, LinkedHashSet<Integer>> e : met.entrySet()) {
            String fileId = s.putFile("groupfie-" + m.id + "-" + e.getKey() + ".png", "image/png", collage(e.getValue()));
            Map<String, Object> g = map("userID", String.valueOf(e.getKey()), "meetingID", String.valueOf(m.id), "photo", Views.photo(s, fileId), "shareURL", s.fileUrl(fileId));
            groupfies.put(m.id + "|" + e.getKey(), g);
            s.bus.publish("groupfie:" + m.id + ":" + e.getKey(), g);
        }
    }
    private byte[] collage(Collection<Integer> userIds) {
        int tile = 160; BufferedImage img = new BufferedImage(tile * userIds.size(), tile, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics(); int i = 0;
        for (int id : userIds) {
            User u = s.users.get(id); BufferedImage face = null;
            try { if (u != null && u.coverImage != null) face = ImageIO.read(new ByteArrayInputStream(s.files.get(u.coverImage).bytes)); } catch (Exception ignored) {}
            if (face != null) g.drawImage(face, i * tile, 0, tile, tile, null);
            else { g.setColor(new Color(Color.HSBtoRGB((id * 0.17f) % 1f, 0.5f, 0.8f))); g.fillRect(i * tile, 0, tile, tile); }
            i++;
        }
        g.dispose();
        try { ByteArrayOutputStream out = new ByteArrayOutputStream(); ImageIO.write(img, "png", out); return out.toByteArray(); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ================= co-hosting =================
    public static class CoHost { public String id, status = "CREATED", endReason; public int meetingId, userId; public Integer speakerId; public long created; public Long granted, timeout; }
    final Map<String, CoHost> coHosts = new LinkedHashMap<>();

    public Map<String, Object> view(CoHost c) {
        return map("id", c.id, "meetingID", String.valueOf(c.meetingId), "status", c.status, "endReason", c.endReason,
                "coHostingUserProfile", Views.profile(s, s.users.get(c.userId)), "speakerProfile", c.speakerId == null ? null : Views.profile(s, s.users.get(c.speakerId)),
                "speakerGrantedTime", c.granted, "grantedTimeoutTime", c.timeout);
    }
    public CoHost coHost(String id) { return coHosts.get(id); }
    public List<CoHost> activeCoHosts(int meetingId) {
        List<CoHost> r = new ArrayList<>();
        for (CoHost c : coHosts.values()) if (c.meetingId == meetingId && !"ENDED".equals(c.status)) r.add(c);
        return r;
    }
    private void coHostChanged(CoHost c) { s.bus.publish("cohostStatus:" + c.meetingId, view(c)); }
    public CoHost requestCoHost(Meeting m, User u) {
        if (!m.coHostingEnabled) throw new Store.ApiException(7, "Co-hosting is turned off for this meeting");
        for (CoHost c : activeCoHosts(m.id)) if (c.userId == u.id) throw new Store.ApiException(10, "You already have a co-hosting request");
        CoHost c = new CoHost(); c.id = String.valueOf(s.nextId()); c.meetingId = m.id; c.userId = u.id; c.created = s.now();
        coHosts.put(c.id, c);
        s.bus.publish("cohostCreated:" + m.id, view(c));
        activity(m, u, "CO_HOSTING");
        return c;
    }
    /** The state machine: CREATED -> GRANTED (speaker accepts) -> CONNECTED (attendee starts) -> ENDED; null on success, else why not. */
    public String moveCoHost(CoHost c, User u, String action) {
        Meeting m = s.meetings.get(c.meetingId);
        if (m == null) return "The meeting has been removed";
        boolean host = s.isHost(u, m), owner = c.userId == u.id;
        if ("ENDED".equals(c.status)) return "Co-hosting has already ended";
        switch (action) {
            case "accept" -> {
                if (!host) return "Only a speaker can accept";
                if (!"CREATED".equals(c.status)) return "Co-hosting is not waiting for a speaker";
                c.status = "GRANTED"; c.speakerId = u.id; c.granted = s.now(); c.timeout = s.now() + Store.GRANT_TIMEOUT;
            }
            case "start" -> {
                if (!owner) return "Only the requesting attendee can start";
                if (!"GRANTED".equals(c.status)) return "Co-hosting has not been granted";
                c.status = "CONNECTED";
            }
            default -> {
                if (!owner && !host) return "Not your co-hosting";
                c.endReason = !owner ? "SPEAKER_NORMAL_END" : switch (c.status) {
                    case "CREATED" -> "ATTENDEE_CREATED_CANCEL"; case "GRANTED" -> "ATTENDEE_GRANTED_CANCEL"; default -> "ATTENDEE_NORMAL_END"; };
                c.status = "ENDED";
            }
        }
        coHostChanged(c); return null;
    }
    public void setCoHostingEnabled(Meeting m, boolean on) {
        m.coHostingEnabled = on;
        if (!on) for (CoHost c : activeCoHosts(m.id)) { c.status = "ENDED"; c.endReason = "TURN_OFF_CO_HOSTING"; coHostChanged(c); }
        s.bus.publish("cohostEnable:" + m.id, map("status", on ? "ON" : "OFF"));
    }

    // ================= polls =================
    public static class Poll { public String id, question, status = "ONGOING"; public int meetingId, userId; public long created, updated, start;
        public final LinkedHashMap<String, String> options = new LinkedHashMap<>(); public final LinkedHashMap<Integer, String> votes = new LinkedHashMap<>(); }
    final Map<String, Poll> polls = new LinkedHashMap<>();

    public Poll createPoll(Meeting m, User creator, String question, String... options) {
        Poll p = new Poll(); p.id = String.valueOf(s.nextId()); p.meetingId = m.id; p.userId = creator.id; p.question = question;
        p.created = p.updated = p.start = s.now();
        for (String o : options) p.options.put(String.valueOf(s.nextId()), o);
        polls.put(p.id, p);
        List<Object> opts = new ArrayList<>();
        for (Map.Entry<String, String> o : p.options.entrySet())
            opts.add(map("id", o.getKey(), "pollID", p.id, "optionText", o.getValue(), "createdTime", p.created, "updatedTime", p.updated));
        s.bus.publish("pollCreated:" + m.id, map("poll", map("id", p.id, "meetingID", String.valueOf(m.id), "userID", String.valueOf(creator.id),
                "userRID", creator.rid, "question", question, "startTime", p.start, "status", p.status, "createdTime", p.created, "updatedTime", p.updated), "options", opts));
        return p;
    }
    /** The newest open poll of the meeting, or null. */
    public Poll ongoingPoll(Meeting m) {
        Poll r = null; for (Poll p : polls.values()) if (p.meetingId == m.id && "ONGOING".equals(p.status)) r = p; return r;
    }
    /** The organizer closes the poll: no more votes; the final counts go out as its status change. */
    public void closePoll(Poll p) {
        p.status = "FINISHED"; p.updated = s.now();
        s.bus.publish("pollStatus:" + p.meetingId, pollUpdate(p, p.votes.keySet()));
    }
    public Poll poll(String id) { return polls.get(id); }
    int count(Poll p, String optionId) { int n = 0; for (String o : p.votes.values()) if (o.equals(optionId)) n++; return n; }
    public Map<String, Object> voterPoll(Poll p, User me) {
        List<Object> opts = new ArrayList<>();
        for (Map.Entry<String, String> o : p.options.entrySet())
            opts.add(map("option", map("id", o.getKey(), "pollID", p.id, "optionText", o.getValue(), "createdTime", p.created, "updatedTime", p.updated),
                    "voted", o.getKey().equals(p.votes.get(me.id)), "votes", count(p, o.getKey())));
        return map("poll", map("id", p.id, "meetingID", String.valueOf(p.meetingId), "userID", String.valueOf(p.userId), "question", p.question,
                "status", p.status, "startTime", p.start, "createdTime", p.created, "updatedTime", p.updated),
                "options", opts, "votes", p.votes.size(), "voted", p.votes.containsKey(me.id));
    }
    /** One vote per user per poll; the update goes out with each option's count and the voter it adds. */
    public void vote(Poll p, User u, String optionId) {
        if (!"ONGOING".equals(p.status)) throw new Store.ApiException(10, "The poll is not open");
        if (!p.options.containsKey(optionId)) throw new Store.ApiException(10, "No such option");
        if (p.votes.containsKey(u.id)) throw new Store.ApiException(10, "You have already voted");
        p.votes.put(u.id, optionId); p.updated = s.now();
        s.bus.publish("poll:" + p.meetingId, pollUpdate(p, List.of(u.id)));
    }
    /** Each option's count, and of the given voters those who chose it. */
    Map<String, Object> pollUpdate(Poll p, Collection<Integer> voters) {
        List<Object> ups = new ArrayList<>();
        for (String o : p.options.keySet()) {
            List<Integer> of = new ArrayList<>(); for (int v : voters) if (o.equals(p.votes.get(v))) of.add(v);
            ups.add(map("pollOptionID", o, "votes", count(p, o), "voterUserProfiles", Views.profiles(s, of)));
        }
        return map("pollID", p.id, "votes", p.votes.size(), "optionUpdates", ups);
    }

    // ================= questions =================
    public static class Question { public String id, text; public int meetingId, userId; public boolean bySpeaker; public long created; }
    final List<Question> questions = new ArrayList<>();

    /** A question to the talk's speakers; everyone in the talk hears of it. */
    public Question ask(Meeting m, User u, String text) {
        Question q = new Question(); q.id = String.valueOf(s.nextId()); q.meetingId = m.id; q.userId = u.id; q.text = text;
        q.bySpeaker = s.isHost(u, m); q.created = s.now();
        questions.add(q);
        s.bus.publish("question:" + m.id, view(q));
        return q;
    }
    /** The meeting's questions, oldest first. */
    public List<Object> questions(Meeting m) {
        List<Object> r = new ArrayList<>(); for (Question q : questions) if (q.meetingId == m.id) r.add(view(q)); return r;
    }
    Map<String, Object> view(Question q) {
        Map<String, Object> asker = Views.profile(s, s.users.get(q.userId));
        return map("id", q.id, "meetingId", String.valueOf(q.meetingId), "attendeeProfile", q.bySpeaker ? null : asker, "questionText", q.text,
                "questionerRole", q.bySpeaker ? "SPEAKER" : "ATTENDEE", "questionerProfile", asker, "status", "PENDING_ANSWER", "creationTime", (int) q.created);
    }

    // ================= emoji and activity =================
    final Map<Integer, Deque<Long>> recent = new HashMap<>();
    public void emoji(Meeting m, User u, String type, int weight) {
        m.emoji.merge(type, weight, Integer::sum);
        activity(m, u, "VOTE_EMOJI_" + type);
    }
    /** Level from the meeting's activity rate over the last 10 seconds. */
    void activity(Meeting m, User u, String action) {
        Deque<Long> q = recent.computeIfAbsent(m.id, k -> new ArrayDeque<>());
        long now = s.now(); q.addLast(now); while (!q.isEmpty() && q.peekFirst() < now - 10) q.removeFirst();
        String level = q.size() >= 20 ? "High" : q.size() >= 5 ? "Middle" : "Low";
        s.bus.publish("activities:" + m.id, List.of(map("action", action, "level", level, "meetingID", String.valueOf(m.id),
                "userID", String.valueOf(u.id), "userProfile", Views.profile(s, u))));
    }

    // ================= 1:1 video calls =================
    public static class Call { public String id, status = "DIALING", message; public int caller, callee; public long created; public Long started, ended; }
    final Map<String, Call> calls = new LinkedHashMap<>();
    public Call call(String id) { return calls.get(id); }
    public Map<String, Object> agoraCall(Call c, User u) {
        String channel = "videocall-" + c.id; long uid = Store.agoraUid("ATTENDEE", u.id);
        return map("channelName", channel, "token", s.agoraToken(channel, uid), "uid", uid);
    }
    public Call makeCall(User caller, User callee, String message) {
        Call c = new Call(); c.id = String.valueOf(s.nextId()); c.caller = caller.id; c.callee = callee.id; c.message = message; c.created = s.now();
        calls.put(c.id, c);
        for (Map.Entry<String, String> t : callee.firebaseTokens.entrySet())
            s.pushes.add(map("device", t.getKey(), "firebaseToken", t.getValue(), "userID", String.valueOf(callee.id), "data", map("videoCallID", c.id)));
        s.bus.publish("videoCallCreated:" + callee.id, view(c));
        return c;
    }
    public String moveCall(Call c, User u, String action) {
        if (u.id != c.caller && u.id != c.callee) return "Not your call";
        if ("answer".equals(action)) {
            if (u.id != c.callee) return "Only the callee can answer";
            if (!"DIALING".equals(c.status)) return "The call is " + c.status.toLowerCase();
            c.status = "CONNECTED"; c.started = s.now();
        } else {
            if (!"DIALING".equals(c.status) && !"CONNECTED".equals(c.status)) return "The call is " + c.status.toLowerCase();
            c.status = "ENDED"; c.ended = s.now();
        }
        s.bus.publish("videoCall:" + c.id, map("videoCallID", c.id, "status", c.status)); return null;
    }
    /** durationSeconds is the time the call may still run: the store's videoCallLength less the time connected. */
    public Map<String, Object> view(Call c) {
        long start = c.started != null ? c.started : c.created;
        long connected = c.started == null ? 0 : (c.ended != null ? c.ended : s.now()) - c.started;
        long duration = Math.max(0, s.videoCallLength - connected);
        return map("id", c.id, "callerProfile", Views.profile(s, s.users.get(c.caller)), "calleeProfile", Views.profile(s, s.users.get(c.callee)),
                "message", c.message, "status", c.status, "startTime", start, "durationSeconds", (int) duration, "currentTime", Views.currentTime(s));
    }

    // ================= group photo, signals, video sharing =================
    public static class GroupPhoto { public String id; public int meetingId, creator; public final Map<Integer, String[]> selfies = new LinkedHashMap<>(); }
    final Map<Integer, GroupPhoto> groupPhotos = new HashMap<>();
    final Map<Integer, Map<String, Object>> videoSharing = new HashMap<>();
    public GroupPhoto startGroupPhoto(Meeting m, User creator) {
        GroupPhoto g = new GroupPhoto(); g.id = String.valueOf(s.nextId()); g.meetingId = m.id; g.creator = creator.id; groupPhotos.put(m.id, g);
        s.bus.publish("groupPhotoStatus:" + m.id, map("groupPhotoID", g.id, "status", "STARTED"));
        return g;
    }
    public void saveSelfie(GroupPhoto g, User u, String fileId) {
        g.selfies.put(u.id, new String[]{String.valueOf(s.nextId()), fileId});
        s.bus.publish("groupPhotoCount:" + g.meetingId, map("groupPhotoID", g.id, "meetingID", String.valueOf(g.meetingId), "count", g.selfies.size()));
    }
    /** The organizer ends the group photo: it is no longer ongoing, and the selfies taken are put side by side into one picture. */
    public void endGroupPhoto(GroupPhoto g) {
        groupPhotos.remove(g.meetingId);
        s.bus.publish("groupPhotoStatus:" + g.meetingId, map("groupPhotoID", g.id, "status", "ENDED"));
        BufferedImage img = new BufferedImage(160 * Math.max(1, g.selfies.size()), 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics(); int i = 0;
        for (String[] selfie : g.selfies.values()) {
            try { gr.drawImage(ImageIO.read(new ByteArrayInputStream(s.files.get(selfie[1]).bytes)), 160 * i++, 0, 160, 160, null); } catch (Exception ignored) {}
        }
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (Exception e) { throw new IllegalStateException(e); }
        String fileId = s.putFile("group-photo-" + g.id + ".png", "image/png", out.toByteArray());
        s.bus.publish("groupPhotoGenerated:" + g.meetingId, map("groupPhotoID", g.id, "meetingID", String.valueOf(g.meetingId), "groupPhoto", Views.photo(s, fileId)));
    }
    final Map<Integer, Map<String, Object>> shareLinks = new HashMap<>();
    /** A speaker shares a link with everyone in the talk (hidden takes it down again); it replaces the meeting's last one. */
    public void shareLink(Meeting m, User by, String url, String buttonText, String message, boolean hidden) {
        Map<String, Object> old = shareLinks.get(m.id);
        Map<String, Object> l = map("id", old == null ? String.valueOf(s.nextId()) : old.get("id"), "meetingID", String.valueOf(m.id),
                "creatorUserID", String.valueOf(by.id), "creatorProfile", Views.profile(s, by), "url", url, "buttonText", buttonText, "message", message,
                "hidden", hidden, "createdTime", old == null ? s.now() : old.get("createdTime"), "updatedTime", s.now());
        shareLinks.put(m.id, l);
        s.bus.publish("shareLink:" + m.id, l);
    }
    /** A speaker or the organizer moves the meeting to a status; everyone watching the meeting or its conference hears of it. */
    public void setMeetingStatus(Meeting m, String status) {
        if (status.equals(m.status)) return;
        m.status = status;
        Map<String, Object> ev = map("id", String.valueOf(m.id), "meetingStatus", status);
        s.bus.publish("meetingStatus:" + m.id, ev);
        s.bus.publish("confMeetingStatus:" + m.conferenceId, ev);
        if ("STARTED".equals(status)) s.bus.publish("meetingStarted:" + m.conferenceId, Views.meeting(s, m));
        tick();
    }
    public GroupPhoto groupPhoto(String id) { for (GroupPhoto g : groupPhotos.values()) if (g.id.equals(id)) return g; return null; }
    public Map<String, Object> groupPhotoView(Meeting m, User me) {
        GroupPhoto g = groupPhotos.get(m.id); if (g == null) return null;
        String[] mine = g.selfies.get(me.id);
        return map("id", g.id, "meetingID", String.valueOf(m.id), "createdUserID", String.valueOf(g.creator), "photoCount", g.selfies.size(),
                "userPhoto", mine == null ? null : map("id", mine[0], "photo", Views.photo(s, mine[1])));
    }
    public void signal(Meeting m, User creator, String type) { s.bus.publish("signal:" + m.id, map("signalType", type, "creator", Views.profile(s, creator))); }
    public void shareVideo(Meeting m, User by, String url, String title, String description, double position, boolean paused, boolean stopped) {
        Map<String, Object> p = map("id", String.valueOf(s.nextId()), "sharingID", "sharing-" + m.id, "meetingID", String.valueOf(m.id), "type", "VIDEO",
                "url", url, "submittedTime", s.nowMillis(), "currentTime", position, "title", title, "description", description, "paused", paused, "stopped", stopped);
        videoSharing.put(m.id, map("payload", p, "createdTime", s.now(), "UserID", String.valueOf(by.id), "UserName", by.name()));
    }

    // ================= round tables =================
    public static class RoundTable { public String rid, status = "STARTED"; public int hallId, capacity; public boolean allowAddTopic; public int start; public Integer end;
        public final LinkedHashMap<String, String> topics = new LinkedHashMap<>(); public final Map<String, List<Integer>> tables = new LinkedHashMap<>(); }
    final Map<String, RoundTable> roundTables = new LinkedHashMap<>();
    final Map<String, Integer> generalSeq = new HashMap<>();

    /** Opens a round table in a hall meeting: one child table meeting per topic and table, then tells the parent and hall channels. */
    public RoundTable startRoundTable(Meeting hall, int capacity, int tablesPerTopic, String... topics) {
        RoundTable rt = new RoundTable(); rt.rid = s.newRid(); rt.hallId = hall.id; rt.capacity = capacity; rt.start = (int) s.now();
        Conference c = s.conferences.get(hall.conferenceId);
        for (String t : topics) {
            String trid = s.newRid(); rt.topics.put(trid, t);
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < tablesPerTopic; i++) {
                Meeting table = s.createMeeting(c, t + " #" + (i + 1), "ROUND_TABLE_TABLE", rt.start, hall.endTime, hall.id);
                table.status = "STARTED"; ids.add(table.id);
            }
            rt.tables.put(trid, ids);
        }
        roundTables.put(rt.rid, rt); hall.ongoingRoundTableRID = rt.rid;
        byte[] msg = concat(protoString(1, rt.rid), protoVarint(2, 1));
        general("meeting:" + hall.rid, "RoundTableStart", msg);
        if (hall.parentId != null) general("meeting:" + s.meetings.get(hall.parentId).rid, "RoundTableStart", msg);
        return rt;
    }
    public void closeRoundTable(RoundTable rt) {
        rt.status = "ENDED"; rt.end = (int) s.now();
        Meeting hall = s.meetings.get(rt.hallId); hall.ongoingRoundTableRID = null;
        for (List<Integer> ids : rt.tables.values()) for (int id : ids) s.meetings.get(id).status = "ENDED";
        general("round_table:" + rt.rid, "RoundTableClose", protoString(1, rt.rid));
        byte[] msg = concat(protoString(1, rt.rid), protoVarint(2, 2));
        general("meeting:" + hall.rid, "RoundTableStart", msg);
    }
    public Map<String, Object> roundTableView(RoundTable rt) {
        Meeting hall = s.meetings.get(rt.hallId);
        Set<Integer> seated = new HashSet<>(); List<Object> topics = new ArrayList<>();
        for (Map.Entry<String, String> t : rt.topics.entrySet()) {
            List<Object> tables = new ArrayList<>(); int i = 0;
            for (int id : rt.tables.get(t.getKey())) {
                Meeting tm = s.meetings.get(id);
                for (Presence p : attendees(id, null, null)) seated.add(p.userId);
                tables.add(map("rid", tm.rid, "tableIndex", i++, "topicRID", t.getKey(), "meeting", Views.meeting(s, tm)));
            }
            topics.add(map("rid", t.getKey(), "topicName", t.getValue(), "tables", tables));
        }
        List<Integer> idle = new ArrayList<>();
        for (Presence p : attendees(hall.id, null, null)) if (!seated.contains(p.userId)) idle.add(p.userId);
        Meeting parent = hall.parentId == null ? hall : s.meetings.get(hall.parentId);
        return map("roundTableRID", rt.rid, "meetingRID", hall.rid, "parentMeetingRID", parent.rid, "status", rt.status, "startTime", rt.start,
                "endTime", rt.end, "tableCapacity", rt.capacity, "allowAttendeeAddTopic", rt.allowAddTopic, "idleAttendee", Views.profiles(s, idle), "topics", topics);
    }
    public RoundTable roundTable(String rid) { return roundTables.get(rid); }
    void general(String channel, String typeName, byte[] payload) {
        int id = generalSeq.merge(channel, 1, Integer::sum);
        s.bus.publish("general:" + channel, map("id", id, "typeName", typeName, "payload", Base64.getEncoder().encodeToString(payload)));
    }
    // protobuf wire format for the two tiny messages: field 1 string (tag 0x0A), field 2 enum varint (tag 0x10)
    static byte[] protoString(int field, String v) {
        byte[] b = v.getBytes(StandardCharsets.UTF_8); ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(field << 3 | 2); varint(o, b.length); o.writeBytes(b); return o.toByteArray();
    }
    static byte[] protoVarint(int field, long v) { ByteArrayOutputStream o = new ByteArrayOutputStream(); o.write(field << 3); varint(o, v); return o.toByteArray(); }
    static void varint(ByteArrayOutputStream o, long v) { while ((v & ~0x7FL) != 0) { o.write((int) (v & 0x7F) | 0x80); v >>>= 7; } o.write((int) v); }
    static byte[] concat(byte[] a, byte[] b) { byte[] r = Arrays.copyOf(a, a.length + b.length); System.arraycopy(b, 0, r, a.length, b.length); return r; }

    // ================= the clock-driven tick =================
    /** Moves every clock-bound state on to "now": spark-chat rounds and matching, groupfies, grant and ring timeouts. */
    public void tick() {
        synchronized (s) {
            long now = s.now();
            for (Meeting m : new ArrayList<>(s.meetings.values())) {
                if (!"COCKTAIL_HOUR".equals(m.format) || "ENDED".equals(m.status)) continue;
                int n = currentRound(m);
                if (n > 0 && !Objects.equals(announced.get(m.id), n)) {
                    announced.put(m.id, n);
                    s.bus.publish("round:" + m.id, round(m, n, null));
                }
                if (n > 0 && now >= roundStart(m, n) - m.roundGap && now < roundEnd(m, n) - m.keepMatching) matchRound(m, n);
                if (now >= roundEnd(m, m.numberOfRounds) && partyDone.add(m.id)) makeGroupfies(m);
            }
            for (CoHost c : coHosts.values())
                if ("GRANTED".equals(c.status) && now > c.timeout) { c.status = "ENDED"; c.endReason = "ATTENDEE_TIMEOUT"; coHostChanged(c); }
            for (Call c : calls.values())
                if ("DIALING".equals(c.status) && now > c.created + Store.CALL_RING_TIMEOUT) {
                    c.status = "EXPIRED"; s.bus.publish("videoCall:" + c.id, map("videoCallID", c.id, "status", c.status));
                }
        }
    }
}
