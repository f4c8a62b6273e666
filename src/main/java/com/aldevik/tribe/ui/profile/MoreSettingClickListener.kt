/*
 * Shows a logout bottom dialog when the settings view is clicked. The dialog is stored in the
 * fragment's logoutDialog and shown in the child fragment manager.
 */
package com.aldevik.tribe.ui.profile

import android.os.Bundle
import android.view.View
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.ui.loginV2.BottomLogoutDialog

internal class MoreSettingClickListener(
    private val fragment: ProfileV2Fragment,
    private val savedInstanceState: Bundle?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // When isOverheated reports true, the click is dropped and no dialog is built or shown.
        if (view.isOverheated()) return
        // On restore, reuse the dialog kept under the class-name tag, if any, rather than building
        // a new one.
        fragment.logoutDialog = if (savedInstanceState == null) {
            BottomLogoutDialog(ProfileV2FragmentLogoutAction(fragment))
        } else {
            (fragment.childFragmentManager.findFragmentByTag(fragment.javaClass.simpleName) as? BottomLogoutDialog)
                ?: BottomLogoutDialog(ProfileV2FragmentLogoutAction(fragment))
        }
        // The show call uses the same class-name tag that the restore branch searches for, so a
        // recreated fragment can find this dialog again.
        fragment.logoutDialog?.show(fragment.childFragmentManager, fragment.javaClass.simpleName)
    }
}
