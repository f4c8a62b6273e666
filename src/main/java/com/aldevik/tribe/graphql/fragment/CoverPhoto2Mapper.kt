/*
 * Lets Apollo read a ConferenceFragment.CoverPhoto2 through the ResponseFieldMapper interface; map
 * passes the reader unchanged to that type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverPhoto2Mapper : ResponseFieldMapper<ConferenceFragment.CoverPhoto2>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.CoverPhoto2 =
        ConferenceFragment.CoverPhoto2.invoke(responseReader)
}
