/*
 * Reacts to the soft keyboard opening or closing in the talk room. On every change it first
 * refreshes the input box's over-limit styling and limit tips. Opening only shows the keyboard
 * mask. Closing hides the mask, hides a shown reply layout, lets the bottom bar re-layout and
 * scrolls the comment list to its last item.
 */
package com.aldevik.tribe

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.aldevik.tribe.common.scrollToEnd
import com.aldevik.tribe.ui.talk.TalkRoomBottomBar

internal class KeyboardVisibilityHandler(private val fragment: ConferenceTalkFragment) : (Boolean) -> Unit {

  override fun invoke(isOpen: Boolean) {
    val talkBox = fragment.view!!.findViewById(R.id.talk_message_input) as EditText
    val message_character_counter = fragment.view!!.findViewById<TextView>(R.id.message_character_counter)
    fragment.changeKeyboardStyleOnExceedLimit(talkBox, message_character_counter)
    fragment.maybeShowAlarmingLimitTips(talkBox)
    Log.e("isOpen--", isOpen.toString())
    if (isOpen) {
      fragment.view!!.findViewById<View>(R.id.keyboardMask).visibility = View.VISIBLE
    } else {
      fragment.view!!.findViewById<View>(R.id.keyboardMask).visibility = View.INVISIBLE

      // Hiding is posted, so it runs on a later pass of the UI message loop, not inside this
      // callback.
      if (fragment.view!!.findViewById<View>(R.id.layoutReply).isShown) {
        fragment.view!!.findViewById<View>(R.id.layoutReply)
            .post(HideReplyLayoutRunnable(fragment))
      }
    }
    if (isOpen) {
      return
    }

    fragment.view!!.findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar).orientationChanged()
    fragment.view!!.findViewById<ListView>(R.id.talk_comment_list_view).scrollToEnd()
  }
}
