/*
 * Logs the user out through GraphqlUserLogin. Before that, it dismisses the stored logout dialog,
 * unless the fragment reports it is finishing.
 */
package com.aldevik.tribe.ui.profile

import com.aldevik.tribe.graphql.GraphqlUserLogin

internal class ProfileV2FragmentLogoutAction(
    private val fragment: ProfileV2Fragment
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isFinishing()) {
            fragment.logoutDialog?.dismiss()
        }
        GraphqlUserLogin().logoutUser(fragment.requireActivity())
    }
}
