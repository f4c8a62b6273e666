// Stand-in for Agora RTC's VideoCanvas (io.agora.rtc.video.VideoCanvas), because the Agora RTC SDK is
// native code that can't load on the JVM here. Which view shows which user's video, and how.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
