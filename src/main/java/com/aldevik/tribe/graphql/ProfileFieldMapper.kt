/*
 * Lets Apollo map a response object into a Profile by passing the reader straight to
 * Profile.invoke, which builds the object.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Profile

/**
 * Generated model object mapper.
 */
class ProfileFieldMapper : ResponseFieldMapper<Profile> {
  override fun map(responseReader: ResponseReader): Profile = Profile.invoke(responseReader)
}
