// Stand-in for the Stream chat client's User model (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. name and image are kept in
// extraData, as the SDK's extension properties do.
package io.getstream.chat.android.client.models

data class User(
    var id: String = "",
    var role: String = "",
    var totalUnreadCount: Int = 0,
    override var extraData: MutableMap<String, Any> = mutableMapOf()
) : CustomObject

val User.name: String
    get() = getExtraValue("name", "")

val User.image: String
    get() = getExtraValue("image", "")
