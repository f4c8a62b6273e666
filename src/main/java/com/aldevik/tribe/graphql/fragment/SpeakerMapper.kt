/*
 * Lets Apollo read a ConferenceFragment.Speaker through the ResponseFieldMapper interface; map
 * passes the reader unchanged to the companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class SpeakerMapper : ResponseFieldMapper<ConferenceFragment.Speaker>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.Speaker =
        ConferenceFragment.Speaker.invoke(responseReader)
}
