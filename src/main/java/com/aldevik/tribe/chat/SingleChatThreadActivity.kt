/*
 * Shows a one-to-one chat thread: a header with the partner's name, headline, badge and photo, a
 * video-call button, and a ChatThreadMessageFragment added once the partner's profile is loaded.
 * The companion functions put extras under string keys that onCreate and
 * inflateChatThreadMessageFragment read back, so those keys must match on both sides. onCreate
 * reads the extras, then initView wires clicks and LiveData observers and starts loading the
 * profile. The load runs as a chain: queryCommonData, then queryFolloing, then setContentData on
 * the UI thread, then the fragment. Video-call availability and call results come from
 * VideoChatStartVideoCallViewModel.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Explode
import android.transition.Slide
import android.view.Gravity
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible

import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import com.aldevik.tribe.ui.profile.attendeeprofile.VideoChatStartVideoCallViewModel
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import timber.log.Timber

class SingleChatThreadActivity : AppCompatActivity(), LoadingScreen {

    /**
     * Both fields refer to this same activity instance, so callbacks and nested lambdas can reach
     * it without a qualified this.
     */
    private val activity: AppCompatActivity = this
    private val context: Context = activity

    private val videoChatStartVideoCallViewModel: VideoChatStartVideoCallViewModel by viewModels()
    private lateinit var mFriendName: String
    /**
     * Comes from the "profile_data" extra. When it is null, no profile query runs, no fragment is
     * added and no video-call availability check is made.
     */
    private var user: CommonProfileData? = null
    /**
     * Read from the "show video call btn" extra and defaults to true. The video button starts a
     * call only when this flag and the view model's same-event result are both true.
     */
    private var canHaveVideoChat: Boolean = true

    companion object {

        /**
         * Opens the thread for a channel URL with a scene transition. The cast to Parcelable?
         * means any non-null user passed here must be Parcelable, or the cast throws.
         */
        fun launch(
            activity: Activity,
            name: String,
            channelUrl: String,
            showVideoCallBtn: Boolean = true,
            user: CommonProfileData? = null
        ) {
            val intent = Intent(activity, SingleChatThreadActivity::class.java)
            intent.apply {
                putExtra("friend_name", name)
                putExtra("channel_url", channelUrl)
                putExtra("profile_data", user as Parcelable?)
                putExtra("show video call btn", showVideoCallBtn)
            }
            activity.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        }

        /**
         * Same as launch, but identifies the channel by type and id.
         * inflateChatThreadMessageFragment reads these back and hands them to the fragment.
         */
        fun launchWithChannelInfo(
            activity: Activity,
            name: String,
            channelType: String,
            channelID: String,
            showVideoCallBtn: Boolean = true,
            user: CommonProfileData? = null
        ) {
            val intent = Intent(activity, SingleChatThreadActivity::class.java)
            intent.apply {
                putExtra("friend_name", name)
                putExtra("channel type", channelType)
                putExtra("channel id", channelID)
                putExtra("profile_data", user as Parcelable?)
                putExtra("show video call btn", showVideoCallBtn)
            }
            activity.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        }

        // for a notification to open the chat thread
        fun notificationIntent(
            context: Context,
            name: String,
            channelID: String,
            channelType: String,
            showVideoCallBtn: Boolean = true,
            user: CommonProfileData? = null
        ): PendingIntent {
            val intent = Intent(context, SingleChatThreadActivity::class.java)
            intent.apply {
                putExtra("friend_name", name)
                putExtra("channel id", channelID)
                putExtra("channel type", channelType)
                putExtra("profile_data", user as Parcelable?)
                putExtra("from_push", true)
                // If this activity already exists in the task, the activities above it are cleared
                // instead of a second thread being stacked on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("show video call btn", showVideoCallBtn)
            }
            // The request code follows the channel id, so each channel keeps its own
            // PendingIntent and FLAG_UPDATE_CURRENT only refreshes that channel's extras.
            return PendingIntent.getActivity(
                context,
                channelID.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        /**
         * Asks GetStreamManager for a group channel with the partner and the signed-in user, then
         * opens the thread with the type and id it returns. createFinished runs only inside that
         * callback, after the launch call.
         */
        fun launchDirect(
            activity: Activity,
            user: CommonProfileData,
            isVideoChatAvailable: Boolean,
            createFinished: (() -> Unit)? = null,
        ) {
            // The member list holds the partner's id and the logged-in user's id as a string.
            GetStreamManager.getInstance().createGetStreamGroupChannel(
                activity,
                listOf(user.id, LoginStatus.userId.toString())
            ) { channelType, channelId ->
                launchWithChannelInfo(
                    activity,
                    user.firstName,
                    channelType,
                    channelId,
                    isVideoChatAvailable,
                    user
                )
                createFinished?.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is set.
        setAnimation()
        setContentView(R.layout.activity_chat_single_thread)

        // This name is the header fallback when the profile has no name. It also fills the
        // profile-load error toast.
        mFriendName = intent.getStringExtra("friend_name") ?: ""
        user = intent.getParcelableExtra("profile_data")

        canHaveVideoChat = intent.getBooleanExtra("show video call btn", true)

        initView()

        // The result of this check arrives through isInTheSameEvent, which initView observes. The
        // check is made only when the profile carries an id.
        user?.id?.let {
            videoChatStartVideoCallViewModel.checkVideoCallAvailable(it)
        }
        // browse_message is sent only while the stored flag is false. Setting the flag suppresses
        // the event for every later thread.
        if (UserStorage.privateMessageHasShowed.not()) {
            AmplitudeUtils.event(
                "browse_message",
                JSONObject().apply {
                    put("type", "private_message")
                })
            UserStorage.privateMessageHasShowed = true
        }
    }

    private fun setAnimation() {
        window.apply {
            requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            val slide = Slide().apply {
                // END is resolved to an absolute left or right edge for the current layout
                // direction, so right-to-left layouts slide from the left.
                slideEdge =
                    GravityCompat.getAbsoluteGravity(Gravity.END, resources.configuration.layoutDirection)
                duration = 400L
                interpolator = DecelerateInterpolator()
            }
            exitTransition = slide
            enterTransition = slide
            exitTransition = Explode()
        }
    }

    private fun initView() {
        // Hides the indicator at start; setLoading posts the change to the UI thread.
        setLoading(false)

        val userId = DataTransformer.getUserId(user)
        val userRId = DataTransformer.getUserRId(user)

        // With an empty derived id, neither the photo nor the info area gets a click listener, so
        // the header is not tappable.
        if (userId.isNotEmpty()) {
            findViewById<ImageView>(R.id.single_chat_thread_user_photo).setOnClickListener {
                openUserProfile(userId, userRId)
            }
            findViewById<ConstraintLayout>(R.id.single_chat_thread_user_info).setOnClickListener {
                openUserProfile(userId, userRId)
            }
        }

        findViewById<ImageView>(R.id.single_chat_thread_back_arrow).setOnClickListener {
            onBackPressed()
        }

        fetchRtwProfileData()

        // Each emission replaces the button's click listener, which captures the availability at
        // that moment. For example, if the view model emits true but the extra was false, a tap
        // shows the tip toast instead of calling.
        videoChatStartVideoCallViewModel.isInTheSameEvent.observe(this) {
            val isVideoChatAvailable = it == true && canHaveVideoChat
            Timber.d("it : $it isVisible:$isVideoChatAvailable canHaveVideo:$canHaveVideoChat")
            findViewById<ImageView>(R.id.videoCallBtn).setOnClickListener {
                if (isVideoChatAvailable) {
                    findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).show()
                    user?.also { data ->
                        videoChatStartVideoCallViewModel.startVideoCall(
                            data.id,
                            resources.getString(
                                R.string.videoChat_is_calling_you_from_chat,
                                UserStorage.getProfileCommon()?.firstName
                            )
                        )
                    }
                } else {
                    val message = resources.getString(R.string.videoChat_singel_video_chat_tip)
                    Toaster.infoTop(context, message)
                }
            }
        }

        // Hides the spinner shown on tap. A success opens VideoChatActivity as the caller with the
        // returned value; a failure is turned into a toast.
        videoChatStartVideoCallViewModel.startVideoCallResult.observe(this) {
            findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).hide()
            if (it.isSuccess) {
                // launch the video chat as the caller
                VideoChatActivity.launch(this, it.getOrThrow(), true)
            } else {
                // A busy callee is recognised by this message prefix, compared case-insensitively,
                // and shown as a localised text naming the partner. Any other error shows its raw
                // message.
                it.exceptionOrNull()?.also { exception ->
                    if (exception.message
                            .toString()
                            .startsWith("The user you are calling is busy", true)
                    ) {
                        Toaster.normalTop(context,resources.getString(R.string.videoChat_current_user_is_busy,user?.firstName))
                    } else {
                        Toaster.normalTop(context, exception.message.toString())
                    }
                }
            }
        }
    }

    /**
     * With a profile, this starts the common-profile query, which then triggers the following
     * query. Without one, nothing is loaded and the header keeps its layout defaults.
     */
    private fun fetchRtwProfileData() {
        var id = DataTransformer.transformUserId(user)
        var rid = DataTransformer.getUserRId(user)

        if (user != null) {
            queryCommonData(id, rid)
        } else user?.also {
            queryFolloing(id, rid, it)
        }
    }

    /**
     * Runs from a network callback posted to the UI thread, which can arrive after the activity is
     * gone, hence the isDestroyed guard. Exceptions raised while filling the views are logged and
     * swallowed.
     */
    private fun setContentData(data: CommonProfileData?, isfollowing: Boolean) {
        if (isDestroyed) {
            return
        }
        try {
            // A null profile or name falls back to the friend_name extra, and a missing headline
            // becomes empty.
            findViewById<TextView>(R.id.single_chat_thread_user_name).text =
                data?.name ?: mFriendName
            findViewById<TextView>(R.id.single_chat_thread_user_headline).text =
                data?.headline ?: ""

            findViewById<ImageView>(R.id.supperStarBadge).isVisible =
                data?.userData?.isVerifyUser == true

            findViewById<ImageView>(R.id.single_chat_thread_user_photo).clearImage()
            // The photo view is reset first, then loaded from the small profile image URL, which
            // may be null.
            findViewById<ImageView>(R.id.single_chat_thread_user_photo).asProfile(data?.profileImageSmall)

            if (data != null) {
                inflateChatThreadMessageFragment(data, isfollowing)
            }
        } catch (e: java.lang.Exception) {
            Timber.e("exception:$e")
        }
    }


    private fun queryCommonData(id: String, rid: String) {
        // The freshly queried profile, not the parcel from the intent, is what reaches the header
        // and the fragment. A null result ends the chain without any message.
        GraphqlUserProfile().queryCommonProfile(id, rid) {
            if (it != null) {
                queryFolloing(id, rid, it)
            }
        }
    }

    /**
     * Returns early on an empty id. The following query's callback is posted with runOnUiThread so
     * that setContentData touches views on the main thread.
     */
    private fun queryFolloing(id: String, rid: String, data: CommonProfileData) {
        if (id.isNullOrEmpty()) {
            return
        }
        GraphqlUserProfile().followingQuery(id.toString(), rid) { followingData ->
            runOnUiThread {
                setContentData(data, followingData.isFollowing.isFollowing)
            }
        }
    }

    private fun inflateChatThreadMessageFragment(data: CommonProfileData, isFollowing: Boolean) {
        val friend = mutableListOf(data)
        // Both default to empty strings when the thread was opened through launch, which sets
        // neither extra.
        val channelType = intent.getStringExtra("channel type") ?: ""
        val channelID = intent.getStringExtra("channel id") ?: ""
        val nextFragment =
            ChatThreadMessageFragment.instance(
                friend,
                ChatThreadMessageFragment.LaunchSource.SINGLE_CHAT,
                isFollowing,
                data.userId,
                DataTransformer.getUserRId(data),
                data.firstName,
                channelType,
                channelID
            )
        // This activity implements LoadingScreen, so the fragment can toggle the shared spinner
        // through setLoading. It also gets the keyboardDetector view.
        nextFragment.setupLoadingScreenAndKeyboardDetector(
            this,
            findViewById(R.id.keyboardDetector)
        )

        supportFragmentManager.beginTransaction().apply {
            add(R.id.chat_thread_list_container, nextFragment)
        }.commit()
    }

    private fun openUserProfile(id: String, rid: String) {
        // A valid profile logs an analytics event and opens the profile screen. An invalid one
        // shows a warning naming the friend, posted to the UI thread.
        GraphqlUserProfile().isCommonProfileValid(id, rid) { validate ->
            if (validate) {
                AmplitudeUtils.event(
                    "check_user_profile",
                    JSONObject().apply {
                        put("source", "private_message")
                    }
                )
                ConferenceProfileActivity.launch(context, id, rid)
            } else {
                activity.runOnUiThread {
                    val error =
                        resources.getString(R.string.im_message_load_profile_error_name, mFriendName)
                    Toaster.warningLong(context, error)
                    Timber.w("SingleThreadActivity : ::openUserProfile failed, $id")
                }
            }
        }
        // Logged on every header tap, right away, without waiting for the validity check.
        logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_HEADER_TITLE)
    }

    /**
     * The LoadingScreen hook used by the fragment. Posting through runOnUiThread lets callers on
     * any thread show or hide the indicator.
     */
    override fun setLoading(show: Boolean) {
        activity.runOnUiThread {
            findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).show(show)
        }
    }
}
