/*
 * Supplies a fixed two-page tab set for a ViewPager: position 0 gets YourEventFragment and the
 * my-events title, and every other position gets ExploreEventsFragment and the explore title.
 */
package com.aldevik.tribe.ui.event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.aldevik.tribe.R
import splitties.init.appCtx

class BrowseEventsAdapter(
    fragmentManager: FragmentManager
) :
    FragmentPagerAdapter(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                YourEventFragment()
            }
            else -> {
                ExploreEventsFragment()
            }
        }
    }

    override fun getCount(): Int {
        // Must stay in step with getItem and getPageTitle, which map any index past 0 to the
        // second page.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> appCtx.resources.getString(R.string.text_tab_title_my_events)
            else -> appCtx.resources.getString(R.string.text_tab_title_explore_events)
        }
    }
}
