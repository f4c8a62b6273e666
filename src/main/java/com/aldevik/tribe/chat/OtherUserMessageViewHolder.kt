/*
 * Binds rows for messages from other users. The base content comes from the parent, and this class
 * then sets the sender avatar, which opens the sender's profile on tap and logs an analytics
 * event. Name and headline are always hidden here, and MultipleUserMessageViewHolder shows them
 * again when it overrides bind. A continuing message from the same sender gets its avatar hidden,
 * so only the first message of a run shows one.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import org.json.JSONObject

open class OtherUserMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
    open fun bind(
        context: Context,
        message: MessageVo,
        isContinuous: Boolean,
        isNewDay: Boolean,
        isTempMessage: Boolean,
        isSameUser: Boolean,
        otherUser: CommonProfileData?,
        isGroupChannel: Boolean,
        isThreadMessage: Boolean,
    ) {
        super.bind(
            message,
            isContinuous,
            isNewDay,
            isTempMessage,
            isGroupChannel,
        )
        // The cast means callers must pass an Activity context. When that activity is destroyed,
        // binding stops before any view or image work.
        if (isDestroyed(context as Activity)) return
        itemView.findViewById<TextView>(R.id.chat_thread_message_item_name).gone()
        itemView.findViewById<TextView>(R.id.chat_thread_message_item_headline).gone()

        if (isContinuous && isSameUser) {
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_avatar).hide()
        } else {
            // Prefers the profile's small image and falls back to the image on the message's user.
            val profileImageSmall = otherUser?.profileImageSmall?.toString()
                ?: message.user.image
            val url = Uri.parse(profileImageSmall)
            // Clears the old image first, so a reused row does not show a previous sender's avatar
            // while the new one loads.
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_avatar)
                .clearImage()
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_avatar)
                .asProfile(url)
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_avatar)
                .show()
            itemView.findViewById<ImageView>(R.id.chat_thread_message_item_avatar)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // The profile ids come from otherUser, so with no profile a tap does
                        // nothing and logs nothing.
                        if (otherUser == null) return

                        ConferenceProfileActivity.launch(
                            context,
                            DataTransformer.getUserId(otherUser),
                            DataTransformer.getUserRId(otherUser)
                        )

                        // Logs source "thread" for thread messages. Otherwise it logs
                        // "group_message" or "private_message", depending on the channel kind.
                        if (isThreadMessage) {
                            val parameterObject = JSONObject()
                            parameterObject.put("source", "thread")
                            AmplitudeUtils.event(
                                "check_user_profile",
                                parameterObject
                            )
                        } else {
                            val source: String = if (isGroupChannel) {
                                "group_message"
                            } else {
                                "private_message"
                            }
                            val parameterObject = JSONObject()
                            parameterObject.put("source", source)
                            AmplitudeUtils.event(
                                "check_user_profile",
                                parameterObject
                            )
                        }
                    }
                })
        }
    }
}
