/*
 * A timer task that, on each run, posts a mark-present request for the activity's talk after a
 * random delay of 0 to 2000 ms, both ends included.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.Handler
import android.util.Log
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.graphql.GraphqlSparkChat
import java.util.TimerTask

class SetupRepeatMarkMePresentTask(private val activity: SparkChatMatchingRoomActivity) : TimerTask() {
  override fun run() {
    ThreadUtil.runOnUiThread {
      // The Handler is created inside the UI-thread block, so it binds to the main looper and the
      // delayed request runs there.
      val handler = Handler()
      val delay: Long = (0..2000).random().toLong()
      handler.postDelayed(
                {
                  GraphqlSparkChat.markMePresent(activity.talkData.id)
                  Log.d("SparkChatMatchingRoom", "send request to be marked me present.")
                },
                delay
      )
    }
  }
}
