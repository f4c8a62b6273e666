// Stand-in for Agora RTC's Constants (io.agora.rtc.Constants), because the Agora RTC SDK is native
// code that can't load on the JVM here. The constants the app passes to the engine.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;
    public static final int STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW = 1;
}
