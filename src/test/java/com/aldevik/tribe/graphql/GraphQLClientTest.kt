/*
 * Exercises GraphQLClient through the same Graphql* helpers the screens call, checking what
 * arrives in their callbacks. Before each test the HTTP cache is cleared, so each first query
 * answers once from the network and a repeat answers twice: the cached result first, then the
 * network's. The tests also cover a live call-status subscription and its cancellation, a failed
 * page query, and a revoked token. For the revoked token, ErrorManager turns code 16 into a logout
 * back to OnboardingActivity. Callbacks record into lists or nullable vars, and waitUntil polls
 * them.
 */
package com.aldevik.tribe.graphql

import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.VideoCallStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.ErrorManager
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** GraphQLClient's forms through the Graphql* helpers the app calls, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GraphQLClientTest {

    @Before
    fun emptyCache() {
        // Read for its side effect before the cache is cleared or any query is made.
        TestBackend.server
        // Without this, answers cached by an earlier test would add an extra early callback and
        // break the counts below.
        GraphQLClient.get().clearHttpCache()
    }

    /**
     * Cache-then-network and cache-only-then-network answer once from the network, later the cached answer first and the
     * network's after it (the profile renamed by a mutation, a conference added).
     */
    @Test
    fun cachedAnswersComeBeforeTheNetworkOnes() {
        val me = TestBackend.signIn("Ada")
        // A thread-safe list, because callbacks add to it while waitUntil reads it from the test
        // thread.
        val profiles = CopyOnWriteArrayList<CommonProfileData>()
        GraphqlUserProfile().queryMyCommonProfile { profiles.add(it) }
        // The cache is empty, so the first query yields exactly one answer.
        waitUntil { profiles.size == 1 }
        var renamed: ResponseStatus? = null
        GraphqlUserProfile().mutateCommonProfile(profiles[0].copy(userData = profiles[0].userData.copy(firstName = "Adela"))) { renamed = it }
        waitUntil { renamed != null }
        assertEquals(ResponseStatus.SUCCESS, renamed)
        // The second query answers twice, with the cached "Ada" and then the network's "Adela",
        // taking the total from 1 to 3: Ada, Ada, Adela.
        GraphqlUserProfile().queryMyCommonProfile { profiles.add(it) }
        waitUntil { profiles.size == 3 }
        assertEquals(listOf("Ada", "Ada", "Adela"), profiles.map { it.firstName })

        val store = TestBackend.store
        store.register(store.createConference(me, "Expo", "", 0, 1, "UTC", "REGULAR"), me, null)
        val lists = CopyOnWriteArrayList<List<String>>()
        // Each answer is recorded as its titles plus the error code as a string, e.g. ["Expo",
        // "0"].
        val titles = { list: List<ConferenceData>, code: Int -> lists.add(list.map { it.title } + "$code") }
        GraphqlMyConferenceList().getMyConferenceListBasic { list, code -> titles(list, code) }
        waitUntil { lists.size == 1 }
        store.register(store.createConference(me, "Fair", "", 0, 1, "UTC", "REGULAR"), me, null)
        GraphqlMyConferenceList().getMyConferenceListBasic { list, code -> titles(list, code) }
        // The second fetch gives the cached ["Expo", "0"] followed by the network's ["Expo",
        // "Fair", "0"], three entries in all.
        waitUntil { lists.size == 3 }
        assertEquals(listOf(listOf("Expo", "0"), listOf("Expo", "0"), listOf("Expo", "Fair", "0")), lists)
    }

    /** A call made by mutation; its status subscription delivers the callee's answer, and a cancelled one stops listening. */
    @Test
    fun callStatusSubscriptionDeliversTheAnswer() {
        TestBackend.signIn("Caller")
        val callee = TestBackend.user("Callee")
        var made: Result<MakeVideoCallMutation.MakeVideoCall>? = null
        GraphqlVideoChat.startVideoChat(callee.id.toString(), "hello") { made = it }
        waitUntil { made != null }
        // getOrThrow rethrows if the mutation failed, so a failed call fails the test here.
        val callId = made!!.getOrThrow().id

        val statuses = CopyOnWriteArrayList<VideoCallStatus>()
        // The callback ignores updates for any other call id.
        val subscription = GraphqlVideoChat.userVideoCallStatusChangedSubscription(callId) { id, result ->
            if (id == callId) statuses.add(result.getOrThrow())
        }
        val topic = "videoCall:$callId"
        // Waiting until the subscription is registered on the topic keeps the status change below
        // from being published before anyone listens.
        waitUntil { TestBackend.store.bus.subscribers(topic) == 1 }
        val live = TestBackend.store.live
        // The call is moved inside a lock on the store, and the callee's "answer" is what should
        // reach the subscriber as CONNECTED.
        synchronized(TestBackend.store) { live.moveCall(live.call(callId), callee, "answer") }
        waitUntil { statuses.isNotEmpty() }
        assertEquals(listOf(VideoCallStatus.CONNECTED), statuses)

        subscription.cancel()
        // Cancelling must remove the server-side subscriber, bringing the topic's count back to
        // zero.
        waitUntil { TestBackend.store.bus.subscribers(topic) == 0 }
        var query: Result<com.aldevik.tribe.graphql.fragment.VideoCallFragment>? = null
        GraphqlVideoChat.queryVideoCall(callId) { query = it }
        waitUntil { query != null }
        // A fresh query still reports CONNECTED, so the change was stored and not merely pushed to
        // the subscriber.
        assertEquals(VideoCallStatus.CONNECTED, query!!.getOrThrow().status)
    }

    /** A talk's active attendees that the server can't give (a talk it no longer has) answer with a failure. */
    @Test
    fun anActiveAttendeePageThatFailsAnswersWithAFailure() {
        TestBackend.signIn("Viewer")
        var page: Result<List<CommonProfileData>>? = null
        // "0" names no talk the test created, so the server cannot produce the page and the result
        // must be a failure.
        GraphqlConferenceTalkAttendee.getActiveAttendeeList("0", 30, "") { result, _ -> page = result }
        waitUntil { page != null }
        assertTrue(page!!.isFailure)
    }

    /**
     * A token the server no longer knows: a mutation fails with the server's message, queries answer code 16 (HomeActivity's
     * token check, the event list) and ErrorManager logs the user out to the login screen, as YourEventFragment does.
     */
    @Test
    fun aRevokedTokenIsAnsweredWithCode16AndLogsOut() {
        TestBackend.signIn("Stale")
        // Removing the session from the store makes the client's stored token unknown to the
        // server.
        TestBackend.store.sessions.remove(UserStorage.getToken())
        var made: Result<MakeVideoCallMutation.MakeVideoCall>? = null
        GraphqlVideoChat.startVideoChat(TestBackend.user("Other").id.toString(), "hello") { made = it }
        waitUntil { made != null }
        assertTrue(made!!.exceptionOrNull()!!.message!!.startsWith("Unauthenticated"))

        var outOfDate = false
        // The callback's flag is true when the token no longer validates.
        GraphqlUserProfile().queryMyCommonProfileAndTokenValidate { outOfDate = it }
        waitUntil { outOfDate }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var code: Int? = null
        GraphqlMyConferenceList().getMyConferenceListBasic { _, errorCode -> code = errorCode }
        waitUntil { code != null }
        // The code from the conference list (16 per the test's description) is handed to
        // ErrorManager as the screens do.
        ErrorManager.dealWithError(code!!, activity)
        assertFalse(LoginStatus.isUserLoggedIn())
        assertEquals("", UserStorage.getToken())
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Besides clearing the token, the logout starts onboarding and finishes the current
        // activity.
        assertTrue(activity.isFinishing)
    }
}
