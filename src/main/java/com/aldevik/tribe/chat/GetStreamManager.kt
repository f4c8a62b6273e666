package com.aldevik.tribe.chat

import android.app.Activity
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.GetStreamObject
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.AttendeeGetSendBirdUserInfoQuery
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.login.LoginStatus
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.observable.Subscription
import splitties.init.appCtx

private const val DEBUG_TAG = "GetStreamManager"

/**
 * Keys of the LiveEventBus events this class posts.
 */
private const val KEY_TOTAL_UNREAD_COUNT = "total unread count"
private const val KEY_CONNECT_TO_GET_STREAM = "connect to get stream"

/**
 * Holds the Stream chat connection of the logged-in user. The Stream user id and token come from
 * the backend (attendeeGetSendBirdUserInfo) and are kept in LoginStatus, so a later start connects
 * without asking again. The total unread count is posted on "total unread count", and every
 * successful connection on "connect to get stream".
 */
class GetStreamManager private constructor() {

    companion object {
        @JvmField
        val instance = GetStreamManager()

        fun getInstance(): GetStreamManager = instance
    }

    init {
        // Builds the client that ChatClient.instance() returns everywhere in the app.
        ChatClient.Builder(BuildConfig.IM_GETSTREAM_KEY, appCtx).build()
    }

    /**
     * Unread messages over all of the user's channels.
     */
    var unreadMessageCount = 0
        private set

    var isConnected = false
        private set

    private var isConnecting = false
    private val connectedCallbacks = mutableListOf<() -> Unit>()
    private var eventSubscription: Subscription? = null

    /**
     * Connects the logged-in user, unless already connected. With refreshUserInfo the id and token
     * are asked from the backend again, as after a login. onConnected runs on the main thread once
     * the connection is up; it is dropped when connecting fails.
     */
    fun tryToConnectGetStream(refreshUserInfo: Boolean = false, onConnected: (() -> Unit)? = null) {
        ThreadUtil.runOnUiThread {
            if (!LoginStatus.isUserLoggedIn()) return@runOnUiThread
            if (isConnected && !refreshUserInfo) {
                onConnected?.invoke()
                return@runOnUiThread
            }
            onConnected?.let { connectedCallbacks.add(it) }
            if (isConnecting) return@runOnUiThread
            isConnecting = true
            if (refreshUserInfo || LoginStatus.getStreamId.isEmpty() || LoginStatus.getStreamToken.isEmpty()) {
                queryUserInfoAndConnect()
            } else {
                connectUser(LoginStatus.getStreamId, LoginStatus.getStreamToken)
            }
        }
    }

    private fun queryUserInfoAndConnect() {
        GraphQLClient.queryNetworkOnly(AttendeeGetSendBirdUserInfoQuery()) { data ->
            ThreadUtil.runOnUiThread {
                val userInfo = data?.attendeeGetSendBirdUserInfo
                if (userInfo == null) {
                    onConnectFailed("no user info")
                } else {
                    LoginStatus.storeImGetStreamDetails(userInfo.userId, userInfo.token)
                    connectUser(userInfo.userId, userInfo.token)
                }
            }
        }
    }

    private fun connectUser(userId: String, token: String) {
        val client = ChatClient.instance()
        if (isConnected) {
            if (client.getCurrentUser()?.id == userId) {
                onConnected()
                return
            }
            // Another user is connected: that connection ends before this one starts.
            eventSubscription?.unsubscribe()
            client.disconnect()
            isConnected = false
        }
        // The profile goes along as the Stream user's extra data, under the keys the message
        // transforms read back.
        val profile = UserStorage.getProfileCommon()
        val user = User(
            id = userId,
            extraData = mutableMapOf(
                "name" to (profile?.name ?: ""),
                "image" to (profile?.profileImageSmall?.toString() ?: ""),
                "first_name" to (profile?.firstName ?: ""),
                "last_name" to (profile?.lastName ?: ""),
                "headline" to (profile?.headline ?: ""),
                "bio" to (profile?.bio ?: ""),
                "user_rid" to LoginStatus.userRID,
                "is_verified_user" to (profile?.userData?.isVerifyUser == true)
            )
        )
        client.connectUser(user, token).enqueue { result ->
            if (result.isSuccess) {
                isConnected = true
                unreadMessageCount = client.getCurrentUser()?.totalUnreadCount ?: 0
                postUnreadCount()
                subscribeNewMessages()
                onConnected()
            } else {
                onConnectFailed(result.error().message)
            }
        }
    }

    private fun onConnected() {
        isConnecting = false
        LiveEventBus.get<Boolean>(KEY_CONNECT_TO_GET_STREAM).post(true)
        val callbacks = connectedCallbacks.toList()
        connectedCallbacks.clear()
        callbacks.forEach { it.invoke() }
    }

    private fun onConnectFailed(errorDescription: String?) {
        isConnecting = false
        connectedCallbacks.clear()
        Log.e(DEBUG_TAG, "connect failed: $errorDescription")
        AmplitudeTrigger.getStreamErrorReport(
            GetStreamObject.ACTION_SETUSER,
            GetStreamObject.SOURCE_GENERAL,
            errorDescription
        )
    }

    /**
     * Every new message changes the total, which Stream sends along with the event.
     */
    private fun subscribeNewMessages() {
        eventSubscription?.unsubscribe()
        eventSubscription = ChatClient.instance().subscribe { event ->
            if (event is NewMessageEvent) {
                unreadMessageCount = event.totalUnreadCount
                postUnreadCount()
            }
        }
    }

    /**
     * Takes off the unread messages of a channel the user opens; the count never goes below 0.
     */
    fun minusUnreadCount(count: Int) {
        unreadMessageCount = maxOf(0, unreadMessageCount - count)
        postUnreadCount()
    }

    private fun postUnreadCount() {
        LiveEventBus.get<Int>(KEY_TOTAL_UNREAD_COUNT).post(unreadMessageCount)
    }

    /**
     * Ends the connection. With dropHistory the cached channels and messages of this user are
     * deleted too, as on logout or when another account takes over.
     */
    fun disconnectGetStream(dropHistory: Boolean) {
        eventSubscription?.unsubscribe()
        eventSubscription = null
        if (isConnected) {
            ChatClient.instance().disconnect()
        }
        isConnected = false
        isConnecting = false
        connectedCallbacks.clear()
        unreadMessageCount = 0
        postUnreadCount()
        if (dropHistory) {
            ChatThreadListAdapter.reset()
            ChatUtils.createGetStreamDir(appCtx).deleteRecursively()
        }
    }

    /**
     * Gets the messaging channel of exactly these members, creating it the first time.
     */
    fun createGetStreamChannel(members: List<String>, callback: (Channel) -> Unit) {
        ChatClient.instance().createChannel(GetStreamChannelType.MESSAGING, members).enqueue { result ->
            if (result.isSuccess) {
                callback.invoke(result.data())
            } else {
                AmplitudeTrigger.getStreamErrorReport(
                    GetStreamObject.ACTION_CREATECHANNEL,
                    GetStreamObject.SOURCE_MESSAGE,
                    result.error().message
                )
            }
        }
    }

    /**
     * Same as createGetStreamChannel, handing the channel's type and id to callback on the UI
     * thread of activity.
     */
    fun createGetStreamGroupChannel(
        activity: Activity,
        members: List<String>,
        callback: (channelType: String, channelId: String) -> Unit
    ) {
        createGetStreamChannel(members) { channel ->
            activity.runOnUiThread { callback.invoke(channel.type, channel.id) }
        }
    }
}
