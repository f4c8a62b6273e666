/*
 * Tests open a TalkRoom harness in a chosen meeting state (status, startIn, mySpeaking) and then
 * act on it. They act through the UI and through the harness's store, which reaches the room over
 * bus topics. Where a store change must be heard, a test first waits for a subscriber on that
 * topic, then publishes. Assertions cover the title bar text and live count, the waiting view,
 * check-in state and whether the activity finishes. commonDialog returns null when no CommonDialog
 * shows, so callers either poll it or use !! once a dialog must be up.
 */
package com.aldevik.tribe.ui.talk

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aldevik.tribe.R
import com.aldevik.tribe.box
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import com.apollographql.apollo.subscription.SubscriptionManagerState
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.aldevik.tribe.widget.CommonDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Joining a talk from the agenda: check in and out, the live count, the title bar, status changes. */
@RunWith(RobolectricTestRunner::class)
class TalkRoomJoinTest {
    /**
     * Runs after every test, pass or fail, so each test builds and opens its own TalkRoom.
     */
    @After
    fun leave() = TalkRoom.closeAll()

    @Test
    fun attendeeJoinsLiveTalkAndLeavesWithBack() {
        val room = TalkRoom()
        room.open()
        // Check-in completes after open() returns, so it is polled.
        waitUntil { room.checkedIn() }
        assertEquals("Live talk", room.view<TextView>(R.id.panelTitleBarTitleLandscape).text.toString())
        // The live count reads "1" because only this user is checked in.
        waitUntil { room.view<TextView>(R.id.panelTitleBarCountContainer).text.toString() == "1" }
        assertFalse(room.shown(R.id.talkWaitingView))
        assertTrue(room.fragment.joinAsSpeakerViewModel.isMeetingStarted())

        // Back checks the user out and finishes the activity.
        room.activity.onBackPressed()
        waitUntil { !room.checkedIn() }
        assertTrue(room.activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun attendeeWaitsUntilTheTalkStartsAndIsToldWhenItEnds() {
        // A "NOT_START" talk with a positive startIn still lies ahead, so the room shows its
        // countdown instead of checking in.
        val room = TalkRoom(status = "NOT_START", startIn = 600)
        room.open()
        assertTrue(room.shown(R.id.talkWaitingView))
        // Waiting for the meetingStatus subscriber lets the later setMeetingStatus calls reach the
        // room.
        waitUntil { room.view<TextView>(R.id.textDesc).text.toString() == "Starting in" && room.store.bus.subscribers("meetingStatus:${room.meeting.id}") > 0 }
        // "Starting in" over the days, hours, minutes and seconds in one row.
        val digits = listOf(R.id.textDays, R.id.textHours, R.id.textMinutes, R.id.textSeconds).map { room.view<View>(it) }
        // Every digit is on screen below "Starting in", and no digit sits above the next one,
        // which puts the four in one row.
        assertTrue(digits.all { onScreen(it) && above(room.view(R.id.textDesc), it) } && digits.zipWithNext().none { (a, b) -> above(a, b) })
        assertFalse(room.checkedIn())

        // Starting the talk from the store checks the user in and hides the waiting view.
        room.store.live.setMeetingStatus(room.meeting, "STARTED")
        waitUntil { room.checkedIn() }
        assertFalse(room.shown(R.id.talkWaitingView))

        room.store.live.setMeetingStatus(room.meeting, "ENDED")
        // Ending the talk shows a CommonDialog with the talk_already_ended_toast text. Confirming
        // it checks the user out and finishes the activity.
        waitUntil { commonDialog() != null }
        val dialog = commonDialog()!!
        assertEquals(room.activity.getString(R.string.talk_already_ended_toast), dialog.findViewById<TextView>(R.id.content).text.toString())
        dialog.findViewById<TextView>(R.id.confirm).performClick()
        waitUntil { !room.checkedIn() }
        assertTrue(room.activity.isFinishing)
    }

    @Test
    fun attendeeStaysInTheLiveTalkWhenTheStatusSubscriptionEnds() {
        val room = TalkRoom().apply { open() }
        waitUntil { room.checkedIn() }
        // The subscriptions end with no data; the manager reports its stop after their callbacks have run.
        val stopped = CountDownLatch(1)
        GraphQLClient.get().run {
            addOnSubscriptionManagerStateChangeListener { from, _ -> if (from == SubscriptionManagerState.STOPPING) stopped.countDown() }
            disableSubscriptions()
        }
        // The wait is capped at five seconds and goes on even if the latch never opens. Idling the
        // main looper then runs any work the ended subscriptions posted, before the assertion.
        stopped.await(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(room.shown(R.id.talkWaitingView))
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun pastItsStartTimeAnUnstartedTalkWaitsForTheSpeaker() {
        // A negative startIn puts the start time in the past while the status is still
        // "NOT_START".
        val room = TalkRoom(status = "NOT_START", startIn = -60)
        room.open()
        // Past its start time the room shows the waiting-for-speaker layout instead of the
        // countdown digits.
        waitUntil { room.shown(R.id.layoutWaitingFor) }
        assertFalse(room.shown(R.id.countDownView))
        assertTrue(onScreen(room.view(R.id.layoutWaitingFor)) && onScreen(room.view(R.id.waitingSpeakerView)))
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun theLiveCountOpensTheAttendeeListWithOnePersonARow() {
        val room = TalkRoom().apply { open() }
        // A long first name checks that the row's parts still fit inside the row.
        val guest = room.attendee("guest").apply { firstName = "Maximiliana Evangelina Bartholomew" }
        room.store.live.checkIn(room.meeting, guest, false, null)
        // The count reads "2": the user plus the checked-in guest.
        waitUntil { room.view<TextView>(R.id.panelTitleBarCountContainer).text.toString() == "2" }
        room.view<View>(R.id.panelTitleBarCountContainer).performClick()
        waitUntil { room.dialog<TalkRoomAttendeeListFragment>()?.view != null }
        val sheet = room.dialog<TalkRoomAttendeeListFragment>()!!.requireView()
        val attendees = sheet.findViewById<RecyclerView>(R.id.attendeeListListView)
        waitUntil { attendees.childCount == 2 }
        val rows = (0 until attendees.childCount).map { attendees.getChildAt(it) }
        for (row in rows) {
            val (photo, name, headline, button) = listOf(R.id.user_list_item_profile_photo, R.id.user_list_item_title,
                R.id.user_list_item_subtitle, R.id.user_list_item_action_button).map { box(row.findViewById(it)) }
            // At mdpi one dp is one pixel, so the 320 x 640 qualifier makes Rect(0, 0, 320, 640)
            // the screen in pixels. Each row must fit inside it, and each part must be a non-empty
            // box inside its row.
            assertTrue(listOf(photo, name, headline, button).all { !it.isEmpty && box(row).contains(it) } && Rect(0, 0, 320, 640).contains(box(row)))
            // Photo lies left of the name, the name sits above the headline, both end before the
            // button, and the button starts right of the row's centre.
            assertTrue(photo.right <= name.left && name.bottom <= headline.top && maxOf(name.right, headline.right) <= button.left && button.left > box(row).centerX())
        }
        assertTrue(box(rows[0]).bottom <= box(rows[1]).top)
        // The sheet reads down from its handle: the handle, the count's words, then the rows.
        val (handle, count) = sheet.findViewById<View>(R.id.attendeeListSwipeDown) to sheet.findViewById<TextView>(R.id.attendeeListCount)
        // above() on handle then count, and count then list, checks the sheet's top-to-bottom
        // order.
        assertTrue(count.text.isNotBlank() && listOf(handle, count, attendees).all { onScreen(it) } && above(handle, count) && above(count, attendees))
    }

    @Test
    fun speakerGoesLiveFromTheRoom() {
        // A speaker in a not-started talk has the mute button at once; the session switch plus
        // confirm starts the talk and checks the speaker in.
        val room = TalkRoom(status = "NOT_START", mySpeaking = true)
        room.open()
        assertTrue(room.shown(R.id.voiceMuteButton))
        room.view<TextView>(R.id.buttonSessionSwitch).performClick()
        commonDialog()!!.findViewById<TextView>(R.id.confirm).performClick()
        waitUntil { room.meeting.status == "STARTED" }
        waitUntil { room.checkedIn() }
    }

    @Test
    fun withAnotherTalkOnTheUserIsShownTheSwipeHintOnceAndSwipesOver() {
        val room = TalkRoom()
        val now = room.store.now().toInt()
        // The other talk runs from 600 before now to 3600 after and is STARTED before open(), so
        // the pager builds two pages when the room loads.
        val other = room.store.createMeeting(room.conference, "Other talk", "TALK", now - 600, now + 3600, null).apply { status = "STARTED" }
        room.open()
        val pager = room.activity.findViewById<ViewPager>(R.id.talk_room_vp)
        waitUntil { pager.adapter!!.count == 2 && room.checkedIn() }
        val hint = room.activity.findViewById<View>(R.id.rl_handguide)
        assertTrue(hint.isShown)
        // Builds an ACTION_DOWN at (1, 1) stamped with the current uptime. Dispatching it to the
        // hint dismisses the hint.
        val t = SystemClock.uptimeMillis()
        hint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertFalse(hint.isShown)

        // 1 - currentItem flips between pages 0 and 1, whichever is current, and the swipe checks
        // the user in to the other talk.
        pager.currentItem = 1 - pager.currentItem
        waitUntil { room.store.live.presence(other.id, room.me.id, false)?.checkedIn == true }

        // Closing and reopening with the same room shows the hint does not come back once
        // dismissed.
        TalkRoom.closeAll()
        room.open()
        waitUntil { room.activity.findViewById<ViewPager>(R.id.talk_room_vp).adapter!!.count == 2 && room.checkedIn() }
        assertFalse(room.activity.findViewById<View>(R.id.rl_handguide).isShown)
    }

    /**
     * Returns the newest showing CommonDialog, or null. Unlike the co-host test's helper, it does
     * not wait.
     */
    private fun commonDialog() = ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog>().lastOrNull { it.isShowing }

    @Test
    fun speakerStoppingALiveTalkBeforeItsEndTimeIsToldSo() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        room.view<TextView>(R.id.buttonSessionSwitch).performClick()
        // Stopping a live talk before its end time brings a confirmation with the
        // stop-before-endtime text.
        assertEquals(room.activity.getString(R.string.mobileSpeaker_stop_before_endtime), commonDialog()!!.findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun speakerCannotStopTheLiveStreamWhileAPollRuns() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        // The poll is created only once the room listens on pollCreated, so isPoll can turn true.
        waitUntil { room.store.bus.subscribers("pollCreated:${room.meeting.id}") > 0 }
        val poll = room.store.live.createPoll(room.meeting, room.organizer, "Best topic?", "Kotlin", "Java")
        waitUntil { room.fragment.isPoll }
        room.view<TextView>(R.id.buttonSessionSwitch).performClick()
        commonDialog()!!.findViewById<TextView>(R.id.confirm).performClick()
        // While the poll runs, confirming the stop leaves the talk live and shows a toast naming
        // "polling". After the poll closes, the same steps put the status back to "NOT_START".
        assertEquals(room.activity.getString(R.string.mobileSpeaker_stop_during_activity_warning, "polling", "polling"), ShadowToast.getTextOfLatestToast())
        room.store.live.closePoll(poll)
        waitUntil { !room.fragment.isPoll }
        room.view<TextView>(R.id.buttonSessionSwitch).performClick()
        commonDialog()!!.findViewById<TextView>(R.id.confirm).performClick()
        waitUntil { room.meeting.status == "NOT_START" }
    }
}
