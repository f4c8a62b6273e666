/*
 * Opens the video call screen and, for cocktail party calls, keeps reporting the user's presence
 * to the server while the screen is open. The companion builds intents that carry a VideoChatVo
 * extra. onCreate requests video permissions, and only when they are granted does it add
 * VideoChatFragment with that same object. A file-level timer reference is shared by every
 * instance, so each new cocktail party screen cancels the previous screen's reporting before it
 * starts its own. onDestroy cancels only the timer that this instance created.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.chat.BaseActivity
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlSparkChat
import timber.log.Timber
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Extra key that the companion writes and inflateVideoChatFragment reads back.
 */
private const val KEY_VIDEO_CHAT_VO = "videochatvo"
private const val KEY_VIDEO_CHAT_OTHERS_VO = "videochatothersvo"
private const val PENDING_INTENT_REQUEST_CODE = 1000
private const val REPEATING_MATCH_TIMER_MS = 13 * 1000L

/**
 * Shared by all instances; it holds the newest reporting timer so the next cocktail party launch
 * can stop it.
 */
private var repeatMarkMePresentTimer: Timer? = null

class VideoChatActivity : BaseActivity() {
  private var ownTimer: Timer? = null

  companion object {
    /**
     * Logs an analytics event for the call, then starts the screen with the object as an extra.
     */
    fun launch(context: Context, videoChatVo: VideoChatVo, isCaller: Boolean) {
      val intent = Intent(context, VideoChatActivity::class.java)
      AmplitudeTrigger.userVideoCall(videoChatVo)
      intent.putExtra(KEY_VIDEO_CHAT_VO, videoChatVo)
      context.startActivity(intent)
    }

    fun launchInNewTask(context: Context, videoChatVo: VideoChatVo) {
      val intent = Intent(context, VideoChatActivity::class.java)
      // NEW_TASK lets a non-activity context, such as a service or receiver, start this screen.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.putExtra(KEY_VIDEO_CHAT_VO, videoChatVo)
      context.startActivity(intent)
    }

    fun getPendingIntent(context: Context, videoChatVo: VideoChatVo): PendingIntent {
      val intent = Intent(context, VideoChatActivity::class.java)
      intent.action = Intent.ACTION_MAIN;
      intent.putExtra(KEY_VIDEO_CHAT_VO, videoChatVo)
      intent.addCategory(Intent.CATEGORY_LAUNCHER)
      // SINGLE_TOP reuses an instance that is already on top instead of stacking another one.
      intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_SINGLE_TOP);

      // The request code is fixed and FLAG_UPDATE_CURRENT is set, so a later call reuses the same
      // pending intent and replaces its extras with the newest object.
      return PendingIntent.getActivity(context, PENDING_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_video_chat)
    PermissionUtil.requestVideoPermissions(this) {
      if (it) {
        inflateVideoChatFragment()
      }
    }
  }

  private fun inflateVideoChatFragment() {
    // A missing extra fails here, because the platform result is assigned to a non-null type.
    val videoChatVo: VideoChatVo = intent.getParcelableExtra(KEY_VIDEO_CHAT_VO)
    val fragment: VideoChatFragment = VideoChatFragment.instance(videoChatVo)
    supportFragmentManager.beginTransaction().run {
      // Skips the add when a fragment already sits in the container, for example after recreation,
      // so the call screen is not stacked twice.
      if (supportFragmentManager.findFragmentById(R.id.videoChatContainer) == null) {
        add(R.id.videoChatContainer, fragment)
      }
      UserStorage.setMatchedMeet("")
      try {
        // Allows the commit even after state was saved, which can happen when the permission
        // result arrives late; a thrown exception is only logged.
        commitAllowingStateLoss()
      } catch (e: Exception) {
        Timber.e("inflateVideoChatFragment exception happened $e")
      }
      if (videoChatVo.fromCocktailParty) {
        repeatMarkMePresentTimer?.cancel()

        val startTime = Date()
        // Daemon timer whose first run is at startTime, which is at once, and then every 13 s.
        // Together with the random post delay, each report lands 0 to 2 s after its tick.
        Timer("REPEATING_MATCH_TIMER_NAME", true).also {
          it.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
              ThreadUtil.runOnUiThread {
                // Random delay so that not every client reports at the same moment
                Handler().postDelayed({
                  // Cocktail party calls must carry talk data; otherwise the !! throws inside the
                  // posted run.
                  GraphqlSparkChat.markMePresent(videoChatVo.talkData!!.id)
                }, (0..2000).random().toLong())

              }

            }
          }, startTime, REPEATING_MATCH_TIMER_MS)
          repeatMarkMePresentTimer = it
          ownTimer = it
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // This instance's timer must be cancelled here or reporting goes on after the screen
    // is gone.
    ownTimer?.cancel()
  }
}
