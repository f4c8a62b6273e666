/*
 * Hosts a group chat screen for one Stream channel, with three tabs: chat, threads and members.
 * Callers build the intent through launch, intent or notificationIntent, which pack all values
 * into one bundle. onCreate unpacks that bundle and asks GraphqlMessaging for the members'
 * profiles. Only when that answer arrives are the fragments created and then the views wired, in
 * that order, because the tab adapter returns those fragments. The more button opens a dialog that
 * removes the current user from the channel and closes the screen.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.transition.Explode
import android.transition.Slide
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMessaging
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.widget.KeyboardDetector
import com.wang.avi.AVLoadingIndicatorView

import io.getstream.chat.android.client.ChatClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import splitties.init.appCtx

/**
 * Tab positions, in the order ChatTabAdapter returns its fragments.
 */
private const val MEMBERS_TAB = 2
private const val THREADS_TAB = 1
private const val CHATS_TAB = 0

private const val KEY_FOR_USER_LIST = "user list key"
private const val KEY_FOR_CONFERENCE_DATA = "conference data key"
private const val LAUNCH_SLIDING_ANIMATION_MS = 400L
private const val MAX_MEMBERS_TAB_AVATAR_COUNT = 4

private const val EXTRA_EVENT_NAME = "event_name"
private const val EXTRA_MEMBER_COUNT = "member count"
private const val EXTRA_USER_LIST = "user_list"

private const val EXTRA_MULTIPLE_CHAT_INTENT_KEY = "extra_multiple_chat_intent_key"

private const val DEBUG_TAG = "MultipleChatThreadActiv"

class MultipleChatThreadActivity : AppCompatActivity(), LoadingScreen {
    private lateinit var mEventName: String
    private lateinit var mChannelUrl: String
    private var memberCount = 0
    private var memberAvatarTab: View? = null
    private var userRids = listOf<String>()
    lateinit var channelType: String
    lateinit var channelId: String
    private lateinit var mUserList: List<String>
    private lateinit var mChatFragment :ChatThreadMessageFragment
    private lateinit var mThreadFragment : ChatThreadAgendaListFragment
    private lateinit var mMemberFragment : ChatThreadMemberListFragment
    private lateinit var mConferenceData :ConferenceData
    /**
     * Only the GraphQL callback sets mProfileData, so setupFragment, initView and
     * setupMembersTabAvatar must not run before it.
     */
    lateinit var mProfileData :ArrayList<CommonProfileData>


    private val activity = this
    val context = activity

    companion object {
        fun launch(
            activity: Activity,
            name: String,
            channelUrl: String,
            channelType: String,
            channelID: String,
            userList: List<String>,
            userRids: List<String>,
            conferenceData: ConferenceData,
            memberCount: Int
        ) {
            val intent = intent(activity,
                name,
                channelUrl,
                channelType,
                channelID,
                userList,
                userRids, conferenceData, memberCount)
            // On API levels above 21 the start uses a scene transition built from the calling
            // activity; older versions start plainly.
            if (Build.VERSION.SDK_INT > 21) {
                val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
                ActivityCompat.startActivity(activity, intent, transitionActivityOptions.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }

        fun intent(context: Context,
                   name: String,
                   channelUrl: String,
                   channelType: String,
                   channelID: String,
                   userList: List<String>,
                   userRids: List<String>,
                   conferenceData: ConferenceData,
                   memberCount: Int
        ): Intent {
            val intent = Intent(context, MultipleChatThreadActivity::class.java)
            // Each key written here is read back in onCreate under the same string.
            val bundle = Bundle()
            bundle.putString("event_name", name)
            bundle.putString("channel_url", channelUrl)
            // userList must already be a java.util.ArrayList at runtime, because the cast does not
            // copy it; the rids, by contrast, are copied into a new ArrayList.
            bundle.putStringArrayList("user_list", userList as java.util.ArrayList<String>)
            // Conference data and rids travel in this intent's bundle, so each screen reads its
            // own channel's, whatever was launched since.
            bundle.putParcelable("conference data key", conferenceData)
            bundle.putStringArrayList("user rids", ArrayList(userRids))
            bundle.putInt("member count", memberCount)
            bundle.putString("channel type",channelType)
            bundle.putString("channel id",channelID)
            intent.putExtra("extra_multiple_chat_intent_key", bundle)
            return intent
        }

        fun notificationIntent(context: Context,
                               name: String,
                               channelType: String,
                               channelID: String,
                               userList: List<String>,
                               conferenceData: ConferenceData,
                               memberCount: Int
        ): PendingIntent {
            // Unlike intent, this bundle carries no channel url and no rids, so onCreate falls
            // back to an empty url and an empty rid list.
            val intent = Intent(context, MultipleChatThreadActivity::class.java)
            val bundle = Bundle()
            bundle.putString("event_name", name)
            bundle.putString("channel id",channelID)
            bundle.putString("channel type",channelType)
            bundle.putInt("member count", memberCount)
            bundle.putParcelable("conference data key", conferenceData)
            bundle.putStringArrayList("user_list", userList as java.util.ArrayList<String>)
            intent.putExtra("extra_multiple_chat_intent_key", bundle)
            // With FLAG_ACTIVITY_CLEAR_TOP, if an instance of this activity is already in the
            // task, the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The request code follows the channel id, so each channel keeps its own
            // PendingIntent and FLAG_UPDATE_CURRENT only refreshes that channel's extras.
            return PendingIntent.getActivity(context, channelID.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * Builds, without starting, a spring of low stiffness and medium bounce that moves toward
         * finalPosition at a start velocity of 3000 units per second.
         */
        fun createSpringAnimation(
            view: View,
            property: DynamicAnimation.ViewProperty,
            finalPosition: Float
        ): SpringAnimation {
            // The y read here is restored after the spring ends and the view is hidden, so the
            // view is back in its starting place the next time it is shown.
            val yPosition = view.y
            return SpringAnimation(view, property).apply {
                setSpring(SpringForce(finalPosition).apply {
                    stiffness = SpringForce.STIFFNESS_LOW
                    dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                })
                setStartVelocity(3000f)
                addEndListener { _, _, _, _ ->
                    view.gone()
                    view.y = yPosition
                }
            }
        }

    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed; the other
     * pages stay started.
     */
    inner class ChatTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Any position other than 0 or 1 yields the member list.
         */
        override fun getItem(position: Int): Fragment {
            return when(position){
                0 -> mChatFragment
                1 -> mThreadFragment
                else -> mMemberFragment
            }
        }

        /**
         * The members tab gets an empty title; initView puts the avatar view in that tab instead.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when(position){
                0 -> appCtx.resources.getString(R.string.im_chat_multiple_thread_chat_tab_title)
                1 ->  appCtx.resources.getString(R.string.im_chat_multiple_thread_thread_tab_title)
                else -> ""
            }
        }

        override fun getCount(): Int {
            return 3
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setAnimation must run before setContentView, because requestFeature is accepted only
        // before content is added.
        setAnimation()
        setContentView(R.layout.activity_chat_multiple_thread)
        val bundle = intent.getBundleExtra("extra_multiple_chat_intent_key")
        mChannelUrl = bundle?.getString("channel_url") ?: ""
        mEventName = bundle?.getString("event_name") ?: ""
        memberCount = bundle?.getInt("member count") ?: 0
        mUserList = bundle?.getStringArrayList("user_list") ?: emptyList()
        // No rids come with a notification: the members are then fetched by the user list.
        userRids = bundle?.getStringArrayList("user rids") ?: emptyList()
        // The !! requires conference data here; both intent builders put it in.
        mConferenceData = bundle?.getParcelable<ConferenceData>("conference data key")!!
        channelId = bundle?.getString("channel id") ?: ""
        channelType = bundle?.getString("channel type") ?: ""
        // The screen stays unbuilt until the callback in fetchUserList runs setupFragment and
        // initView.
        fetchUserList()
        // The browse event is sent once, because the stored flag is set right after it and later
        // opens skip the block.
        if (!UserStorage.getGroupChatMessageHasShowed()) {
            val amplitudeProperties = JSONObject()
            amplitudeProperties.put("type","groupchat_message")
            AmplitudeUtils.event("browse_message",amplitudeProperties)
            UserStorage.setGroupChatMessageHasShowed(true)
        }
    }

    /**
     * Entering windows slide in from the end edge over 400 ms with a decelerating curve.
     */
    private fun setAnimation(){
        val window: Window = window
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        val slide = Slide()
        slide.slideEdge = Gravity.END
        slide.duration = 400
        slide.interpolator = DecelerateInterpolator()
        window.enterTransition = slide
        window.exitTransition = slide
        window.exitTransition = Explode()
    }

    internal fun initView(){
        // Runs once the profiles arrive: it hides the loading indicator, then wires the pager and
        // the tabs.
        setLoading(false)
        val adapter = ChatTabAdapter(supportFragmentManager)
        findViewById<TextView>(R.id.chat_multiple_thread_title).text = mEventName
        findViewById<DisableAnimationViewPager>(R.id.chat_multiple_thread_viewpager).apply {
            // With three pages, a limit of 3 keeps every tab's fragment alive while another tab is
            // shown.
            offscreenPageLimit = 3
        }
        findViewById<DisableAnimationViewPager>(R.id.chat_multiple_thread_viewpager).adapter = adapter
        findViewById<TabLayout>(R.id.chat_multiple_thread_tab_layout).setupWithViewPager(findViewById<DisableAnimationViewPager>(R.id.chat_multiple_thread_viewpager))
        findViewById<ImageView>(R.id.chat_multiple_thread_back_arrow).setOnClickListener {
            this.onBackPressed()
        }
        memberAvatarTab = setupMembersTabAvatar()
        // The avatar view goes into tab 2, the members tab, at once and again after 500 ms on the
        // main thread. When setupMembersTabAvatar returned null, the delayed step sets that tab's
        // custom view to null.
        memberAvatarTab?.also {
            findViewById<TabLayout>(R.id.chat_multiple_thread_tab_layout).getTabAt(2)?.customView = memberAvatarTab
        }
        // lifecycleScope cancels this delayed step if the activity is destroyed first.
        lifecycleScope.launch (Dispatchers.Main){
            delay(500)
            findViewById<TabLayout>(R.id.chat_multiple_thread_tab_layout).getTabAt(2)?.customView = memberAvatarTab
        }
        findViewById<ImageView>(R.id.more_action).setOnClickListener {
            showBottomDialog()
        }
    }

    /**
     * The confirm callback removes the logged-in user from this channel through ChatClient. On
     * success it posts the channel id on the "id leave channel" bus, removes the channel through
     * ChatUtils and finishes; on error it only shows a toast.
     */
    private fun showBottomDialog(){
        ChatLogoutGroupDialog.instance()
            .setConfirm{
                ChatClient.instance().channel(channelType,channelId)
                    .removeMembers(LoginStatus.userId.toString())
                    .enqueue {
                        if (it.isError){
                            Toaster.error(context,getString(R.string.im_send_failed_try_again_later))
                        }else{
                            LiveEventBus.get<String>("id leave channel").post(it.data().id)
                            ChatUtils.removeChannels(context,it.data().id)
                            finish()
                        }
                    }
            }
        // The dialog is shown only when it is not already added, and an exception while showing it
        // is caught with nothing else done.
        try {
            if (!ChatLogoutGroupDialog.instance().isAdded) {
                ChatLogoutGroupDialog.instance().show(supportFragmentManager, "ChatLogoutGroupDialog")
            }
        }catch (e :Exception){

        }
    }
    /**
     * Returns null when no profiles came back, and the members tab then has no custom view.
     */
    private fun setupMembersTabAvatar(): View?{
        Log.d("MultipleChatThreadActiv", "Setup the avatars of Member Tab")
        if (mProfileData.isEmpty()) return null
        val view = View.inflate(context, R.layout.view_horizontal_avatar_list, null)
        val imageViewList = listOf(
            view.findViewById<ImageView>(R.id.attendee_avatar2),
            view.findViewById<ImageView>(R.id.attendee_avatar3),
            view.findViewById<ImageView>(R.id.attendee_avatar4),
            view.findViewById<ImageView>(R.id.attendee_avatar5)
        )
        // Profiles without a small image are dropped, so the avatars fill from the first profile
        // that has one, and image views left over are hidden.
        val profileData = mProfileData.map{it.profileImageSmall}.filterNotNull()
        imageViewList.forEachIndexed{ index, imageView ->
            if (index < profileData.size) {
                imageView.asProfile(profileData[index])
            }else {
                imageView.gone()
            }
        }
        // With more than four profiles, the fourth avatar gives way to a count. A memberCount of
        // 10 gives 10 - 4 + 1 = 7, shown as +7; a memberCount of 150 gives 147, shown as +99.
        if (mProfileData.size > 4){
            view.findViewById<ImageView>(R.id.attendee_avatar5).gone()
            val remainingCount = memberCount - 4 + 1
            val displayCount = if (remainingCount>99) 99 else remainingCount
            view.findViewById<TextView>(R.id.attendee_avatar_count).text = "+$displayCount"
            view.findViewById<TextView>(R.id.attendee_avatar_count).show()
        }
        // attendee_avatar1 never shows a profile; it is hidden on every call.
        view.findViewById<ImageView>(R.id.attendee_avatar1).gone()
        return view
    }

    /**
     * Builds the three tab fragments from mProfileData. The members list gets only the profiles
     * with a non-empty name, together with the full memberCount.
     */
    internal fun setupFragment(){
        mChatFragment = ChatThreadMessageFragment.instance(mProfileData, ChatThreadMessageFragment.LaunchSource.MULTIPLE_CHAT,channelType = channelType,channelID = channelId
        )
        // The chat fragment uses this activity as its loading screen, together with the layout's
        // keyboard detector.
        mChatFragment.setupLoadingScreenAndKeyboardDetector(this,findViewById<KeyboardDetector>(R.id.keyboardDetector))
        mThreadFragment = ChatThreadAgendaListFragment.instance(mConferenceData, mProfileData)
        mMemberFragment = ChatThreadMemberListFragment.instance(mProfileData.filter { it.name.orEmpty().isNotEmpty() },memberCount)

    }
    private fun fetchUserList(){
        // The result replaces mProfileData and the callback's second argument is ignored; fragment
        // setup and view wiring then run on the UI thread through ThreadUtil.
        GraphqlMessaging.requestUserChatRecord(mUserList, userRids){result, _->
            mProfileData = result
            ThreadUtil.runOnUiThread {
                setupFragment()
                initView()
            }
        }
    }

    /**
     * Every change is posted to the UI thread, so callers on any thread may use this method.
     * Showing sets the indicator visible before starting it, while hiding calls only hide.
     */
    override fun setLoading(isShow: Boolean) {
        runOnUiThread {
            if (isShow) {
                findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).show()
            } else {
                findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).hide()
            }
        }
    }
}
