/*
 * Shows a list of CommonItem rows through three delegates. The load-more callback goes to the
 * load-more delegate, and the detail-page callback goes to the conference row delegate.
 */
package com.aldevik.tribe.ui.profileeventlist

import android.content.Context

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ProfileEventListAdapter(
    context: Context,
    lodeMore: (ConferenceTag) -> Unit,
    jumpToDetailPage: (ProfileConferenceDataItem) -> Unit
) : ListDelegationAdapter<List<CommonItem>>(
    profileEventDataItemDelegate(context, jumpToDetailPage),
    loadMoreDelegate(lodeMore),
    conferenceTagDelegate()
)
