/*
 * Creates a SimpleExoPlayer with a default track selector, binds it to the given view and sets the
 * view's resize mode (zoom unless another is passed), then returns the player so the caller can
 * prepare and release it.
 */
package com.aldevik.tribe.common

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SimpleExoPlayerView

object ExoplayerUtil {
    fun attachToPlayer(view: SimpleExoPlayerView, mode: Int = AspectRatioFrameLayout.RESIZE_MODE_ZOOM): SimpleExoPlayer {
        val player = ExoPlayerFactory.newSimpleInstance(view.context, DefaultTrackSelector())
        view.setPlayer(player)
        view.resizeMode = mode
        return player
    }
}
