/*
 * Checks how a login stores its session token and when LoginStatus treats a user as logged in. The
 * login helper runs the real GraphqlUserLogin query and blocks until its callback answers, and the
 * server's records in TestBackend.store then map the stored token back to a user. One test follows
 * a verified account through login and logout; the other shows that an unverified account, or a
 * stored token of only four characters, counts as logged out.
 */
package com.aldevik.tribe.data.storage

import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserLogin.LoginResponse
import com.aldevik.tribe.login.LoginRequest
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import splitties.init.appCtx

/** The login token as the login stores it, and LoginStatus's rule for a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class UserStorageTest {

    /**
     * Blocks until the callback has set answer, so the !! below runs only after a response has
     * arrived.
     */
    private fun login(email: String, password: String): LoginResponse {
        var answer: LoginResponse? = null
        GraphqlUserLogin().loginGraphqlQuery(LoginRequest(email, password), appCtx) { answer = it }
        waitUntil { answer != null }
        return answer!!
    }

    @Test
    fun loginStoresTheServersTokenUntilLogout() {
        // Evaluated only for its side effect, before the first query is made.
        TestBackend.server
        val me = TestBackend.user("Ann")
        assertEquals(LoginResponse.SUCCESS, login(me.email, "secret-Ann"))
        assertTrue(LoginStatus.isUserLoggedIn())
        // The stored token is the one the server issued, since the store maps it back to the same
        // user.
        assertEquals(me.id, TestBackend.store.userForToken(UserStorage.token)?.id)
        assertEquals(me.email, LoginStatus.userEmail)

        // Logout needs an activity, so a bare AppCompatActivity is built and set up for it.
        GraphqlUserLogin().logoutUser(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        assertFalse(LoginStatus.isUserLoggedIn())
        assertEquals("", UserStorage.token)
    }

    /** An unverified account keeps its session stored but is not logged in; nor is a token shorter than five. */
    @Test
    fun anUnverifiedAccountOrAShortTokenIsLoggedOut() {
        TestBackend.server
        // With the email unverified, the login answers NEED_VALIDATION instead of SUCCESS.
        val me = TestBackend.user("Ben").apply { emailVerified = false }
        assertEquals(LoginResponse.NEED_VALIDATION, login(me.email, "secret-Ben"))
        // The session token is still stored even though the user counts as logged out below.
        assertEquals(me.id, TestBackend.store.userForToken(UserStorage.token)?.id)
        assertFalse(LoginStatus.isUserLoggedIn())

        // "abcd" is four characters, one short of the five-character minimum, so the user stays
        // logged out despite the stored account details.
        UserStorage.storeUserAccountDetails(me.email, me.id, me.rid, "abcd", true, appCtx)
        assertFalse(LoginStatus.isUserLoggedIn())
    }
}
