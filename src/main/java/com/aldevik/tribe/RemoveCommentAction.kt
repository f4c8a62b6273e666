/*
 * Removes every chat message whose id equals the given id, drops that id from parentIdhashMap, and
 * gives the result to the comment list adapter.
 */
package com.aldevik.tribe

import android.util.Log
import android.widget.ListView
import com.aldevik.tribe.ui.talk.TalkUserCommentListAdapter

internal class RemoveCommentAction(private val fragment: ConferenceTalkFragment,
                                   private val id: String) : () -> Unit {

  override fun invoke() {
    val newChatList = fragment.chatMessages.filter { id != it.id }
    // The list is refilled in place, so fragment.chatMessages stays the same object.
    fragment.chatMessages.clearAll()
    fragment.chatMessages.addAll(newChatList)
    fragment.parentIdhashMap.remove(id)
    Log.e("chatMessages", id)

    val commentSV = fragment.view!!.findViewById(R.id.talk_comment_list_view) as ListView
    // With any other adapter type, the cast gives null and the view is not refreshed.
    val chatListAdapter = commentSV.adapter as? TalkUserCommentListAdapter
    chatListAdapter?.setData(fragment.chatMessages)
  }
}
