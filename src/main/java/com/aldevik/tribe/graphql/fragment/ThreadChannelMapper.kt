/*
 * Lets Apollo read a ConferenceFragment.ThreadChannel through the ResponseFieldMapper interface;
 * map passes the reader unchanged to the companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class ThreadChannelMapper : ResponseFieldMapper<ConferenceFragment.ThreadChannel>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.ThreadChannel =
        ConferenceFragment.ThreadChannel.invoke(responseReader)
}
