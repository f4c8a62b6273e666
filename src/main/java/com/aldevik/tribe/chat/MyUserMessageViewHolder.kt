/*
 * Binds rows for the current user's own messages by passing straight to the base holder's bind,
 * with no sender name or avatar handling here.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.view.View
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo

class MyUserMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
    fun bind(
        context: Context,
        message: MessageVo,
        isContinuous: Boolean,
        isNewDay: Boolean,
        isTempMessage: Boolean,
        isGroupChannel: Boolean
    ) {
        super.bind(message, isContinuous, isNewDay, isTempMessage, isGroupChannel)
    }
}
