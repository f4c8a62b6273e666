/*
 * Wraps CreatorProfile.invoke as a Function1 of ResponseReader, so code that expects a reader
 * function can parse a CreatorProfile.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CreatorProfile

internal object LatestShareLinkUpsertCreatorProfileReader : Function1<ResponseReader, CreatorProfile> {
  override fun invoke(reader: ResponseReader): CreatorProfile = reader.run {
     CreatorProfile.invoke(reader)
  }
}
