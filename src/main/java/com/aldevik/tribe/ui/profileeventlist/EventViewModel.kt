/*
 * Loads a user's conferences from GraphqlExploreEvents in three categories (ongoing, upcoming and
 * past) and publishes them as one flat list of header, event and load-more items through
 * dataConferences. queryFirstPageDatas fetches the first page of all three categories at once and
 * replaces the held item lists. getOngoingConferences, getUpcomingConferences and
 * getPastConferences each append the next page of one category, using the cursor kept from the
 * previous answer. Every answer also records the raw ConferenceData and organizer profile under
 * the conference id, for later look-ups. The ConferenceType passed in picks which item class each
 * event becomes and how its price label is built, so the first-page query and the paging calls
 * after it should get the same type.
 */
package com.aldevik.tribe.ui.profileeventlist

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aldevik.tribe.R
import com.aldevik.tribe.common.toUSD
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.maxPrice
import com.aldevik.tribe.data.minPrice
import com.aldevik.tribe.graphql.GraphqlExploreEvents
import com.aldevik.tribe.graphql.type.UserConferencesScope
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.widget.Utiltools.DateUtil
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel so the converters can read string and colour resources through the
 * application context, and so coroutines started on viewModelScope end when the view model is
 * cleared.
 */
class EventViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "EventViewModel"
        /**
         * Number of conferences requested per category in every query, both for first pages and
         * for each later page.
         */
        const val PAGE_SIZE = 3
    }

    /**
     * Whether the server reported another page for each category. updateAllConferenceDatas reads
     * these flags to decide whether a category ends with a LoadMoreItem. clearAllData leaves them
     * unchanged, and the next answer overwrites them.
     */
    private var upcomingHasNextPage = true
    private var ongoingHasNextPage = true
    private var pastHasNextPage = true

    /**
     * Cursor passed to the next page query of each category. An empty string is what both
     * clearAllData and a missing endCursor leave behind.
     */
    private var pastCursor: String = ""
    private var upcomingCursor: String = ""
    private var ongoingCursor: String = ""

    /**
     * Keyed by conference id and written for every conference any query returns. No code here
     * removes entries, so a conference can still be looked up after its list has been cleared.
     */
    private var organizerProfileMap: ArrayMap<String, CommonProfileData> = ArrayMap()

    // Conference data Map
    private var conferenceDataMap: ArrayMap<String, ConferenceData> = ArrayMap()

    /**
     * Converted items per category, in arrival order. Page answers append to them and clearAllData
     * empties them.
     */
    private var ongoingConferenceData: ArrayList<CommonItem> = ArrayList()
    private var upcomingConferenceData: ArrayList<CommonItem> = ArrayList()
    private var pastConferenceData: ArrayList<CommonItem> = ArrayList()

    /**
     * Scratch list rebuilt by updateAllConferenceDatas; observers only ever receive copies of it.
     */
    private var allConferenceData: ArrayList<CommonItem> = ArrayList()
    private var _dataConferences = MutableLiveData<List<CommonItem>>()
    val dataConferences: LiveData<List<CommonItem>> = _dataConferences

    /**
     * Until setCurrentProfileUserName is called this is empty, and profile items built in the
     * meantime carry the empty name in their speaking text.
     */
    private var currentUserName = ""

    fun setCurrentProfileUserName(name: String) {
        currentUserName = name
    }

    /**
     * Returns null for an id no query has returned yet, or when the conference came with a null
     * organizerProfile.
     */
    fun getOrganizerProfile(conferenceId: String): CommonProfileData? {
        return organizerProfileMap[conferenceId]
    }

    fun getConferenceData(conferenceId: String): ConferenceData? {
        return conferenceDataMap[conferenceId]
    }

    /**
     * The id is appended to a fixed prefix as given, without any encoding.
     */
    fun getConferenceInvitePageUrlAddress(conferenceId: String) : String {
        return "https://events.example/app/invitation/" + conferenceId
    }

    fun getExploreEvents() { }

    /**
     * The Application itself serves as the Context for resource look-ups.
     */
    private fun getContext(): Context {
        return getApplication()
    }

    /**
     * The callback stores the raw data, converts all three lists with the given type, replaces the
     * held state and rebuilds the combined list. The map filling runs in a launched coroutine,
     * while the conversion below reads each ConferenceData directly and does not depend on it.
     */
    fun queryFirstPageDatas(userId: String, userRid: String, type: ConferenceType) {
        GraphqlExploreEvents.queryAllFirstPageUserConferences(
            viewModelScope, userId, userRid, PAGE_SIZE
        ) { conferenceFirstPageData ->
            viewModelScope.launch {
                // map is used only for its side effect; the list it builds is dropped.
                conferenceFirstPageData.pastList.map {
                    organizerProfileMap[it.id] = it.organizerProfile
                    conferenceDataMap[it.id] = it
                }
                conferenceFirstPageData.ongoingList.map {
                    organizerProfileMap[it.id] = it.organizerProfile
                    conferenceDataMap[it.id] = it
                }
                conferenceFirstPageData.upcomingList.map {
                    organizerProfileMap[it.id] = it.organizerProfile
                    conferenceDataMap[it.id] = it
                }
            }
                // Each list type turns the first page into its own kind of item.
                val pastEvents = when(type) {
                    ConferenceType.ProfileConference -> {
                        conferenceFirstPageData.pastList.map {
                            convertToProfileEventItem(userId, it, ConferenceTag.Past)
                        }
                    }
                    ConferenceType.ExploreConference -> {
                        conferenceFirstPageData.pastList.map {
                            convertToExplorerConferenceItem(userId, it, ConferenceTag.Past)
                        }
                    }
                    ConferenceType.MyConference -> {
                        conferenceFirstPageData.pastList.map {
                            convertToMyConferenceItem(userId, it, ConferenceTag.Past)
                        }
                    }
                }

                val upcomingEvents = when(type) {
                    ConferenceType.ProfileConference -> {
                        conferenceFirstPageData.upcomingList.map {
                            convertToProfileEventItem(userId, it, ConferenceTag.Upcoming)
                        }
                    }
                    ConferenceType.ExploreConference -> {
                        conferenceFirstPageData.upcomingList.map {
                            convertToExplorerConferenceItem(userId, it, ConferenceTag.Upcoming)
                        }
                    }
                    ConferenceType.MyConference -> {
                        conferenceFirstPageData.upcomingList.map {
                            convertToMyConferenceItem(userId, it, ConferenceTag.Upcoming)
                        }
                    }
                }

                val ongoingEvents = when(type) {
                    ConferenceType.ProfileConference -> {
                        conferenceFirstPageData.ongoingList.map {
                            convertToProfileEventItem(userId, it, ConferenceTag.Ongoing)
                        }
                    }
                    ConferenceType.ExploreConference -> {
                        conferenceFirstPageData.ongoingList.map {
                            convertToExplorerConferenceItem(userId, it, ConferenceTag.Ongoing)
                        }
                    }
                    ConferenceType.MyConference -> {
                        conferenceFirstPageData.ongoingList.map {
                            convertToMyConferenceItem(userId, it, ConferenceTag.Ongoing)
                        }
                    }
                }

                // Cleared as each answer is taken in, so a first page is never appended to an
                // earlier query's items and the last answer is what shows.
                clearAllData()
                // Each category takes its cursor and next-page flag from the answer. When the
                // cursor object is missing, the cursor becomes empty and the flag false, so that
                // category shows no load-more entry.
                ongoingConferenceData.addAll(ongoingEvents)
                ongoingCursor = conferenceFirstPageData.ongoingCursor?.endCursor ?: ""
                ongoingHasNextPage = conferenceFirstPageData.ongoingCursor?.hasNextPage ?: false

                pastConferenceData.addAll(pastEvents)
                pastHasNextPage = conferenceFirstPageData.pastCursor?.hasNextPage ?: false
                pastCursor = conferenceFirstPageData.pastCursor?.endCursor ?: ""

                upcomingCursor = conferenceFirstPageData.upcomingCursor?.endCursor ?: ""
                upcomingConferenceData.addAll(upcomingEvents)
                upcomingHasNextPage = conferenceFirstPageData.upcomingCursor?.hasNextPage ?: false

                // Rebuilt once after all three categories are set, so observers get a single
                // combined update for the first page.
                updateAllConferenceDatas(type)
        }
    }

    /**
     * Appends the next ongoing page using ongoingCursor. On failure it only writes a log line: the
     * list, cursor and flag stay as they were, so the load-more entry remains in place for another
     * request.
     */
    fun getOngoingConferences(
        userId: String,
        userRid: String,
        conferenceType: ConferenceType
    ) {
        GraphqlExploreEvents.queryUserConferences(
            userId,
            userRid,
            PAGE_SIZE,
            ongoingCursor,
            UserConferencesScope.ONGOING
        ) { response, pageInfo ->
            if (response.isSuccess) {
                viewModelScope.launch {
                    // getOrThrow cannot throw here, because this branch runs only when isSuccess
                    // is true.
                    response.getOrThrow().map {
                        organizerProfileMap[it.id] = it.organizerProfile
                        conferenceDataMap[it.id] = it
                    }
                }
                val conferenceData = response.getOrThrow()
                val data = when(conferenceType) {
                    ConferenceType.ProfileConference -> {
                         conferenceData.map {
                            convertToProfileEventItem(userId, it, ConferenceTag.Ongoing)
                        }
                    }
                    ConferenceType.ExploreConference -> {
                        conferenceData.map {
                            convertToExplorerConferenceItem(userId, it, ConferenceTag.Ongoing)
                        }
                    }
                    ConferenceType.MyConference -> {
                        conferenceData.map {
                            convertToMyConferenceItem(userId, it, ConferenceTag.Ongoing)
                        }
                    }
                }
                // Appending keeps earlier pages, and the new cursor then replaces the old one. For
                // example, a first page of 3 plus one more page of 3 leaves 6 ongoing items.
                ongoingConferenceData.addAll(data)
                ongoingHasNextPage = pageInfo?.hasNextPage ?: false
                ongoingCursor = pageInfo?.endCursor ?: ""
                updateAllConferenceDatas(conferenceType)
            } else {
                Log.e(TAG, response.exceptionOrNull().toString())
            }
        }
    }

    /**
     * Same flow as getOngoingConferences for the past category. Items are tagged Past, which hides
     * the price on profile items and adds the past-event tag.
     */
    fun getPastConferences(
        userId: String,
        userRid: String,
        conferenceType: ConferenceType
    ) {
        GraphqlExploreEvents.queryUserConferences(
            userId,
            userRid,
            PAGE_SIZE,
            pastCursor,
            UserConferencesScope.PAST
        ) { response, pageInfo ->
            if (response.isSuccess) {
                viewModelScope.launch {
                    response.getOrThrow().map {
                        organizerProfileMap[it.id] = it.organizerProfile
                        conferenceDataMap[it.id] = it
                    }
                }
                val conferenceData = response.getOrThrow()
                val data = when(conferenceType) {
                    ConferenceType.ProfileConference -> {
                        conferenceData.map {
                            convertToProfileEventItem(userId, it, ConferenceTag.Past)
                        }
                    }
                    ConferenceType.ExploreConference -> {
                        conferenceData.map {
                            convertToExplorerConferenceItem(userId, it, ConferenceTag.Past)
                        }
                    }
                    ConferenceType.MyConference -> {
                        conferenceData.map {
                            convertToMyConferenceItem(userId, it, ConferenceTag.Past)
                        }
                    }
                }
                pastConferenceData.addAll(data)
                pastHasNextPage = pageInfo?.hasNextPage ?: false
                pastCursor = pageInfo?.endCursor ?: ""
                updateAllConferenceDatas(conferenceType)
            } else {
                Log.e(TAG, response.exceptionOrNull().toString())
            }
        }
    }

    /**
     * Same flow for the upcoming category. The cursor is copied into a local before the call, so
     * the request uses the value held at call time.
     */
    fun getUpcomingConferences(
        userId: String,
        userRid: String,
        conferenceType: ConferenceType
    ) {
        val cursor = upcomingCursor
        GraphqlExploreEvents.queryUserConferences(
            userId,
            userRid,
            PAGE_SIZE,
            cursor,
            UserConferencesScope.UPCOMING
        ) { response, pageInfo ->
            if (response.isSuccess) {
                viewModelScope.launch {
                    response.getOrThrow().map {
                        organizerProfileMap[it.id] = it.organizerProfile
                        conferenceDataMap[it.id] = it
                    }
                }
                val conferenceData = response.getOrThrow()
                val data = when(conferenceType) {
                    ConferenceType.ProfileConference -> {
                        conferenceData.map {
                            convertToProfileEventItem(userId, it, ConferenceTag.Upcoming)
                        }
                    }
                    ConferenceType.ExploreConference -> {
                        conferenceData.map {
                            convertToExplorerConferenceItem(userId, it, ConferenceTag.Upcoming)
                        }
                    }
                    ConferenceType.MyConference -> {
                        conferenceData.map {
                            convertToMyConferenceItem(userId, it, ConferenceTag.Upcoming)
                        }
                    }
                }
                upcomingConferenceData.addAll(data)
                upcomingHasNextPage = pageInfo?.hasNextPage ?: false
                upcomingCursor = pageInfo?.endCursor ?: ""
                updateAllConferenceDatas(conferenceType)
            } else {
                Log.e(TAG, response.exceptionOrNull().toString())
            }
        }
    }

    /**
     * Rebuilds the combined list: a tag header for each non-empty category, its items,
     * and a load-more entry when that category has another page
     */
    private fun updateAllConferenceDatas(conferenceType: ConferenceType) {
        // Example for ExploreConference with 2 ongoing items and a next page, no upcoming items,
        // and 3 past items with no next page: Title header, Ongoing header, 2 items, Ongoing
        // load-more, Past header, 3 items, giving 8 entries in total.
        allConferenceData.clear()
        // Profile lists begin directly with a category header; the other types get a Title header
        // first.
        if (conferenceType != ConferenceType.ProfileConference ) {
            allConferenceData.add(ConferenceTagItem(ConferenceTag.Title, conferenceType))
        }
        if (ongoingConferenceData.isNotEmpty()) {
            allConferenceData.add(ConferenceTagItem(ConferenceTag.Ongoing, conferenceType))
            allConferenceData.addAll(ongoingConferenceData)
            if (ongoingHasNextPage) {
                allConferenceData.add(
                    LoadMoreItem(ConferenceTag.Ongoing)
                )
            }
        }
        if (upcomingConferenceData.isNotEmpty()) {
            allConferenceData.add(ConferenceTagItem(ConferenceTag.Upcoming, conferenceType))
            allConferenceData.addAll(upcomingConferenceData)
            if (upcomingHasNextPage) {
                allConferenceData.add(
                    LoadMoreItem(ConferenceTag.Upcoming)
                )
            }
        }
        if (pastConferenceData.isNotEmpty()) {
            allConferenceData.add(ConferenceTagItem(ConferenceTag.Past, conferenceType))
            allConferenceData.addAll(pastConferenceData)
            if (pastHasNextPage) {
                allConferenceData.add(
                    LoadMoreItem(ConferenceTag.Past)
                )
            }
        }
        // A copy of allConferenceData is posted every time, so observers hold a list that the
        // next rebuild does not touch. If postValue is called again before the main thread
        // dispatches, only the last value is delivered.
        _dataConferences.postValue(ArrayList(allConferenceData))
    }

    /**
     * Empties the item lists and cursors but keeps the id maps and next-page flags. It posts
     * nothing, so what observers already hold stays on screen until the next rebuild.
     */
    fun clearAllData() {
        allConferenceData.clear()
        pastCursor = ""
        upcomingCursor = ""
        ongoingCursor = ""
        pastConferenceData.clear()
        upcomingConferenceData.clear()
        ongoingConferenceData.clear()
    }

    /**
     * Builds the host-and-speaker line shown under profile events; userId identifies the profile
     * owner whose role is described.
     */
    private fun convertToProfileEventItem(
        userId: String,
        conferenceData: ConferenceData,
        conferenceStatus: ConferenceTag
    ) : ProfileConferenceDataItem {
        with(conferenceData) {
            val presenter = this.speakers.find { it.id == userId }
            val showcaseSpeaker = this.showcaseSpeakers.find { it.id == userId }
            val showHostSpeakBy = (presenter != null || showcaseSpeaker != null)
            // Organizer gives only the host text. Otherwise, when amOrganizer is false and userId
            // appears in speakers or showcaseSpeakers, the host text is followed by "spoke"
            // wording for Past or "is speaking" wording for the other tags. Every other case gives
            // an empty string.
            val hostSpeakBy = if (this.organizerUserID == userId) {
                getContext().resources.getString(R.string.profile_event_host_by, organizerProfile?.name )
            } else if (!this.amOrganizer && showHostSpeakBy) {
                var info = if (conferenceStatus == ConferenceTag.Past) {
                    getContext().resources.getString(R.string.profile_event_spoke, currentUserName)
                } else {
                    getContext().resources.getString(R.string.profile_event_is_speaking, currentUserName)
                }
                // The host text comes first and the speaking text is joined directly after it,
                // with nothing added between them.
                info = getContext().resources.getString(R.string.profile_event_host_by, organizerProfile?.name ) + info
                info
            } else {
                ""
            }
            return ProfileConferenceDataItem(
                getConferenceDataItem(
                    this,
                    conferenceStatus,
                    ConferenceType.ProfileConference
                ), hostSpeakBy
            )
        }
    }

    /**
     * userId is not read. The result differs from the explorer item only in its wrapper class and
     * the ConferenceType passed on, which changes the price branch taken.
     */
    private fun convertToMyConferenceItem(
        userId: String,
        conferenceData: ConferenceData,
        conferenceStatus: ConferenceTag
    ) : MyConferenceDataItem {
        return MyConferenceDataItem(
             conferenceDataItem = getConferenceDataItem(
                 conferenceData,
                 conferenceStatus,
                 ConferenceType.MyConference
            )
        )
    }

    private fun convertToExplorerConferenceItem(
        userId: String,
        conferenceData: ConferenceData,
        conferenceStatus: ConferenceTag
    ) : ExplorerConferenceDataItem {
        return ExplorerConferenceDataItem(
            conferenceDataItem = getConferenceDataItem(
                conferenceData,
                conferenceStatus,
                ConferenceType.ExploreConference
            )
        )
    }

    /**
     * Builds the shared display fields: formatted time, a status colour, a price label with its
     * kind flag, and whether to show the price view. The conferenceType and tag choose between
     * hiding the price, a price or price range, or a speaking label.
     */
    private fun getConferenceDataItem(
        conferenceData: ConferenceData,
        conferenceStatus: ConferenceTag,
        conferenceType: ConferenceType = ConferenceType.ProfileConference
    ) : ConferenceDataItem {
        var showTicketInfo = true
        val eventTime = DateUtil.formatEventTime(conferenceData.startTime, conferenceData.endTime)
        // Only ongoing events get the alert colour; upcoming and past share the tertiary text
        // colour.
        val eventStatusColor =
            if (conferenceStatus == ConferenceTag.Ongoing) R.color.alert_orange else R.color.text_dark_tertiary

        val tickets = conferenceData.ticketInventories
        val minPrice = tickets.minPrice()
        val maxPrice = tickets.maxPrice()
        // Starts with the minimum ticket price prefixed by currencySymbol, or the free label when
        // the minimum is not above 0. The branches below may extend or replace it.
        var price = when {
            minPrice > 0 -> {
                val minPriceStr = conferenceData.currencySymbol + minPrice.toUSD()
                minPriceStr
            }
            else -> getContext().resources.getString(R.string.event_price_free)
        }

        // Price tag kind: 1 for a paid event, 2 for a free event or a speaking user, 0 for none
        val priceTagVisibility: Int

        // A profile list shows no price for past events. For other profile events, a differing
        // maximum extends the label into a range. For example, with minimum 0 and maximum 10 the
        // label becomes the free text, then " - ", the symbol and 10 in toUSD form, with flag 2.
        if (conferenceType == ConferenceType.ProfileConference && conferenceStatus == ConferenceTag.Past) {
            priceTagVisibility = 0
            price = ""
            showTicketInfo = false
        } else if (conferenceType == ConferenceType.ProfileConference) {
            if (minPrice != maxPrice) {
                price = "$price - ${conferenceData.currencySymbol}${maxPrice.toUSD()}"
            }
            priceTagVisibility = if (minPrice > 0) {
                1
            } else {
                2
            }
        } else if (conferenceType == ConferenceType.ExploreConference  && conferenceData.ticketsEnabled() && conferenceStatus != ConferenceTag.Past) {
            if (minPrice != maxPrice) {
                price = "$price - ${conferenceData.currencySymbol}${maxPrice.toUSD()}"
            }
            priceTagVisibility = if (minPrice > 0) {
                1
            } else {
                2
            }
        } else if (conferenceData.speakers.any {
                it.userId == LoginStatus.userId ||
                        conferenceData.organizerUserID?.toInt() == LoginStatus.userId
            }) {
            priceTagVisibility = 2
            price = getContext().resources.getString(R.string.agenda_you_are_speaking)
        } else {
            priceTagVisibility = 0
            price = ""
            showTicketInfo = false
        }

        // The cover falls back to Uri.EMPTY when there is no standard photo.
        // needToShowPastEventTag depends only on the tag, whichever price branch was taken.
        return ConferenceDataItem(
            conferenceId = conferenceData.id,
            coverUri = conferenceData.coverPhotoStandard ?: Uri.EMPTY,
            time = eventTime,
            timeColorResourceId = eventStatusColor,
            title = conferenceData.title,
            price = price,
            priceStateFlag = priceTagVisibility,
            needToShowPriceView = showTicketInfo,
            needToShowPastEventTag = conferenceStatus == ConferenceTag.Past
        )
    }
}
