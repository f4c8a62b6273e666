package com.aldevik.tribe.ui.profile

import com.aldevik.tribe.R
import com.wang.avi.AVLoadingIndicatorView

/**
 * Posted to the main looper two seconds after a successful upload, then refetches.
 */
internal class ProfileV2FragmentDelayedRefresh(
    private val fragment: ProfileV2Fragment
) : Runnable {
    override fun run() {
        // the fragment's view may already be gone when the delayed refresh runs
        if (fragment.view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader) == null) return
        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
        fragment.fetchServerValues(false)
    }
}
