/*
 * If the manager is still not connected when run, reports a join-timeout analytics event carrying
 * the file's text as error message, then deletes the file, on an IO coroutine.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.data.storage.UserStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

internal class ConnectTimeOutTask(private val manager: AgoraCallManager,private val file: File) : Runnable {
  override fun run() {
    if (!manager.isConnect) {
      GlobalScope.launch(Dispatchers.IO) {
        val conference = UserStorage.getCurrentConference();
        AmplitudeUtils.event("join_agora_channel_timeout", JSONObject().apply {
          // JSONObject.put with a null value removes the key, so no current conference means no
          // conference_id field.
          put("conference_id", conference?.id)
          put("meeting_id", UserStorage.getCurrentMeetingId())
          put("meeting_type", "TALK")
          put("error_message", manager.readString(file))
        })
        // Runs after the event is built, so the file's text has been read first; when connected,
        // the file is left in place.
        file.delete()
      }
    }
  }
}
