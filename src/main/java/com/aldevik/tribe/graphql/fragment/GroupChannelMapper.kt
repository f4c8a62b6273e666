/*
 * Lets Apollo read a ConferenceFragment.GroupChannel through the ResponseFieldMapper interface;
 * map passes the reader unchanged to that type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GroupChannelMapper : ResponseFieldMapper<ConferenceFragment.GroupChannel>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.GroupChannel =
        ConferenceFragment.GroupChannel.invoke(responseReader)
}
