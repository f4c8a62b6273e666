// Stand-in for the Stream chat client's QuerySort (io.getstream.chat.android.client.api.models),
// because the Stream chat SDK is not served by Maven Central here. Orders channels by
// last_message_at; channels without the value come last.
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.client.models.Channel
import java.util.Date

class QuerySort {
    private var comparator: Comparator<Channel> = Comparator { _, _ -> 0 }

    fun desc(field: String): QuerySort {
        val byField = compareByDescending<Channel, Date?>(nullsFirst()) { fieldValue(it, field) }
        comparator = comparator.then(byField)
        return this
    }

    internal fun sort(channels: List<Channel>): List<Channel> = channels.sortedWith(comparator)

    private fun fieldValue(channel: Channel, field: String): Date? = when (field) {
        "last_message_at" -> channel.lastMessageAt
        else -> throw IllegalArgumentException("cannot sort channels by $field")
    }
}
