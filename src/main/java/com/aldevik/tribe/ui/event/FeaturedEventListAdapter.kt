/*
 * Feeds a ViewPager one page per ConferenceData entry, inflating the featured item layout and
 * binding its title and cover photo. Tapping a page fetches that conference through
 * GraphqlExploreEvents. The callback stores it in UserStorage as the current conference and opens
 * EventDetailActivity, so context must be an Activity.
 */
package com.aldevik.tribe.ui.event

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.aldevik.tribe.R
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.loadImage
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlExploreEvents
import com.aldevik.tribe.ui.agenda.EventDetailActivity

private const val DEBUG_TAG = "FeaturedEventListAdapter"

class FeaturedEventListAdapter(
    val data: List<ConferenceData>,
    private val context: Context
) : PagerAdapter() {


    /**
     * Inflates without attaching, adds the page itself, and returns the view as the page key that
     * isViewFromObject compares.
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout =
            inflater.inflate(R.layout.featured_event_list_item, collection, false)
        setupPageView(position, layout)
        collection.addView(layout)
        return layout
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, other: Any): Boolean {
        return view == other
    }

    private fun setupPageView(position: Int, layout: View) {

        val title: TextView = layout.findViewById(R.id.featured_event_list_item_title)
        val photo: ImageView = layout.findViewById(R.id.featured_event_list_item_image)

        // position comes from the pager and stays below getCount, so indexing data is in range.
        val item = data[position]
        title.text = item.title

        photo.clearImage()
        photo.loadImage(item.coverPhoto)

        // The listener captures this page's item, so a tap uses the conference bound here.
        layout.setOnClickListener {
            onItemClick(item)
        }
    }

    private fun onItemClick(conference: ConferenceData) {
        LandingPageConferenceQuery(conference.id.toInt())
    }

    /**
     * The cast holds because instantiateItem always returns the inflated View.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    private fun LandingPageConferenceQuery(conferenceId: Int) {
        GraphqlExploreEvents.LandingPageConference(conferenceId)
        { conference: ConferenceData ->
            // Conferences without a start time are not opened
            if (conference.startTime == 0L) {
                return@LandingPageConference
            }
            // The flag is set before storing, so the stored conference already carries it.
            conference.isExplorEvents = true
            UserStorage.setCurrentConference(conference)
            EventDetailActivity.launch(context as Activity)
        }
    }


}
