/*
 * Plays a recorded talk full screen, shows its title and speaker under the video, and offers 1x,
 * 1.2x, 1.5x and 2x speed buttons. The companion launch methods put title, URL, speaker and
 * conference id into intent extras, and onCreate reads them back. onCreate either plays the intent
 * URL directly or, for launches from the conference meeting list, first queries the current
 * meeting's recording and may switch to a signed HLS stream. The player is kept in a field that
 * the speed buttons and onDestroy share.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.common.ExoplayerUtil
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.setPlaybackSpeed
import com.aldevik.tribe.common.setSource
import com.aldevik.tribe.common.setSourceWithHls
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.MeetingRecordingQuery
import com.aldevik.tribe.graphql.type.RecordingType
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.profile.District
import io.sentry.core.Sentry
import org.json.JSONObject
import splitties.resources.drawable

private const val TITLE = "title"

private const val URL = "url"

private const val SPEAKERNAME = "speaker"

private const val KEY_CONFERENCE_ID = "conference id"

private const val LAUNCH_SOURCE_FROM = "LAUNCH SOURCE"

private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"

private const val DEBUG_TAG = "WatchTalkRecordingAct"

class WatchTalkRecordingActivity : AppCompatActivity(), Player.EventListener {
  private val mContext = this@WatchTalkRecordingActivity
  private val mActivity = mContext
  private var conferenceId = ""
  private var title: String? = null
  /**
   * Assigned in onCreate before any player setup; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var url: String
  private var name: String? = null
  private var cookie: String? = null
  /**
   * Null until setupVideoPlayer gets a URL, so every use goes through a safe call.
   */
  private var player: SimpleExoPlayer? = null

  companion object {

    /**
     * launchSource goes into the analytics event. Passing "conference_meeting_list" also makes
     * onCreate fetch the meeting recording from the server.
     */
    fun launch(context: Context, title: String?, url: String, speakerName: String?, conferenceId: String?, launchSource: String? = null) {
      val intent = Intent(context, WatchTalkRecordingActivity::class.java)
      intent.putExtra(TITLE, title)
      intent.putExtra(URL, url)
      intent.putExtra(SPEAKERNAME, speakerName)
      intent.putExtra(KEY_CONFERENCE_ID, conferenceId)
      intent.putExtra(LAUNCH_SOURCE_FROM, launchSource)
      context.startActivity(intent)
    }

    fun launch(context: Context, talkData: ConferenceTalkData) {
      Log.d(DEBUG_TAG, "Launching recorded conference talk: $talkData")
      val intent = Intent(context, WatchTalkRecordingActivity::class.java)
      intent.putExtra(CONFERENCE_TALK_DATA_KEY, talkData)
      // onCreate reads the talk's title, speakers and recording (the global one first) from these.
      intent.putExtra(TITLE, talkData.title)
      // If any recording's district is GLOBAL, its uri is sent; otherwise the first recording's
      // uri is sent.
      intent.putExtra(URL, (talkData.recordingVideos.find { it.district == District.GLOBAL } ?: talkData.recordingVideos.firstOrNull())?.uri?.toString())
      intent.putExtra(SPEAKERNAME, talkData.speakerNames)
      intent.putExtra(KEY_CONFERENCE_ID, talkData.id)
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_watch_talk_recording)

    val launchSource = intent.getStringExtra(LAUNCH_SOURCE_FROM)
    title = intent.getStringExtra(TITLE)!!
    url = intent.getStringExtra(URL)!!
    name = intent.getStringExtra(SPEAKERNAME)!!
    conferenceId = intent.getStringExtra(KEY_CONFERENCE_ID) ?: ""

    val isVideoLoadingFromConferenceMeetingList = launchSource == "conference_meeting_list"
    if (isVideoLoadingFromConferenceMeetingList) {
      // The query uses the meeting id from UserStorage, not the intent. The callback switches to
      // the UI thread before setupVideoPlayer touches views, and a null response creates no
      // player.
      GraphQLClient.queryNetworkOnly(MeetingRecordingQuery(UserStorage.getCurrentMeetingId())) { data: MeetingRecordingQuery.Data? ->
        data?.let {
          runOnUiThread {
            // Any type other than MP4 is played as HLS with a cookie like
            // "CloudFront-Key-Pair-Id=K; CloudFront-Policy=P; CloudFront-Signature=S".
            // StringBuilder appends a null value as the text "null".
            if (it.meetingRecording?.recordingType !== RecordingType.MP4 && it.meetingRecording != null) {
              // Signed CloudFront cookies for the protected stream
              val builder = StringBuilder()
              builder.append("CloudFront-Key-Pair-Id=")
              builder.append(it.meetingRecording?.cloudFrontkeyPairID?.fragments?.signedCookieFragment?.value)
              builder.append("; CloudFront-Policy=")
              builder.append(it.meetingRecording?.cloudFrontPolicy?.fragments?.signedCookieFragment?.value)
              builder.append("; CloudFront-Signature=")
              builder.append(it.meetingRecording?.cloudFrontSignature?.fragments?.signedCookieFragment?.value)
              val cookie = builder.toString()
              setupVideoPlayer(cookie, it.meetingRecording?.url)
            } else {
              // MP4 recordings, or a response without a recording, fall back to the URL from the
              // intent.
              setupVideoPlayer(null, url)
            }
          }
        }
      }
    } else {
      setupVideoPlayer(null, url)
    }

    setupVideoDetails()
    setupPlaybackSpeedButtons()

    // Highlights the 1x button. If the player is still null, as when the query has not answered
    // yet, only the button styling changes.
    setPlaybackSpeed(1f)

    // The event is sent only when the first launch overload was given a source, because the
    // talk-data overload never sets one.
    if (launchSource != null) {
      val data = JSONObject()
      data.put("conference_id", UserStorage.getCurrentConference()?.id)
      data.put("meeting_id", conferenceId)
      data.put("meeting_title", title)
      data.put("source", launchSource)
      AmplitudeUtils.event("play_recording", data)
    }
  }

  override fun onDestroy() {
    // Frees the player's resources with the activity. The player is null if no URL was ever set
    // up.
    player?.release()
    super.onDestroy()
  }

  private fun setupVideoDetails() {
    // Setup title
    val titleTextView: TextView = findViewById(R.id.recorded_talk_fullscreen_title)
    titleTextView.text = title ?: ""

    // Setup subtitle (name of speaker)
    val subtitleTextView: TextView = findViewById(R.id.recorded_talk_fullscreen_subtitle)
    subtitleTextView.text = name ?: ""
  }

  // Setup video player
  internal fun setupVideoPlayer(cookie: String?, videoUrl: String?) {
    if (videoUrl != null) {
      val uri = Uri.parse(videoUrl)
      val videoView: SimpleExoPlayerView = findViewById(R.id.recordedTalkVideoView)
      val player = ExoplayerUtil.attachToPlayer(videoView, 0)
      if (player is ExoPlayer) {
        if (cookie == null) player.setSource(mContext, uri)
        else player.setSourceWithHls(mContext, uri, cookie)
      }
      this.player = player
    }
  }

  private fun setupPlaybackSpeedButtons() {
    // The intro title depends on the event's no-alcohol flag. A talk whose title equals it gets
    // the speed controls hidden, but the listeners below are still attached.
    val cocktailIntroTitleRes =
      if (AppStorage.isEventNoAlcohol) {
        R.string.cocktail_inro_no_alcohol
      } else {
        R.string.cocktail_inro
      }
    val cocktailIntroTitle = getString(cocktailIntroTitleRes)
    if (title != null && title!!.equals(cocktailIntroTitle)) {
      findViewById<LinearLayout>(R.id.playback_control_speed_container).gone()
    }

    findViewById<Button>(R.id.playback_control_speed_1x).setOnClickListener { setPlaybackSpeed(1f) }
    findViewById<Button>(R.id.playback_control_speed_1_2x).setOnClickListener { setPlaybackSpeed(1.2f) }
    findViewById<Button>(R.id.playback_control_speed_1_5x).setOnClickListener { setPlaybackSpeed(1.5f) }
    findViewById<Button>(R.id.playback_control_speed_2x).setOnClickListener { setPlaybackSpeed(2f) }
  }

  /**
   * Applies the speed to the player if one exists, then restyles: every TextView child of the
   * container, Buttons included, loses its background and gets dark text. Only the matching button
   * then gets the active drawable and main text colour.
   */
  private fun setPlaybackSpeed(speed: Float) {
    player?.setPlaybackSpeed(speed)
    val activeDrawable: Drawable? = mActivity.drawable(R.drawable.active_round_button)
    val inactiveDrawable: Drawable? = null
    val controllerContainer: LinearLayout = findViewById(R.id.playback_control_speed_container)
    controllerContainer.children.forEach { child ->
      val textView: TextView? = child as? TextView
      if (textView != null) {
        textView.background = inactiveDrawable
        textView.setTextColorRes(R.color.text_dark_primary)
      }
    }

    // Floats compare exactly, so 2f matches the 2.0f branch. Any unlisted speed, such as 1f or
    // 1.3f, highlights the 1x button.
    val selectedButton: Button =
      when (speed) {
        1.2f -> findViewById(R.id.playback_control_speed_1_2x)
        1.5f -> findViewById(R.id.playback_control_speed_1_5x)
        2.0f -> findViewById(R.id.playback_control_speed_2x)
        else -> findViewById(R.id.playback_control_speed_1x)
      }
    selectedButton.background = activeDrawable
    selectedButton.setTextColorRes(R.color.text_main)
  }

  /*
    Exoplayer callbacks
   */
  override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
  override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
  override fun onLoadingChanged(isLoading: Boolean) {}
  override fun onPositionDiscontinuity(reason: Int) {}
  override fun onRepeatModeChanged(repeatMode: Int) {}
  override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
  override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
  override fun onSeekProcessed() {}

  /**
   * Errors are only reported to Sentry; nothing is shown to the user.
   */
  override fun onPlayerError(error: ExoPlaybackException) {
    Sentry.captureException(error)
  }

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    Log.d(DEBUG_TAG, "isPlaying $playWhenReady state:$playbackState")
  }
}
