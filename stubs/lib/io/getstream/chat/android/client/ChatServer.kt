// Part of the stand-in for the Stream chat service (io.getstream.chat.android.client), because the
// Stream chat SDK is not served by Maven Central here. The call the app's own backend makes on the
// service with its server key, which the app's client cannot make: it creates a channel with its
// data (name, image, custom fields) and adds a member. Works on the in-memory chat ChatClient uses.
package io.getstream.chat.android.client

object ChatServer {
    @JvmStatic
    fun addMember(channelType: String, channelId: String, data: Map<String, Any>, userId: String) {
        InMemoryChat.addMembers(channelType, channelId, listOf(userId), data)
    }
}
