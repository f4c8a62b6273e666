/*
 * Fills one chat row that shows a meeting tip between the current user and another user: name,
 * headline, avatar, a "met" sentence, where the meeting happened, follow state and both users'
 * small images. With a null otherUser, the text fields get null and asProfile gets null URLs.
 */
package com.aldevik.tribe.chat

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.widget.CheckableTextView

class CocktailMeetTipViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

  fun bind(messageVo: MessageVo, otherUser: CommonProfileData?, followState: Boolean) {
    // When messageExtraData is present, it is wrapped in an HTML sentence with a coloured font
    // tag; otherwise the field shows an empty string.
    val fromWhere = messageVo.messageExtraData?.run {
      Html.fromHtml("From <font color= #474AE2>$this</font>")
    } ?: ""
    itemView.findViewById<TextView>(R.id.otherUserName).text = otherUser?.name
    itemView.findViewById<TextView>(R.id.userRole).text = otherUser?.headline
    // Cleared before loading because the holder's views are reused across rows.
    itemView.findViewById<ImageView>(R.id.userIcon).clearImage()
    itemView.findViewById<ImageView>(R.id.userIcon).asProfile(otherUser?.profileImageUrl)
    itemView.findViewById<TextView>(R.id.whoYouMet).text = itemView.context.resources.getString(
        R.string.im_chat_cocktail_met_message, otherUser?.firstName
    )
    itemView.findViewById<TextView>(R.id.fromWhere).text = fromWhere

    itemView.findViewById<CheckableTextView>(R.id.text_follow).isChecked =
        followState

    // The user's own image comes from the stored profile of the logged-in user, not from the
    // message.
    itemView.findViewById<ImageView>(R.id.selfImage)
        .asProfile(UserStorage.profileCommon?.profileImageSmall)
    itemView.findViewById<ImageView>(R.id.otherImage)
        .asProfile(otherUser?.profileImageSmall)
  }
}
