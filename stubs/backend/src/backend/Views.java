// Part of a stand-in for the app's GraphQL backend, which can't be had: turns stored objects into
// the response shapes of the schema (maps read by graphql-java's default property fetcher).
package backend;

import backend.Store.*;
import java.time.Instant;
import java.util.*;

final class Views {
    private Views() {}

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> status(String failure, String success) {
        return map("status", failure == null ? "SUCCESS" : "FAIL", "message", failure == null ? success : failure);
    }
    static Map<String, Object> currentTime(Store s) {
        long ms = s.nowMillis();
        return map("unix", (int) (ms / 1000), "timestamp", Instant.ofEpochMilli(ms).toString());
    }
    static Map<String, Object> photo(Store s, String fileId) {
        if (fileId == null) return null;
        String url = s.fileUrl(fileId);
        List<Object> thumbs = new ArrayList<>();
        for (String size : new String[]{"S150", "S500"}) thumbs.add(map("size", size, "url", url + "?size=" + size));
        return map("id", fileId, "url", url, "thumbnails", thumbs);
    }
    static Map<String, Object> video(Store s, String fileId) { return fileId == null ? null : map("id", fileId, "url", s.fileUrl(fileId)); }

    static Map<String, Object> profile(Store s, User u) {
        if (u == null) return null;
        Map<String, Object> loc = u.city == null && u.country == null && u.zipCode == null ? null : map("city", u.city, "country", u.country, "zipCode", u.zipCode);
        return map("userRID", u.rid, "userId", u.id, "firstName", u.firstName, "lastName", u.lastName, "headline", u.headline,
                "bio", u.bio, "isVerifiedUser", u.verifiedUser, "location", loc, "coverImage", photo(s, u.coverImage),
                "coverVideo", video(s, u.coverVideo), "coverVideoThumbnail", photo(s, u.coverVideoThumbnail));
    }
    static List<Object> profiles(Store s, Collection<Integer> ids) {
        List<Object> r = new ArrayList<>(); for (Integer id : ids) { User u = s.users.get(id); if (u != null) r.add(profile(s, u)); } return r;
    }
    static Map<String, Object> pageInfo(boolean hasNext, boolean hasPrev, String start, String end) {
        return map("hasNextPage", hasNext, "hasPreviousPage", hasPrev, "startCursor", start, "endCursor", end);
    }
    /** Cursor pagination over items whose cursor is their id: first/after forwards, last/before backwards. */
    static Map<String, Object> connection(List<String> cursors, List<Object> nodes, Integer first, String after, Integer last, String before) {
        int from = 0, to = cursors.size();
        if (after != null && cursors.contains(after)) from = cursors.indexOf(after) + 1;
        if (before != null && cursors.contains(before)) to = cursors.indexOf(before);
        if (first != null && first >= 0 && to - from > first) to = from + first;
        if (last != null && last >= 0 && to - from > last) from = to - last;
        List<Object> edges = new ArrayList<>(), page = new ArrayList<>();
        for (int i = from; i < to; i++) { edges.add(map("cursor", cursors.get(i), "node", nodes.get(i))); page.add(nodes.get(i)); }
        return map("edges", edges, "nodes", page, "pageInfo", pageInfo(to < cursors.size(), from > 0,
                from < to ? cursors.get(from) : null, from < to ? cursors.get(to - 1) : null));
    }

    static Map<String, Object> currency() { return map("code", "USD", "symbol", "$"); }

    static Map<String, Object> conferenceBasic(Store s, Conference c) {
        return map("id", String.valueOf(c.id), "title", c.title, "description", c.description, "startTime", c.startTime, "endTime", c.endTime,
                "timezone", c.timezone, "template", c.template, "colorTheme", c.colorTheme, "subColorTheme", c.subColorTheme,
                "coverPhoto", photo(s, c.coverPhoto), "coverVideo", video(s, c.coverVideo), "topics", c.topics, "audiences", c.audiences,
                "organizerUserID", String.valueOf(c.organizerId), "createdTime", (int) c.createdTime, "updatedTime", (int) c.updatedTime,
                "publicTime", (int) c.publicTime, "lastPublishTime", c.lastPublishTime == null ? null : c.lastPublishTime.intValue(), "currency", currency());
    }
    static Map<String, Object> conference(Store s, Conference c, User viewer) {
        Map<String, Object> m = conferenceBasic(s, c);
        m.put("rid", c.rid); m.put("richTextDescription", c.richTextDescription);
        m.put("organizerProfile", profile(s, s.users.get(c.organizerId)));
        m.put("isOrganizer", viewer != null && viewer.id == c.organizerId);
        m.put("isAttendee", viewer != null && c.registrations.containsKey(viewer.id));
        boolean isSpeaker = false;
        List<Object> speakers = new ArrayList<>(), showcase = new ArrayList<>();
        for (Speaker sp : c.speakers) {
            User su = s.speakerUser(sp);
            if (viewer != null && su == viewer) isSpeaker = true;
            speakers.add(map("userId", su == null ? "0" : String.valueOf(su.id), "userRID", su == null ? "" : su.rid, "fullName", sp.fullName,
                    "headline", sp.headline, "description", sp.description, "isVerifiedUser", su != null && su.verifiedUser, "coverPhoto", photo(s, sp.coverPhoto)));
            if (sp.keynote) showcase.add(map("id", sp.id, "fullName", sp.fullName, "title", sp.headline, "bio", sp.description,
                    "coverPhoto", photo(s, sp.coverPhoto), "coverVideo", video(s, sp.coverVideo), "createdTime", sp.createdTime, "updatedTime", sp.createdTime));
        }
        m.put("isSpeaker", isSpeaker); m.put("speakers", speakers); m.put("showcaseSpeakers", showcase);
        List<Object> sponsors = new ArrayList<>(), channels = new ArrayList<>(), tickets = new ArrayList<>();
        for (Map<String, Object> sp : s.sponsors.values()) if (String.valueOf(c.id).equals(sp.get("conferenceId"))) sponsors.add(sponsor(s, sp));
        for (Meeting mt : s.meetingsOf(c, null)) channels.add(threadChannel(mt));
        for (Ticket t : c.tickets) tickets.add(map("id", t.id, "ticketType", t.type, "price", t.price, "status", t.status));
        m.put("sponsors", sponsors); m.put("threadChannels", channels); m.put("ticketInventories", tickets);
        m.put("groupChannel", map("name", c.title, "channelURL", "conference-" + c.id, "serviceProvider", "GETSTREAM", "streamChannelType", "MESSAGING"));
        return m;
    }
    /** A session's thread: its id is the meeting's, which the app looks a thread up by; its Stream channel is "meeting-<id>". */
    static Map<String, Object> threadChannel(Meeting m) {
        return map("id", String.valueOf(m.id), "name", m.title, "channelURL", "meeting-" + m.id, "serviceProvider", "GETSTREAM",
                "streamChannelType", "LIVESTREAM", "meetingFormat", m.format);
    }
    static Map<String, Object> sponsor(Store s, Map<String, Object> sp) {
        return map("id", sp.get("id"), "name", sp.get("name"), "link", sp.get("link"), "marketingMessage", sp.get("marketingMessage"), "logo", photo(s, (String) sp.get("logo")));
    }
    static Map<String, Object> meeting(Store s, Meeting m) {
        Conference c = s.conferences.get(m.conferenceId);
        List<Object> speakers = new ArrayList<>();
        for (String[] ref : m.speakers) {
            Speaker sp = s.speaker(c, ref[0]); if (sp == null) continue;
            speakers.add(map("speakerId", sp.id, "fullName", sp.fullName, "headline", sp.headline, "speakerType", ref[1],
                    "coverImage", photo(s, sp.coverPhoto), "profile", profile(s, s.speakerUser(sp))));
        }
        Map<String, Object> emoji = map("clapCount", m.emoji.getOrDefault("CLAP", 0), "confusedCount", m.emoji.getOrDefault("LOL", 0),
                "mindBlownCount", m.emoji.getOrDefault("INSPIRED", 0));
        List<Object> videos = new ArrayList<>();
        if (m.recording != null) videos.add(map("district", "default", "url", m.recording[1]));
        String recording = m.recording != null ? "PLAYBACK" : "NOT_START".equals(m.status) ? "UPCOMING" : "NO_RECORDING";
        Map<String, Object> sponsor = m.sponsorId == null || !s.sponsors.containsKey(m.sponsorId) ? null : sponsor(s, s.sponsors.get(m.sponsorId));
        return map("id", String.valueOf(m.id), "rid", m.rid, "title", m.title, "subTitle", m.subTitle, "description", m.description,
                "startTime", m.startTime, "endTime", m.endTime, "ongoingRoundTableRID", m.ongoingRoundTableRID, "conference", conferenceBasic(s, c),
                "speakers", speakers, "coverPhoto", photo(s, m.coverPhoto), "coverVideoThumbnail", photo(s, m.coverVideoThumbnail),
                "format", m.format, "zoomMeetingNumber", null, "zoomMeetingPassword", null, "emojiCount", emoji, "viewCount", m.viewCount,
                "meetingStatus", m.status, "totalTime", (m.endTime - m.startTime) / 60, "recordingVideos", videos, "recordingStatus", recording,
                "maxValueForReactions", 100, "checkInURL", s.baseUrl + "/meetings/" + m.rid, "matchingType", m.matchingType,
                "groupAName", m.groupAName, "groupBName", m.groupBName, "sponsor", sponsor, "threadChannel", threadChannel(m),
                "accessTicketTypes", m.accessTicketTypes, "accessType", m.accessType());
    }
    static List<Object> meetings(Store s, Collection<Meeting> ms) { List<Object> r = new ArrayList<>(); for (Meeting m : ms) r.add(meeting(s, m)); return r; }
}
