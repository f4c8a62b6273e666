/*
 * Opens WatchTalkRecordingActivity for a talk room whose status is ENDED and whose meeting carries
 * a recording type and a stored file URL. It goes through WatchTalkRecordingActivity.launch from a
 * plain activity, then builds the screen from the intent that launch started. Each test checks
 * what the screen shows, plus the URI and playback speed of the player attached to its PlayerView.
 * The player is polled with waitUntil because it appears only after the recording query answers.
 * Every controller built is kept in opened, so the @After step can wait for its player and then
 * pause, stop and destroy it.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.waitUntil
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx

/** An ended talk's recording, opened the way the agenda opens it. */
@RunWith(RobolectricTestRunner::class)
class WatchTalkRecordingActivityTest {
    /**
     * Filled by watch() and by the whole-talk test; read only by leave().
     */
    private val opened = mutableListOf<ActivityController<WatchTalkRecordingActivity>>()

    /** Leaves the screens once their recording query has answered, so no player runs on into the next test. */
    @After
    fun leave() = opened.forEach { waitUntil { it.get().player() != null }; it.pause().stop().destroy() }

    /**
     * Returns the screen and the bare file URL. The URL handed to launch carries an extra
     * ?from=agenda, so assertions can tell which of the two addresses the player took.
     */
    private fun watch(type: String, title: String = "Live talk"): Pair<WatchTalkRecordingActivity, String> {
        val room = TalkRoom(status = "ENDED")
        val recorded = room.store.fileUrl(room.store.putFile("talk.mp4", "video/mp4", ByteArray(16)))
        room.meeting.recording = arrayOf(type, recorded)
        // The room's meeting becomes the current one in UserStorage before the screen opens.
        UserStorage.setCurrentMeetingId(room.meeting.id.toString())
        val agenda = Robolectric.setupActivity(Activity::class.java)
        WatchTalkRecordingActivity.launch(agenda, title, "$recorded?from=agenda", "speaker Tester", room.conference.id.toString(), "conference_meeting_list")
        // Taking the intent that launch() started means the screen gets exactly the extras the
        // agenda's call builds.
        val intent = shadowOf(agenda).nextStartedActivity
        return Robolectric.buildActivity(WatchTalkRecordingActivity::class.java, intent).setup().also { opened += it }.get() to recorded
    }

    private fun WatchTalkRecordingActivity.player() = findViewById<PlayerView>(R.id.recordedTalkVideoView).player

    /** At 320 x 640 the page reads the talk's title, its speaker, then the recording, whose speed buttons a tap sets. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun recordingPlaysAtTheSpeedTheUserPicks() {
        val (activity, recorded) = watch("MP4")
        val page = listOf(R.id.recorded_talk_fullscreen_title, R.id.recorded_talk_fullscreen_subtitle, R.id.recordedTalkVideoView).map { activity.findViewById<View>(it) }
        assertEquals(listOf("Live talk", "speaker Tester"), page.take(2).map { (it as TextView).text.toString() })
        waitUntil { activity.player() != null }
        // An MP4 recording is expected to play the URL passed at launch, with the ?from=agenda
        // suffix included.
        assertEquals("$recorded?from=agenda", activity.player()!!.currentMediaItem?.playbackProperties?.uri.toString())
        assertTrue(readDown(page))
        tap(activity.findViewById(R.id.playback_control_speed_1_5x))
        waitUntil { activity.player()!!.playbackParameters.speed == 1.5f }
        tap(activity.findViewById(R.id.playback_control_speed_2x))
        waitUntil { activity.player()!!.playbackParameters.speed == 2f }
    }

    @Test
    fun aTalkHandedOverWholePlaysItsRecordingUnderItsTitle() {
        val room = TalkRoom(status = "ENDED")
        val recorded = room.store.fileUrl(room.store.putFile("talk.mp4", "video/mp4", ByteArray(16)))
        room.meeting.recording = arrayOf("MP4", recorded)
        val agenda = Robolectric.setupActivity(Activity::class.java)
        WatchTalkRecordingActivity.launch(agenda, room.agendaData().basicData())
        val activity = Robolectric.buildActivity(WatchTalkRecordingActivity::class.java, shadowOf(agenda).nextStartedActivity).setup().also { opened += it }.get()
        assertEquals("Live talk", activity.findViewById<TextView>(R.id.recorded_talk_fullscreen_title).text.toString())
        // There is no wait here: the player must already be attached once setup() returns.
        assertEquals(recorded, activity.player()!!.currentMediaItem?.playbackProperties?.uri.toString())
    }

    @Test
    fun anHlsRecordingPlaysFromTheAddressTheServerSigns() {
        val (activity, recorded) = watch("HLS")
        waitUntil { activity.player() != null }
        // Unlike the MP4 case, the expected URI is the stored one without ?from=agenda. An HLS
        // address therefore has to come from the meeting's recording, not from the launch
        // argument.
        assertEquals(recorded, activity.player()!!.currentMediaItem?.playbackProperties?.uri.toString())
    }

    @Test
    fun theCocktailPartyIntroductionHasNoSpeedChoice() {
        // Only the title differs from the other tests, and that string alone is expected to hide
        // the speed buttons.
        val (activity, _) = watch("MP4", appCtx.getString(R.string.cocktail_inro))
        assertFalse(activity.findViewById<android.view.View>(R.id.playback_control_speed_container).isShown)
    }
}
