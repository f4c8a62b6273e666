/*
 * Wraps the ConferenceFragment.OrganizerProfile.invoke factory as a Function1, so a ResponseReader
 * placed on an organizer profile object yields that model directly.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentOrganizerProfileReader: Function1<ResponseReader, ConferenceFragment.OrganizerProfile> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.OrganizerProfile = ConferenceFragment.OrganizerProfile.invoke(reader)
}
