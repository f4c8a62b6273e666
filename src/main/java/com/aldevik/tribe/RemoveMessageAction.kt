/*
 * Removes every chat message with the same id as the given message, drops that id from
 * parentIdhashMap, and passes the list to the adapter.
 */
package com.aldevik.tribe

import android.widget.ListView
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.ui.talk.TalkUserCommentListAdapter

internal class RemoveMessageAction(
    private val fragment: ConferenceTalkFragment,
    private val message: MessageVo
) : () -> Unit {

  override fun invoke() {
    val newChatList = fragment.chatMessages.filter { message.id != it.id }
    // The list is refilled in place, so fragment.chatMessages stays the same object.
    fragment.chatMessages.clearAll()
    fragment.chatMessages.addAll(newChatList)
    fragment.parentIdhashMap.remove(message.id)

    val commentSV = fragment.view!!.findViewById(R.id.talk_comment_list_view) as ListView
    // With any other adapter type, the cast gives null and the view is not refreshed.
    val chatListAdapter = commentSV.adapter as? TalkUserCommentListAdapter
    chatListAdapter?.setData(fragment.chatMessages)
  }
}
