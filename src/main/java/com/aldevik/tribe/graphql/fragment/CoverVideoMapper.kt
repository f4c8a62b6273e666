/*
 * Lets Apollo read a ConferenceFragment.CoverVideo through the ResponseFieldMapper interface; map
 * passes the reader unchanged to that type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverVideoMapper : ResponseFieldMapper<ConferenceFragment.CoverVideo>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.CoverVideo =
        ConferenceFragment.CoverVideo.invoke(responseReader)
}
