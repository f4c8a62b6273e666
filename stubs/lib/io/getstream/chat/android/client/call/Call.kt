// Stand-in for the Stream chat client's Call (io.getstream.chat.android.client.call), because the
// Stream chat SDK is not served by Maven Central here. The in-memory chat computes each answer when
// the call runs; enqueue hands it to the callback on the main thread, as the SDK does.
package io.getstream.chat.android.client.call

import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.utils.Result

interface Call<T> {
    fun execute(): Result<T>
    fun enqueue(callback: (Result<T>) -> Unit = {})
}

internal class ComputedCall<T>(private val work: () -> Result<T>) : Call<T> {
    override fun execute(): Result<T> = work()

    override fun enqueue(callback: (Result<T>) -> Unit) {
        val result = work()
        Handler(Looper.getMainLooper()).post { callback(result) }
    }
}
