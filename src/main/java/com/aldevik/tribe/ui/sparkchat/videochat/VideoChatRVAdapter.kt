package com.aldevik.tribe.ui.sparkchat.videochat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.databinding.VideoChatItemViewMeBinding
import com.aldevik.tribe.databinding.VideoChatItemViewOthersBinding
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.widget.dip2px
import timber.log.Timber

/**
 * 30,000 ms. At a 1,000 ms INTERVAL that is 30 ticks.
 */
private const val CALLER_WAITING_TIME = 30 * 1000L
private const val INTERVAL = 1000L

/**
 * Shows exactly two pages: position 0 is the other participant and position 1 is the local user.
 * Both pages bind the single view models passed in here.
 */
class VideoChatRVAdapter(
    private val windowHeight: Int,
    private val lifecycleOwner: LifecycleOwner,
    private val videoChatSelfVo: VideoChatSelfViewModel,
    private val videoChatOthersVo: VideoChatOthersViewModel,
    private val meetingTitle: String,
    private val isGrooupSpark: Boolean = false,
    private val activity: Activity,
    private val fragment: VideoChatFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Captured from the parent in onCreateViewHolder. hideWidget, showWidget and the icon sizing
     * convert dp with it.
     */
    private lateinit var context: Context
    private var showAnimationSet: AnimatorSet? = null
    private var hideAnimationSet: AnimatorSet? = null
    private var otherUserMuted:Boolean = false
    /**
     * Each binding field holds the most recently inflated binding of its type, and the public
     * methods act on that one.
     */
    lateinit var videoChatItemViewMeBinding : VideoChatItemViewMeBinding
    lateinit var videoChatItemViewOthersBinding : VideoChatItemViewOthersBinding

    companion object {
        const val VIDEO_TYPE_OTHERS = 0
        const val VIDEO_TYPE_ME = 1


        const val VIDEO_PAGE = 2
    }

    public var onViewHolderCreated: ((VideoChatItemViewMeBinding) -> Unit)? = null
    class SelfVideoViewHolder(private val videoChatItemViewMeBinding: VideoChatItemViewMeBinding) :
        RecyclerView.ViewHolder(videoChatItemViewMeBinding.root) {
        fun bind(videoChatSelfViewModel: VideoChatSelfViewModel) {
            videoChatItemViewMeBinding.videoChatViewModel = videoChatSelfViewModel
        }
    }

    class OthersVideoViewHolder(private val videoChatItemViewOthersBinding: VideoChatItemViewOthersBinding) :
        RecyclerView.ViewHolder(videoChatItemViewOthersBinding.root) {
        fun bind(videoChatOthersViewModel: VideoChatOthersViewModel) {
            videoChatItemViewOthersBinding.videoChatViewModel = videoChatOthersViewModel
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each page is half the window height, so windowHeight 1920 gives 960 px.
        val imageHeight = windowHeight/2
        context = parent.context
        return if (viewType == VIDEO_TYPE_ME) {
            videoChatItemViewMeBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                    R.layout.video_chat_item_view_me, parent, false)
            videoChatItemViewMeBinding.lifecycleOwner = lifecycleOwner
            val root = videoChatItemViewMeBinding.root
            val params = root.getLayoutParams()
            params.height = imageHeight

            root.setLayoutParams(params)
            // Runs after the height is applied and before the holder is returned, so the callback
            // sees the final layout params.
            onViewHolderCreated?.invoke(videoChatItemViewMeBinding)

            SelfVideoViewHolder(videoChatItemViewMeBinding)
        } else {
            videoChatItemViewOthersBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                    R.layout.video_chat_item_view_others, parent, false)
            if (isGrooupSpark) {
                videoChatItemViewOthersBinding.profileGroupRoleName.show()
                videoChatItemViewOthersBinding.profileGroupRoleName.text = UserStorage.getGroupMatchValue()
            }

            // Unfollowing first asks for confirmation in a bottom sheet. The mutation runs only
            // from its confirm callback.
            videoChatItemViewOthersBinding.groupmatchfollowing.setOnClickListener {
                val manager = UnFollowBottomDialogFragment.instance(videoChatOthersVo.commonProfileData.name)
                manager.setOnconfirmListener(object : UnFollowBottomDialogFragment.onConfirmListener {
                    override fun onClick() {
                        val userProfile = GraphqlUserProfile()
                        userProfile.unFollowMutation(
                            videoChatOthersVo.commonProfileData.id,
                            videoChatOthersVo.commonProfileData.userData.userRID ?: ""
                        ) { response ->
                            ThreadUtil.runOnUiThread {
                                if (response != null && response.unfollow.status == ResponseStatus.SUCCESS
                                ) {
                                    videoChatItemViewOthersBinding.groupmatchfollowing.gone()
                                    videoChatItemViewOthersBinding.groupmatchfollow.show()
                                } else {
                                    context?.let {
                                        response.unfollow.message?.let { message ->
                                            Toaster.error(it, message)
                                        }
                                    }
                                }
                            }
                        }

                    }
                })
                manager.show(fragment.childFragmentManager, "VideoChat")
            }

            videoChatItemViewOthersBinding.groupmatchfollow.setOnClickListener {
                val userProfile = GraphqlUserProfile()
                // Following needs no confirmation. On success the two buttons swap, and on failure
                // the server message is toasted if there is one.
                userProfile.followMutation(videoChatOthersVo.commonProfileData.id, videoChatOthersVo.commonProfileData.userData.userRID ?: "", activity, meetingTitle
                    ) { response ->
                    ThreadUtil.runOnUiThread {
                        if (response.follow.status == ResponseStatus.SUCCESS) {
                            videoChatItemViewOthersBinding.groupmatchfollowing.show()
                            videoChatItemViewOthersBinding.groupmatchfollow.gone()
                        } else {
                            context?.let {
                                response.follow.message?.let { message ->
                                    Toaster.error(it, message)
                                }
                            }
                        }
                    }
                }
            }


            val userId = DataTransformer.getUserId(videoChatOthersVo.commonProfileData)
            val userRId = DataTransformer.getUserRId(videoChatOthersVo.commonProfileData)
            // Initial button state comes from this query: "following" is shown when already
            // followed, otherwise "follow". The other button keeps its layout visibility.
            GraphqlUserProfile().followingQuery(userId, userRId) { response ->
                ThreadUtil.runOnUiThread {
                    if(response.isFollowing.isFollowing){
                        videoChatItemViewOthersBinding.groupmatchfollowing.show()
                    }else{
                        videoChatItemViewOthersBinding.groupmatchfollow.show()
                    }

                }
            }

            videoChatItemViewOthersBinding.lifecycleOwner = lifecycleOwner
            val rootOthers = videoChatItemViewOthersBinding.root
            val params = rootOthers.getLayoutParams()
            params.height = imageHeight

            rootOthers.setLayoutParams(params)
            // The observer is tied to lifecycleOwner, so it stops receiving updates once that
            // owner is destroyed. A new observer is added every time an others holder is created.
            videoChatOthersVo.voiceRipple.observe(lifecycleOwner, Observer { volume ->
                Timber.d("${videoChatOthersVo.commonProfileData.name} is speaking \uff1a $volume")
                // While otherUserMuted is true, volume updates are logged but no ripple is drawn.
                if(!otherUserMuted ){
                    videoChatItemViewOthersBinding.spreadView.drawVoice(volume)
                }
            })
            videoChatItemViewOthersBinding.spreadView.setIconSize(context.dip2px(160f))

            OthersVideoViewHolder(videoChatItemViewOthersBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIDEO_TYPE_ME) {
            (holder as SelfVideoViewHolder).bind(videoChatSelfVo)
        } else {
            (holder as OthersVideoViewHolder).bind(videoChatOthersVo)
        }
    }

    override fun getItemCount(): Int {
        return VIDEO_PAGE
    }

    override fun getItemViewType(position: Int): Int {
        // Every position other than 0 maps to the local user's page.
        return if (position == 0) VIDEO_TYPE_OTHERS else VIDEO_TYPE_ME
    }

    public fun selfVideoVoiceSwitch(isVideo: Boolean) {
        Log.d("isSelfVideoMode", "selfVideoVoiceSwitch:"+isVideo)
        videoChatSelfVo.isVideoMode.value = isVideo

    }

    public fun otherVideoVoiceSwitch(isVideo: Boolean) {
        videoChatOthersVo.isVideoMode.value = isVideo
    }

    /**
     * A volume value has not been set yet is reported as voice mode, not video mode.
     */
    public fun isUserInVideoMode() = videoChatOthersVo.isVideoMode.value ?: false

    public fun addRemoteView(surfaceView: SurfaceView) {
        // The others binding only exists once its view holder has been created.
        if (!this::videoChatItemViewOthersBinding.isInitialized) return

        videoChatItemViewOthersBinding.othersVideoContainer.addView(surfaceView)
    }

    public fun voiceRippleAnimation(volume: Int) {
        // Feeds the observer registered in onCreateViewHolder, which draws the ripple on the
        // others page.
        videoChatOthersVo.voiceRipple.value = volume
    }

    public fun otherVoiceMuted(isMuted: Boolean) {
    }
    /**
     * Requires an others view holder to have been created, because both the binding and context
     * are lateinit fields set in onCreateViewHolder. The set is built once and reused, so later
     * calls replay the same three animators.
     */
    public fun hideWidget() {
        val topNameAnim: ObjectAnimator
        val headlineAnim: ObjectAnimator
        val supperStarBadgeAnim: ObjectAnimator
        if (hideAnimationSet == null) {
            // All three views move up by context.dip2px(100f) together over 300 ms.
            topNameAnim = ObjectAnimator.ofFloat(
                    videoChatItemViewOthersBinding.sparkChatCallUserName,
                    "translationY",
                    0f,-(context.dip2px(100f).toFloat()))
            headlineAnim = ObjectAnimator.ofFloat(
                    videoChatItemViewOthersBinding.sparkChatCallUserHeadline,
                    "translationY",
                    0f,-(context.dip2px(100f).toFloat()))
            supperStarBadgeAnim = ObjectAnimator.ofFloat(
                    videoChatItemViewOthersBinding.supperStarBadge,
                    "translationY",
                    0f,-(context.dip2px(100f).toFloat()))

            hideAnimationSet = AnimatorSet()
            hideAnimationSet?.setDuration(300)
            hideAnimationSet?.playTogether(topNameAnim, headlineAnim, supperStarBadgeAnim)
        }
        hideAnimationSet?.start()

    }

    /**
     * Reverse of hideWidget: the same three views move from the raised offset back to 0 over 300
     * ms, using a set built once and then reused.
     */
    public  fun showWidget() {
        val topNameAnim: ObjectAnimator
        val headlineAnim: ObjectAnimator
        val supperStarBadgeAnim: ObjectAnimator
        if (showAnimationSet == null) {
            topNameAnim = ObjectAnimator.ofFloat(
                videoChatItemViewOthersBinding.sparkChatCallUserName,
                "translationY",
                -(context.dip2px(100f).toFloat()), 0f)
            headlineAnim = ObjectAnimator.ofFloat(
                videoChatItemViewOthersBinding.sparkChatCallUserHeadline,
                "translationY",
                -(context.dip2px(100f).toFloat()), 0f)
            supperStarBadgeAnim = ObjectAnimator.ofFloat(
                videoChatItemViewOthersBinding.supperStarBadge,
                "translationY",
                -(context.dip2px(100f).toFloat()), 0f)
            showAnimationSet = AnimatorSet()

            showAnimationSet?.playTogether(topNameAnim, headlineAnim, supperStarBadgeAnim)
            showAnimationSet?.setDuration(300)
        }

        showAnimationSet?.start()
    }
}
