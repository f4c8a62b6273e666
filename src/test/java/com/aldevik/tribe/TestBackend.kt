package com.aldevik.tribe

import android.os.Looper
import backend.BackendServer
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/**
 * The backend stand-in for the app's tests: one server per Robolectric sandbox on a free localhost port, with the
 * app's GraphQLClient pointed at it through its settings. Call [server] before the app's first query.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also {
            System.setProperty("tribe.graphql.url", it.graphqlUrl())
            System.setProperty("tribe.graphql.ws.url", it.subscriptionsUrl())
        }
    }

    private val count = AtomicInteger()

    /** An address no other test has used against this server. */
    fun email(name: String) = "$name${count.incrementAndGet()}.${System.nanoTime()}@example.test"
}

/** Lets the main looper run until [done] holds: answers arrive on OkHttp's threads and are posted back to it. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
