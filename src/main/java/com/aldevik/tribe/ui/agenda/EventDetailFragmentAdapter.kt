/*
 * Supplies the event detail pager's pages in a fixed order: About, Agenda, Speaker, then Attendee
 * for position 3 and above. The caller's itemCount sets how many pages exist, so a count below 4
 * drops trailing tabs. Only the visible page's fragment is resumed; the others stay started.
 */
package com.aldevik.tribe.ui.agenda

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.aldevik.tribe.R
import splitties.init.appCtx

class EventDetailFragmentAdapter(fragmentManager: FragmentManager, private val itemCount: Int) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Positions must match getPageTitle, or tabs get the wrong labels.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> AgendaAboutFragment()
            1 -> AgendaListFragment()
            2 -> AgendaSpeakerFragment()
            else -> AgendaAttendeeItemFragment()
        }
    }

    override fun getCount(): Int {
        return itemCount
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> appCtx.resources.getString(R.string.event_tab_about)
            1 -> appCtx.resources.getString(R.string.event_tab_agenda)
            2 -> appCtx.resources.getString(R.string.event_tab_speaker)
            else -> appCtx.resources.getString(R.string.event_tab_attendee)
        }
    }
}
