// Part of a stand-in for the app's GraphQL backend, which can't be had: loads optional start-up
// data (settings, users, conferences, meetings, registrations, polls) from a JSON seed.
package backend;

import java.io.Reader;
import java.util.*;

public final class Seed {
    private Seed() {}

    /** A plain w x h picture in a colour taken from the name, a white disc in its middle (shapes only: no fonts needed). */
    static byte[] cover(String name, int w, int h) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.6f, 0.5f))); g.fillRect(0, 0, w, h);
        int d = h * 160 / 343;
        g.setColor(java.awt.Color.WHITE); g.fillOval(w / 2 - d / 2, h / 2 - d / 2, d, d);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static void load(Store s, Reader json) {
        Map<String, Object> seed = BackendServer.GSON.fromJson(json, Map.class);
        synchronized (s) {
            ((Map<String, String>) seed.getOrDefault("minVersions", Map.of())).forEach(s::setMinVersion);
            ((Map<String, Boolean>) seed.getOrDefault("gatekeepers", Map.of())).forEach((k, v) -> s.setGatekeeper(k, v, ""));
            ((Map<String, List<String>>) seed.getOrDefault("whitelists", Map.of())).forEach((k, v) -> v.forEach(x -> s.whitelist(k, x)));
            Map<String, Store.User> users = new HashMap<>();
            for (Map<String, Object> u : (List<Map<String, Object>>) seed.getOrDefault("users", List.of())) {
                Store.User user = s.createUser((String) u.get("email"), (String) u.get("password"), (String) u.get("firstName"), (String) u.get("lastName"));
                user.emailVerified = true; user.headline = (String) u.getOrDefault("headline", "");
                user.coverImage = s.putFile("user-" + user.id + ".png", "image/png", cover(user.email, 200, 200));
                users.put(user.email, user);
            }
            long now = s.now();
            for (Map<String, Object> c : (List<Map<String, Object>>) seed.getOrDefault("conferences", List.of())) {
                int start = (int) (now + ((Number) c.getOrDefault("startsInSeconds", 0L)).longValue());
                int end = start + ((Number) c.getOrDefault("durationSeconds", 86400L)).intValue();
                Store.Conference conf = s.createConference(users.get(c.get("organizer")), (String) c.get("title"), (String) c.get("description"), start, end, "UTC", (String) c.get("template"));
                conf.lastPublishTime = now; conf.featured = Boolean.TRUE.equals(c.get("featured"));
                conf.coverPhoto = s.putFile("cover-" + conf.id + ".png", "image/png", cover(conf.title, 686, 343));
                for (String email : (List<String>) c.getOrDefault("speakers", List.of())) s.addSpeaker(conf, users.get(email).name(), email).headline = users.get(email).headline;
                for (String email : (List<String>) c.getOrDefault("attendees", List.of())) s.register(conf, users.get(email), "FREE");
                for (Map<String, Object> m : (List<Map<String, Object>>) c.getOrDefault("meetings", List.of())) {
                    int ms = start + ((Number) m.getOrDefault("offsetSeconds", 0L)).intValue();
                    Store.Meeting meeting = s.createMeeting(conf, (String) m.get("title"), (String) m.get("format"), ms, ms + ((Number) m.get("durationSeconds")).intValue(), null);
                    meeting.description = (String) m.get("description"); meeting.matchingType = (String) m.get("matchingType");
                    for (Store.Speaker sp : conf.speakers) meeting.speakers.add(new String[]{sp.id, "REGULAR_SPEAKER"});
                    for (Map<String, Object> p : (List<Map<String, Object>>) m.getOrDefault("polls", List.of()))
                        s.live.createPoll(meeting, users.get(c.get("organizer")), (String) p.get("question"), ((List<String>) p.get("options")).toArray(new String[0]));
                }
            }
        }
    }
}
