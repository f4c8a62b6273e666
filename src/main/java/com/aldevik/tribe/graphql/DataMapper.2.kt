package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper: ResponseFieldMapper<Any> {
  /**
   * Declared Any?, yet this body always returns a constructed FollowersQuery.Data.
   */
  override fun map(responseReader: ResponseReader): Any? = FollowersQuery.Data(responseReader)
}
