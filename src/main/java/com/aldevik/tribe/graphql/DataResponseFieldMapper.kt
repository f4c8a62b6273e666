/*
 * Implements Apollo's ResponseFieldMapper for Data by passing the ResponseReader straight to
 * Data.invoke, which builds the result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Data

/**
 * The class holds no fields, so one instance can map any number of responses.
 */
class DataResponseFieldMapper : ResponseFieldMapper<Data> {
  override fun map(responseReader: ResponseReader): Data =
       Data.invoke(responseReader)
}
