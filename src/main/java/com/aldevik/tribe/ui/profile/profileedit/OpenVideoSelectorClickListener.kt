/*
 * Click listener that asks the fragment to open the video selector, passing it a lambda that
 * dismisses the bottom sheet.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class OpenVideoSelectorClickListener(
    private val fragment: ProfileEditFragment,
    private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openVideoSelector { bottomSheetDialog.dismiss() }
    }
}
