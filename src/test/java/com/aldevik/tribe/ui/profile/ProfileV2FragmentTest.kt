package com.aldevik.tribe.ui.profile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.Store
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.loginV2.BottomLogoutDialog
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.profileeventlist.ConferenceDataItem
import com.aldevik.tribe.ui.profileeventlist.ProfileEventListAdapter
import com.aldevik.tribe.ui.upload.DeviceMedia
import com.aldevik.tribe.ui.upload.DeviceMediaRetriever
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.garvedex.videcrop.VideoCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The own profile tab of the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceMediaRetriever::class])
class ProfileV2FragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var me: Store.User
    private lateinit var home: HomeActivity

    @Before
    fun signIn() {
        TestBackend.server
        me = TestBackend.signIn("ann")
    }

    private fun openProfileTab(): ProfileV2Fragment {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).selectedItemId =
            R.id.home_activity_navigation_conference_profile
        waitUntil { text(R.id.profile_detail_name).isNotEmpty() }
        return home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<ProfileV2Fragment>().single()
    }

    private fun text(id: Int) = home.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** Waits with the clock running, for the app's delayed posts. */
    private fun waitFor(done: () -> Boolean) = waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done()
    }

    @Test
    fun showsTheProfileItsSocialCountsAndEvents() {
        val bob = TestBackend.user("bob")
        val cy = TestBackend.user("cy")
        TestBackend.store.follow(bob, me); TestBackend.store.follow(me, bob); TestBackend.store.follow(cy, me)
        val now = TestBackend.store.now().toInt()
        val summit = TestBackend.store.createConference(me, "Summit", "talks", now + 86_400, now + 90_000, "UTC", null)

        openProfileTab()
        waitUntil { text(R.id.textFollowers) == "2" }

        assertEquals("ann Tester", text(R.id.profile_detail_name))
        assertEquals("ann's headline", text(R.id.profile_detail_headline))
        assertEquals("1", text(R.id.textFollowing))
        assertEquals("1", text(R.id.textContacts))
        val events = home.findViewById<RecyclerView>(R.id.conferenceSelfRV).adapter as ProfileEventListAdapter
        waitUntil { events.items.orEmpty().any { it is ConferenceDataItem && it.conferenceId == summit.id.toString() } }
    }

    @Test
    fun settingsSheetLogsOut() {
        val fragment = openProfileTab()
        home.findViewById<View>(R.id.moreSettingButton).performClick()
        waitUntil { fragment.logoutDialog?.view != null }
        fragment.logoutDialog!!.requireView().findViewById<View>(R.id.logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", UserStorage.getToken())
        assertTrue(home.isFinishing)
        assertTrue(fragment.logoutDialog is BottomLogoutDialog)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun selectedVideoIsTurnedCroppedAndUploadedAsTheHandshakeVideo() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A portrait recording: its frames are stored landscape, with a display rotation.
        val picked = DeviceMedia.video(File(app.cacheDir, "picked.mp4"), rotation = 90, source = "testsrc=size=64x48:rate=20")
        openProfileTab()
        videoSheet().findViewById<View>(R.id.photoFromLibrary).performClick()

        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The video is turned upright, then opened in the crop screen.
        var crop: Intent? = null
        waitFor { crop = shadowOf(home).nextStartedActivityForResult?.intent; crop != null }
        val cropScreen = Robolectric.buildActivity(VideoCropActivity::class.java, crop).setup().get()
        waitFor { cropScreen.findViewById<View>(R.id.ivDone).isEnabled && trimmerReady(cropScreen) }
        cropScreen.findViewById<View>(R.id.ivDone).performClick()
        waitFor { cropScreen.isFinishing }
        shadowOf(home).receiveResult(crop, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)

        waitFor { me.coverVideo != null && me.coverVideoThumbnail != null }
        val uploaded = File(app.cacheDir, "uploaded.mp4").apply { writeBytes(TestBackend.store.files[me.coverVideo]!!.bytes) }
        val size = DeviceMedia.probe(uploaded)
        // Upright and square: the 64x48 landscape frames turned to 48x64, cropped to 48x48.
        assertEquals("48", size[android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH])
        assertEquals("48", size[android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT])
        // The profile is fetched again and shows the video.
        waitFor { openedFragment().profileData.coverVideoUrl != null }
    }

    private fun openedFragment() = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
        .filterIsInstance<ProfileV2Fragment>().single()

    private fun trimmerReady(crop: Activity) =
        (crop.findViewById<net.garvedex.videcrop.trimmer.VideoTrimmerView>(R.id.videoTrimmerView)).trimmerDraft.rawEndMillis > 0

    /** The own video page of the handshake list, then the sheet it opens. */
    private fun videoSheet(): View {
        val list = home.findViewById<RecyclerView>(R.id.handshakeList)
        list.scrollToPosition(0)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 480)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.emptypVideoContainer).performClick()
        return ShadowDialog.getLatestDialog().findViewById<View>(R.id.photoFromLibrary).rootView
    }
}
