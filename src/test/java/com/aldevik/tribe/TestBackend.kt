package com.aldevik.tribe

import android.os.Looper
import backend.BackendServer
import backend.Store
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphQLClient
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx
import java.util.concurrent.atomic.AtomicInteger

/**
 * The backend stand-in for the app's tests: one server per Robolectric sandbox on a free localhost port, holding the
 * demo data of its seed.json as its own start does, with the app's GraphQLClient and its Slack feedback pointed at it
 * through their settings. Touch [server] before the app's first query.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.startSeeded(0, null).also {
            System.setProperty("tribe.graphql.url", it.graphqlUrl())
            System.setProperty("tribe.graphql.ws.url", it.subscriptionsUrl())
            System.setProperty("tribe.slack.url", it.slackUrl())
        }
    }

    val store: Store get() = server.store()

    private val count = AtomicInteger()

    /** An address no other test has used against this server. */
    fun email(name: String) = "$name${count.incrementAndGet()}.${System.nanoTime()}@example.test"

    /** A verified user with a name and headline on the server; no profile picture unless given one. */
    fun user(name: String, password: String = "secret-$name"): Store.User =
        store.createUser(email(name), password, name, "Tester").apply {
            emailVerified = true
            headline = "$name's headline"
        }

    /** [user] signed in on this device the way the app's own login stores an account. */
    fun signIn(name: String): Store.User = signIn(user(name))

    /** An account of the server signed in on this device the way the app's own login stores an account. */
    fun signIn(user: Store.User): Store.User = user.also {
        UserStorage.storeUserAccountDetails(it.email, it.id, it.rid, store.login(it), true, appCtx)
    }
}

/** Lets the main looper run until [done] holds: answers arrive on OkHttp's threads and are posted back to it. */
fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Every request the app has sent through GraphQLClient has had its answer. */
fun answered() = GraphQLClient.get().activeCallsCount() == 0
