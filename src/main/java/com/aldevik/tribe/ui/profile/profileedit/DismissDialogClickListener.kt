/*
 * Click listener that dismisses the alert dialog it holds, whichever view was clicked.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.view.View

import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(private val deleteDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        deleteDialog.dismiss()
    }
}
