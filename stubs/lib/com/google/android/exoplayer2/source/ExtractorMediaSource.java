// Stand-in for ExoPlayer's ExtractorMediaSource (com.google.android.exoplayer2.source), because the
// ExoPlayer Maven Central serves (2.14.2) no longer has it. Its Factory hands on to 2.14.2's
// ProgressiveMediaSource, which plays the same progressive (non-adaptive) media.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {
    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory progressive;

        public Factory(DataSource.Factory dataSourceFactory) {
            progressive = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri) {
            return progressive.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
