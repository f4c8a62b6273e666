/*
 * Acts as a callback for meeting lists and passes them to the fragment's getActiveCocktailParty,
 * but only while the fullscreen panel title bar is in the fragment's view.
 */
package com.aldevik.tribe

import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.ui.talk.PanelTitleBar

internal class CocktailSubscriptionListener(
        private val fragment: ConferenceTalkFragment
) : (List<ConferenceMeetingFragment>) -> Unit {
    override fun invoke(meetings: List<ConferenceMeetingFragment>) {
        // The view lookup and the forward both run on the UI thread, and a null view also skips
        // the call.
        ThreadUtil.runOnUiThread {
            // usar essa informação apenas em modo panel
            if (fragment.view
                            ?.findViewById<PanelTitleBar>(R.id.talkFullscreenPanelTitleBar) != null) {
                fragment.getActiveCocktailParty(meetings)
            }
        }
    }
}
