/*
 * Builds PollVotesQuery.PageInfo from the response reader. The mapper holds no fields and hands
 * the reader to the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.PageInfo

/**
 * Generated model object mapper.
 */
class PollVotesQueryPageInfoFieldMapper : ResponseFieldMapper<PageInfo> {
  override fun map(responseReader: ResponseReader): PageInfo = PageInfo.invoke(responseReader)
}
