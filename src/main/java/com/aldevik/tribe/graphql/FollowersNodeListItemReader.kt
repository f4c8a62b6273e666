/*
 * Reads one Node1 list item by handing its nested object to FollowersNodeReader to build it.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object FollowersNodeListItemReader: Function1<ResponseReader.ListItemReader, FollowersQuery.Node1?> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): FollowersQuery.Node1 =
      reader.readObject(FollowersNodeReader)
}
