/*
 * Adds sender details to the other-user message row, for chats where several people speak: a
 * verified badge, the name, the headline and a divider at the start of each run of messages. The
 * parent bind runs first and sets the avatar and base content. This class then makes the name and
 * headline visible and hides the divider. For a continuing message from the same sender it hides
 * the badge, name and headline again; otherwise it shows the divider and fills in the text.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.ui.profile.CommonProfileData

class MultipleUserMessageViewHolder(itemView: View) : OtherUserMessageViewHolder(itemView) {
    override fun bind(
        context: Context,
        message: MessageVo,
        isContinuous: Boolean,
        isNewDay: Boolean,
        isTempMessage: Boolean,
        isSameUser: Boolean,
        otherUser: CommonProfileData?,
        isGroupChannel: Boolean,
        isThreadMessage: Boolean
    ) {
        super.bind(
            context,
            message,
            isContinuous,
            isNewDay,
            isTempMessage,
            isSameUser,
            otherUser,
            isGroupChannel,
            isThreadMessage
        )
        // True only when the profile, its userData and the verify flag are all present and the
        // flag is true; a null profile hides the badge.
        val isVerified: Boolean = otherUser?.userData?.isVerifyUser == true
        itemView.findViewById<ImageView>(R.id.superStarBadge).visibility = if(isVerified) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Visibility is reset on every bind, so a reused row does not keep name or headline views
        // that an earlier continuation bind hid.
        itemView.findViewById<TextView>(R.id.chat_thread_message_item_name).show()
        itemView.findViewById<TextView>(R.id.chat_thread_message_item_headline).show()
        itemView.findViewById<View>(R.id.chat_thread_message_item_divider).gone()
        // For example, the second of two back-to-back messages from one sender shows no badge,
        // name or headline, so only the first carries the header.
        if (isContinuous && isSameUser) {
            itemView.findViewById<ImageView>(R.id.superStarBadge).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.chat_thread_message_item_name).gone()
            itemView.findViewById<TextView>(R.id.chat_thread_message_item_headline).gone()
        } else {
            itemView.findViewById<View>(R.id.chat_thread_message_item_divider).show()
            // Falls back to the name on the message's own user when no profile was passed; the
            // headline falls back to an empty string.
            itemView.findViewById<TextView>(R.id.chat_thread_message_item_name).text =
                otherUser?.name ?: message.user.name
            itemView.findViewById<TextView>(R.id.chat_thread_message_item_headline).text =
                otherUser?.headline ?: ""
        }
    }
}
