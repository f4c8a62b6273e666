/*
 * Runs the talk room's bottom controls as one ConstraintLayout: chat entry, a comment/question
 * toggle, hands-up buttons for portrait and landscape, voice and video mute toggles, reaction
 * buttons and a moderator go-live/stop button. The host reacts through the public callback
 * properties and drives the bar through setUpHandsUp, showVoiceAndVideo, setMuteBtnStatus and the
 * screenOrientation setter. Mute state lives only in the isSelected flag of the two mute buttons,
 * which getMuteState reads back. The two tip balloons each appear once, gated by AppStorage flags,
 * while the meeting-signal popup is gated by a flag shared by every instance.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.kyleduo.switchbutton.SwitchButton
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.ui.talk.bubble.CustomClickLottieAnimationView
import com.skydoves.balloon.Balloon

private const val KEY_SHOW_POPUP_TIP = "show popup tip"

class TalkRoomBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked with true whenever the go-live/stop button is tapped; the bar does not change the
     * button itself.
     */
    var onSessionSwitch: ((isClick: Boolean) -> Unit)? = null

    /**
     * Mute listeners receive the button's new isSelected value after a tap toggles it.
     */
    var onVideoMuteListener: ((Boolean) -> Unit)? = null
    var onVoiceMuteListener: ((Boolean) -> Unit)? = null
    var handUpClickListener: OnClickListener? = null
    private var connectToSpeakerTipBalloon: Balloon? = null
    /**
     * Every assignment, even of an unchanged value, reruns orientationChanged, which also hides
     * the message input.
     */
    var screenOrientation = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            field = value
            orientationChanged()
        }
    var meetingSignalBalloon: PopupWindow? = null
    /**
     * Both are set only while a delayed meeting-signal show is pending, and are cleared when it
     * runs or is cancelled.
     */
    private var meetingSignalHandler: Handler? = null
    private var meetingSignalRunnable: Runnable? = null

    /**
     * Inflates the children into this view. The listeners that use them are attached in
     * onFinishInflate, which the framework calls only when the bar itself is inflated from XML.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_talk_room_bottom_bar, this, true)
    }

    companion object {
        /**
         * Lives in the companion, so every bar instance shares it; on the delayed path it stays
         * true from the start of the wait until the popup is dismissed or the show is cancelled.
         */
        var isMeetingSignalShowed = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initChatBar()
        initToggleButton()
        initMuteBtn()
    }

    /**
     * Shows or hides both hands-up buttons together, and showing them may trigger the one-time
     * tip.
     */
    fun setEnableOfHandsUp(showHandsup: Boolean) {
        findViewById<ImageView>(R.id.handsUp).visibility = if (showHandsup) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.handsUpLandscape).visibility = if (showHandsup) View.VISIBLE else View.GONE
        if (showHandsup) {
            showConnectToSpeakerTipBalloon()
        }
    }

    /**
     * Returns at once while the flag is set. A started meeting shows the popup immediately without
     * setting the flag. Otherwise the flag is set first, so further calls during the 4000 ms wait
     * do nothing, and the popup appears after the delay.
     */
    fun showMeetingSignalBalloon(isMeetingStart: Boolean, uri: Uri?) {
        if (isMeetingSignalShowed) {
            return
        }
        if (isMeetingStart) {
            showMeetingSignal(uri)
        } else {
            isMeetingSignalShowed = true
            // The no-argument Handler binds to the calling thread's Looper, so this path must run
            // on a thread that has one, normally the main thread.
            val handler = Handler()
            val runnable = Runnable {
                // Clearing the pending references before showing makes cancelPendingMeetingSignal
                // report that nothing is pending.
                meetingSignalHandler = null
                meetingSignalRunnable = null
                showMeetingSignal(uri)
            }
            meetingSignalHandler = handler
            meetingSignalRunnable = runnable
            handler.postDelayed(runnable, 4000)
        }
    }

    private fun showMeetingSignal(uri: Uri?) {
        // The popup is built once with a fixed height from dp_120dp and then reused; later calls
        // only refresh the profile image and show it again.
        if (meetingSignalBalloon == null) {
            meetingSignalBalloon = PopupWindow(context)
            val contentView = LayoutInflater.from(context).inflate(R.layout.balloon_meeting_signal, null)
            meetingSignalBalloon?.let {
                it.contentView = contentView
                it.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.height = context.resources.getDimensionPixelSize(R.dimen.dp_120dp)
                it.isFocusable = true
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        val contentView = meetingSignalBalloon?.contentView
        contentView?.findViewById<ImageView>(R.id.userIcon)?.asProfile(uri)
        val measuredWidth = contentView?.measuredWidth ?: 0
        val measuredHeight = contentView?.measuredHeight ?: 0

        meetingSignalBalloon?.showAsDropDown(findViewById(R.id.handsUpPlaceHolder), 0, 0, Gravity.TOP)

        // Clearing the shared flag on dismissal lets a later call show the popup again.
        meetingSignalBalloon?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                isMeetingSignalShowed = false
            }
        })
    }

    /**
     * Cancels any pending delayed show, clears the shared flag and dismisses the popup if it
     * exists.
     */
    fun dismissMeetingSignalBalloon() {
        cancelPendingMeetingSignal()
        isMeetingSignalShowed = false
        meetingSignalBalloon?.dismiss()
    }

    /**
     * Returns true only when a delayed show was actually pending and has now been removed from the
     * handler queue.
     */
    private fun cancelPendingMeetingSignal(): Boolean {
        val runnable = meetingSignalRunnable ?: return false
        meetingSignalHandler?.removeCallbacks(runnable)
        meetingSignalHandler = null
        meetingSignalRunnable = null
        return true
    }

    override fun onDetachedFromWindow() {
        // The flag is cleared here only when a pending show was cancelled; a popup already on
        // screen clears it through its dismiss listener.
        if (cancelPendingMeetingSignal()) {
            isMeetingSignalShowed = false
        }
        meetingSignalBalloon?.dismiss()
        super.onDetachedFromWindow()
    }

    /**
     * Applies the same state to the portrait and landscape hands-up buttons, then swaps the mute
     * buttons and the reaction buttons. Connected shows the mute controls and the one-time
     * disconnect tip, and not connected shows the reactions.
     */
    fun setUpHandsUp(isConnected: Boolean, requestCoHostingCount: Int, isHandsUp: Boolean) {
        val handsupView = findViewById<ImageView>(R.id.handsUp)
        setUpHandsUpTextView(isConnected, requestCoHostingCount, handsupView, isHandsUp)

        val handsupViewLandscape = findViewById<ImageView>(R.id.handsUpLandscape)
        setUpHandsUpTextView(isConnected, requestCoHostingCount, handsupViewLandscape, isHandsUp)

        if (isConnected) {
            findViewById<ImageView>(R.id.voiceMuteButton).show()
            findViewById<ImageView>(R.id.videoMuteButton).show()

            findViewById<CustomClickLottieAnimationView>(R.id.emojiClappingButton).gone()
            findViewById<CustomClickLottieAnimationView>(R.id.emojiInspiredButton).gone()
            findViewById<CustomClickLottieAnimationView>(R.id.emojiLoLButton).gone()

            // show disconnect balloon after the first time connect to co-hosting
            showDisconnectBalloon()

        } else {
            findViewById<ImageView>(R.id.voiceMuteButton).gone()
            findViewById<ImageView>(R.id.videoMuteButton).gone()

            findViewById<CustomClickLottieAnimationView>(R.id.emojiClappingButton).show()
            findViewById<CustomClickLottieAnimationView>(R.id.emojiInspiredButton).show()
            findViewById<CustomClickLottieAnimationView>(R.id.emojiLoLButton).show()

        }
    }

    /**
     * Reactions show only for non-moderators, and the session switch only for moderators. The
     * switch reads stop only when hasStarted is STARTED, and every other status gives go-live. Its
     * click listener is replaced on each call.
     */
    fun showVoiceAndVideo(show: Boolean, isModerator: Boolean = false, hasStarted: MeetingStatusType = MeetingStatusType.NOT_START) {
        if (show) {
            findViewById<ImageView>(R.id.voiceMuteButton).show()
            findViewById<ImageView>(R.id.videoMuteButton).show()
        } else {
            findViewById<ImageView>(R.id.voiceMuteButton).gone()
            findViewById<ImageView>(R.id.videoMuteButton).gone()
        }

        findViewById<CustomClickLottieAnimationView>(R.id.emojiClappingButton).show(!isModerator)
        findViewById<CustomClickLottieAnimationView>(R.id.emojiInspiredButton).show(!isModerator)
        findViewById<CustomClickLottieAnimationView>(R.id.emojiLoLButton).show(!isModerator)
        findViewById<ImageView>(R.id.speakerChatButton).show()
        // The chat text bar is removed and chatBarView is shown in its place.
        findViewById<TextView>(R.id.chatBar).visibility = View.GONE
        findViewById<TextView>(R.id.chatBarView).show()
        findViewById<AppCompatButton>(R.id.buttonSessionSwitch).show(isModerator)

        when {
            hasStarted == MeetingStatusType.STARTED -> {
                findViewById<AppCompatButton>(R.id.buttonSessionSwitch).apply {
                    background = resources.getDrawable(R.drawable.stop_live_shape)
                    text = context.resources.getString(R.string.mobileSpeaker_stop)
                }
            }
            else -> {
                findViewById<AppCompatButton>(R.id.buttonSessionSwitch).apply {
                    background = resources.getDrawable(R.drawable.go_live_shape)
                    text = context.resources.getString(R.string.mobileSpeaker_go_live)
                }
            }
        }

        findViewById<AppCompatButton>(R.id.buttonSessionSwitch).setOnClickListener {
            onSessionSwitch?.invoke(true)
        }

    }

    /**
     * Connected takes precedence over a pending hand-up request, which takes precedence over the
     * idle look; only the connected state swaps the icon to disconnect.
     */
    private fun setUpHandsUpTextView(isConnected: Boolean, requestCoHostingCount: Int, handsupView: ImageView?, isHandsUp: Boolean) {
        if (isConnected) {
            handsupView?.background = null
            handsupView?.setImageResource(R.drawable.ic_svg_disconnect_to_speaker)
            handsupView?.setBackgroundResource(R.drawable.red_round_bg)
        } else if (isHandsUp) {
            handsupView?.setBackgroundResource(R.drawable.handsup_requested_bg)
            handsupView?.setImageResource(R.drawable.ic_svg_handsup_new)
        } else {
            handsupView?.setBackgroundResource(R.drawable.talk_comment_input_background)
            handsupView?.setImageResource(R.drawable.ic_svg_handsup_new)
        }

    }

    /**
     * The stored flag is written before the balloon is built, so the tip is attempted at most once
     * even if showing it fails; any earlier tip balloon is dismissed first.
     */
    private fun showConnectToSpeakerTipBalloon() {
        if (!AppStorage.getBoolean(AppStorage.StorageKey.IS_SHOW_HANDS_UP_TIP)) {
            AppStorage.putBoolean(AppStorage.StorageKey.IS_SHOW_HANDS_UP_TIP, true)
            connectToSpeakerTipBalloon?.dismiss()
            connectToSpeakerTipBalloon = Balloon.Builder(context).apply {
                backgroundColor = ContextCompat.getColor(context, R.color.white)
                arrowColor = ContextCompat.getColor(context, R.color.white)
                arrowSize = 20
                layout = R.layout.balloon_handsup_tip
                padding = 40
                setArrowPosition(0.1f)
                setLifecycleOwner(lifecycleOwner)
            }.build()
            connectToSpeakerTipBalloon?.let { balloonRef ->
                balloonRef.showAlignTop(findViewById<ImageView>(R.id.handsUp))
            }
        }
    }

    /**
     * Shown once after the first connection, gated the same way by its own stored flag.
     */
    fun showDisconnectBalloon() {
        if (!AppStorage.getBoolean(AppStorage.StorageKey.IS_SHOW_HANDS_UP_DISCONNECT)) {
            AppStorage.putBoolean(AppStorage.StorageKey.IS_SHOW_HANDS_UP_DISCONNECT, true)

            val balloonRef = Balloon.Builder(context).apply {
                text = resources.getString(R.string.cohost_hint_disconnect)
                textSize = 14f
                textColor = ContextCompat.getColor(context, android.R.color.black)
                backgroundColor = ContextCompat.getColor(context, R.color.white)
                arrowColor = ContextCompat.getColor(context, R.color.white)
                arrowSize = 20
                padding = 40
                setArrowPosition(0.15f)
                setLifecycleOwner(lifecycleOwner)
            }.build()
            balloonRef.showAlignTop(findViewById<ImageView>(R.id.handsUp))
        }
    }

    /**
     * Not gated by any flag; tapping the action icon dismisses the balloon before calling
     * allowToJoinCallback.
     */
    fun showRequestBalloon(uri: Uri, firstTitleString: String, secondTitleString: String, allowToJoinCallback: () -> Unit) {
        val balloonRef = Balloon.Builder(context).apply {
            backgroundColor = ContextCompat.getColor(context, R.color.white)
            arrowColor = ContextCompat.getColor(context, R.color.white)
            arrowSize = 20
            layout = R.layout.balloon_request_handsup
            padding = 40
            setArrowPosition(0.1f)
            setLifecycleOwner(lifecycleOwner)
        }.build()

        balloonRef.getContentView().also { view ->
            view.findViewById<ImageView>(R.id.icon).asProfile(uri)
            view.findViewById<TextView>(R.id.firstTitle).text = firstTitleString
            view.findViewById<TextView>(R.id.secondTitle).text = secondTitleString
            view.findViewById<ImageView>(R.id.actionIcon).setOnClickListener {
                balloonRef.dismiss()
                allowToJoinCallback()
            }
        }

        balloonRef.showAlignTop(findViewById<ImageView>(R.id.handsUp))
    }

    /**
     * The message input is hidden on every orientation change. Landscape then swaps the emoji bar
     * and top line for the landscape bar, and portrait does the reverse.
     */
    fun orientationChanged() {
        findViewById<FlexboxLayout>(R.id.talkMessageInputContainer).hide()
        if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation) {
            findViewById<LinearLayout>(R.id.emojiBar).gone()
            findViewById<View>(R.id.topLine).gone()
            findViewById<ConstraintLayout>(R.id.talkRoomBottomBarLandscape).show()
        } else {
            findViewById<LinearLayout>(R.id.emojiBar).show()
            findViewById<View>(R.id.topLine).show()
            findViewById<ConstraintLayout>(R.id.talkRoomBottomBarLandscape).gone()
        }
    }

    fun hideTopLine() {
        findViewById<View>(R.id.topLine).hide()
    }

    private fun initChatBar() {
        findViewById<TextView>(R.id.chatBar).setOnClickListener {
            findViewById<View>(R.id.layoutReply).show(false)
            findViewById<EditText>(R.id.talk_message_input).focus()
            findViewById<FlexboxLayout>(R.id.talkMessageInputContainer).show()
        }
        findViewById<ImageView>(R.id.speakerChatButton).setOnClickListener {
            // performClick runs chatBar's listener even when showVoiceAndVideo has made chatBar
            // GONE, so both buttons open the same input.
            findViewById<TextView>(R.id.chatBar).performClick()
        }

        findViewById<ImageView>(R.id.handsUp).setOnClickListener {
            handUpClickListener?.onClick(it)
        }

        findViewById<ImageView>(R.id.handsUpLandscape).setOnClickListener {
            handUpClickListener?.onClick(it)
        }

        // In landscape, the landscape bar is removed while the input container is open;
        // orientationChanged brings it back.
        findViewById<ImageView>(R.id.landscape_chat).setOnClickListener {
            findViewById<EditText>(R.id.talk_message_input).focus()
            findViewById<ConstraintLayout>(R.id.talkRoomBottomBarLandscape).gone()
            findViewById<FlexboxLayout>(R.id.talkMessageInputContainer).show()
        }
    }

    private fun initToggleButton() {
        // Checked means question mode: the question icon, the send button and the input are
        // selected, and the hint asks for a question; unchecked restores comment mode. Every
        // change is logged.
        findViewById<SwitchButton>(R.id.talk_comment_type_toggle).setOnCheckedChangeListener { _, isChecked ->
            findViewById<ImageView>(R.id.commentImageView).isSelected = !isChecked
            findViewById<ImageView>(R.id.questionImageView).isSelected = isChecked
            findViewById<ImageButton>(R.id.sendMessageButton).isSelected = isChecked
            findViewById<EditText>(R.id.talk_message_input).isSelected = isChecked
            if (isChecked) {
                findViewById<EditText>(R.id.talk_message_input).hint = context.resources.getText(R.string.talk_ask_question_input_hint)
            } else {
                findViewById<EditText>(R.id.talk_message_input).hint = context.resources.getText(R.string.talk_send_message_input_hint)
            }
            context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_COMMENT_TOGGLE)
        }
        // The starting look is comment mode, set directly because attaching the listener fires no
        // change event.
        findViewById<ImageView>(R.id.commentImageView).isSelected = true
        findViewById<ImageView>(R.id.questionImageView).isSelected = false

    }

    private fun initMuteBtn() {
        // A tap flips isSelected and passes the new value, so selected means muted, as
        // setMuteBtnStatus also assumes.
        findViewById<ImageView>(R.id.videoMuteButton).setOnClickListener {
            findViewById<ImageView>(R.id.videoMuteButton).isSelected = findViewById<ImageView>(R.id.videoMuteButton).isSelected.not()
            onVideoMuteListener?.invoke(findViewById<ImageView>(R.id.videoMuteButton).isSelected)
        }

        findViewById<ImageView>(R.id.voiceMuteButton).setOnClickListener {
            findViewById<ImageView>(R.id.voiceMuteButton).isSelected = findViewById<ImageView>(R.id.voiceMuteButton).isSelected.not()
            onVoiceMuteListener?.invoke(findViewById<ImageView>(R.id.voiceMuteButton).isSelected)
        }
    }


    /**
     * Sets the buttons directly, so neither mute listener fires.
     */
    fun setMuteBtnStatus(muteVideo: Boolean, muteVoice: Boolean) {
        findViewById<ImageView>(R.id.videoMuteButton).isSelected = muteVideo
        findViewById<ImageView>(R.id.voiceMuteButton).isSelected = muteVoice

        Log.e("ttttt2", "muteVideo=$muteVideo" + "muteVoice=$muteVoice")
    }

    /**
     * The callback runs synchronously with the current selected states.
     */
    fun getMuteState(callback: (isVideoMute: Boolean, isVoiceMute: Boolean) -> Unit) {
        callback(findViewById<ImageView>(R.id.videoMuteButton).isSelected, findViewById<ImageView>(R.id.voiceMuteButton).isSelected)
    }

    /**
     * Fills the reply preview from the comment and shows it only in portrait, then focuses the
     * input and opens the input container.
     */
    fun replyContent(commentData: TalkUserCommentData) {
        findViewById<ImageView>(R.id.replyUserIcon).asProfile(commentData.user.profileImageSmall)
        findViewById<AppCompatTextView>(R.id.textUserName).text = commentData.user.name
        findViewById<AppCompatTextView>(R.id.textContent).text = commentData.comment

        if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation) {
            findViewById<View>(R.id.layoutReply).show(false)
        } else {
            findViewById<View>(R.id.layoutReply).show(true)
        }

        findViewById<EditText>(R.id.talk_message_input).focus()
        findViewById<FlexboxLayout>(R.id.talkMessageInputContainer).show()
    }
}
