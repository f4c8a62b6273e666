package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Lets Apollo read a ConferenceFragment.ShowcaseSpeaker through the ResponseFieldMapper interface;
 * map passes the reader unchanged to the companion invoke.
 */
public class ShowcaseSpeakerMapper : ResponseFieldMapper<ConferenceFragment.ShowcaseSpeaker>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.ShowcaseSpeaker =
        ConferenceFragment.ShowcaseSpeaker.invoke(responseReader)
}
