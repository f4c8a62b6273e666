// Stand-in for the Stream chat client's Pagination (io.getstream.chat.android.client.api.models),
// because the Stream chat SDK is not served by Maven Central here. LESS_THAN pages to the messages
// older than a given one.
package io.getstream.chat.android.client.api.models

enum class Pagination {
    LESS_THAN
}
