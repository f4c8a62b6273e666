/*
 * Lets Apollo read a ConferenceFragment.Thumbnail through the ResponseFieldMapper interface; map
 * passes the reader unchanged to the companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class ThumbnailMapper : ResponseFieldMapper<ConferenceFragment.Thumbnail>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.Thumbnail =
        ConferenceFragment.Thumbnail.invoke(responseReader)
}
