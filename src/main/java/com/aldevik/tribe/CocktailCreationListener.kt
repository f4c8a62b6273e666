package com.aldevik.tribe

import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.ui.talk.PanelTitleBar

internal class CocktailCreationListener(private val fragment: ConferenceTalkFragment) : (List<ConferenceMeetingFragment>) -> Unit {
    override fun invoke(childMeetingList: List<ConferenceMeetingFragment>) {
        // If the view is gone (the room was left) or has no title bar, the list is dropped and no
        // party is looked up.
        ThreadUtil.runOnUiThread {
            val cocktailPanelTitleBar =
                fragment.view?.findViewById<PanelTitleBar>(R.id.talkFullscreenPanelTitleBar)
                    ?: return@runOnUiThread

            fragment.getActiveCocktailParty(childMeetingList)
        }
    }
}
