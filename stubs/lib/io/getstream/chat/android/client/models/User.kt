// Stand-in for the Stream chat client's User model (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. name and image are kept in
// extraData, as the SDK's extension properties do.
package io.getstream.chat.android.client.models

data class User(
    var id: String = "",
    var role: String = "",
    var totalUnreadCount: Int = 0,
    var unreadChannels: Int = 0,
    override var extraData: MutableMap<String, Any> = mutableMapOf()
) : CustomObject

var User.name: String
    get() = getExtraValue("name", "")
    set(value) { extraData["name"] = value }

var User.image: String
    get() = getExtraValue("image", "")
    set(value) { extraData["image"] = value }
