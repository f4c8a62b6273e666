// Stand-in for Agora RTC's RtcEngine (io.agora.rtc.RtcEngine), because the Agora RTC SDK is native
// code that can't load on the JVM here. No audio or video is carried: engines in this process share
// a registry of channels, and each engine tells the others' handlers, on the main thread, what its
// calls change. A user who joins is seen by the others (onUserJoined) if it broadcasts (any user in
// the communication profile, only broadcasters in live broadcasting) and sees those already there;
// leaving or turning audience makes it go offline for them; muting or disabling audio/video changes
// its remote stream states (with onUserMuteAudio/Video for mutes). With no sound to measure, the
// user who most recently started sending audio is the active speaker, reported at full volume.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class RtcEngine {
    private static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int USER_OFFLINE_BECOME_AUDIENCE = 2;
    private static final int REMOTE_STATE_STOPPED = 0;
    private static final int REMOTE_STATE_STARTING = 1;
    private static final int REMOTE_REASON_LOCAL_UNMUTED = 0;
    private static final int REMOTE_REASON_REMOTE_MUTED = 5;
    private static final int REMOTE_REASON_REMOTE_UNMUTED = 6;
    private static final int REMOTE_REASON_REMOTE_OFFLINE = 7;
    private static final int QUALITY_EXCELLENT = 1;
    private static final int MAX_VOLUME = 255;

    /** channel name -> engines in it by uid, in joining order */
    private static final Map<String, LinkedHashMap<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    /** channel name -> uids sending audio, the most recent last */
    private static final Map<String, LinkedHashSet<Integer>> AUDIO_ORDER = new HashMap<>();
    private static final Random UIDS = new Random();
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Integer> framesSeen = new HashSet<>();
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean audioMuted;
    private boolean videoMuted;
    private int volumeIndicationInterval;
    private int reportedActiveSpeaker;
    private VideoEncoderConfiguration encoderConfiguration;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * context and appId are ignored, so no App ID is checked and nothing here throws, unlike
     * Agora's create(), which can throw when initialisation fails; each call replaces the engine
     * destroy() acts on.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(handler);
        return current;
    }

    /** Leaves the channel of the last engine created and drops it. */
    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * token and optionalInfo are ignored, so no token is checked, and every callback posted from
     * here gives elapsed as 0, where Agora reports the milliseconds since joinChannel was called.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                post(() -> handler.onError(ERR_JOIN_CHANNEL_REJECTED));
                return -ERR_JOIN_CHANNEL_REJECTED;
            }
            LinkedHashMap<Integer, RtcEngine> members = CHANNELS.computeIfAbsent(channelName, name -> new LinkedHashMap<>());
            int joinedUid = optionalUid;
            while (joinedUid == 0 || members.containsKey(joinedUid)) {
                joinedUid = 1 + UIDS.nextInt(Integer.MAX_VALUE - 1);
            }
            State before = state();
            channel = channelName;
            uid = joinedUid;
            members.put(uid, this);
            final int selfUid = uid;
            post(() -> handler.onJoinChannelSuccess(channelName, selfUid, 0));
            for (RtcEngine other : others()) {
                other.announceTo(this, new State(), other.state(), REMOTE_REASON_LOCAL_UNMUTED, USER_OFFLINE_QUIT, false);
            }
            announce(before, REMOTE_REASON_LOCAL_UNMUTED, USER_OFFLINE_QUIT, false);
            updateActiveSpeaker(channel, Collections.singletonList(this));
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            State before = state();
            LinkedHashMap<Integer, RtcEngine> members = CHANNELS.get(channel);
            List<RtcEngine> others = others();
            members.remove(uid);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            String left = channel;
            channel = null;
            framesSeen.clear();
            reportedActiveSpeaker = 0;
            for (RtcEngine other : others) {
                announceTo(other, before, new State(), REMOTE_REASON_REMOTE_OFFLINE, USER_OFFLINE_QUIT, false);
            }
            if (before.audio) {
                AUDIO_ORDER.get(left).remove(uid);
                updateActiveSpeaker(left, others);
            }
            uid = 0;
        }
        return 0;
    }

    public int setChannelProfile(int profile) {
        return change(() -> channelProfile = profile, REMOTE_REASON_LOCAL_UNMUTED, false);
    }

    public int setClientRole(int role) {
        synchronized (RtcEngine.class) {
            int oldRole = clientRole;
            int result = change(() -> clientRole = role, REMOTE_REASON_LOCAL_UNMUTED, false);
            if (channel != null && oldRole != role && channelProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
                post(() -> handler.onClientRoleChanged(oldRole, role));
            }
            return result;
        }
    }

    public int enableVideo() {
        return change(() -> videoEnabled = true, REMOTE_REASON_REMOTE_UNMUTED, false);
    }

    public int enableLocalVideo(boolean enabled) {
        return change(() -> localVideoEnabled = enabled, enabled ? REMOTE_REASON_REMOTE_UNMUTED : REMOTE_REASON_REMOTE_MUTED, false);
    }

    public int enableLocalAudio(boolean enabled) {
        return change(() -> localAudioEnabled = enabled, enabled ? REMOTE_REASON_REMOTE_UNMUTED : REMOTE_REASON_REMOTE_MUTED, false);
    }

    public int muteLocalAudioStream(boolean muted) {
        return change(() -> audioMuted = muted, muted ? REMOTE_REASON_REMOTE_MUTED : REMOTE_REASON_REMOTE_UNMUTED, true);
    }

    public int muteLocalVideoStream(boolean muted) {
        return change(() -> videoMuted = muted, muted ? REMOTE_REASON_REMOTE_MUTED : REMOTE_REASON_REMOTE_UNMUTED, true);
    }

    /**
     * Kept only to size the first-frame callbacks; no video is encoded.
     */
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    /** Views are kept by the app; nothing is drawn into them here. */
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /**
     * smooth and reportVad are ignored and interval only switches reports on or off: volumes go
     * out when the order of audio senders changes, not every interval milliseconds as with Agora,
     * and an interval of 0 or less sends none.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    /**
     * Does nothing here, whereas Agora starts or stops publishing a second, low-quality video
     * stream.
     */
    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    /**
     * Ignored here; no stream ever falls back.
     */
    public int setRemoteSubscribeFallbackOption(int option) {
        return 0;
    }

    /** The link to the other engines is in-process, so the last mile is always excellent. */
    public int enableLastmileTest() {
        post(() -> handler.onLastmileQuality(QUALITY_EXCELLENT));
        return 0;
    }

    /**
     * A change of this device's network, heard by every engine in a channel as its own link quality (uid 0).
     * The engines here carry no packets, so the link stays excellent unless a test degrades it this way.
     */
    public static synchronized void reportNetworkQuality(int txQuality, int rxQuality) {
        for (LinkedHashMap<Integer, RtcEngine> members : CHANNELS.values()) {
            for (RtcEngine engine : members.values()) {
                engine.post(() -> engine.handler.onNetworkQuality(0, txQuality, rxQuality));
            }
        }
    }

    public int disableLastmileTest() {
        return 0;
    }

    /**
     * Does nothing here, unlike Agora, which routes audio to the speakerphone or the earpiece.
     */
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /**
     * Does nothing here; Agora switches between the front and rear cameras.
     */
    public int switchCamera() {
        return 0;
    }

    /**
     * Ignored here; Agora writes its log to this path.
     */
    public int setLogFile(String filePath) {
        return 0;
    }

    /**
     * Ignored here; Agora applies these private parameters.
     */
    public int setParameters(String parameters) {
        return 0;
    }

    /** What the other users in the channel can see of this one. */
    private static final class State {
        final boolean visible;
        final boolean audio;
        final boolean video;

        State() {
            this(false, false, false);
        }

        State(boolean visible, boolean audio, boolean video) {
            this.visible = visible;
            this.audio = visible && audio;
            this.video = visible && video;
        }
    }

    private State state() {
        boolean visible = channel != null && (channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION
                || clientRole == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        return new State(visible, localAudioEnabled && !audioMuted, videoEnabled && localVideoEnabled && !videoMuted);
    }

    private int change(Runnable update, int reason, boolean isMute) {
        synchronized (RtcEngine.class) {
            State before = state();
            update.run();
            announce(before, reason, USER_OFFLINE_BECOME_AUDIENCE, isMute);
        }
        return 0;
    }

    private void announce(State before, int reason, int offlineReason, boolean isMute) {
        if (channel == null) {
            return;
        }
        State after = state();
        List<RtcEngine> others = others();
        for (RtcEngine other : others) {
            announceTo(other, before, after, reason, offlineReason, isMute);
        }
        if (before.audio != after.audio) {
            LinkedHashSet<Integer> order = AUDIO_ORDER.computeIfAbsent(channel, name -> new LinkedHashSet<>());
            order.remove(uid);
            if (after.audio) {
                order.add(uid);
            }
            List<RtcEngine> everyone = new ArrayList<>(others);
            everyone.add(this);
            updateActiveSpeaker(channel, everyone);
        }
    }

    /** Tells [receiver] how this user's state went from [before] to [after]. */
    private void announceTo(RtcEngine receiver, State before, State after, int reason, int offlineReason, boolean isMute) {
        final int from = uid;
        final IRtcEngineEventHandler to = receiver.handler;
        if (!before.visible && after.visible) {
            receiver.post(() -> to.onUserJoined(from, 0));
        }
        if (before.audio != after.audio) {
            if (isMute) {
                receiver.post(() -> to.onUserMuteAudio(from, !after.audio));
            }
            int state = after.audio ? REMOTE_STATE_STARTING : REMOTE_STATE_STOPPED;
            receiver.post(() -> to.onRemoteAudioStateChanged(from, state, reason, 0));
        }
        if (before.video != after.video) {
            if (isMute) {
                receiver.post(() -> to.onUserMuteVideo(from, !after.video));
            }
            int state = after.video ? REMOTE_STATE_STARTING : REMOTE_STATE_STOPPED;
            receiver.post(() -> to.onRemoteVideoStateChanged(from, state, reason, 0));
            // First-frame callbacks fire as soon as video turns on, once per sender for each time
            // the receiver sees it join, with the configured size rather than that of any decoded
            // frame.
            if (after.video && receiver.framesSeen.add(from)) {
                int[] size = videoSize();
                receiver.post(() -> to.onFirstRemoteVideoDecoded(from, size[0], size[1], 0));
                receiver.post(() -> to.onFirstRemoteVideoFrame(from, size[0], size[1], 0));
            }
        }
        if (before.visible && !after.visible) {
            receiver.framesSeen.remove(from);
            receiver.post(() -> to.onUserOffline(from, offlineReason));
        }
    }

    /** Width and height of this user's video as sent: portrait when the orientation is fixed so. */
    private int[] videoSize() {
        VideoEncoderConfiguration.VideoDimensions dimensions = encoderConfiguration != null
                ? encoderConfiguration.dimensions : VideoEncoderConfiguration.VD_640x360;
        boolean portrait = encoderConfiguration != null
                && encoderConfiguration.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        int longSide = Math.max(dimensions.width, dimensions.height);
        int shortSide = Math.min(dimensions.width, dimensions.height);
        return portrait ? new int[]{shortSide, longSide} : new int[]{dimensions.width, dimensions.height};
    }

    /** Reports the channel's active speaker when it changed for them, and the volumes, to each engine but the speaker. */
    private static void updateActiveSpeaker(String channelName, List<RtcEngine> engines) {
        LinkedHashSet<Integer> order = AUDIO_ORDER.getOrDefault(channelName, new LinkedHashSet<>());
        Integer active = null;
        for (Integer sender : order) {
            active = sender;
        }
        if (order.isEmpty()) {
            AUDIO_ORDER.remove(channelName);
        }
        for (RtcEngine engine : engines) {
            if (engine.channel == null || engine.uid == (active == null ? 0 : active)) {
                continue;
            }
            if (active == null) {
                engine.reportedActiveSpeaker = 0;
            } else if (active != engine.reportedActiveSpeaker) {
                final int speaker = active;
                engine.reportedActiveSpeaker = speaker;
                engine.post(() -> engine.handler.onActiveSpeaker(speaker));
            }
            if (engine.volumeIndicationInterval > 0) {
                List<IRtcEngineEventHandler.AudioVolumeInfo> infos = new ArrayList<>();
                for (Integer sender : order) {
                    if (sender != engine.uid) {
                        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                        info.uid = sender;
                        info.volume = sender.equals(active) ? MAX_VOLUME : 0;
                        infos.add(info);
                    }
                }
                IRtcEngineEventHandler.AudioVolumeInfo[] speakers = infos.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]);
                int total = active == null ? 0 : MAX_VOLUME;
                engine.post(() -> engine.handler.onAudioVolumeIndication(speakers, total));
            }
        }
    }

    private List<RtcEngine> others() {
        List<RtcEngine> others = new ArrayList<>();
        LinkedHashMap<Integer, RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
        if (members != null) {
            for (RtcEngine engine : members.values()) {
                if (engine != this) {
                    others.add(engine);
                }
            }
        }
        return others;
    }

    /**
     * Handlers run on the main looper in this stub, whereas Agora calls them on its own callback
     * thread.
     */
    private void post(Runnable callback) {
        main.post(callback);
    }
}
