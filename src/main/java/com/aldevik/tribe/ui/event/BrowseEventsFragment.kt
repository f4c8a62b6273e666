/*
 * Hosts the event browsing screen: once its view exists, it attaches the two-page adapter to the
 * view pager and links the tab layout to that pager, so the tabs and pages stay in sync.
 */
package com.aldevik.tribe.ui.event

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.BaseFragment

class BrowseEventsFragment : BaseFragment(R.layout.fragment_browse_events) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBrowsePageUi()
    }

    private fun setupBrowsePageUi() {
        // childFragmentManager makes the page fragments children of this fragment, so they follow
        // its lifecycle rather than the activity's.
        val adapterProfile = BrowseEventsAdapter(childFragmentManager)
        val browseEventsViewPager: ViewPager = requireView().findViewById(R.id.browseEventsViewPager)
        browseEventsViewPager.adapter = adapterProfile
        // Must run after the adapter is set, because setupWithViewPager builds the tabs from the
        // adapter's page titles.
        requireView().findViewById<TabLayout>(R.id.browseEventsFragmentTabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.browseEventsViewPager))
    }
}
