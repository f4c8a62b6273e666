// Stand-in for the Stream chat client's ConnectionData (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. The answer to connectUser: the
// connected user with its unread totals, and the connection id.
package io.getstream.chat.android.client.models

data class ConnectionData(val user: User, val connectionId: String)
