/*
 * Shows an editable profile form (first name, last name, headline, bio and photo), fills it from
 * passed-in or imported data, checks it, and sends it through a GraphQL mutation. The launch
 * helper puts the profile and an import name into the intent, and onCreate reads them back to fill
 * the fields. Buttons open the image picker or the import screens, and their results come back
 * through onActivityResult. Every path that changes the photo writes saveImageUri, which Done
 * reads when it builds the profile to save. A successful save stores the profile locally and
 * returns to HomeActivity.
 */
package com.aldevik.tribe.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.asFile
import com.aldevik.tribe.common.exists
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.multilineDone
import com.aldevik.tribe.common.sizeWithKbStr
import com.aldevik.tribe.common.sizeWithMbStr
import com.aldevik.tribe.common.uri
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.ActivityManagers
import com.aldevik.tribe.ui.upload.ImageUriUtil
import id.zelory.compressor.Compressor
import kotlinx.android.synthetic.main.activity_import_profile_edit.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportProfileEditActivity : AppCompatActivity() {
    /**
     * Photo that will be sent on save. It is set from the intent, from a picked image (the
     * compressed copy for local files) or from an imported profile. While it is null, saving is
     * blocked.
     */
    private var saveImageUri: Uri? = null

    companion object {
        val PROFILE_DATA = "profile_data"
        val IMPORT_FROM = "import_name"
        /**
         * A null data leaves the form blank. An empty importName suppresses the success toast.
         */
        fun launch(context: Context, data: CommonProfileData?, importName: String = "") {
            val intent = Intent(context, ImportProfileEditActivity::class.java)
            intent.putExtra(PROFILE_DATA, data)
            intent.putExtra(IMPORT_FROM, importName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_profile_edit)
        val data = intent.getParcelableExtra<CommonProfileData>(PROFILE_DATA)
        val importName = intent.getStringExtra(IMPORT_FROM)
        // With no profile in the intent, no import toast is shown even if an import name was
        // passed.
        data?.let {
            saveImageUri = it.profileImageUrl
            setProfileDta(it)
            if (!importName.isNullOrEmpty()) {
                val strMskg = resources.getString(R.string.profile_import_file_success, importName)
                Toaster.successLong(this, strMskg)
            }
        }
        initListener()
    }

    private fun initListener() {
        btnDone.setOnClickListener { maybeSaveInputValues() }
        profileCommonUploadImageView.setOnClickListener { openImageSelector() }
        btnLinkedIn.setOnClickListener { ImportFileDataActivity.launch(this, ImportFileDataActivity.LINKEDIN_TYPE) }
        btnFacebook.setOnClickListener { ImportFileDataActivity.launch(this, ImportFileDataActivity.FACEBOOK_TYPE) }
        btn_google.setOnClickListener { ImportFileDataActivity.launch(this, ImportFileDataActivity.GOOGLE_TYPE) }
        toolbar_back_button.setOnClickListener { finish() }
    }

    private fun setProfileDta(profile: CommonProfileData) {
        headLineTextEdit.multilineDone()
        bioTextEdit.multilineDone()
        firstTextEdit.setText(profile.firstName)
        lastTextEdit.setText(profile.lastName)
        headLineTextEdit.setText(profile.headline)
        bioTextEdit.setText(profile.bio)
        profileCommonUploadImageView.asProfile(profile.profileImageUrl)
    }

    /**
     * The UI work is posted through runOnUiThread so it runs on the main thread whatever thread
     * the callback arrives on. On failure the status's raw value is shown as the error text.
     */
    private fun saveProfileValues(data: CommonProfileData) {
        spin_loader.show()
        GraphqlUserProfile().mutateCommonProfile(data) { status ->
            runOnUiThread {
                spin_loader.hide()
                if (status == ResponseStatus.SUCCESS) {
                    Toaster.success(this, R.string.text_saved)
                    UserStorage.setProfileCommon(data, false)
                    // The stack is trimmed with ActivityManagers.removeLastTo before HomeActivity
                    // is started.
                    ActivityManagers.removeLastTo(HomeActivity::class.java)
                    HomeActivity.launch(this)
                } else Toaster.error(this, status.rawValue)
            }
        }
    }

    private fun maybeSaveInputValues() {
        val bio = bioTextEdit.text.toString()
        val head = headLineTextEdit.text.toString()
        val first = firstTextEdit.text.toString()
        val last = lastTextEdit.text.toString()

        val data = CommonProfileData.create(LoginStatus.userId,
            LoginStatus.userRID, first, last, saveImageUri, head,
            bio = bio)

        // The checks run in this order and only the first failure is reported. For example, a
        // missing photo together with a blank first name shows only the photo warning. Bio is
        // never required.
        when {
            data.profileImageUrl == null -> {
                Toaster.warning(this, R.string.profile_please_upload_photo)
            }
            data.firstName.isBlank() -> {
                firstTextEdit.focus()
                Toaster.warning(this, R.string.profile_empty_field_first_name)
            }
            data.lastName.isBlank() -> {
                lastTextEdit.focus()
                Toaster.warning(this, R.string.profile_empty_field_last_name)
            }
            data.headline.isNullOrBlank() -> {
                headLineTextEdit.focus()
                Toaster.warning(this, R.string.profile_empty_field_headline)
            }
            else -> saveProfileValues(data)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when(requestCode) {
            60100 -> {
                if (data == null) return
                val u = data.data ?: return
                // Skips work when the picker returns the photo already in use.
                if (u == saveImageUri) return // the same image uri, leave it!!!
                // When the uri does not resolve to an existing file, its stream is turned into a
                // path by ImageUriUtil. If that path cannot become a uri, the result is dropped
                // and nothing changes.
                val useURI = if (!u.exists) {
                    // Image is remote, which needs a different treatment
                    Log.e(ImportProfileEditActivity::class.simpleName, "Attempting to load uri as remote: $u")
                    val strPath = ImageUriUtil(this, false).getPathFromInputStreamUri(u)
                    val remoteUri = strPath.asUri() ?: return
                    Log.e(ImportProfileEditActivity::class.simpleName, "Resulting uri is: $remoteUri")
                    remoteUri
                } else { u }
                // Checked again because the resolved uri may differ from the picked one.
                if (saveImageUri == useURI) return // the same image uri, leave it!!!
                if (ImageUriUtil.isLocal(useURI)) {
                    // Local images are compressed on the IO dispatcher. The compressed file's uri
                    // is what gets saved, while the preview still shows the picked uri u.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val compressPath = Compressor.compress(this@ImportProfileEditActivity, useURI.asFile())
                        Log.e(ImportProfileEditActivity::class.simpleName, "CompressPath: ${compressPath.path}, " +
                                "from ${useURI.asFile().sizeWithMbStr()} -> ${compressPath.sizeWithKbStr() }")
                        saveImageUri = compressPath.uri
                        runOnUiThread { profileCommonUploadImageView.asProfile(u) }
                    }
                } else {
                    // Non-local uris are kept as they are and previewed directly.
                    saveImageUri = useURI
                    profileCommonUploadImageView.asProfile(saveImageUri)
                }
            }
            60103 -> {
                // A missing or null profile extra leaves the form and photo untouched. Otherwise
                // the imported photo and all fields replace the current ones.
                val newProfile = data?.getParcelableExtra<CommonProfileData?>(ImportFileDataActivity.RESULT_TYPE)
                newProfile?.let {
                    saveImageUri = it.profileImageUrl
                    runOnUiThread { setProfileDta(newProfile) }
                }
            }
        }
    }

    private fun openImageSelector() {
        // The picker opens only after read-storage permission is granted, and a denial just shows
        // a warning. The chosen image comes back to onActivityResult under request code 60100.
        PermissionUtil.requestReadStorage(this) {
            if (it) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = IMAGE_INTENT_TYPE
                startActivityForResult(intent, 60100)
            } else { Toaster.warning(this, R.string.app_permission_select_image) }
        }
    }
}
