package com.aldevik.tribe.ui.loginV2

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.aldevik.tribe.R
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment

/**
 * Tapping the root container or the swipe handle only dismisses the dialog. The listener's default
 * gives the no-argument constructor the fragment manager recreates a shown dialog with.
 */
class BottomLogoutDialog(val logoutClickListener: () -> Unit = {}) : BaseBottomDialogFragment() {
    override fun getViewLayout(): Int {
        return R.layout.bottom_logout_layout
    }

    override fun viewInit() {
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setOnClickListener { dismiss() }
        requireView().findViewById<ImageView>(R.id.swipeDown).setOnClickListener { dismiss() }
        // This button does not dismiss the dialog; closing it is left to logoutClickListener.
        requireView().findViewById<AppCompatButton>(R.id.logout).setOnClickListener {
            logoutClickListener.invoke()
        }
    }

}
