/*
 * ExoPlayer helpers that set up and steer playback on a possibly null player. Most do nothing when
 * the player is null, but firstShowVideo asserts non-null and throws. setSource, setSourceWithHls
 * and firstShowVideo each build a media source from a Uri or URL and prepare the player with it.
 * The helpers that add listeners add a new one on every call, so repeated calls stack callbacks.
 */
package com.aldevik.tribe.common

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.aldevik.tribe.R
import com.aldevik.tribe.ui.talk.VideoCache
import java.io.IOException

//Trigger to start playing exoplayer
internal fun SimpleExoPlayer?.play(playWhenReady: Boolean = true) = this?.run {
    // The block yields the player, so play() returns it for chaining, or null when the receiver is
    // null.
    this.playWhenReady = playWhenReady
    this
}

internal fun SimpleExoPlayer?.onState(callback: (Int) -> Unit) = this?.run {
    addListener(object : Player.EventListener {
        // The callback gets only playbackState, on every state change, including ones where only
        // playWhenReady changed.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = callback(playbackState)
    })
    this
}

internal fun SimpleExoPlayer?.toStart(play: Boolean = false) {
    this?.run {
        // Pauses by default before rewinding, so toStart() leaves the player stopped at 0 ms.
        playWhenReady = play
        seekTo(0)
    }
}

internal fun SimpleExoPlayer?.setSource(context: Context, videoUri: Uri?, playWhenReady: Boolean = true) {
    this?.run {
        if (videoUri != null) {
            val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.aldevik.tribe"))
            val extractorMediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri)
            // This is set before prepare, so when it is true playback begins as soon as the source
            // is ready.
            this.playWhenReady = playWhenReady
            prepare(extractorMediaSource)
        }
    }
}

internal fun SimpleExoPlayer?.setSourceWithHls(context: Context, videoUri: Uri?, cookie: String, playWhenReady: Boolean = true) {
    this?.run {
        if (videoUri != null) {
            val okHttpDataSourceFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(context, "com.aldevik.tribe")).apply {
                // Every HTTP request for the playlist and its segments carries this Cookie header.
                defaultRequestProperties.set("Cookie", cookie)
            }
            val videoSource = HlsMediaSource.Factory(okHttpDataSourceFactory).createMediaSource(videoUri)

            this.addAnalyticsListener(object : AnalyticsListener {
                override fun onLoadError(
                    eventTime: AnalyticsListener.EventTime,
                    loadEventInfo: LoadEventInfo,
                    mediaLoadData: MediaLoadData,
                    error: IOException,
                    wasCanceled: Boolean
                ) {
                    super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
                }
            })

            this.playWhenReady = playWhenReady
            prepare(videoSource)
        }
    }
}

internal fun SimpleExoPlayer?.firstShowVideo(
    context: Context,
    url: String,
    position: Long,
    mute: (volume: Float) -> Unit
) {
    val defaultDataSourceFactory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.aldevik.tribe"))
    // Reads go through VideoCache's cache before the network, so a replayed URL can be served from
    // the cache.
    val videoCacheFactory =
        CacheDataSourceFactory(VideoCache.getInstance(context), defaultDataSourceFactory)
    val videoSource =
        ExtractorMediaSource.Factory(videoCacheFactory).createMediaSource(Uri.parse(url))
    // Throws NullPointerException when the player is null, unlike the other helpers. playWhenReady
    // is left as it was.
    this!!.prepare(videoSource)

    this.addAnalyticsListener(object : AnalyticsListener {
        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
            // Only URLs containing "youtube" get the out-of-region toast, and other load errors
            // show nothing.
            when {
                url.contains("youtube") -> Toaster.error(
                    context,
                    context.getString(R.string.talk_sharevideo_out_of_region)
                )
            }
        }

        override fun onPlayerError(
            eventTime: AnalyticsListener.EventTime,
            error: ExoPlaybackException
        ) {
            super.onPlayerError(eventTime, error)
            when {
                url.contains("youtube") -> Toaster.error(
                    context,
                    context.getString(R.string.talk_sharevideo_out_of_region)
                )
            }
        }

        override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
            super.onVolumeChanged(eventTime, volume)
            // Passes each new volume out, for example 0f after the volume is set to zero, so the
            // caller can track mute state.
            mute.invoke(volume)
        }
    })
    // Seeks after prepare, so playback starts at position ms of the newly prepared source.
    this.seekTo(position)
}

/**
 * Reads 1f when no parameters are set. Writing keeps the current pitch, or 1f if there is none, so
 * setting 1.5 with an unchanged pitch gives PlaybackParameters(1.5, 1.0).
 */
internal var SimpleExoPlayer.playbackSpeed: Float
    get() = playbackParameters?.speed ?: 1f
    set(speed) {
        playbackParameters = PlaybackParameters(speed, playbackParameters?.pitch ?: 1f)
    }

/**
 * Function form of [playbackSpeed]; the player's own setPlaybackSpeed is the one a call reaches.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
@JvmName("setPlaybackSpeedOf")
internal fun SimpleExoPlayer.setPlaybackSpeed(speed: Float) {
    // Goes through the property setter, so the pitch is kept.
    playbackSpeed = speed
}
