/*
 * Lets Apollo read a ConferenceFragment.CoverPhoto1 through the ResponseFieldMapper interface; map
 * passes the reader unchanged to that type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverPhoto1Mapper : ResponseFieldMapper<ConferenceFragment.CoverPhoto1>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.CoverPhoto1 =
        ConferenceFragment.CoverPhoto1.invoke(responseReader)
}
