// Stand-in for the Stream chat client's Result (io.getstream.chat.android.client.utils), because
// the Stream chat SDK is not served by Maven Central here. Holds either the data or the error.
package io.getstream.chat.android.client.utils

import io.getstream.chat.android.client.errors.ChatError

class Result<T> private constructor(private val data: T?, private val error: ChatError?) {
    internal constructor(data: T) : this(data, null)
    internal constructor(error: ChatError) : this(null, error)

    val isSuccess: Boolean get() = error == null
    val isError: Boolean get() = error != null

    @Suppress("UNCHECKED_CAST")
    fun data(): T = if (error == null) data as T else throw IllegalStateException("Result is an error: ${error.message}")

    fun error(): ChatError = error ?: throw IllegalStateException("Result is not an error")
}
