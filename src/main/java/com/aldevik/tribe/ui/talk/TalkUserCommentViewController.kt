/*
 * Builds and binds one talk-room comment row. inflate creates the view, stores a CommentViewHolder
 * as its tag and calls setupCommentView, which reads the holder back and fills the name, badge,
 * headline, comment text, reply quote and bubble backgrounds. The row holds two layouts: style1 is
 * shown in portrait and style2 in landscape, and both get the same text. Clicks on the name,
 * headline, text, body and photos log analytics events chosen by isQuestion, and the photo clicks
 * can also open the user's profile. holder must be assigned before context, setupLogging or any
 * listener is used.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.view.View
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.px
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import org.json.JSONObject
import splitties.init.appCtx

/**
 * commentData supplies the user and the text. parentIdhashMap maps parent message ids to messages
 * and is only read to fill the reply quote; when it is null, every reply shows the deleted-message
 * text.
 */
class TalkUserCommentViewController(
    private val commentData: TalkUserCommentData,
    private val isQuestion: Boolean = false,
    private val parentIdhashMap: HashMap<String, MessageVo>? = null
) {

    private lateinit var rootView: View

    private lateinit var holder: CommentViewHolder
    private val userData = commentData.user
    /**
     * Read from the holder's name view, so any access throws until inflate or setupCommentView has
     * assigned holder.
     */
    private val context get() = holder.name.context

    fun inflate(context: Context, screenOrientation: Int): View {
        val paint = Paint().apply {
            textSize = context.px(R.dimen.text_tiny).toFloat()
        }
        // Worked example: commentMaxWidth is twenty times this size, so a radius_8 of 8 px gives a
        // 160 px limit for the single-line width check in setupCommentView.
        val spaceSize = context.px(R.dimen.radius_8)
        val commentMaxWidth = spaceSize * 20
        rootView = View.inflate(context, R.layout.talk_comment_list_item, null)
        holder = CommentViewHolder(
            container = rootView,
            style1 = rootView.findViewById(R.id.talk_comment_container),
            photo = rootView.findViewById(R.id.talk_comment_profile_photo),
            name = rootView.findViewById(R.id.talk_comment_user_name),
            badge = rootView.findViewById(R.id.superStarBadge),
            speaker = rootView.findViewById(R.id.talker_whether_speaker),
            headline = rootView.findViewById(R.id.talk_comment_user_headline) ,
            comment = rootView.findViewById(R.id.talk_comment_user_comment),
            style2 = rootView.findViewById(R.id.talk_comment_container2),
            photo2 = rootView.findViewById(R.id.talk_comment_profile_photo2),
            comment2 = rootView.findViewById(R.id.talk_comment_user_comment2),
            paint = paint,
            commentMaxWidth = commentMaxWidth,
            elementSpace = spaceSize,
            replyComment = rootView.findViewById(R.id.reply_talk_comment_user_comment),
            reply_talk_comment_user_comment2 = rootView.findViewById(R.id.reply_talk_comment_user_comment2),
            layoutReply2 = rootView.findViewById(R.id.layoutReply2)
        )
        // The tag lets setupCommentView recover the holder from this same view later.
        rootView.tag = holder

        setupCommentView(rootView, screenOrientation)
        setupLogging()
        return rootView
    }

    fun setupCommentView(view: View, screenOrientation: Int) {
        // The cast throws unless the view carries a CommentViewHolder tag, as views built by
        // inflate do.
        holder = view.tag as CommentViewHolder

        val user = commentData.user

        holder.comment.text = commentData.comment
        holder.name.text = user.name
        val badgeRes = if(user.userData.isVerifyUser) View.VISIBLE else View.GONE
        holder.badge.visibility = badgeRes
        holder.headline.text = user.headline
        holder.headline.gone(user.headline.isNullOrBlank())

        // Other users' comments get the "other" bubble shapes; the current user's comments get the
        // talk_room_comment shapes, on both the portrait and landscape bubbles.
        if(!user.isMe) {
            holder.comment.background = context.resources.getDrawable(R.drawable.shape_comment_other)
            holder.layoutReply2.background = context.resources.getDrawable(R.drawable.shape_comment_other_land)
        }else {
            holder.comment.background = context.resources.getDrawable(R.drawable.talk_room_comment)
            holder.layoutReply2.background = context.resources.getDrawable(R.drawable.talk_room_comment2)
        }

        // isSelected mirrors isMe on both bubbles, matching the background choice above.
        holder.comment.isSelected = user.isMe
        holder.layoutReply2.isSelected = user.isMe

        holder.comment2.text = commentData.comment
        // Shown both for speaker comments and for the organizer's comments; see isSpeaker.
        val commentSpeakerRes = if(isSpeaker()) View.VISIBLE else View.GONE
        holder.speaker.visibility = commentSpeakerRes

        // reply comment
        val parentIdStr = commentData.messageVo?.extraData?.get("parent_message_id")
        // A parent_message_id in the message's extra data marks this comment as a reply, and both
        // reply views are shown only then.
        val replyCommentRes = if (parentIdStr != null) View.VISIBLE else View.GONE
        holder.replyComment.visibility = replyCommentRes
        holder.reply_talk_comment_user_comment2.visibility = replyCommentRes
        // Both reply views default to the deleted-message text, so they keep it whenever the
        // parent id is not found in parentIdhashMap or the map is null.
        val messageDeleted = appCtx.resources.getString(R.string.im_message_deleted)
        holder.replyComment.text = messageDeleted
        holder.reply_talk_comment_user_comment2.text = messageDeleted
        parentIdStr?.let {
            val replyCommentMessageVo = parentIdhashMap?.get(parentIdStr)
            if (replyCommentMessageVo != null) {
                // Quote format is "name:text"; a null user makes the Kotlin template print "null"
                // as the name.
                holder.replyComment.text = "${replyCommentMessageVo.user?.name}:${replyCommentMessageVo.text}"
                holder.reply_talk_comment_user_comment2.text = "${replyCommentMessageVo.user?.name}:${replyCommentMessageVo.text}"
            } else {
                holder.replyComment.text = messageDeleted
                holder.reply_talk_comment_user_comment2.text = messageDeleted
            }
        }

        // Measures the whole comment as one line with the text_tiny paint. With a 160 px limit, a
        // 200 px comment gets elementSpace padding on all four sides, and a 100 px one gets
        // padding only on its right.
        val measureText = holder.paint.measureText(commentData.comment)
        if(measureText > holder.commentMaxWidth) {
            holder.style2.setPadding(
                holder.elementSpace, holder.elementSpace,
                holder.elementSpace, holder.elementSpace
            )
        }else{
            holder.style2.setPadding(
                0, 0,
                holder.elementSpace, 0
            )
        }

        loadUserProfileImage()
        setupLogging()

        // Only one of the two layouts is visible at a time, chosen by the orientation passed in.
        if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation) {
            holder.style1.gone()
            holder.style2.show()
        } else {
            holder.style1.show()
            holder.style2.gone()
        }
    }

    /**
     * Each of the four views logs a QUESTION event when isQuestion is true and a COMMENT event
     * otherwise. Calling this again replaces the earlier listeners.
     */
    private fun setupLogging() {
        if (isQuestion) {
            holder.name.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_QUESTION_USER_NAME)
            }
            holder.headline.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_QUESTION_USER_HEADLINE)
            }
            holder.comment.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_QUESTION_TEXT)
            }
            holder.container.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_QUESTION_BODY)
            }
        } else {
            holder.name.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_COMMENT_USER_NAME)
            }
            holder.headline.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_COMMENT_USER_HEADLINE)
            }
            holder.comment.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_COMMENT_TEXT)
            }
            holder.container.setOnClickListener {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_COMMENT_BODY)
            }
        }
    }

    private fun loadUserProfileImage() {
        // Both photo views load the same small profile image and share the same click logic.
        holder.photo.asProfile(userData.profileImageSmall)
        holder.photo.setOnClickListener {
            if (isQuestion) {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_QUESTION_PROFILE_PHOTO)
            } else {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_COMMENT_PROFILE_PHOTO)
            }

            // The click is logged before this check, so it is recorded even when the profile is
            // not opened.
            if (it.isOverheated())
                return@setOnClickListener

            maybeOpenProfile()
        }

        holder.photo2.asProfile(userData.profileImageSmall)
        holder.photo2.setOnClickListener {
            if (isQuestion) {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_QUESTION_PROFILE_PHOTO)
            } else {
                context.logEvent(PushUpEvent.CONFERENCE_TALK_PAGE_CLICK_COMMENT_PROFILE_PHOTO)
            }
            if (it.isOverheated())
                return@setOnClickListener

            maybeOpenProfile()
        }
    }

    /**
     * Checks the user id asynchronously through ifValid, then posts the result to the UI thread
     * before starting the activity or showing the toast. Valid users get the profile screen and an
     * Amplitude check_user_profile event; invalid users get a toast naming their first name.
     */
    private fun maybeOpenProfile() {
        val user = commentData.user

        val userId = DataTransformer.getUserId(user)
        val userRId = DataTransformer.getUserRId(user)
        ConferenceProfileActivity.ifValid(userId) {
            val isValid = it
            ThreadUtil.runOnUiThread {
                if(isValid) {
                    ConferenceProfileActivity.launch(
                        context,
                        userId,
                        userRId,
                        false
                    )

                    // The event's source is thread_speaker only when commentData.isSpeaker is set.
                    // An organizer comment badged by isSpeaker() still reports talkroom_comment.
                    val source = if(commentData.isSpeaker) {
                        "thread_speaker"
                    } else {
                        "talkroom_comment"
                    }
                    val params = JSONObject()
                    params.put("source", source)
                    AmplitudeUtils.event("check_user_profile", params)
                } else {
                    ConferenceProfileActivity.showUserInvalidToast(
                        context, user.firstName)
                }
            }
        }
    }

    /**
     * True for speaker comments and for comments written by the organizer.
     */
    private fun isSpeaker(): Boolean {
        // Compares the stored organizer profile id with the comment author's id taken through
        // DataTransformer.
        val organizerProfile = UserStorage.organizerProfile()
        return commentData.isSpeaker || organizerProfile.id == DataTransformer.getUserId(commentData.user)
    }
}
