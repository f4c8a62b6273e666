// Stand-in for ExoPlayer's SimpleExoPlayerView (com.google.android.exoplayer2.ui), because the
// ExoPlayer Maven Central serves (2.14.2) no longer has it. It was the former name of PlayerView,
// which does all the work.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleExoPlayerView extends PlayerView {
    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
