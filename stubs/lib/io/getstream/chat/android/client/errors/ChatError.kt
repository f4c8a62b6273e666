// Stand-in for the Stream chat client's ChatError (io.getstream.chat.android.client.errors),
// because the Stream chat SDK is not served by Maven Central here.
package io.getstream.chat.android.client.errors

class ChatError internal constructor(val message: String? = null, val cause: Throwable? = null) {
    override fun toString(): String = "ChatError(message=$message, cause=$cause)"
}
