/*
 * Builds three adapter delegates for a list of CommonItem rows: a section header whose text
 * depends on the item's tag and list type, a load-more button that reports its tag to a callback,
 * and an event card. In each delegate, code outside bind runs once per created view holder, while
 * bind runs each time a holder receives an item. That split decides which view state is set once
 * and which must be reset for every item.
 */
package com.aldevik.tribe.ui.profileeventlist

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.aldevik.tribe.R
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.show
import kotlinx.android.synthetic.main.explore_event_load_more_button.*
import kotlinx.android.synthetic.main.your_event_list_item.*
import kotlinx.android.synthetic.main.your_event_list_title.*
import splitties.resources.color

/**
 * The header text is reassigned on every bind, because a recycled header row can be reused for a
 * different tag.
 */
fun conferenceTagDelegate() =
    adapterDelegateLayoutContainer<ConferenceTagItem, CommonItem>(R.layout.your_event_list_title) {
        bind {
            conference_title.text = when {
                // The Title tag of an Explore or My events list gets the tab title; the other tags
                // get their section's name, and a Title of a profile list shows an empty title.
                item.conferenceTag == ConferenceTag.Title && item.conferenceType == ConferenceType.ExploreConference -> context.resources.getString(
                    R.string.text_tab_title_explore_events
                )
                item.conferenceTag == ConferenceTag.Title && item.conferenceType == ConferenceType.MyConference -> context.resources.getString(
                    R.string.text_tab_title_my_events
                )
                item.conferenceTag == ConferenceTag.Ongoing -> context.resources.getString(
                    R.string.event_ongoing_events
                )
                item.conferenceTag == ConferenceTag.Upcoming -> context.resources.getString(
                    R.string.event_upcoming_events
                )
                item.conferenceTag == ConferenceTag.Past -> context.resources.getString(R.string.event_past_events)
                else -> ""
            }
        }
    }

fun loadMoreDelegate(lodeMore: (ConferenceTag) -> Unit) =
    adapterDelegateLayoutContainer<LoadMoreItem, CommonItem>(R.layout.explore_event_load_more_button) {
        explore_event_load_more_button.setOnClickListener {
            // Ignore rapid repeated clicks
            if (it.isOverheated()) return@setOnClickListener
            // The listener is attached once, but item is read at click time, so the callback
            // receives the tag of the row that is bound now.
            lodeMore.invoke(item.conferenceTag)
        }
    }

fun profileEventDataItemDelegate(
    context: Context,
    onItemClick: (ProfileConferenceDataItem) -> Unit
) = adapterDelegateLayoutContainer<ProfileConferenceDataItem, CommonItem>(R.layout.your_event_list_item) {
    // Clearing the image on recycle keeps a previous event's cover from showing in a reused row.
    onViewRecycled {
        event_list_item_image.clearImage()
    }
    // These visibilities are set once per holder, and bind does not change the first three; the
    // price view is later overridden on every bind.
    hostInfo.show()
    event_list_item_speakers_scrollview.gone()
    eventItemSpeakersHint.gone()
    eventItemPrice.show()

    // Reading item inside the listener passes the currently bound item, not the first one.
    itemView.setOnClickListener {
        onItemClick(item)
    }

    bind {
        // Both branches are set explicitly, because a reused row would otherwise keep the last
        // item's visibility.
        pastEventTag.setVisibility(if (item.needToShowPastEventTag) View.VISIBLE else View.GONE)
        eventItemPrice.setVisibility(if (item.needToShowPriceView) View.VISIBLE else View.GONE)
        // The rounded corners go on the top-left and top-right only, at 30 each, with the bottom
        // corners at 0. Placeholder and error use the same color, so a failed load looks like one
        // still loading.
        Glide.with(context).load(item.coverUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(GranularRoundedCorners(30f, 30f, 0f, 0f))
            .placeholder(R.color.colorDarkForeground)
            .error(R.color.colorDarkForeground)
            .into(event_list_item_image)

        event_list_item_time.text = item.time
        event_list_item_title.text = item.title
        hostInfo.text = item.hostInfo
        eventItemPrice.text = item.price

        // item.timeColorResourceId is a color resource id, which is resolved to a color value
        // here.
        event_list_item_time.setTextColor(context.color(item.timeColorResourceId))
        eventItemPrice.setStateEnabled(item.priceStateFlag, true)
    }
}
