/*
 * Serializes a list of Table values in list order, writing each one through its own marshaller; a
 * null list writes nothing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object TablesWriter : (List<RoundTableQuery.Table>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(value: List<RoundTableQuery.Table>?, listItemWriter: ResponseWriter.ListItemWriter) {
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
