/*
 * Shows a handshake video, passed in as a Uri extra, on a looping ExoPlayer backed by a shared
 * disk cache. onCreate must first build the player and the cache-backed data source factory, then
 * prepare the media, then wire up the mute button. This order matters because playVideo reads the
 * factory that initPlayer creates. Playback starts muted. Player state callbacks toggle a loading
 * spinner, and lifecycle callbacks pause, resume and finally release the player.
 */
package com.aldevik.tribe.ui.profile.handshakevideo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.aldevik.tribe.R
import com.aldevik.tribe.common.addRoundClipBg
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.onState
import com.aldevik.tribe.common.play
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.toStart
import com.aldevik.tribe.ui.profile.SimpleCacheInstance

class HandshakeVideoPreviewActivity : AppCompatActivity(), Player.EventListener,
    CacheDataSource.EventListener {

    /**
     * Assigned only in initPlayer. Reading it before then, for example by calling playVideo first,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cacheDataSourceFactory: CacheDataSourceFactory
    /**
     * Set to null in onDestroy, so any later ?. calls on it do nothing.
     */
    private var player: SimpleExoPlayer? = null
    private var simpleCache: SimpleCache? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handshake_video_preview)
        initPlayer()
        // If the activity was started without the VIDEO_URI extra, the !! in playVideo throws.
        playVideo(intent.getParcelableExtra(VIDEO_URI))
        initListener()
    }

    private fun initListener() {
        // A selected button means sound is on. The button starts unselected and playVideo sets the
        // volume to 0, so the first tap unmutes and the next tap mutes again.
        findViewById<ImageView>(R.id.mute).setOnClickListener {
            if (it.isSelected) {
                it.isSelected = false
                player?.volume = 0f
            } else {
                it.isSelected = true
                player?.volume = VOLUME
            }
        }
    }

    private fun initPlayer() {
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(
            this@HandshakeVideoPreviewActivity,
            DefaultTrackSelector()
        )
        findViewById<PlayerView>(R.id.playerView).player = exoPlayer
        findViewById<PlayerView>(R.id.playerView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // The lambda reads the player field, which this assignment has already set by the time the
        // callback runs.
        player = exoPlayer.play(true).onState {
            if (it == Player.STATE_ENDED) {
                player.toStart(false)
            }
        }
        // Repeats the video endlessly for as long as the activity plays.
        player?.repeatMode = Player.REPEAT_MODE_ALL
        val cache = SimpleCacheInstance.getInstance(this)
        simpleCache = cache
        // Reads from the shared cache and falls back to the network upstream, writing what it
        // downloads back into the cache. Long.MAX_VALUE as the maximum cache file size keeps each
        // stream in one cache file. The activity receives the cache events and ignores them.
        cacheDataSourceFactory = CacheDataSourceFactory(
            cache,
            DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this, "aldevik"),
                DefaultBandwidthMeter()
            ),
            FileDataSourceFactory(),
            CacheDataSinkFactory(
                cache,
                Long.MAX_VALUE
            ),
            0,
            this
        )
        // Registers this activity so onPlayerStateChanged can drive the spinner.
        player?.addListener(this)
        findViewById<PlayerView>(R.id.playerView).addRoundClipBg()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        when (playbackState) {
            // Hides the spinner once playback is ready.
            Player.STATE_READY -> findViewById<ProgressBar>(R.id.loadingProgress).hide()
            6 -> findViewById<ProgressBar>(R.id.loadingProgress).show()
            else -> { // ignore other state
            }
        }
    }

    private fun playVideo(videoUri: Uri?, playWhenReady: Boolean = true) {
        // Starts muted, which matches the unselected mute button.
        player?.volume = 0f
        // Defaults to true, so playback begins as soon as prepare finishes buffering.
        player?.playWhenReady = playWhenReady
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(videoUri!!)
        player?.prepare(mediaSource)
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback when the activity returns to the foreground; onPause sets this back to
        // false.
        player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the player, then clears the field so late callbacks and lifecycle
        // calls become no-ops.
        player?.stop()
        player?.release()
        player = null
    }

    override fun onCacheIgnored(reason: Int) {
        // ignore
    }

    override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
        // ignore
    }

    companion object {
        private const val VIDEO_URI = "video_uri"
        /**
         * The volume applied when the mute button toggles sound on.
         */
        const val VOLUME = 80f
        /**
         * Starts the preview and is the only code here that sets the VIDEO_URI extra that onCreate
         * requires.
         */
        fun launch(context: Context, uri: Uri) {
            val intent = Intent(context, HandshakeVideoPreviewActivity::class.java)
            intent.putExtra(VIDEO_URI, uri)
            context.startActivity(intent)
        }
    }
}
