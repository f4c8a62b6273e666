/*
 * Writes a nullable list of nullable strings in order; a null list writes nothing, and null
 * elements still reach writeString.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object StringListItemWriterAlt : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItemWriter.writeString(it) }
  }
}
