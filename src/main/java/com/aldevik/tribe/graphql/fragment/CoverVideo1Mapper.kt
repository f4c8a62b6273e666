/*
 * Lets Apollo read a ConferenceFragment.CoverVideo1 through the ResponseFieldMapper interface; map
 * passes the reader unchanged to that type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverVideo1Mapper : ResponseFieldMapper<ConferenceFragment.CoverVideo1>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.CoverVideo1 =
        ConferenceFragment.CoverVideo1.invoke(responseReader)
}
