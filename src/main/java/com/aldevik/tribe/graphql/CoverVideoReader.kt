/*
 * Turns a ResponseReader into a CoverVideo by handing the whole reader to the CoverVideo
 * constructor.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.CoverVideo

internal object CoverVideoReader : Function1<ResponseReader, CoverVideo> {
  override fun invoke(reader: ResponseReader): CoverVideo = CoverVideo(reader)
}
