// Part of a stand-in for the app's GraphQL backend, which can't be had: the schema's root fields,
// each computed from the request and the in-memory state.
package backend;

import static backend.Views.*;
import backend.Live.*;
import backend.Store.*;
import graphql.GraphQL;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherExceptionHandler;
import graphql.execution.DataFetcherExceptionHandlerResult;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.schema.*;
import graphql.schema.idl.*;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Api {
    /** An uploaded file part, as the Upload scalar's value. */
    public record Upload(String name, String contentType, byte[] bytes) {}

    private final Store s;
    private final Live live;
    private final Map<String, Map<String, DataFetcher>> fetchers = new HashMap<>();
    public final GraphQLSchema schema;
    public final GraphQL graphql;

    public Api(Store store) {
        s = store; live = store.live;
        auth(); social(); conferenceFields(); meetingFields(); sparkChat(); coHosting(); pollsAndMedia(); calls(); subscriptions(); talkRoom();
        RuntimeWiring.Builder w = RuntimeWiring.newRuntimeWiring().scalar(int64()).scalar(upload());
        fetchers.forEach((type, fs) -> w.type(type, t -> t.dataFetchers(fs)));
        w.type("GatekeeperInWhitelist", t -> t.dataFetcher("in", e -> ((Map<?, ?>) e.getSource()).get("in")));
        TypeDefinitionRegistry reg = new SchemaParser().parse(new InputStreamReader(Api.class.getResourceAsStream("/backend/schema.graphqls"), StandardCharsets.UTF_8));
        schema = new SchemaGenerator().makeExecutableSchema(reg, w.build());
        graphql = GraphQL.newGraphQL(schema).defaultDataFetcherExceptionHandler(errors()).build();
    }

    // ---------------- plumbing ----------------
    private void q(String f, DataFetcher<?> d) { fetchers.computeIfAbsent("Query", k -> new HashMap<>()).put(f, d); }
    private void m(String f, DataFetcher<?> d) { fetchers.computeIfAbsent("Mutation", k -> new HashMap<>()).put(f, d); }
    private void sub(String f, DataFetcher<?> d) { fetchers.computeIfAbsent("Subscription", k -> new HashMap<>()).put(f, d); }

    static String str(DataFetchingEnvironment e, String a) { Object v = e.getArgument(a); return v == null ? null : v.toString(); }
    static Integer num(DataFetchingEnvironment e, String a) { Object v = e.getArgument(a); return v == null ? null : ((Number) v).intValue(); }
    static boolean bool(DataFetchingEnvironment e, String a) { return Boolean.TRUE.equals(e.getArgument(a)); }
    @SuppressWarnings("unchecked") static List<String> strs(Object v) { return v == null ? null : new ArrayList<>((List<String>) v); }

    User me(DataFetchingEnvironment e) {
        User u = s.userForToken(e.getGraphQlContext().get("token"));
        if (u == null) throw new ApiException(16, "Unauthenticated: missing or invalid token");
        return u;
    }
    User meOrNull(DataFetchingEnvironment e) { return s.userForToken(e.getGraphQlContext().get("token")); }
    Meeting mtg(DataFetchingEnvironment e, String a) {
        Meeting m = s.meeting(str(e, a)); if (m == null) throw new ApiException(10, "Meeting not found"); return m;
    }
    Conference conf(DataFetchingEnvironment e, String a) {
        Conference c = s.conference(str(e, a)); if (c == null) throw new ApiException(10, "Conference not found"); return c;
    }
    User user(DataFetchingEnvironment e, String id, String rid) {
        User u = s.user(str(e, id), str(e, rid)); if (u == null) throw new ApiException(10, "User not found"); return u;
    }

    private static DataFetcherExceptionHandler errors() {
        return params -> {
            Throwable t = params.getException(); if (t instanceof java.util.concurrent.CompletionException && t.getCause() != null) t = t.getCause();
            int code = t instanceof ApiException a ? a.code : 2;
            if (!(t instanceof ApiException)) t.printStackTrace();
            return CompletableFuture.completedFuture(DataFetcherExceptionHandlerResult.newResult().error(GraphqlErrorBuilder.newError()
                    .message(String.valueOf(t.getMessage())).path(params.getPath()).location(params.getSourceLocation())
                    .extensions(Map.of("code", code)).build()).build());
        };
    }
    @SuppressWarnings("deprecation")
    private static GraphQLScalarType int64() {
        return GraphQLScalarType.newScalar().name("Int64").coercing(new Coercing<Object, Object>() {
            public Object serialize(Object o) { return o instanceof Number n ? n.longValue() : Long.parseLong(o.toString()); }
            public Object parseValue(Object o) { return serialize(o); }
            public Object parseLiteral(Object o) {
                if (o instanceof IntValue i) return i.getValue().longValue();
                if (o instanceof StringValue v) return Long.parseLong(v.getValue());
                throw new CoercingParseLiteralException("Int64 expected");
            }
        }).build();
    }
    @SuppressWarnings("deprecation")
    private static GraphQLScalarType upload() {
        return GraphQLScalarType.newScalar().name("Upload").coercing(new Coercing<Upload, Object>() {
            public Object serialize(Object o) { throw new CoercingSerializeException("Upload is input only"); }
            public Upload parseValue(Object o) {
                if (o instanceof Upload u) return u;
                throw new CoercingParseValueException("Upload expects a file part of a multipart request");
            }
            public Upload parseLiteral(Object o) { throw new CoercingParseLiteralException("Upload expects a file part"); }
        }).build();
    }
    String save(Object upload) { Upload u = (Upload) upload; return u == null ? null : s.putFile(u.name(), u.contentType(), u.bytes()); }

    // ---------------- auth & account ----------------
    Map<String, Object> signResponse(User u, String action) {
        return map("status", "SUCCESS", "message", null, "accessToken", s.login(u), "userId", String.valueOf(u.id), "userRID", u.rid,
                "userStatus", s.userStatus(u), "email", u.email, "signAction", action, "userActiveStatus", "ACTIVATED");
    }
    /** Social sign-in: the provider's token can't be verified offline, so its identity is taken as given. */
    Map<String, Object> socialSignIn(String key, String email, String first, String last) {
        for (User u : s.users.values()) if (key.equals(u.socialKey)) return signResponse(u, "SIGN_IN");
        String[] known = s.providerAccounts.get(key);
        if (email == null && known != null) { email = known[0]; first = known[1]; last = known[2]; }
        User u = email == null ? null : s.userByEmail(email);
        String action = u == null ? "SIGN_UP" : "SIGN_IN";
        if (u == null) u = s.createUser(email, null, first, last);
        u.socialKey = key; u.emailVerified = true;
        return signResponse(u, action);
    }
    private void auth() {
        q("accountStatus", e -> { User u = s.userByEmail(str(e, "email")); return map("exists", u != null, "hasPassword", u != null && u.pwHash != null); });
        q("userLogin", e -> {
            User u = s.userByEmail(str(e, "email"));
            if (u == null) return map("status", "FAIL", "message", "Account Doesn't Exist");
            if (!s.checkPassword(u, str(e, "password"))) return map("status", "FAIL", "message", "Password is incorrect");
            Map<String, Object> r = signResponse(u, "SIGN_IN"); r.put("message", "Logged in"); return r;
        });
        m("userRegistration", e -> status(s.register(str(e, "email"), str(e, "password")), "Registered; check your email to verify it"));
        m("userVerifyEmail", e -> status(s.verifyEmail(str(e, "email"), str(e, "token")), "Email verified"));
        m("userResendEmailVerification", e -> status(s.resendVerification(me(e)), "Verification email sent"));
        m("userForgotPassword", e -> status(s.forgotPassword(str(e, "email")), "Password reset email sent"));
        q("userCheckPasswordToken", e -> status(s.checkResetToken(str(e, "email"), str(e, "token")), "Token is valid"));
        m("userResetPassword", e -> status(s.resetPassword(str(e, "email"), str(e, "token"), str(e, "newPassword")), "Password changed"));
        m("userLogout", e -> status(s.sessions.remove(str(e, "token")) == null ? "Not logged in" : null, "Logged out"));
        q("userStatus", e -> { User u = me(e); return map("status", "SUCCESS", "message", s.userStatus(u), "userId", String.valueOf(u.id), "isEmailVerified", u.emailVerified); });
        m("sendSignInVerificationCode", e -> {
            String email = str(e, "email");
            if (s.userByEmail(email) == null) return status("No account for this email", null);
            s.sendCode(email, "SIGN_IN"); return status(null, "Verification code sent");
        });
        m("sendSignUpVerificationCode", e -> {
            String email = str(e, "email");
            if (email == null || !email.contains("@")) return status("Invalid email address", null);
            if (s.userByEmail(email) != null) return status("This email is already registered", null);
            s.sendCode(email, "SIGN_UP"); return status(null, "Verification code sent");
        });
        m("signInWithVerificationCode", e -> {
            String email = str(e, "email"); User u = s.userByEmail(email);
            String err = u == null ? "No account for this email" : s.useCode(s.codes, email.trim().toLowerCase() + "|SIGN_IN", str(e, "code"));
            if (err != null) throw new ApiException(10, err);
            u.emailVerified = true; return signResponse(u, "SIGN_IN");
        });
        m("signUpWithVerificationCode", e -> {
            String email = str(e, "email");
            String err = s.useCode(s.codes, email.trim().toLowerCase() + "|SIGN_UP", str(e, "code"));
            if (err != null) throw new ApiException(10, err);
            User u = s.userByEmail(email); String action = u == null ? "SIGN_UP" : "SIGN_IN";
            if (u == null) u = s.createUser(email, null, null, null);
            u.emailVerified = true; return signResponse(u, action);
        });
        m("setUpPassword", e -> {
            String p = str(e, "password");
            if (p == null || p.length() < 6) return status("Password must have at least 6 characters", null);
            me(e).pwHash = s.hash(p); return status(null, "Password set");
        });
        m("signInWithFacebook", e -> socialSignIn("facebook:" + str(e, "userID"), null, null, null));
        m("signInWithLinkedIn", e -> socialSignIn("linkedin:" + str(e, "authCode"), null, null, null));
        m("signInWithGoogle", e -> {
            String token = str(e, "IDToken"); Map<?, ?> claims = Map.of();
            String[] parts = token.split("\\.");
            if (parts.length == 3) try { claims = new com.google.gson.Gson().fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class); } catch (RuntimeException ignored) {}
            Object sub = claims.get("sub");
            return socialSignIn("google:" + (sub != null ? sub : token), (String) claims.get("email"), (String) claims.get("given_name"), (String) claims.get("family_name"));
        });
        q("userExternalProfile", e -> {
            for (User u : s.users.values()) if (("linkedin:" + str(e, "authCode")).equals(u.socialKey))
                return map("firstName", u.firstName, "lastName", u.lastName, "profilePictureURL", u.coverImage == null ? null : s.fileUrl(u.coverImage));
            String[] known = s.providerAccounts.getOrDefault("linkedin:" + str(e, "authCode"), new String[3]);
            return map("firstName", known[1], "lastName", known[2], "profilePictureURL", known.length > 3 ? known[3] : null);
        });
        m("userUpdateFirebaseToken", e -> { me(e).firebaseTokens.put(str(e, "loginDevice"), str(e, "firebaseToken")); return status(null, "Firebase token saved"); });
        q("userEmailReverseVerification", e -> { User u = me(e); return s.reverseVerification(u, str(e, "email")); });
        q("isProfileAllSet", e -> {
            User u = me(e);
            return map("isAllSet", u.profileAllSet(), "profile", profile(s, u), "isProfilePictureSet", u.coverImage != null,
                    "isFirstNameSet", !u.firstName.isEmpty(), "isLastNameSet", !u.lastName.isEmpty(), "isHeadlineSet", !u.headline.isEmpty());
        });
        q("appMinimumVersion", e -> { String v = s.minVersions.get(str(e, "deviceType")); return v == null ? null : map("version", v); });
        q("gatekeeperLatches", e -> {
            List<String> names = strs(e.getArgument("names")); if (names == null) names = new ArrayList<>(s.gatekeepers.keySet());
            List<Object> r = new ArrayList<>();
            for (String n : names) { Object[] g = s.gatekeepers.getOrDefault(n, new Object[]{false, ""}); r.add(map("name", n, "enabled", g[0], "description", g[1])); }
            return r;
        });
        q("gatekeeperInWhitelist", e -> map("in", s.whitelists.getOrDefault(str(e, "name"), Set.of()).contains(str(e, "value"))));
        q("attendeeGetSendBirdUserInfo", e -> { User u = me(e); return map("userId", String.valueOf(u.id), "token", s.chatToken(u)); });
        q("agoraRoleUIDRanges", e -> {
            List<Object> r = new ArrayList<>(); for (String role : Store.ROLES) r.add(map("role", role, "uidMin", Store.uidMin(role), "uidMax", Store.uidMax(role))); return r;
        });
        q("agoraRtmToken", e -> {
            User u = me(e); long uid = Store.agoraUid(str(e, "role"), u.id);
            return map("token", s.agoraToken("rtm", uid), "uid", String.valueOf(uid));
        });
    }

    // ---------------- profile & social ----------------
    Map<String, Object> connectionsOf(DataFetchingEnvironment e, String type) {
        me(e);
        User u = user(e, "userID", "userRID");
        List<String> cursors = new ArrayList<>(); List<Object> nodes = new ArrayList<>();
        for (long[] c : s.connections(u.id, type)) { cursors.add(String.valueOf(c[0])); nodes.add(profile(s, s.users.get((int) c[0]))); }
        return connection(cursors, nodes, num(e, "first"), str(e, "after"), null, null);
    }
    private void social() {
        q("profileInUser", e -> { if (e.getGraphQlContext().hasKey("token")) me(e); return profile(s, s.user(str(e, "userID"), str(e, "userRID"))); });
        m("profileCommonUpdate", e -> {
            User u = me(e);
            if (e.containsArgument("firstName") && str(e, "firstName") != null) u.firstName = str(e, "firstName").trim();
            if (e.containsArgument("lastName") && str(e, "lastName") != null) u.lastName = str(e, "lastName").trim();
            if (e.containsArgument("headline") && str(e, "headline") != null) u.headline = str(e, "headline").trim();
            if (e.containsArgument("bio")) u.bio = str(e, "bio");
            Map<?, ?> loc = e.getArgument("location");
            if (loc != null) { u.city = (String) loc.get("city"); u.country = (String) loc.get("country"); u.zipCode = (String) loc.get("zipCode"); }
            if (e.getArgument("coverImage") != null) u.coverImage = save(e.getArgument("coverImage"));
            if (e.getArgument("coverVideo") != null) u.coverVideo = save(e.getArgument("coverVideo"));
            if (e.getArgument("coverVideoThumbnail") != null) u.coverVideoThumbnail = save(e.getArgument("coverVideoThumbnail"));
            return status(null, "Profile updated");
        });
        m("deleteProfileField", e -> {
            User u = me(e);
            if ("COVER_VIDEO".equals(str(e, "field"))) u.coverVideo = null; else u.coverVideoThumbnail = null;
            return status(null, "Profile field deleted");
        });
        q("profileInConference", e -> {
            User u = s.user(str(e, "userId"), null); Conference c = s.conference(str(e, "conferenceId"));
            if (u == null || c == null) return null;
            ConferenceProfile p = s.conferenceProfile(u.id, c.id, false);
            return map("common", profile(s, u), "coverVideo", p == null ? null : video(s, p.coverVideo), "wantToKnow", p == null ? null : p.wantToKnow,
                    "know", p == null ? null : p.know, "customizedAnswer", p == null ? null : p.customizedAnswer);
        });
        m("profileInConferenceUpdate", e -> {
            User u = me(e); Conference c = conf(e, "conferenceId");
            ConferenceProfile p = s.conferenceProfile(u.id, c.id, true);
            if (e.containsArgument("wantToKnow")) p.wantToKnow = strs(e.getArgument("wantToKnow"));
            if (e.containsArgument("know")) p.know = strs(e.getArgument("know"));
            if (e.containsArgument("customizedAnswer")) p.customizedAnswer = str(e, "customizedAnswer");
            if (e.getArgument("coverVideo") != null) p.coverVideo = save(e.getArgument("coverVideo"));
            return status(null, "Profile updated");
        });
        m("follow", e -> {
            User a = me(e), b = user(e, "userID", "userRID");
            if (a.id == b.id) return status("You can't follow yourself", null);
            return status(s.follow(a, b) ? null : "Already following", "Followed");
        });
        m("unfollow", e -> status(s.unfollow(me(e), user(e, "userID", "userRID")) ? null : "Not following", "Unfollowed"));
        q("isFollowing", e -> { Long t = s.followedTime(me(e).id, user(e, "userID", "userRID").id); return map("isFollowing", t != null, "followedTime", t == null ? null : t.intValue()); });
        q("isFollowingBatch", e -> {
            User me = me(e); List<String> ids = strs(e.getArgument("userIDs")), rids = strs(e.getArgument("userRIDs"));
            List<Object> r = new ArrayList<>();
            for (int i = 0; i < Math.max(ids.size(), rids == null ? 0 : rids.size()); i++) {
                String id = i < ids.size() ? ids.get(i) : null, rid = rids != null && i < rids.size() ? rids.get(i) : null;
                User u = s.user(id, rid);
                Long t = u == null ? null : s.followedTime(me.id, u.id);
                r.add(map("userID", u == null ? (id != null ? id : rid) : String.valueOf(u.id), "isFollowing", t != null, "followedTime", t == null ? null : t.intValue()));
            }
            return r;
        });
        q("followers", e -> connectionsOf(e, "FOLLOWER"));
        q("followings", e -> connectionsOf(e, "FOLLOWING"));
        q("contacts", e -> connectionsOf(e, "CONTACT"));
        q("userSocialConnections", e -> {
            User u = user(e, "userID", "userRID");
            return map("followings", s.connections(u.id, "FOLLOWING").size(), "followers", s.connections(u.id, "FOLLOWER").size(), "contacts", s.connections(u.id, "CONTACT").size());
        });
        q("searchSocialConnections", e -> {
            User me = me(e); User u = str(e, "userID") == null ? me : user(e, "userID", null);
            String name = str(e, "name").trim().toLowerCase(); List<Object> r = new ArrayList<>();
            for (long[] c : s.connections(u.id, str(e, "connectionType"))) {
                User o = s.users.get((int) c[0]);
                if (o.name().toLowerCase().contains(name)) r.add(profile(s, o));
            }
            return map("socialConnections", r);
        });
        m("updateChatSayHiStatus", e -> { s.sayHi(me(e), user(e, "userID", null)); return status(null, "Said hi"); });
        q("userChatRecords", e -> {
            User me = me(e); List<String> ids = strs(e.getArgument("userIds")), rids = strs(e.getArgument("userRIDs"));
            List<Object> r = new ArrayList<>();
            for (int i = 0; i < Math.max(ids.size(), rids == null ? 0 : rids.size()); i++) {
                User u = s.user(i < ids.size() ? ids.get(i) : null, rids != null && i < rids.size() ? rids.get(i) : null); if (u == null) continue;
                Long t = s.saidHiTime(me.id, u.id);
                r.add(map("profile", profile(s, u), "saidHiTime", t == null ? null : t.intValue()));
            }
            return r;
        });
    }

    // ---------------- conferences ----------------
    List<Conference> conferencesOf(User u) { List<Conference> r = new ArrayList<>(); for (Conference c : s.conferences.values()) if (s.involved(u, c)) r.add(c); return r; }
    private void conferenceFields() {
        q("attendeeConference", e -> { Conference c = s.conference(str(e, "conference_id")); User u = meOrNull(e); return c == null || u == null || !s.involved(u, c) ? null : conference(s, c, u); });
        q("landingPageConference", e -> { Conference c = s.conference(str(e, "conferenceId")); return c == null ? null : conference(s, c, meOrNull(e)); });
        q("landingPageConferenceMeetings", e -> meetings(s, s.meetingsOf(conf(e, "conferenceId"), null)));
        q("attendeeMeetingsList", e -> { me(e); return meetings(s, s.meetingsOf(conf(e, "conferenceId"), null)); });
        q("attendeeConferencesList", e -> { User u = me(e); List<Object> r = new ArrayList<>(); for (Conference c : conferencesOf(u)) r.add(conference(s, c, u)); return r; });
        q("attendeeOngoingMeetings", e -> {
            me(e); List<Meeting> r = new ArrayList<>();
            for (Meeting m : s.meetingsOf(conf(e, "conferenceID"), null)) if ("STARTED".equals(m.status)) r.add(m);
            return meetings(s, r);
        });
        q("conferenceOrganizer", e -> profile(s, s.users.get(conf(e, "conferenceID").organizerId)));
        q("attendeeConferenceSpeakersAndAttendees", e -> {
            me(e); Conference c = conf(e, "conferenceId"); List<Object> r = new ArrayList<>(); Set<Integer> seen = new HashSet<>();
            for (Speaker sp : c.speakers) { User u = s.speakerUser(sp); if (u != null && seen.add(u.id)) r.add(map("type", "IS_SPEAKER", "profile", profile(s, u))); }
            for (int id : c.registrations.keySet()) if (seen.add(id)) r.add(map("type", "IS_ATTENDEE", "profile", profile(s, s.users.get(id))));
            return r;
        });
        q("conferenceAttendeeNumStatistic", e -> {
            int n = 0; for (int id : conf(e, "conferenceID").registrations.keySet()) if (!s.users.get(id).profileAllSet()) n++;
            return map("profileNotAllSetNum", n);
        });
        q("isAttendeeSaidThanks", e -> conf(e, "conferenceID").thanks.contains(me(e).id));
        m("attendeeThanksToOrganizer", e -> conf(e, "conferenceID").thanks.add(me(e).id));
        q("featureConferences", e -> {
            List<Object> r = new ArrayList<>();
            for (Conference c : s.conferences.values()) if (c.featured && c.coverPhoto != null)
                r.add(map("conferenceID", String.valueOf(c.id), "title", c.title, "image", photo(s, c.coverPhoto)));
            return r;
        });
        q("exploreConferences", e -> {
            boolean past = "PAST".equals(str(e, "exploreType")); long now = s.now();
            List<Conference> list = new ArrayList<>();
            for (Conference c : s.conferences.values()) if (c.lastPublishTime != null && (past ? c.endTime <= now : c.endTime > now)) list.add(c);
            list.sort(Comparator.comparingInt((Conference c) -> c.startTime).thenComparingInt(c -> c.id));
            if ("DESC".equals(str(e, "order"))) Collections.reverse(list);
            String cursor = str(e, "cursor"); int from = 0;
            for (int i = 0; i < list.size(); i++) if (String.valueOf(list.get(i).id).equals(cursor)) from = i + 1;
            List<Object> page = new ArrayList<>(); String end = "";
            for (int i = from; i < Math.min(from + 10, list.size()); i++) { page.add(conference(s, list.get(i), meOrNull(e))); end = String.valueOf(list.get(i).id); }
            return map("conferences", page, "endCursor", end);
        });
        q("userConferences", e -> {
            me(e); User u = user(e, "userID", "userRID"); String scope = str(e, "scope"); long now = s.now();
            List<Conference> list = new ArrayList<>();
            for (Conference c : conferencesOf(u))
                if (switch (scope) { case "UPCOMING" -> c.startTime > now; case "ONGOING" -> c.startTime <= now && now < c.endTime; default -> c.endTime <= now; }) list.add(c);
            list.sort(Comparator.comparingInt(c -> c.startTime));
            if ("PAST".equals(scope)) Collections.reverse(list);
            List<String> cursors = new ArrayList<>(); List<Object> nodes = new ArrayList<>();
            for (Conference c : list) { cursors.add(String.valueOf(c.id)); nodes.add(conference(s, c, u)); }
            return connection(cursors, nodes, num(e, "first"), str(e, "after"), num(e, "last"), str(e, "before"));
        });
        m("conferenceCreate", e -> {
            User u = me(e); int start = num(e, "startTime"), end = num(e, "endTime");
            if (str(e, "title") == null || str(e, "title").isBlank()) return map("status", "FAIL", "message", "Title is required", "conferenceId", null);
            if (end <= start) return map("status", "FAIL", "message", "The end must be after the start", "conferenceId", null);
            Conference c = s.createConference(u, str(e, "title"), str(e, "description"), start, end, str(e, "timezone"), str(e, "template"));
            return map("status", "SUCCESS", "message", "Conference created", "conferenceId", String.valueOf(c.id));
        });
        m("conferenceUpdate", e -> {
            User u = me(e); Conference c = conf(e, "id");
            if (c.organizerId != u.id) throw new ApiException(7, "Only the organizer can update the conference");
            String err = updateConference(c, e.getArgument("conference"), e.getArgument("speakers"), e.getArgument("meetings"), e.getArgument("tickets"));
            if (err == null) s.bus.publish("confUpdated:" + c.id, conferenceBasic(s, c));
            return status(err, "Conference updated");
        });
    }
    @SuppressWarnings("unchecked")
    String updateConference(Conference c, Map<String, Object> in, List<Map<String, Object>> speakers, List<Map<String, Object>> meetings, List<Map<String, Object>> tickets) {
        if (((Number) in.get("endTime")).intValue() <= ((Number) in.get("startTime")).intValue()) return "The end must be after the start";
        for (Map<String, Object> mi : meetings) if (((Number) mi.get("endTime")).intValue() <= ((Number) mi.get("startTime")).intValue()) return "Meeting \"" + mi.get("title") + "\" ends before it starts";
        c.title = (String) in.get("title"); c.description = (String) in.get("description"); c.richTextDescription = (String) in.get("richTextDescription");
        c.startTime = ((Number) in.get("startTime")).intValue(); c.endTime = ((Number) in.get("endTime")).intValue();
        c.colorTheme = (String) in.get("colorTheme"); c.subColorTheme = (String) in.get("subColorTheme");
        c.topics = strs(in.get("topics")); if (in.containsKey("audiences")) c.audiences = strs(in.get("audiences"));
        if (in.get("timezone") != null) c.timezone = (String) in.get("timezone");
        c.coverPhoto = media(in, "coverPhoto", c.coverPhoto); c.coverVideo = media(in, "coverVideo", c.coverVideo);
        c.coverVideoThumbnail = media(in, "coverVideoThumbnail", c.coverVideoThumbnail);
        Map<String, String> speakerIds = new HashMap<>(); List<Speaker> keep = new ArrayList<>();
        for (Map<String, Object> si : speakers) {
            Speaker sp = si.get("speakerId") == null ? null : s.speaker(c, (String) si.get("speakerId"));
            if (sp == null) { sp = new Speaker(); sp.id = String.valueOf(s.nextId()); sp.createdTime = s.now(); }
            if (si.get("tmpId") != null) speakerIds.put((String) si.get("tmpId"), sp.id);
            sp.fullName = (String) si.get("fullname"); sp.email = (String) si.get("email"); sp.headline = (String) si.get("headline");
            sp.description = (String) si.get("description"); sp.keynote = Boolean.TRUE.equals(si.get("isKeynoteSpeaker"));
            sp.coverPhoto = media(si, "coverPhoto", sp.coverPhoto); sp.coverVideo = media(si, "coverVideo", sp.coverVideo);
            sp.coverVideoThumbnail = media(si, "coverVideoThumbnail", sp.coverVideoThumbnail);
            keep.add(sp);
        }
        c.speakers.clear(); c.speakers.addAll(keep);
        Map<String, Integer> meetingIds = new HashMap<>(); Set<Integer> kept = new HashSet<>(); List<Object[]> parents = new ArrayList<>();
        for (Map<String, Object> mi : meetings) {
            Meeting m = mi.get("meetingID") == null ? null : s.meeting((String) mi.get("meetingID"));
            if (m == null || m.conferenceId != c.id) m = s.createMeeting(c, null, null, 0, 0, null);
            if (mi.get("tmpID") != null) meetingIds.put((String) mi.get("tmpID"), m.id);
            kept.add(m.id);
            m.format = (String) mi.get("format"); m.title = (String) mi.get("title"); m.description = (String) mi.get("description");
            m.startTime = ((Number) mi.get("startTime")).intValue(); m.endTime = ((Number) mi.get("endTime")).intValue();
            if (mi.containsKey("topics")) m.topics = mi.get("topics") == null ? new ArrayList<>() : strs(mi.get("topics"));
            m.speakers.clear();
            for (Map<String, Object> ms : (List<Map<String, Object>>) mi.getOrDefault("speakers", List.of())) {
                String id = ms.get("speakerID") != null ? (String) ms.get("speakerID") : speakerIds.get((String) ms.get("speakerTmpID"));
                if (id != null && s.speaker(c, id) != null) m.speakers.add(new String[]{id, (String) ms.get("speakerType")});
            }
            m.coverPhoto = media(mi, "coverPhoto", m.coverPhoto); m.coverVideo = media(mi, "coverVideo", m.coverVideo);
            m.coverVideoThumbnail = media(mi, "coverVideoThumbnail", m.coverVideoThumbnail);
            Map<String, Object> sponsor = (Map<String, Object>) mi.get("sponsor");
            m.sponsorId = sponsor == null ? null : (String) sponsor.get("sponsorId");
            m.accessTicketTypes = mi.get("accessTicketTypes") == null ? new ArrayList<>() : strs(mi.get("accessTicketTypes"));
            m.passcode = (String) mi.get("passcode"); m.matchingType = (String) mi.get("matchingType");
            m.groupAName = (String) mi.get("groupAName"); m.groupBName = (String) mi.get("groupBName");
            if (mi.get("meetingRoundDuration") != null) m.roundDuration = ((Number) mi.get("meetingRoundDuration")).intValue();
            if (mi.get("numberOfRounds") != null) m.numberOfRounds = ((Number) mi.get("numberOfRounds")).intValue();
            parents.add(new Object[]{m, mi.get("parentMeetingID")});
        }
        for (Object[] p : parents) {
            String ref = (String) p[1]; Meeting m = (Meeting) p[0];
            m.parentId = ref == null ? null : meetingIds.containsKey(ref) ? meetingIds.get(ref) : s.meeting(ref) != null ? Integer.valueOf(ref.trim()) : null;
        }
        s.meetings.values().removeIf(m -> m.conferenceId == c.id && !kept.contains(m.id) && !"ROUND_TABLE_TABLE".equals(m.format));
        c.tickets.clear();
        for (Map<String, Object> ti : tickets) {
            Ticket t = new Ticket(); t.id = String.valueOf(s.nextId()); t.type = (String) ti.get("ticketType"); t.price = ((Number) ti.get("price")).doubleValue();
            t.status = (String) ti.get("status"); t.saleStartTime = ((Number) ti.get("saleStartTime")).intValue();
            t.countTotal = ((Number) ti.get("countTotal")).intValue(); t.description = (String) ti.get("description");
            c.tickets.add(t);
        }
        c.updatedTime = s.now(); if (c.lastPublishTime == null) c.lastPublishTime = s.now();
        return null;
    }
    String media(Map<String, Object> in, String field, String current) {
        if (in.get(field) != null) return save(in.get(field));
        if (in.get(field + "ID") != null) return (String) in.get(field + "ID");
        return current;
    }

    // ---------------- meetings, access, Agora, presence ----------------
    void setStatus(Meeting m, String status) { live.setMeetingStatus(m, status); }
    private void meetingFields() {
        q("childMeetings", e -> meetings(s, s.meetingsOf(s.conferences.get(mtg(e, "meetingID").conferenceId), mtg(e, "meetingID").id)));
        m("speakerMeetingStart", e -> {
            User u = me(e); Meeting m = mtg(e, "meetingId");
            if (!s.isHost(u, m)) return status("Only a speaker of this meeting can start it", null);
            if ("ENDED".equals(m.status)) return status("The meeting has ended", null);
            setStatus(m, "STARTED"); return status(null, "Meeting started");
        });
        m("speakerMeetingStop", e -> {
            User u = me(e); Meeting m = mtg(e, "meetingId");
            if (!s.isHost(u, m)) return status("Only a speaker of this meeting can stop it", null);
            setStatus(m, "ENDED"); return status(null, "Meeting ended");
        });
        m("meetingSwitchStatus", e -> {
            User u = me(e); Meeting m = mtg(e, "meetingID"); String st = str(e, "status");
            if (!s.isHost(u, m)) return status("Only a speaker of this meeting can switch its status", null);
            if ("ENDED".equals(m.status) && !"ENDED".equals(st)) return status("The meeting has ended", null);
            if ("STARTED".equals(st)) m.recordingOff = bool(e, "disableRecording");
            setStatus(m, st); return status(null, "Meeting status is " + st);
        });
        q("checkMeetingAccess", e -> {
            User u = me(e); Meeting m = mtg(e, "meetingID"); Conference c = s.conferences.get(m.conferenceId);
            if (s.isHost(u, m)) return status(null, "Host");
            String type = m.accessType(), ticket = c.registrations.get(u.id), pass = str(e, "passcode");
            if (type.startsWith("TICKET_TYPE") && (ticket == null || !m.accessTicketTypes.contains(ticket))) return status("Your ticket does not give access to this meeting", null);
            if (type.endsWith("PASSCODE") && (pass == null || !pass.equals(m.passcode))) return status(pass == null ? "Passcode required" : "Wrong passcode", null);
            return status(null, "Access granted");
        });
        q("agoraUserTokenForMeeting", e -> {
            User u = me(e); Meeting m = mtg(e, "meetingID"); String role = str(e, "role");
            if (!"ATTENDEE".equals(role) && !s.isHost(u, m)) {
                boolean coHost = false; for (CoHost c : live.activeCoHosts(m.id)) coHost |= c.userId == u.id && "CONNECTED".equals(c.status);
                if (!coHost) throw new ApiException(7, "Only speakers can join as " + role);
            }
            String channel = String.valueOf(m.id); long uid = Store.agoraUid(role, u.id);
            return map("channelName", channel, "token", s.agoraToken(channel, uid), "uidInt", uid);
        });
        q("meetingRecording", e -> {
            Meeting m = mtg(e, "meetingID"); me(e);
            if (m.recording == null) return null;
            long exp = s.now() + 3600; String policy = Base64.getEncoder().encodeToString(("{\"url\":\"" + m.recording[1] + "\",\"expires\":" + exp + "}").getBytes(StandardCharsets.UTF_8));
            return map("recordingType", m.recording[0], "url", m.recording[1],
                    "cloudFrontPolicy", cookie("CloudFront-Policy", policy, exp), "cloudFrontSignature", cookie("CloudFront-Signature", s.sign(policy), exp),
                    "cloudFrontkeyPairID", cookie("CloudFront-Key-Pair-Id", "backend-stand-in", exp));
        });
        q("attendeeMeetingEmoji", e -> { Meeting m = mtg(e, "meeting_id");
            return map("clapCount", m.emoji.getOrDefault("CLAP", 0), "confusedCount", m.emoji.getOrDefault("LOL", 0), "mindBlownCount", m.emoji.getOrDefault("INSPIRED", 0)); });
        m("sendEmojiEvent", e -> {
            Map<String, Object> in = e.getArgument("input"); Meeting m = s.meeting((String) in.get("meetingID"));
            if (m == null) throw new ApiException(10, "Meeting not found");
            live.emoji(m, me(e), (String) in.get("type"), ((Number) in.get("weight")).intValue()); return status(null, "Emoji sent");
        });
        m("deleteComment", e -> {
            me(e); Meeting m = mtg(e, "meetingID");
            return status(s.deletedComments.computeIfAbsent(String.valueOf(m.id), k -> new HashSet<>()).add(str(e, "id")) ? null : "Comment already deleted", "Comment deleted");
        });
        m("attendeeMeetingCheckIn", e -> { Meeting m = mtg(e, "meetingID"); live.checkIn(m, me(e), e.getArgument("videoEnabled"), str(e, "group")); return status(null, "Checked in"); });
        m("attendeeMeetingCheckOut", e -> status(live.checkOut(mtg(e, "meetingID"), me(e)) ? null : "Not checked in", "Checked out"));
        m("attendeeMeetingUpdatePresent", e -> { live.updatePresent(mtg(e, "meetingID"), me(e), bool(e, "present"), str(e, "role")); return status(null, "Presence updated"); });
        q("attendeeMeetingCheckedIn", e -> {
            Presence p = live.presence(mtg(e, "meetingID").id, me(e).id, false);
            return p == null ? map("checkIn", false, "present", false, "videoEnabled", false, "checkedInTime", null, "group", null)
                    : map("checkIn", p.checkedIn, "present", live.isLive(p), "videoEnabled", p.videoEnabled, "checkedInTime", p.checkedIn ? (int) p.checkedInTime : null, "group", p.group);
        });
        q("meetingCheckedInCount", e -> { me(e); return map("count", live.attendees(mtg(e, "meetingID").id, e.getArgument("present"), null).size()); });
        q("meetingCheckedInAttendees", e -> {
            me(e); List<Integer> ids = new ArrayList<>(); for (Presence p : live.attendees(mtg(e, "meetingID").id, null, str(e, "group"))) ids.add(p.userId);
            return profiles(s, ids);
        });
        q("meetingCheckedInAttendeesRandom", e -> {
            User u = me(e); List<Integer> ids = new ArrayList<>();
            for (Presence p : live.attendees(mtg(e, "meetingID").id, null, null)) if (p.userId != u.id) ids.add(p.userId);
            Collections.shuffle(ids, s.random);
            return profiles(s, ids.subList(0, Math.max(0, Math.min(num(e, "limit"), ids.size()))));
        });
        q("meetingAttendees", e -> {
            me(e); List<String> cursors = new ArrayList<>(); List<Object> nodes = new ArrayList<>();
            for (Presence p : live.attendees(mtg(e, "meetingID").id, true, null)) { cursors.add(String.valueOf(p.userId)); nodes.add(profile(s, s.users.get(p.userId))); }
            return connection(cursors, nodes, num(e, "first"), str(e, "after"), num(e, "last"), str(e, "before"));
        });
        q("videoSharingProcess", e -> {
            me(e); Map<String, Object> v = live.videoSharing.get(mtg(e, "meetingID").id);
            if (v == null) throw new ApiException(10, "No video is being shared"); return v;
        });
        q("ongoingMeetingGroupPhoto", e -> live.groupPhotoView(mtg(e, "meetingID"), me(e)));
        m("saveSelfiePhoto", e -> {
            User u = me(e); GroupPhoto g = live.groupPhoto(str(e, "groupPhotoID"));
            if (g == null) return status("No such group photo", null);
            live.saveSelfie(g, u, save(e.getArgument("file"))); return status(null, "Selfie saved");
        });
        q("roundTable", e -> { RoundTable rt = live.roundTable(str(e, "roundTableRID")); if (rt == null || !s.meetings.containsKey(rt.hallId)) throw new ApiException(10, "Round table not found"); return live.roundTableView(rt); });
        m("mobileRoundTableEntrance", e -> {
            User u = me(e); Meeting m = s.meetingByRid(str(e, "meetingRID"));
            if (m == null) throw new ApiException(10, "Meeting not found");
            s.mail(u.email, "ROUND_TABLE_ENTRANCE", "Join \"" + m.title + "\" on the web", s.baseUrl + "/meetings/" + m.rid + "?entrance=" + s.sign(u.id + ":" + m.rid).substring(0, 16));
            return true;
        });
    }
    // ---------------- talk room: status, comments, questions, share links, polls, group photo ----------------
    private void talkRoom() {
        q("attendeeMeetingStatus", e -> { me(e); return map("status", mtg(e, "meeting_id").status); });
        q("meetingRecordingStatus", e -> { me(e); Meeting m = mtg(e, "meetingID");
            return map("meetingID", String.valueOf(m.id), "recordingProcess", "STARTED".equals(m.status) && !m.recordingOff ? "STARTED" : "STOPPED"); });
        m("sendCommentEvent", e -> { live.activity(mtg(e, "MeetingID"), me(e), "SEND_COMMENT"); return status(null, "Comment recorded"); });
        q("onGoingMeetingPoll", e -> { User u = me(e); Poll p = live.ongoingPoll(mtg(e, "meetingID")); return p == null ? null : live.voterPoll(p, u); });
        q("latestShareLink", e -> { me(e); return live.shareLinks.get(mtg(e, "meetingID").id); });
        topic("latestShareLinkUpsert", "meetingID", "shareLink:", false);
        topic("meetingPollCreated", "meetingID", "pollCreated:", false);
        topic("meetingPollStatusChanged", "meetingID", "pollStatus:", false);
        topic("groupPhotoStatusChanged", "meetingID", "groupPhotoStatus:", false);
        topic("groupSelfiePhotoCountChanged", "meetingID", "groupPhotoCount:", false);
        topic("groupSelfiePhotoGenerated", "meetingID", "groupPhotoGenerated:", false);
        m("attendeeCreateQuestion", e -> {
            Question q = live.ask(mtg(e, "meetingId"), me(e), str(e, "questionText"));
            return map("status", "SUCCESS", "message", "Question sent", "id", q.id, "tmpId", null);
        });
        q("attendeeMeetingAllQuestions", e -> { me(e); return live.questions(mtg(e, "meetingID")); });
        q("speakerMeetingQuestions", e -> { me(e); return live.questions(mtg(e, "meetingId")); });
        topic("meetingQuestionCreated", "meetingID", "question:", false);
    }
    static Map<String, Object> cookie(String name, String value, long expires) {
        return map("name", name, "value", value, "domain", "localhost", "path", "/", "expires", expires, "maxAge", 3600);
    }

    // ---------------- spark chat ----------------
    Meeting cocktail(DataFetchingEnvironment e) { live.tick(); return mtg(e, "meetingID"); }
    private void sparkChat() {
        q("cocktailHourTimeline", e -> { Meeting m = mtg(e, "meetingID");
            return map("meetingRoundInitialGapDuration", m.initialGap, "meetingRoundGapDuration", m.roundGap, "keepMatchingSecondBeforeRoundEnds", m.keepMatching, "meetingRoundDuration", m.roundDuration); });
        // Before the party starts, round 1; once the last round has ended, the last round.
        q("attendeeMeetingCurrentRound", e -> { Meeting m = cocktail(e); int n = live.currentRound(m);
            return live.round(m, n > 0 ? n : s.now() < m.startTime ? 1 : m.numberOfRounds, me(e).id); });
        q("attendeeMeetingNextRound", e -> { Meeting m = cocktail(e); return live.round(m, live.nextRound(m), me(e).id); });
        q("attendeeMeetingMatching", e -> live.matching(cocktail(e), me(e)));
        q("isAttendeeMeetingAllMatched", e -> map("isAllMatched", live.allMatched(cocktail(e), me(e))));
        q("attendeeMeetingMatched", e -> {
            Meeting m = cocktail(e); User u = me(e); List<Object> r = new ArrayList<>();
            for (Match x : live.matchesOf(m, u.id)) {
                int other = x.a == u.id ? x.b : x.a; Long hi = s.saidHiTime(u.id, other);
                r.add(map("roundID", x.round, "profile", profile(s, s.users.get(other)), "saidHiTime", hi == null ? null : hi.intValue()));
            }
            return r;
        });
        m("cocktailPartyCallStarted", e -> live.callMark(mtg(e, "meetingID"), me(e), str(e, "meetingRoundID"), false));
        m("cocktailPartyEndCall", e -> live.callMark(mtg(e, "meetingID"), me(e), str(e, "meetingRoundID"), true));
        m("attendeeMeetingEnjoy", e -> { live.setEnjoy(mtg(e, "meetingID"), me(e), bool(e, "enjoy")); return status(null, "Thanks for the feedback"); });
        q("attendeeMeetingEnjoy", e -> live.enjoy(mtg(e, "meetingID"), me(e)));
        q("cocktailGroupfie", e -> live.groupfie(cocktail(e), me(e)));
    }

    // ---------------- co-hosting ----------------
    private void coHosting() {
        q("meetingCoHostingEnableStatus", e -> map("status", mtg(e, "meetingID").coHostingEnabled ? "ON" : "OFF"));
        q("meetingCoHostings", e -> { me(e); List<Object> r = new ArrayList<>(); for (CoHost c : live.activeCoHosts(mtg(e, "meetingID").id)) r.add(live.view(c)); return r; });
        q("meetingCoHosting", e -> { me(e); CoHost c = live.coHost(str(e, "coHostingID")); return c == null ? null : live.view(c); });
        m("requestCoHosting", e -> {
            CoHost c = live.requestCoHost(mtg(e, "meetingID"), me(e));
            return map("status", "SUCCESS", "message", "Co-hosting requested", "id", c.id, "tmpId", null);
        });
        for (String action : new String[]{"accept", "start", "end"})
            m(action + "CoHosting", e -> {
                CoHost c = live.coHost(str(e, "coHostingID")); User u = me(e);
                return status(c == null ? "Co-hosting not found" : live.moveCoHost(c, u, action), "Co-hosting " + action + "ed");
            });
    }

    // ---------------- polls ----------------
    private void pollsAndMedia() {
        m("submitVote", e -> {
            User u = me(e); Poll p = live.poll(str(e, "pollID")); if (p == null) throw new ApiException(10, "Poll not found");
            live.vote(p, u, str(e, "optionID")); return live.voterPoll(p, u);
        });
        q("pollVotes", e -> {
            me(e); Poll p = live.poll(str(e, "pollID"));
            if (p == null || !String.valueOf(p.meetingId).equals(str(e, "meetingID"))) throw new ApiException(10, "Poll not found");
            List<String> opts = strs(e.getArgument("pollOptionIDs")); List<String> cursors = new ArrayList<>(); List<Object> nodes = new ArrayList<>();
            for (Map.Entry<Integer, String> v : p.votes.entrySet()) if (opts.isEmpty() || opts.contains(v.getValue())) {
                cursors.add(p.id + "-" + v.getKey());
                nodes.add(map("id", p.id + "-" + v.getKey(), "pollID", p.id, "optionID", v.getValue(), "profile", profile(s, s.users.get(v.getKey()))));
            }
            Map<String, Object> c = connection(cursors, nodes, num(e, "first"), str(e, "after"), null, null); c.remove("edges"); return c;
        });
    }

    // ---------------- 1:1 video calls ----------------
    Call call(DataFetchingEnvironment e) { Call c = live.call(str(e, "videoCallID")); if (c == null) throw new ApiException(10, "Video call not found"); return c; }
    private void calls() {
        m("makeVideoCall", e -> {
            User u = me(e), callee = user(e, "calleeUserID", null);
            if (callee.id == u.id) throw new ApiException(10, "You can't call yourself");
            Call c = live.makeCall(u, callee, str(e, "message")); return map("id", c.id, "agoraVideoCall", live.agoraCall(c, u));
        });
        m("answerVideoCall", e -> {
            User u = me(e); Call c = call(e); String err = live.moveCall(c, u, "answer");
            if (err != null) throw new ApiException(10, err);
            return map("agoraVideoCall", live.agoraCall(c, u));
        });
        m("hangUpVideoCall", e -> status(live.moveCall(call(e), me(e), "hangUp"), "Call ended"));
        q("videoCall", e -> { User u = me(e); Call c = call(e); if (u.id != c.caller && u.id != c.callee) throw new ApiException(7, "Not your call"); return live.view(c); });
    }

    // ---------------- subscriptions ----------------
    private void topic(String field, String arg, String prefix, boolean perUser) {
        sub(field, e -> {
            User u = me(e);
            String key = arg.equals("channelName") ? str(e, arg) : String.valueOf(Integer.parseInt(str(e, arg).trim()));
            return s.bus.feed(prefix + key + (perUser ? ":" + u.id : ""));
        });
    }
    private void subscriptions() {
        topic("attendeeMeetingCheckedIn", "meetingID", "checkedIn:", false);
        topic("attendeeMeetingCheckedOut", "meetingID", "checkedOut:", false);
        topic("attendeeMeetingMatched", "meetingID", "matched:", true);
        topic("cocktailPartyRoundUpdated", "meetingID", "round:", false);
        topic("cocktailGroupfieGenerated", "meetingID", "groupfie:", true);
        topic("coHostingEnableStatusChanged", "meetingID", "cohostEnable:", false);
        topic("coHostingStatusChanged", "meetingID", "cohostStatus:", false);
        topic("meetingCoHostingCreated", "meetingID", "cohostCreated:", false);
        topic("conferenceMeetingStarted", "conferenceID", "meetingStarted:", false);
        topic("conferenceMeetingStatusChanged", "conferenceID", "confMeetingStatus:", false);
        topic("conferenceUpdated", "conferenceID", "confUpdated:", false);
        topic("generalSubscribe", "channelName", "general:", false);
        topic("latestAttendeeActivities", "meetingID", "activities:", false);
        topic("meetingPollUpdated", "meetingID", "poll:", false);
        topic("meetingSignal", "meetingID", "signal:", false);
        topic("meetingStatusChanged", "meetingID", "meetingStatus:", false);
        topic("userVideoCallStatusChanged", "videoCallID", "videoCall:", false);
        topic("userVideoCallCreated", "userID", "videoCallCreated:", false);
    }
}
