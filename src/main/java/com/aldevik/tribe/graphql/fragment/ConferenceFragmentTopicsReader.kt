/*
 * Reads one element of a string list through Apollo's list item reader and returns it as a String,
 * used per item for topics.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentTopicsReader: Function1<ResponseReader.ListItemReader, String> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): String = reader.readString()
}
