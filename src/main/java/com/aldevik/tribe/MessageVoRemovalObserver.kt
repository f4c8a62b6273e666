/*
 * For each emitted message, runs RemoveMessageAction on the UI thread to drop it from the chat
 * list.
 */
package com.aldevik.tribe

import androidx.lifecycle.Observer
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.runOnUiThread

internal class MessageVoRemovalObserver(private val fragment: ConferenceTalkFragment
) : Observer<MessageVo> {

  override fun onChanged(it: MessageVo) {
    fragment.runOnUiThread(RemoveMessageAction(fragment, it))
  }
}
