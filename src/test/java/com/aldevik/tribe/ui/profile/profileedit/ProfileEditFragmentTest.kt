/*
 * Exercises the own profile's edit sheet through the profile tab. Each test signs in as ann with
 * storage permission, then openEdit builds a fresh tab, opens the sheet and waits until the
 * network copy of the profile has filled the fields. Pickers are answered with pick, which serves
 * a local file for a content URI and returns it as the picker's result; saves are checked on the
 * store's user record and on the files the store serves. The tests cover names, headline and
 * photo, a cropped video, a rejected blank headline, a deleted video surviving a reload, and a
 * LinkedIn import.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import backend.Store
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.answered
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.finishImport
import com.aldevik.tribe.PNG
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.profile.ProfileTab
import com.aldevik.tribe.ui.profile.ProfileV2Fragment
import com.aldevik.tribe.ui.profile.waitFor
import com.aldevik.tribe.ui.upload.DeviceMedia
import com.aldevik.tribe.ui.upload.DeviceMediaRetriever
import com.aldevik.tribe.waitUntil
import net.garvedex.videcrop.VideoCropActivity
import net.garvedex.videcrop.trimmer.VideoTrimmerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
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
import java.net.URL

/** The edit sheet of the own profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceMediaRetriever::class])
class ProfileEditFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * me is set in signIn; home and profile are set by each openEdit call, so they point to the
     * latest tab.
     */
    private lateinit var me: Store.User
    private lateinit var home: HomeActivity
    private lateinit var profile: ProfileV2Fragment

    @Before
    fun signIn() {
        TestBackend.server
        me = TestBackend.signIn("ann")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun clearSettings() { System.clearProperty("linkedin.signin.code") }

    /**
     * Builds a new ProfileTab on each call, so a second call, as in
     * aDeletedHandshakeVideoIsGoneAfterAReload, reloads the profile from scratch.
     */
    private fun openEdit(): View {
        val tab = ProfileTab()
        home = tab.home
        profile = tab.fragment
        profile.requireView().findViewById<View>(R.id.profileEditButton).performClick()
        // The profile comes from the cache, then from the network: typing waits for the second to fill the fields.
        waitUntil { field(R.id.profileCommonFirstName).text.isNotEmpty() && answered() }
        // Runs what the loaded profile posted to the main looper, so the returned view is settled.
        shadowOf(Looper.getMainLooper()).idle()
        return profile.profileEditFragment.requireView()
    }

    /**
     * Each field is an inline title widget with its own EditText under a shared id, so the search
     * starts from the field's container.
     */
    private fun field(id: Int): EditText =
        profile.profileEditFragment.requireView().findViewById<View>(id).findViewById(R.id.inline_title_edittext_textbox)

    /** The picker hands back a gallery item: content the resolver serves. */
    private fun pick(uri: Uri, content: File) {
        // The picker was started for a result; its intent is popped so the answer goes to that
        // request.
        val picker = shadowOf(home).nextStartedActivityForResult
        // Reading the URI through the content resolver yields the file's bytes, as a gallery item
        // would.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { content.inputStream() }
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** At 320 x 640 each field reads its title over its box (first name, last name, headline), and a tap on Save saves. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun savesNameHeadlineAndPhoto() {
        val edit = openEdit()
        // Checks the title sits above the box inside the first-name field, then that the three
        // fields read down in that order.
        assertTrue(readDown(edit.findViewById(R.id.profileCommonFirstName), R.id.inline_title_edittext_title, R.id.inline_title_edittext_textbox) &&
            readDown(edit, R.id.profileCommonFirstName, R.id.profileCommonLastName, R.id.profileCommonHeadline))
        // With no photo, nothing is drawn over the layout's 'Add photo' while the upload icon has not loaded.
        assertNull(edit.findViewById<ImageView>(R.id.profileCommonUploadImageView).drawable)
        field(R.id.profileCommonFirstName).setText("Anna")
        field(R.id.profileCommonHeadline).setText("Host of things")
        edit.findViewById<View>(R.id.profileCommonUploadImageView).performClick()
        // DeviceMedia.run is given ffmpeg arguments for a single 8x8 frame of solid red, written
        // to photo.png.
        val photo = File(app.cacheDir, "photo.png").also { DeviceMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:s=8x8", "-frames:v", "1", it.path) }
        pick(Uri.parse("content://media/external/images/media/7"), photo)
        // The camera button shows over a chosen photo.
        waitUntil { edit.findViewById<View>(R.id.profileCommonUploadImageButton).visibility == View.VISIBLE }
        tap(edit.findViewById(R.id.profileSaveButton))

        // The store's user record changes only once the save reaches the backend, so the test
        // waits on it.
        waitUntil { me.firstName == "Anna" }
        assertEquals("Host of things", me.headline)
        // The stand-in serves the uploaded photo back by its URL.
        assertArrayEquals(photo.readBytes(), URL(TestBackend.store.fileUrl(me.coverImage)).readBytes())
        // The profile name on the home screen updates to the saved first name.
        waitUntil { home.findViewById<TextView>(R.id.profile_detail_name).text.toString() == "Anna Tester" }
    }

    @Test
    fun handshakeVideoIsPickedCroppedAndSaved() {
        // This test and the next give the user a cover image first, so the photo is already set
        // when the sheet opens.
        me.coverImage = TestBackend.store.putFile("me.png", "image/png", byteArrayOf(1))
        val edit = openEdit()
        edit.findViewById<View>(R.id.videoSelectorLauncher).performClick()
        // The video sheet's library choice opens the same picker that pick answers.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.photoFromLibrary).performClick()
        pick(Uri.parse("content://media/external/video/media/8"), DeviceMedia.video(File(app.cacheDir, "clip.mp4")))

        var crop: Intent? = null
        // The crop screen starts for a result after the pick is handled, so the test waits for its
        // intent.
        waitFor { crop = shadowOf(home).nextStartedActivityForResult?.intent; crop != null }
        val cropScreen = Robolectric.buildActivity(VideoCropActivity::class.java, crop).setup().get()
        // A positive end time shows the trimmer has read the clip's length, so Done has something
        // to crop.
        waitFor { cropScreen.findViewById<VideoTrimmerView>(R.id.videoTrimmerView).trimmerDraft.rawEndMillis > 0 }
        cropScreen.findViewById<View>(R.id.ivDone).performClick()
        waitFor { cropScreen.isFinishing }
        // The crop screen's result code and data go back to home as the answer to the crop
        // request.
        shadowOf(home).receiveResult(crop, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.filledVideoContainer).visibility)

        edit.findViewById<View>(R.id.profileSaveButton).performClick()
        waitFor { me.coverVideo != null && me.coverVideoThumbnail != null }
        val saved = File(app.cacheDir, "saved.mp4").apply { writeBytes(TestBackend.store.files[me.coverVideo]!!.bytes) }
        val size = DeviceMedia.probe(saved)
        // Equal width and height in the saved file's metadata show the video was cropped square
        // before upload.
        assertEquals(size[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH], size[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT])
    }

    @Test
    fun aBlankHeadlineIsNotSaved() {
        me.coverImage = TestBackend.store.putFile("me.png", "image/png", byteArrayOf(1))
        val edit = openEdit()
        // Two spaces: a headline that is not empty yet holds no text.
        field(R.id.profileCommonHeadline).setText("  ")
        edit.findViewById<View>(R.id.profileSaveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.profile_empty_field_headline), ShadowToast.getTextOfLatestToast())
        // The headline keeps the value the user had when signed in.
        assertEquals("ann's headline", me.headline)
    }

    @Test
    fun aDeletedHandshakeVideoIsGoneAfterAReload() {
        me.coverImage = TestBackend.store.putFile("me.png", "image/png", PNG)
        me.coverVideo = TestBackend.store.putFile("hi.mp4", "video/mp4", byteArrayOf(1))
        me.coverVideoThumbnail = TestBackend.store.putFile("hi.png", "image/png", PNG)
        val edit = openEdit()
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.filledVideoContainer).visibility)
        edit.findViewById<View>(R.id.videoSelectorLauncher).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteVideo).performClick()
        edit.findViewById<View>(R.id.profileSaveButton).performClick()
        // answered() is awaited too, so the save's response has arrived before the sheet is
        // reopened.
        waitUntil { me.coverVideo == null && me.coverVideoThumbnail == null && answered() }

        // The reopened sheet, loaded anew, shows the empty video box instead of the filled one.
        assertEquals(View.VISIBLE, openEdit().findViewById<View>(R.id.emptyVideoContainer).visibility)
    }

    @Test
    fun linkedInImportOfAnAccountNewToTheServerFillsTheSheet() {
        val picture = TestBackend.store.fileUrl(TestBackend.store.putFile("in.png", "image/png", PNG))
        // The account is stored under a key whose code matches the property set below, holding a
        // null first entry, the first name, the last name and the picture URL.
        TestBackend.store.providerAccounts["linkedin:code-${me.id}"] = arrayOf(null, "Lina", "Linked", picture)
        System.setProperty("linkedin.signin.code", "code-${me.id}")
        val edit = openEdit()
        edit.findViewById<View>(R.id.btnLinkedIn).performClick()
        finishImport(home)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Imported from LinkedIn", ShadowToast.getTextOfLatestToast())
        assertEquals("Lina", field(R.id.profileCommonFirstName).text.toString())
        assertEquals("Linked", field(R.id.profileCommonLastName).text.toString())
        // The picture shows, with the camera button over it.
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.profileCommonUploadImageButton).visibility)
    }
}
