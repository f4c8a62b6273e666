/*
 * Tests the profile import pages for a signed-in user. ImportProfileActivity offers import from a
 * service, filling in by hand, or Skip, and ImportProfileEditActivity takes names, a headline and
 * a photo before saving and opening home. fill sets the first name, last name and headline, then
 * clicks Done; each missing requirement shows up as a toast. Saved values are read back from
 * TestBackend's store. The LinkedIn code property is cleared after every test.
 */
package com.aldevik.tribe.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.PNG
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.finishImport
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.readDown
import com.aldevik.tribe.startedNext
import com.aldevik.tribe.tap
import com.aldevik.tribe.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImportProfileTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun clearSettings() { System.clearProperty("linkedin.signin.code") }

    private fun importPage() = Robolectric.buildActivity(ImportProfileActivity::class.java).setup().get()

    private fun ImportProfileEditActivity.fill(first: String, last: String, headline: String) {
        findViewById<EditText>(R.id.firstTextEdit).setText(first)
        findViewById<EditText>(R.id.lastTextEdit).setText(last)
        findViewById<EditText>(R.id.headLineTextEdit).setText(headline)
        findViewById<TextView>(R.id.btnDone).performClick()
    }

    @Test
    fun importFromLinkedInThenSaveSetsTheProfile() {
        val me = TestBackend.signIn("wes")
        // A second store account, keyed by the LinkedIn code for the signed-in user's id, is what
        // gets imported: for id 3 the key is "linkedin:code-3" and the property is "code-3".
        TestBackend.store.createUser(null, null, "Wesley", "Linked").apply {
            socialKey = "linkedin:code-${me.id}"
            coverImage = TestBackend.store.putFile("in.png", "image/png", PNG)
        }
        System.setProperty("linkedin.signin.code", "code-${me.id}")
        val page = importPage()
        page.findViewById<TextView>(R.id.btnLinkedIn).performClick()
        finishImport(page)

        // The LinkedIn import must open the edit page with the imported first name already filled
        // in.
        val edit = startedNext(ImportProfileEditActivity::class.java)
        assertEquals("Imported from LinkedIn", ShadowToast.getTextOfLatestToast())
        assertEquals("Wesley", edit.findViewById<EditText>(R.id.firstTextEdit).text.toString())
        edit.fill("Wesley", "Linked", "Builds bridges")
        nextStart(HomeActivity::class.java)
        val saved = TestBackend.store.userByEmail(me.email)
        assertEquals("Wesley Linked", saved.name())
        assertEquals("Builds bridges", saved.headline)
        // The cover is checked by byte count: the saved cover file must be exactly as long as the
        // imported PNG.
        assertEquals(PNG.size, TestBackend.store.files[saved.coverImage]!!.bytes.size)
    }

    @Test
    fun filledInByHandWithAPickedPhoto() {
        val me = TestBackend.signIn("xia")
        // Storage read permission is granted up front so the photo picker can be opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        importPage().findViewById<TextView>(R.id.btnCustom).performClick()
        val edit = startedNext(ImportProfileEditActivity::class.java)

        edit.fill("Xia", "Hand", "Writes by hand")
        // Done without a photo is refused before the headline is checked.
        assertEquals("Please upload a photo", ShadowToast.getTextOfLatestToast())

        edit.findViewById<android.view.View>(R.id.profileCommonUploadImageView).performClick()
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val photo = File(app.cacheDir, "picked.png").apply { writeBytes(PNG) }
        // The picker's answer is a file Uri to a PNG written into the cache directory.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picked photo is compressed off the main thread; once it is kept, the headline is the next thing asked.
        waitUntil { edit.fill("Xia", "Hand", ""); ShadowToast.getTextOfLatestToast() == "Please enter a headline" }
        edit.fill("Xia", "Hand", "Writes by hand")
        nextStart(HomeActivity::class.java)
        assertEquals("Writes by hand", TestBackend.store.userByEmail(me.email).headline)
        assertNotNull(TestBackend.store.userByEmail(me.email).coverImage)
    }

    /** Opened with a profile that has a bio, the page shows it and a save keeps it. */
    @Test
    fun aStoredProfileKeepsItsBioOnSave() {
        val me = TestBackend.signIn("yan").apply { bio = "Brews tea" }
        val photo = Uri.parse(TestBackend.store.fileUrl(TestBackend.store.putFile("yan.png", "image/png", PNG)))
        // The stored profile travels as the PROFILE_DATA extra, and its bio must appear in the bio
        // field.
        val stored = CommonProfileData.create(me.id, me.rid, "Yan", "Tester", photo, me.headline, bio = me.bio)
        val edit = Robolectric.buildActivity(ImportProfileEditActivity::class.java,
            Intent(app, ImportProfileEditActivity::class.java).putExtra(ImportProfileEditActivity.PROFILE_DATA, stored)).setup().get()
        assertEquals("Brews tea", edit.findViewById<EditText>(R.id.bioTextEdit).text.toString())
        // Done with the fields as loaded must save the bio unchanged.
        edit.findViewById<TextView>(R.id.btnDone).performClick()
        nextStart(HomeActivity::class.java)
        assertEquals("Brews tea", TestBackend.store.userByEmail(me.email).bio)
    }

    /** At 320 x 640 the page reads 'Import from', the three services, Fill in myself, then Skip, which a tap takes home. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aNewUserSkipsImportingToHome() {
        val page = importPage()
        val skip = page.findViewById<TextView>(R.id.tv_skip)
        val at = Rect()
        // Skip must be visible, at least 24 px tall, and end within the 640 px screen height.
        assertTrue(skip.getGlobalVisibleRect(at) && at.height() >= 24 && at.bottom <= 640)
        assertEquals("Skip", skip.text.toString())
        // The title, the three service buttons, Fill in myself and Skip are checked with readDown
        // in this order.
        assertTrue(readDown(page.window.decorView, R.id.titleView, R.id.btnFacebook, R.id.btnLinkedIn, R.id.btngoogle, R.id.btnCustom, R.id.tv_skip))
        tap(skip)
        nextStart(HomeActivity::class.java)
        // The import page finishes as it opens home.
        assertTrue(page.isFinishing)
    }
}
