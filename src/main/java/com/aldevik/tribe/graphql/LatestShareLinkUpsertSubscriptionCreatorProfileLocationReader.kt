/*
 * Exposes Location parsing as a Function1 value for code that takes a function rather than a
 * mapper, without reading anything itself.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Location

/**
 * Delegates to Location.invoke, the same parser LocationMapper uses.
 */
internal object LatestShareLinkUpsertSubscriptionCreatorProfileLocationReader : Function1<ResponseReader, Location> {
  override fun invoke(reader: ResponseReader): Location = reader.run {
     Location.invoke(reader)
  }
}
