/*
 * Handles the result of a profile save on the UI thread after a one-second delay. It first clears
 * the video progress state and the window touch block. On success it shows a toast, notifies the
 * edit callback and dismisses the dialog. Otherwise it shows the error status and logs an
 * upload-failure analytics event describing the picked image file.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.os.Handler
import android.util.Log
import android.widget.ProgressBar

import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.asFile
import com.aldevik.tribe.common.getSize
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.ui.profile.SelectedFilePath

import org.json.JSONObject

class SaveStatusHandler(
    private val fragment: ProfileEditFragment
) : (ResponseStatus) -> Unit {

    override fun invoke(response: ResponseStatus) {
        this.fragment.runOnUiThread {
            Handler().postDelayed({
                // The needUpdate flag is reset before the progress bar is hidden, so a later
                // status only hides the bar again if something sets the flag anew.
                if (this.fragment.videoEditViewModel.needUpdate) {
                    this.fragment.videoEditViewModel.needUpdate = false
                    this.fragment.view!!.findViewById<ProgressBar>(R.id.progressBar).hide()
                }
                // Touch blocking is lifted on both success and failure, so the window accepts
                // input either way.
                this.fragment.videoEditViewModel.clearDisableWindowTouchState(this.fragment)
                if (response == ResponseStatus.SUCCESS) {
                    Toaster.success(this.fragment.mContext, R.string.text_saved)
                    Log.d("ProfileCommonFrag", "onSaveCallback")
                    this.fragment.onProfileEditCallback?.onProfileSaved(true)
                    this.fragment.dialog?.dismiss()
                } else {
                    Toaster.error(this.fragment.requireContext(), response.rawValue)
                    // The analytics event is sent only when an image URI was picked and resolves
                    // to a path, and the file name is what gets recorded as file_format.
                    val path = this.fragment.mImageUri?.let {
                        SelectedFilePath.getPath(this.fragment.mContext, it)
                    }
                    path?.let {
                        val attr = JSONObject()
                        attr.put("reason", response.rawValue)
                        attr.put("file_size", path.asFile().getSize())
                        attr.put("file_format", path.asFile().name)
                        attr.put("source", "profile")
                        AmplitudeUtils.event(LogEvent.UPLOAD_IMAGE_FILE_FAIL, attr)
                    }
                }
            }, 1000)
        }
    }
}
