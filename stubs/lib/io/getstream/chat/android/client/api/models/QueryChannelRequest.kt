// Stand-in for the Stream chat client's QueryChannelRequest (io.getstream.chat.android.client.api.models),
// because the Stream chat SDK is not served by Maven Central here. Says which page of a channel's
// messages a query returns: the newest ones, or those before a given message.
package io.getstream.chat.android.client.api.models

class QueryChannelRequest {
    internal var messageLimit: Int = 0
    internal var direction: Pagination? = null
    internal var messageId: String? = null

    fun withMessages(limit: Int): QueryChannelRequest {
        messageLimit = limit
        direction = null
        messageId = null
        return this
    }

    fun withMessages(direction: Pagination, messageId: String, limit: Int): QueryChannelRequest {
        messageLimit = limit
        this.direction = direction
        this.messageId = messageId
        return this
    }
}
