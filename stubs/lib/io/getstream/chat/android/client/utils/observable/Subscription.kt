// Stand-in for the Stream chat client's Subscription (io.getstream.chat.android.client.utils.observable),
// because the Stream chat SDK is not served by Maven Central here. Ends one event listener.
package io.getstream.chat.android.client.utils.observable

interface Subscription {
    fun unsubscribe()
}
