/*
 * Wraps a SimpleExoPlayer and registers this object as its Player.Listener. setUpdateListener
 * starts a loop on the main thread that reads position, duration and buffered percentage every 100
 * ms and reposts itself until release removes it. onPlaybackStateChanged sends onFirstTimeUpdate
 * once, on a READY state while a listener is set. initMediaSource prepares the file; play then
 * controls whether it plays.
 */
package net.garvedex.videcrop.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

/**
 * An ExoPlayer for one local video file that reports its position to an
 * OnProgressUpdateListener every PROGRESS_INTERVAL ms while it lives.
 */
public class VideoPlayer implements Player.Listener {
    private static final long PROGRESS_INTERVAL = 100;

    private final SimpleExoPlayer player;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private OnProgressUpdateListener updateListener;
    /**
     * onFirstTimeUpdate is sent once, the first time the player is ready and knows the duration.
     */
    private boolean isFirstTimeUpdated = false;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (updateListener != null) {
                updateListener.onProgressUpdate(player.getCurrentPosition(), player.getDuration(), player.getBufferedPercentage());
            }
            // Reposted even when no listener is set, so the loop keeps running until release
            // removes it.
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public interface OnProgressUpdateListener {
        void onProgressUpdate(long currentPosition, long duration, long currentBuffPercentage);

        void onFirstTimeUpdate(long duration, long currentPosition);
    }

    public VideoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(this);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Prepares the file at path, without starting playback.
     */
    public void initMediaSource(Context context, String path) {
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "videcrop")))
                .createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(path))));
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    public void setUpdateListener(OnProgressUpdateListener updateListener) {
        this.updateListener = updateListener;
        // Any pending run is removed first, so calling this again does not start a second loop
        // that would double the update rate.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.post(progressUpdater);
    }

    public void play(boolean play) {
        // With true, playback starts as soon as the player is ready; with false, it pauses at the
        // current position.
        player.setPlayWhenReady(play);
    }

    /**
     * True while playback is wanted, including while buffering or at the end of the file.
     */
    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public void release() {
        // The loop is stopped before the player is released, so no queued run reads a released
        // player.
        progressHandler.removeCallbacks(progressUpdater);
        player.removeListener(this);
        player.release();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // If no listener is set when the state turns READY, the flag stays false and the next
        // change to READY sends the update instead.
        if (state == Player.STATE_READY && !isFirstTimeUpdated && updateListener != null) {
            isFirstTimeUpdated = true;
            updateListener.onFirstTimeUpdate(player.getDuration(), player.getCurrentPosition());
        }
    }
}
