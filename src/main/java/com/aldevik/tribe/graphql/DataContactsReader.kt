/*
 * Reads the Contacts object of a Data response by delegating the reader to
 * ContactsQuery.Contacts.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataContactsReader : Function1<ResponseReader, ContactsQuery.Contacts> {
  override fun invoke(reader: ResponseReader): ContactsQuery.Contacts =
      ContactsQuery.Contacts.invoke(reader)
}
