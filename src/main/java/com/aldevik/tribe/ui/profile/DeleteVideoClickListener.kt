/*
 * Closes the given bottom sheet when the attached view is clicked; no video is deleted here.
 */
package com.aldevik.tribe.ui.profile

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeleteVideoClickListener(
        private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        bottomSheetDialog.dismiss()
    }
}
