/*
 * Tests the own-profile tab through ProfileTab, which builds HomeActivity, selects the profile tab
 * and waits until the name has loaded. Before each test, signIn signs a fresh user in. The tests
 * check the counts and events shown, logging out from the settings sheet, and the handshake video
 * flow. A picked video shorter than three seconds is refused. A longer one is opened in
 * VideoCropActivity, whose result is handed back to home by hand before it is uploaded.
 * DeviceMediaRetriever is installed as a shadow for the whole class, and DeviceMedia makes and
 * probes the video files.
 */
package com.aldevik.tribe.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Store
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.holds
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.profileeventlist.ConferenceDataItem
import com.aldevik.tribe.ui.profileeventlist.ProfileEventListAdapter
import com.aldevik.tribe.ui.upload.DeviceMedia
import com.aldevik.tribe.ui.upload.DeviceMediaRetriever
import com.aldevik.tribe.waitUntil
import net.garvedex.videcrop.VideoCropActivity
import net.garvedex.videcrop.trimmer.VideoTrimmerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The own profile tab of the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceMediaRetriever::class])
class ProfileV2FragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in signIn before each test; the later video checks read the upload's fields straight off
     * this object.
     */
    private lateinit var me: Store.User

    @Before
    fun signIn() {
        TestBackend.server
        me = TestBackend.signIn("ann")
    }

    @Test
    fun showsTheProfileItsSocialCountsAndEvents() {
        val bob = TestBackend.user("bob")
        // follow(a, b) means a follows b, so the user has two followers, follows one account, and
        // has one mutual contact.
        TestBackend.store.follow(bob, me); TestBackend.store.follow(me, bob); TestBackend.store.follow(TestBackend.user("cy"), me)
        val now = TestBackend.store.now().toInt()
        // The start is 86,400 after the store's now and the end 3,600 after that, so the event
        // lies ahead of now.
        val summit = TestBackend.store.createConference(me, "Summit", "talks", now + 86_400, now + 90_000, "UTC", null)

        val tab = ProfileTab()
        // The follower count is polled because it can load after the name that ProfileTab waits
        // for.
        waitUntil { tab.text(R.id.textFollowers) == "2" }
        assertEquals("ann Tester", tab.text(R.id.profile_detail_name))
        assertEquals("ann's headline", tab.text(R.id.profile_detail_headline))
        assertEquals("1", tab.text(R.id.textFollowing))
        assertEquals("1", tab.text(R.id.textContacts))
        val events = tab.home.findViewById<RecyclerView>(R.id.conferenceSelfRV).adapter as ProfileEventListAdapter
        // Conference ids in the list are strings, so the store's id is compared through toString.
        waitUntil { events.items.orEmpty().any { it is ConferenceDataItem && it.conferenceId == summit.id.toString() } }
    }

    @Test
    fun settingsSheetLogsOut() {
        val tab = ProfileTab()
        tab.home.findViewById<View>(R.id.moreSettingButton).performClick()
        waitUntil { tab.fragment.logoutDialog?.view != null }
        tab.fragment.logoutDialog!!.requireView().findViewById<View>(R.id.logout).performClick()
        // Idling runs what the logout click posts, such as the finish and the onboarding start.
        shadowOf(Looper.getMainLooper()).idle()

        // Logging out leaves an empty token.
        assertEquals("", UserStorage.getToken())
        assertTrue(tab.home.isFinishing)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(tab.home).nextStartedActivity.component?.className)
    }

    /** At 320 x 640 the empty video slot (a tap on it adds a video) holds its tips. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aSelectedVideoShorterThanThreeSecondsIsRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val tab = ProfileTab()
        val empty = tab.videoPage().findViewById<View>(R.id.emptypVideoContainer)
        // The empty slot must contain both tip views.
        assertTrue(holds(empty, R.id.video_tip, R.id.video_duration_tip))
        tap(empty)
        // Idling lets the tap's dialog show before its library option is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.photoFromLibrary).performClick()
        val pick = shadowOf(tab.home).nextStartedActivityForResult
        // Two seconds, under the three-second minimum.
        val short = DeviceMedia.video(File(app.cacheDir, "short.mp4"), seconds = 2)
        shadowOf(tab.home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(short)))

        assertEquals("video is too short", ShadowToast.getTextOfLatestToast())
        // No crop screen is started for a refused video.
        assertNull(shadowOf(tab.home).nextStartedActivityForResult)
    }

    @Test
    fun selectedVideoIsTurnedCroppedAndUploadedAsTheHandshakeVideo() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A portrait recording: its frames are stored landscape, with a display rotation.
        val picked = DeviceMedia.video(File(app.cacheDir, "picked.mp4"), rotation = 90, source = "testsrc=size=64x48:rate=20")
        val tab = ProfileTab()
        tab.videoPage().findViewById<View>(R.id.emptypVideoContainer).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.photoFromLibrary).performClick()

        val pick = shadowOf(tab.home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(tab.home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The video is turned upright, then opened in the crop screen.
        var crop: Intent? = null
        // waitFor moves the clock on between polls, since the crop screen is started only after
        // the video has been turned.
        waitFor { crop = shadowOf(tab.home).nextStartedActivityForResult?.intent; crop != null }
        val cropScreen = Robolectric.buildActivity(VideoCropActivity::class.java, crop).setup().get()
        // Done is clicked only once the trimmer has read the video's length.
        waitFor { cropScreen.findViewById<VideoTrimmerView>(R.id.videoTrimmerView).trimmerDraft.rawEndMillis > 0 }
        cropScreen.findViewById<View>(R.id.ivDone).performClick()
        waitFor { cropScreen.isFinishing }
        // The crop screen's result code and data are forwarded to home by hand.
        shadowOf(tab.home).receiveResult(crop, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)

        waitFor { me.coverVideo != null && me.coverVideoThumbnail != null }
        val uploaded = File(app.cacheDir, "uploaded.mp4").apply { writeBytes(TestBackend.store.files[me.coverVideo]!!.bytes) }
        // probe returns the video's metadata, of which only width and height are checked.
        val size = DeviceMedia.probe(uploaded)
        // Upright and square: the 64x48 landscape frames turned to 48x64, cropped to 48x48.
        assertEquals("48", size[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH])
        assertEquals("48", size[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT])
        // The profile is fetched again and shows the video.
        waitFor { tab.fragment.profileData.coverVideoUrl != null }
    }
}
