/*
 * Fills one RecyclerView row for a follow message, using one of two layouts depending on whether
 * the logged-in user sent it. If the sender is the current user, only a single line naming the
 * other user is shown. Otherwise a greeting block shows the other user's name, headline, profile
 * image, an optional "From" meeting line and the follow toggle. Each branch sets the visibility of
 * both top-level views, so a recycled row never keeps the other branch's layout.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.show
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.widget.CheckableTextView
import com.aldevik.tribe.widget.SuperTextView

import splitties.init.appCtx

class FollowMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        context: Context,
        message: MessageVo,
        otherUser: CommonProfileData?,
        followState: Boolean,
        followListener: FollowClickListener?
    ) {
        val messageExtraData = message.messageExtraData
        // Wraps the extra data in a coloured HTML span; it falls back to an empty string when
        // there is none.
        val meeting = if (messageExtraData != null) {
            Html.fromHtml("From <font color= #474AE2>$messageExtraData</font>")
        } else {
            ""
        }

        // The sender is "me" when the message's user id equals the stream id of the logged-in
        // user.
        val isMessageFromMe = message.user.id ==
                LoginStatus.getStreamId

        if (isMessageFromMe) {
            itemView.findViewById<LinearLayout>(R.id.chat_thread_message_greeting_container)
                .visibility = View.GONE

            itemView.findViewById<TextView>(R.id.chat_thread_message_follow_for_me).visibility = View.VISIBLE

            // String formatting turns a null firstName into the text "null", and the same happens
            // in the greeting below.
            itemView.findViewById<TextView>(R.id.chat_thread_message_follow_for_me).text = appCtx.resources.getString(
                R.string.im_chat_thread_message_follow_text_from_you, "you", otherUser?.firstName
            )
        } else {
            itemView.findViewById<TextView>(R.id.chat_thread_message_follow_for_me).visibility = View.GONE

            itemView.findViewById<LinearLayout>(R.id.chat_thread_message_greeting_container)
                .visibility = View.VISIBLE

            // isEmpty treats null and "" alike, so either value hides the meeting line.
            if (TextUtils.isEmpty(messageExtraData)) {
                itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_meeting)
                    .visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_meeting)
                    .visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_meeting).text = meeting
            }

            itemView.findViewById<SuperTextView>(R.id.chat_thread_other_info).setText(otherUser?.name)
            itemView.findViewById<SuperTextView>(R.id.chat_thread_other_info)
                .setExtText(otherUser?.headline)
            // Cleared before the new profile image is set, so the previous binding's image is not
            // left in place.
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon).clearImage()
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon).asProfile(otherUser?.profileImageUrl)

            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon).show()
            itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_text).text =
                appCtx.resources.getString(
                    R.string.im_chat_thread_message_follow_text,
                    otherUser?.firstName,
                    "You"
                )
            itemView.findViewById<CheckableTextView>(R.id.text_follow).setChecked(followState)
        }

    }

}
