/*
 * Renders one chat message row in a RecyclerView. bind chooses between the text bubble and the
 * image container by message type, loads the image or GIF into the shared image view, and shows or
 * hides the timestamp. getBackground picks the bubble drawable for either view by comparing the
 * sender with the stored profile's user id.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.loadGif
import com.aldevik.tribe.common.loadImageWithResize
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter

open class BaseMessageViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once per holder and reused on every bind, so each branch below sets the
     * visibility of both content views.
     */
    private val contentText: TextView = itemView.findViewById(R.id.chat_thread_message_item_content)
    private val timeText: TextView = itemView.findViewById(R.id.chat_thread_message_item_time)
    private val imageContent: ImageView = itemView.findViewById(R.id.imageContent)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.imageProgress)
    private val imageContainer: View = itemView.findViewById(R.id.imageContainer)


    fun bind(item: MessageVo, isContinuous: Boolean, isNewDay: Boolean,
             isTempMessage: Boolean, isGroupChannel: Boolean) {
        // Only "image" and "giphy" show the image container; any other value falls through to the
        // text branch.
        when (item.messageType) {
            "image" -> {
                contentText.visibility = View.GONE
                imageContainer.visibility = View.VISIBLE
                item.imageUrl?.let {
                    // The progress bar is hidden from the loader's completion callback, not when
                    // bind runs.
                    imageContent.loadImageWithResize(it) {
                        progressBar.visibility = View.GONE
                    }
                }
                imageContainer.background = getBackground(item)
            }
            "giphy" -> {
                contentText.visibility = View.GONE
                imageContainer.visibility = View.VISIBLE
                imageContent.loadGif(item.gifUri) {
                    progressBar.visibility = View.GONE
                }
                imageContainer.background = getBackground(item)
            }
            else -> {
                contentText.visibility = View.VISIBLE
                imageContainer.visibility = View.GONE
                contentText.background = getBackground(item)
                contentText.text = item.text
            }
        }

        // When isContinuous is true the time label is hidden; otherwise a missing createdAt is
        // formatted as 0L.
        if (isContinuous) {
            timeText.gone()
        } else {
            timeText.text = AgendaItemListAdapter.formatMessageTime(item.createdAt ?: 0L)
            timeText.show()
        }
    }
    // Messages sent by the current user get the right-side bubble, all others the left-side one
    private fun getBackground(item: MessageVo) = if (item.user.id == UserStorage.profileCommon?.userId.toString()) {
        ContextCompat.getDrawable(itemView.context, R.drawable.chat_thread_messages_item_background_right)
    } else {
        ContextCompat.getDrawable(itemView.context, R.drawable.chat_thread_messages_item_background_left)
    }

    private fun dealWithMessageType() {

    }



    companion object {
        /**
         * An activity that has begun finishing counts as destroyed, so this returns true before
         * onDestroy runs.
         */
        fun isDestroyed(activity: Activity): Boolean {
            return activity.isDestroyed || activity.isFinishing
        }
    }
}
