/*
 * On click, asks the fragment to open the video selector and passes a callback that dismisses the
 * bottom sheet dialog.
 */
package com.aldevik.tribe.ui.profile

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class PhotoFromLibraryClickListener(
        private val fragment: ProfileV2Fragment,
        private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.openVideoSelector {
            bottomSheetDialog.dismiss()
        }
    }
}
