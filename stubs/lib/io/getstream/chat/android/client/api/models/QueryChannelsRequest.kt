// Stand-in for the Stream chat client's QueryChannelsRequest (io.getstream.chat.android.client.api.models),
// because the Stream chat SDK is not served by Maven Central here. Filter, page (offset, limit),
// order, and how many of each channel's newest messages come with it.
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.client.models.FilterObject

class QueryChannelsRequest(
    internal val filter: FilterObject,
    internal val offset: Int,
    internal val limit: Int,
    internal val querySort: QuerySort
) {
    internal var messageLimit: Int = 0

    fun withMessages(limit: Int): QueryChannelsRequest {
        messageLimit = limit
        return this
    }
}
