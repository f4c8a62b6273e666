/*
 * Fetches conference data for the current user, for landing pages, and for their speakers and
 * attendees. Results come back to the caller through callbacks rather than return values. Each
 * public method builds a generated query and passes it to a GraphQLClient helper that uses a given
 * cache strategy. The response is then mapped through GraphqlConferenceData.convert or a private
 * converter. The class has no fields, so calls share no state beyond whatever GraphQLClient
 * caches.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.graphql.fragment.ConferenceFragment
import com.aldevik.tribe.graphql.model.GraphqlConferenceData
import com.aldevik.tribe.manager.ErrorManager
import com.aldevik.tribe.ui.agenda.AgendaSpeakerItem
import com.aldevik.tribe.ui.profile.AttendeeData

/**
 * Log tag used only when the network refresh in getMyConferenceListBasic fails.
 */
private const val DEBUG_TAG = "GraphqlUserProfile"

class GraphqlMyConferenceList {

    /**
     * The callback runs only when the attendee conference fragment is present. A null response or
     * a missing conference produces no callback at all, so the caller gets no signal.
     */
    fun getConferenceDetails(conferenceId: Int,  callback: (ConferenceData) -> Unit) {
        val query = ConferenceDetailsQuery(conferenceId)
        GraphQLClient.query(query) {
            val conference = it?.attendeeConference?.fragments?.conferenceFragment
            if (conference != null) {
                var conferenceData = GraphqlConferenceData.convert(conference)
                callback(conferenceData)
            }
        }
    }


    /**
     * A non-numeric id such as "abc" answers false at once without querying. Otherwise the answer
     * is true only when the response carries an attendeeConference, so a null response also gives
     * false.
     */
    fun isMyConference(conferenceId: String,  callback: (Boolean) -> Unit) {
        val conferenceIdInt = conferenceId.toIntOrNull()
        if(conferenceIdInt==null){
            callback(false)
            return
        }
        val query = ConferenceDetailsQuery(conferenceIdInt!!)
        GraphQLClient.query(query) {
            val isMyconference = (it?.attendeeConference != null)
            Log.d("isMyConference",isMyconference.toString())
            callback(isMyconference)
        }

    }


    /**
     * Same as getConferenceDetails but reads landingPageConference, and it is equally silent when
     * that field is missing.
     */
    fun getLandingPageConferenceDetails(conferenceId: Int,  callback: (ConferenceData) -> Unit) {
        val query = LandingConferenceDetailsQuery(conferenceId)
        GraphQLClient.query(query) {
            val conference = it?.landingPageConference?.fragments?.conferenceFragment
            if (conference != null) {
                val conferenceData = GraphqlConferenceData.convert(conference)
                callback(conferenceData)
            }
        }
    }

    /**
     * Unlike the detail methods, a missing fragment still triggers the callback, with an empty
     * list, so every delivery produces an answer.
     */
    fun getLandingConferenceSpeakers(conferenceId: Int, callback: (List<AgendaSpeakerItem>) -> Unit) {
        val query = LandingConferenceDetailsQuery(conferenceId)
        GraphQLClient.queryCacheThenNetwork(query) {
            val conferenceFragment = it?.landingPageConference?.fragments?.conferenceFragment
            if(conferenceFragment==null){
                callback(mutableListOf())
            } else {
                //Get SpeakerData from conferenceFragment
                val speakers:MutableList<AgendaSpeakerItem> = convertFragment2AgendaSpeakerItem(conferenceFragment).toMutableList()
                // Speakers with an empty full name are dropped; for example, names ["Ana", ""]
                // yield only Ana.
                val filtered = speakers.filter {
                    it.fullname.isNotEmpty()
                }.toList()

                callback(filtered)
            }
        }
    }

    /**
     * Showcase speakers take precedence: if any exist, the regular speakers list is ignored
     * entirely. Otherwise regular speakers are used, and a null list gives an empty result.
     * Missing photo, headline or description become "".
     */
    private fun convertFragment2AgendaSpeakerItem(conferenceFragment: ConferenceFragment): List<AgendaSpeakerItem> {
        val speakerData = mutableListOf<AgendaSpeakerItem>()
        if (conferenceFragment.showcaseSpeakers.isNullOrEmpty()) {
            conferenceFragment.speakers?.forEach { speaker ->
                speakerData.add(
                    AgendaSpeakerItem(
                        userId = speaker.userId,
                        userRid = speaker.userRID,
                        fullname = speaker.fullName,
                        coverPhoto = speaker.coverPhoto?.url ?: "",
                        headline = speaker.headline ?: "",
                        description = speaker.description ?: "",
                        isVerifyUser = speaker.isVerifiedUser
                    )
                )
            }
        } else {
            // Here showcaseSpeakers is known to be non-empty. Title becomes the headline, and
            // verification is fixed to false.
            conferenceFragment.showcaseSpeakers.forEach { speaker ->
                speakerData.add(
                    //Showcase Speakers don't have rid
                    AgendaSpeakerItem(
                        userId = speaker.id,
                        userRid = "",
                        fullname = speaker.fullName,
                        coverPhoto = speaker.coverPhoto?.url ?: "",
                        headline = speaker.title,
                        description = speaker.bio ?: "",
                        isVerifyUser = false
                    )
                )
            }
        }
          return speakerData
    }

    //MyConferenceListBasicQuery
    fun getMyConferenceListNetworkOnly(callback: (List<ConferenceData>) -> Unit) {
        // A null result reaches the callback as an empty list via resultToConferenceData.
        val query = MyConferenceListBasicQuery()
        GraphQLClient.queryNetworkOnly(query) {
            callback(resultToConferenceData(it))
        }
    }

    // Reports the cached list first, then always refreshes it from the network.
    // Error code 16 from the network is passed on to the caller with an empty list.
    fun getMyConferenceListBasic(callback: (List<ConferenceData>, Int) -> Unit) {
        val query = MyConferenceListBasicQuery()
        // The cached list is reported with code 0 only if the cache holds data. The network
        // request is always enqueued inside this callback, so it starts only after the cache read
        // has answered.
        GraphQLClient.queryCacheOnly(query) {
            if(it!=null){ // cached list available
                callback(resultToConferenceData(it), 0)
            }
            // Uses the Apollo client directly with NETWORK_ONLY so that response errors can be
            // inspected for code 16.
            GraphQLClient.get().query(query)
                .httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
                .enqueue(object : ApolloCall.Callback<MyConferenceListBasicQuery.Data>() {
                    override fun onResponse(response: Response<MyConferenceListBasicQuery.Data>) {
                        // If errors exist but none has code 16, no callback is made and any
                        // partial data is ignored. The first code-16 error ends the loop.
                        if (response.hasErrors()) {
                            // test for error code 16
                            response.errors?.let {
                                for (error in it) {
                                    if (ErrorManager.getErrorCode(error) == 16) {
                                        callback(listOf(), 16)
                                        return
                                    }
                                }
                            }
                        }
                        else {
                            val list = resultToConferenceData(response.data)
                            callback(list, 0)
                        }
                    }

                    // Network failures are only logged, so the caller keeps whatever cached list
                    // it already received, or nothing.
                    override fun onFailure(e: ApolloException) {
                        Log.e(DEBUG_TAG, "query failed $e")
                    }
                })
        }
    }


    /**
     * A null response or null list yields an empty list, and null entries are skipped via
     * continue; for example, [A, null, B] gives two conferences.
     */
    internal fun resultToConferenceData(response: MyConferenceListBasicQuery.Data?): List<ConferenceData> {
        var conferenceList = emptyList<MyConferenceListBasicQuery.AttendeeConferencesList?>() as List<MyConferenceListBasicQuery.AttendeeConferencesList?>
        if (response != null) {
            conferenceList = response.attendeeConferencesList ?: emptyList()
        }
        val result = mutableListOf<ConferenceData>()
        for (info in conferenceList) {
            val fragment = (info ?: continue).fragments.conferenceFragment
            val conference = GraphqlConferenceData.convert(fragment)
            result.add(conference)
        }
        return result
    }


    fun getConferenceAttendees(conferenceId: String, callback: (Array<AttendeeData>) -> Unit) {
        val query = AttendeeConferenceSpeakersAndAttendeesQuery(conferenceId)
        // Every delivered result is mapped again, so the callback receives a fresh array each
        // time.
        GraphQLClient.queryCacheThenNetwork(query) { data ->
            val attendees = data?.attendeeConferenceSpeakersAndAttendees ?: emptyList()
            callback(toAttendeeDataArray(attendees))
        }
    }

    fun getConferenceAttendeesOnce(conferenceId: String, callback: (Array<AttendeeData>) -> Unit) {
        val query = AttendeeConferenceSpeakersAndAttendeesQuery(conferenceId)
        // Same mapping as getConferenceAttendees, but through GraphQLClient.queryCache.
        GraphQLClient.queryCache(query) { data ->
            val attendees = data?.attendeeConferenceSpeakersAndAttendees ?: emptyList()
            callback(toAttendeeDataArray(attendees))
        }
    }

    fun getConferenceAttendeeCount(conferenceId: String, callback: (Int) -> Unit) {
        val query = AttendeeConferenceSpeakersAndAttendeesQuery(conferenceId)
        // Counts every returned entry, including ones toAttendeeDataArray would drop as invalid,
        // so this count can exceed that array's size.
        GraphQLClient.queryCacheThenNetwork(query) { data ->
            val attendees = data?.attendeeConferenceSpeakersAndAttendees ?: emptyList()
            callback (attendees.size)
        }
    }

    /**
     * Each attendee's profile is converted and kept only if valid; the entry type is carried
     * alongside. The += operator builds a new array on every append.
     */
    private fun toAttendeeDataArray(attendees: List<AttendeeConferenceSpeakersAndAttendeesQuery.AttendeeConferenceSpeakersAndAttendee>): Array<AttendeeData> {
        var result = emptyArray<AttendeeData>()
        for (attendee in attendees) {
            val profile = GraphqlUserProfile().toCommonProfile(attendee.profile)
            if (profile.isValid) {
                result += AttendeeData(profile, attendee.type)
            }
        }
        return result
    }
}
