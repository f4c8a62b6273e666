/*
 * Shows a chat row: the avatar, name and headline come from the message's own user, while the
 * verified badge and the avatar's click target come from the separately passed profile. bind must
 * run on every reuse of the holder, because it resets the badge visibility and replaces the
 * avatar's click listener each time.
 */
package com.aldevik.tribe.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity

class UserJoinGroupChannelViewHolder constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(
        message: MessageVo,
        otherUser: CommonProfileData?
    ) {
        itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon)
            .asProfile(message.user.image)
        itemView.findViewById<TextView>(R.id.userName).text = message.user.name
        itemView.findViewById<TextView>(R.id.role).text = message.user.headline

        val view = itemView.findViewById<ImageView>(R.id.superStarBadgeJoinTip)
        // A null profile or null user data counts as not verified. GONE hides the badge and also
        // frees its layout space.
        if (otherUser?.userData?.isVerifyUser == true) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }

        // The lambda captures otherUser, so its ids are read through DataTransformer only when the
        // avatar is tapped. It opens the profile of otherUser, not of message.user.
        val listener: (View) -> Unit = {
            ConferenceProfileActivity.launch(
                it.context,
                DataTransformer.getUserId(otherUser),
                DataTransformer.getUserRId(otherUser)
            )
        }

        itemView.findViewById<ImageView>(R.id.chat_thread_message_item_user_icon)
            .setOnClickListener(listener)
    }
}
