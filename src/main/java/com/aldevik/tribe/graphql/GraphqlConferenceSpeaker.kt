/*
 * Fetches a conference's speakers with a cache-then-network query and maps each one into an
 * AgendaSpeakerItem. queryConferenceSpeakers passes null when the conference is missing from the
 * response, and otherwise the mapped list. toSpeakerList returns an empty list for a null input.
 * toSpeaker picks the avatar URL and replaces missing optional text with empty strings.
 */
package com.aldevik.tribe.graphql

import com.aldevik.tribe.graphql.type.ThumbnailSize
import com.aldevik.tribe.ui.agenda.AgendaSpeakerItem

object GraphqlConferenceSpeaker {
    private const val DEBUG_TAG = "GraphqlConferenceSpeaker"

    fun queryConferenceSpeakers(conferenceId: Int, callback: (List<AgendaSpeakerItem>?) -> Unit) {

        val getConferencesQuery = AttendeeConferenceSpeakersQuery(
                conferenceId
        )
        GraphQLClient
                .queryCacheThenNetwork(
                        getConferencesQuery
                ) { data ->
                    val attendeeConference = data?.attendeeConference
                    // Only a missing conference gives null; a conference with no speakers gives an
                    // empty list.
                    if (attendeeConference == null) {
                        callback(null)
                    } else {
                        val speakers = ArrayList<AgendaSpeakerItem>()
                        speakers.addAll(
                                toSpeakerList(
                                        attendeeConference.speakers
                                )
                        )
                        callback(speakers)
                    }
                }
    }

    fun toSpeakerList(list: List<AttendeeConferenceSpeakersQuery.Speaker>?) : List<AgendaSpeakerItem> {
        var speakers = arrayOf<AgendaSpeakerItem>()
        // Each item is appended by building a new array with plus. A null list skips the loop and
        // returns an empty list.
        list?.forEach { item ->
            toSpeaker(item)?.let {
                speakers = speakers.plus(it)
            }
        } ?: return speakers.toList()

        return speakers.toList()
    }

    private fun toSpeaker(speaker: AttendeeConferenceSpeakersQuery.Speaker)
            : AgendaSpeakerItem {
        // Prefer the 150px thumbnail, falling back to the first one.
        val avatarUrl: String? = speaker.coverPhoto?.let { photo ->
            var url: String? = run {
                photo.thumbnails?.firstOrNull()?.url
            }
            // Every S150 thumbnail overwrites url, so the last one wins. For example, [S50 a, S150
            // b] gives b and [S50 a] keeps a. No cover photo gives an empty avatar string below.
            speaker.coverPhoto?.thumbnails?.forEach { thumbnail ->
                when (thumbnail.size) {
                    ThumbnailSize.S150 -> {
                        url = thumbnail.url
                    }
                    else -> {}
                }
            }
            url
        }

        return AgendaSpeakerItem(
                speaker.userId,
                "",
                speaker.fullName,
                avatarUrl ?: "",
                speaker.headline ?: "",
                speaker.description ?: "",
                false
        )
    }
}
