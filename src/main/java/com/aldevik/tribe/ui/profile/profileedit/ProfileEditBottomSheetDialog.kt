/*
 * Bottom sheet dialog that hands back presses to a callback instead of closing. triggerOnBackPress
 * runs the default back handling when it is called.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialog

class ProfileEditBottomSheetDialog(
    context: Context,
    theme: Int,
    val onBackPressedCallback: (ProfileEditBottomSheetDialog) -> Unit
) : BottomSheetDialog(context, theme) {

    init {
        BottomSheetDialog(context, theme)
    }

    override fun onBackPressed() {
        onBackPressedCallback(this)
    }

    fun triggerOnBackPress() {
        super.onBackPressed()
    }
}
