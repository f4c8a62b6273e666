/*
 * Lets Apollo read a ConferenceFragment.OrganizerProfile through the ResponseFieldMapper
 * interface; map passes the reader unchanged to that type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class OrganizerProfileMapper : ResponseFieldMapper<ConferenceFragment.OrganizerProfile> {
  public override fun map(responseReader: ResponseReader): ConferenceFragment.OrganizerProfile =
      ConferenceFragment.OrganizerProfile.invoke(responseReader)
}
