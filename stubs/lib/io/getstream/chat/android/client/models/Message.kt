// Stand-in for the Stream chat client's Message model (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. The in-memory chat fills id, type,
// user and createdAt when the message is sent, and deletedAt when it is deleted.
package io.getstream.chat.android.client.models

import java.util.Date

data class Message(
    var id: String = "",
    var text: String = "",
    var type: String = "",
    var user: User = User(),
    var attachments: MutableList<Attachment> = mutableListOf(),
    var createdAt: Date? = null,
    var deletedAt: Date? = null,
    override var extraData: MutableMap<String, Any> = mutableMapOf()
) : CustomObject

data class Attachment(
    var type: String? = null,
    var imageUrl: String? = null,
    var thumbUrl: String? = null
)
