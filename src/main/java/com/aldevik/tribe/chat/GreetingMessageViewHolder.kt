/*
 * Binds a chat row for a greeting. When the current user sent it, only one line naming the other
 * user is shown. Otherwise a card shows the event the greeting came from, the other user's name,
 * headline and avatar, and a greeting line. Both branches set the visibility of both layouts, so a
 * reused row never keeps the other branch's views. Tapping the row opens the other user's profile
 * in either case.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.show
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.widget.SuperTextView

import splitties.init.appCtx

class GreetingMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        context: Context,
        message: MessageVo,
        isContinuous: Boolean,
        isNewDay: Boolean,
        isTempMessage: Boolean,
        otherUser: CommonProfileData?
    ){
        // The event line is built only when the message carries extra data. For example, extra
        // data Summit gives "From Summit" with the name in the given colour; without extra data
        // the line is empty.
        val eventName = if (message.messageExtraData != null)
            Html.fromHtml("From <font color= #474AE2>" + message.messageExtraData + "</font>")
        else ""
        if (message.user.id == LoginStatus.getStreamId) {
            itemView.findViewById<LinearLayout>(R.id.chat_thread_message_greeting_container).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_for_me).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_for_me).text = appCtx.resources.getString(R.string.im_chat_thread_message_greeting_text_from_you, "You", otherUser?.name ?: "")
        } else {
            itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_for_me).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.chat_thread_message_greeting_container).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_meeting).text = eventName

            itemView.findViewById<SuperTextView>(R.id.chat_thread_other_info).text = otherUser?.name
            itemView.findViewById<SuperTextView>(R.id.chat_thread_other_info).setExtText(otherUser?.headline)
            // The previous avatar is cleared before the new URL is loaded, since this holder may
            // have been bound to another message before.
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon).clearImage()
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon).asProfile(otherUser?.profileImageUrl)
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon).show()

            itemView.findViewById<TextView>(R.id.chat_thread_message_greeting_text).text =
                appCtx.resources.getString(R.string.im_chat_thread_message_greeting_text, otherUser?.name, "you")
        }

        // The listener resolves otherUser's ids through DataTransformer, and it does so even for a
        // greeting the current user sent.
        itemView.setOnClickListener{
            ConferenceProfileActivity.launch(context,
                    DataTransformer.getUserId(otherUser), DataTransformer.getUserRId(otherUser))
        }

    }

}
