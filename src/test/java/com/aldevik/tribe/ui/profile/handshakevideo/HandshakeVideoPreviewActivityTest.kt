/*
 * Plays the saved handshake video from the own profile's edit sheet. A video and thumbnail are
 * stored on the signed-in user, the edit sheet is opened and its filled video box tapped, and the
 * started intent must carry the file's URL. The preview built from that intent must reach the
 * ready state with its spinner hidden, with the URL held as a key in the shared cache, and must
 * start at zero volume until mute is tapped.
 */
package com.aldevik.tribe.ui.profile.handshakevideo

import android.net.Uri
import android.view.View
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.ui.profile.ProfileTab
import com.aldevik.tribe.ui.profile.SimpleCacheInstance
import com.aldevik.tribe.ui.profile.waitFor
import com.aldevik.tribe.ui.upload.DeviceMedia
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HandshakeVideoPreviewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun playsTheSavedHandshakeVideoFromTheEditSheetThroughTheCache() {
        TestBackend.server
        val me = TestBackend.signIn("ann")
        // The stored bytes come from a video file that DeviceMedia.video writes into the cache
        // directory.
        me.coverVideo = TestBackend.store.putFile("v.mp4", "video/mp4", DeviceMedia.video(File(app.cacheDir, "v.mp4")).readBytes())
        me.coverVideoThumbnail = TestBackend.store.putFile("v.jpg", "image/jpeg", byteArrayOf(1))
        val tab = ProfileTab()
        tab.fragment.requireView().findViewById<View>(R.id.profileEditButton).performClick()
        // The filled box shows only after the profile with its cover video has loaded into the
        // sheet.
        waitFor { tab.fragment.profileEditFragment.view?.findViewById<View>(R.id.filledVideoContainer)?.visibility == View.VISIBLE }
        tab.fragment.profileEditFragment.requireView().findViewById<View>(R.id.filledVideoContainer).performClick()

        val opened = shadowOf(tab.home).nextStartedActivity
        val url = Uri.parse(TestBackend.store.fileUrl(me.coverVideo))
        assertEquals(url, opened.getParcelableExtra<Uri>("video_uri"))
        val preview = Robolectric.buildActivity(HandshakeVideoPreviewActivity::class.java, opened).setup().get()
        val player = preview.findViewById<PlayerView>(R.id.playerView).player!!
        waitFor { player.playbackState == Player.STATE_READY }
        assertEquals(View.INVISIBLE, preview.findViewById<View>(R.id.loadingProgress).visibility)
        // The cache is keyed by the URL string, so a hit here shows playback went through the
        // cache.
        assertTrue(SimpleCacheInstance.getInstance(app).keys.contains(url.toString()))

        // Playback starts muted; the mute button turns the sound on.
        assertEquals(0f, (player as SimpleExoPlayer).volume)
        preview.findViewById<View>(R.id.mute).performClick()
        assertTrue((player as SimpleExoPlayer).volume > 0f)
    }
}
