// Stand-in for the Stream chat client's ConnectionData (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. The answer to connectUser: the
// connected user with its unread totals.
package io.getstream.chat.android.client.models

class ConnectionData internal constructor(internal val user: User)
