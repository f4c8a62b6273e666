/*
 * Gives Apollo a ResponseFieldMapper for ConferenceFragment.OrganizerProfile.Fragments; map only
 * forwards the reader to its companion invoke, so changes to how fields are read belong there.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class OrganizerProfileFragmentsMapper :
    ResponseFieldMapper<ConferenceFragment.OrganizerProfile.Fragments>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.OrganizerProfile.Fragments
            = ConferenceFragment.OrganizerProfile.Fragments.invoke(responseReader)
}
