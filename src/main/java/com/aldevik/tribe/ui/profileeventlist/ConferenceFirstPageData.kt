/*
 * Bundles the first page of a user's conferences in three groups, ongoing, past and upcoming, each
 * list paired with its nullable page info.
 */
package com.aldevik.tribe.ui.profileeventlist

import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.graphql.UserConferencesQuery

class ConferenceFirstPageData(
    val ongoingCursor: UserConferencesQuery.PageInfo?,
    val ongoingList: List<ConferenceData>,
    val pastCursor: UserConferencesQuery.PageInfo?,
    val pastList: List<ConferenceData>,
    val upcomingCursor: UserConferencesQuery.PageInfo?,
    val upcomingList: List<ConferenceData>
)
