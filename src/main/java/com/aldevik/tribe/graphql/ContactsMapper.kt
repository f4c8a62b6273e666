/*
 * Acts as a ResponseFieldMapper that maps a response object to ContactsQuery.Contacts by passing
 * the reader straight to Contacts' invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class ContactsMapper : ResponseFieldMapper<ContactsQuery.Contacts> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Contacts = ContactsQuery.Contacts.invoke(responseReader)
}
