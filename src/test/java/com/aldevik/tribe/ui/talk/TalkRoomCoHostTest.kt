/*
 * Each test drives a TalkRoom harness through one co-hosting flow and checks the result on a
 * Live.CoHost request held in the harness's store, reading its status, endReason and speakerId
 * strings. raiseHand and guestRequestsTheMic create the request, from the attendee's side or from
 * a guest's side. The other side then acts, either through store.live.moveCoHost or through the
 * speaker's popup, attendee list and CommonDialog confirmations. Dialogs, sheets and store updates
 * arrive asynchronously, so every step polls with waitUntil before the next action. commonDialog
 * always answers the newest showing confirmation.
 */
package com.aldevik.tribe.ui.talk

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Live
import backend.Store
import com.aldevik.tribe.R
import com.aldevik.tribe.answered
import com.aldevik.tribe.box
import com.aldevik.tribe.holds
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.talk.joinasspeaker.ConnectToSpeakerListFragment
import com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerIsCallingYouFragment
import com.aldevik.tribe.waitUntil
import com.aldevik.tribe.widget.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import splitties.init.appCtx
import java.time.Duration

/** Co-hosting: an attendee raises a hand, a speaker accepts, the attendee comes on stage within the invitation's time and steps down. */
@RunWith(RobolectricTestRunner::class)
class TalkRoomCoHostTest {
    /**
     * Runs after every test, whether it passes or fails, so each test starts by building and
     * opening its own TalkRoom.
     */
    @After
    fun leave() = TalkRoom.closeAll()

    /**
     * Walks the attendee's hand raise through the UI and returns the one active request it
     * produced. single() fails if the tap created more than one request, and the userId check
     * fails if the request is not room.me's.
     */
    private fun raiseHand(room: TalkRoom): Live.CoHost {
        // Grants audio and camera on Robolectric's shadow application before the hands-up tap, so
        // the flow has both permissions when it starts.
        shadowOf(appCtx as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        waitUntil { room.shown(R.id.handsUp) }
        room.view<View>(R.id.handsUp).performClick()
        // A height above zero means the sheet has been laid out, not just attached, so the
        // position and on-screen checks below see real bounds.
        waitUntil { (room.dialog<ConnectToSpeakerListFragment>()?.view?.height ?: 0) > 0 }
        // The attendee's bottom info, which the sheet shows to an attendee, holds Request to join.
        val sheet = room.dialog<ConnectToSpeakerListFragment>()!!.requireView()
        assertTrue(holds(sheet.findViewById(R.id.attendeeBottomInfoContainer), R.id.coHostingRequestBtn) && onScreen(sheet.findViewById(R.id.coHostingRequestBtn)))
        tap(sheet.findViewById(R.id.coHostingRequestBtn))
        // The request reaches the store after the tap, not during it, so the store is polled until
        // the meeting has an active co-host.
        waitUntil { room.store.live.activeCoHosts(room.meeting.id).isNotEmpty() }
        return room.store.live.activeCoHosts(room.meeting.id).single().also { assertEquals(room.me.id, it.userId) }
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun attendeeRaisesHandAcceptsTheSpeakersInvitationAndStepsDown() {
        val room = TalkRoom().apply { open() }
        val request = raiseHand(room)
        // The speaker's acceptance comes from the store under room.speaker with the "accept"
        // action, as if it came from the speaker's own device rather than this room's UI.
        room.store.live.moveCoHost(request, room.speaker, "accept")
        waitUntil { room.dialog<SpeakerIsCallingYouFragment>()?.view != null }
        val invitation = room.dialog<SpeakerIsCallingYouFragment>()!!.requireView()
        // The countdown text being filled shows the invitation's timer is running before the
        // attendee taps accept.
        waitUntil { invitation.findViewById<TextView>(R.id.countdownTime).text.isNotEmpty() }
        invitation.findViewById<View>(R.id.accept).performClick()
        // The request turns "CONNECTED" once the attendee accepts, and the mute button appearing
        // confirms the attendee is on stage.
        waitUntil { request.status == "CONNECTED" }
        waitUntil { room.shown(R.id.voiceMuteButton) }

        // A second hands-up tap while connected asks through a CommonDialog to step down.
        // Confirming it ends the request with "ATTENDEE_NORMAL_END" and removes the mute button.
        room.view<View>(R.id.handsUp).performClick()
        commonDialog().findViewById<View>(R.id.confirm).performClick()
        waitUntil { request.status == "ENDED" }
        assertEquals("ATTENDEE_NORMAL_END", request.endReason)
        waitUntil { !room.shown(R.id.voiceMuteButton) }
    }

    @Test
    fun anInvitationLeftUnansweredRunsOutAndTheRequestEnds() {
        val room = TalkRoom().apply { open() }
        val request = raiseHand(room)
        room.store.live.moveCoHost(request, room.speaker, "accept")
        waitUntil { room.dialog<SpeakerIsCallingYouFragment>()?.view != null }
        // The invitation counts down fifteen seconds, then answers "pass" by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        waitUntil { room.dialog<SpeakerIsCallingYouFragment>() == null }
        // After the pass the request is still "GRANTED"; it ends only when the store's grant
        // timeout runs out below.
        assertEquals("GRANTED", request.status)
        // Moving the store's clock one past Store.GRANT_TIMEOUT expires the grant. The request
        // then ends with "ATTENDEE_TIMEOUT", and requestCoHostingResult turns false.
        room.store.advance(Store.GRANT_TIMEOUT + 1L)
        waitUntil { request.status == "ENDED" }
        assertEquals("ATTENDEE_TIMEOUT", request.endReason)
        waitUntil { room.fragment.joinAsSpeakerViewModel.requestCoHostingResult.value == false }
        assertFalse(room.shown(R.id.voiceMuteButton))
    }

    @Test
    fun theHandsUpButtonGoesWhenTheOrganizerTurnsCoHostingOff() {
        val room = TalkRoom().apply { open() }
        // Waiting for a subscriber on this meeting's cohostEnable topic makes sure the change
        // below is published to a room already listening.
        waitUntil { room.shown(R.id.handsUp) && room.store.bus.subscribers("cohostEnable:${room.meeting.id}") > 0 }
        room.store.live.setCoHostingEnabled(room.meeting, false)
        waitUntil { !room.shown(R.id.handsUp) }
    }

    /** At 320 x 640 the speaker's popup reads the guest's photo, the request, then the action, whose tap asks to accept. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun speakerConnectsWithAnAttendeeWhoRequestsTheMic() {
        // mySpeaking = true opens the room as the speaker, so the request reaches this room from a
        // guest instead of being made here.
        val room = TalkRoom(mySpeaking = true).apply { open() }
        val request = guestRequestsTheMic(room)
        // One entry in handsUpRealRequestListResult shows the guest's request has reached the
        // speaker's view model, after which the popup is read.
        waitUntil { room.fragment.joinAsSpeakerViewModel.handsUpRealRequestListResult.value?.size == 1 }
        val popup = popup().contentView
        // The three views are destructured in reading order (photo, request text, action) for the
        // layout checks below.
        val (photo, text, action) = listOf(R.id.attendee_avatar1, R.id.requestTextviewDesc, R.id.btnTextivew).map { popup.findViewById<View>(it) }
        assertEquals(appCtx.getString(R.string.mobileSpeaker_requesting_the_mic, "guest"), (text as TextView).text.toString())
        waitUntil { listOf(photo, text, action).all(::onScreen) && holds(popup.findViewById(R.id.custom_toast_container), R.id.userMicAvatar, R.id.requestTextviewDesc, R.id.btnTextivew) }
        // Edge comparisons of the screen boxes put photo, text and action in that order from left
        // to right with no overlap.
        assertTrue(box(photo).right <= box(text).left && box(text).right <= box(action).left && (action as TextView).text.isNotEmpty())
        tap(action)
        // The confirmation uses the guest's full name "guest Tester", while the popup text above
        // uses only the first name "guest".
        assertEquals(appCtx.getString(R.string.mobileSpeaker_alert_accept_cohosting, "guest Tester"), commonDialog().findViewById<TextView>(R.id.content).text.toString())
        commonDialog().findViewById<View>(R.id.confirm).performClick()
        // A speaker's accept moves the request to "GRANTED", not "CONNECTED"; it connects only
        // after the attendee accepts, as in the first test. speakerId records who accepted.
        waitUntil { request.status == "GRANTED" }
        assertEquals(room.me.id, request.speakerId)
    }

    /** At 320 x 640 the speaker's accept confirmation reads whom they accept, then Cancel | Accept side by side, with no
     *  check box; a tap on Cancel cancels. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun acceptConfirmationReadsWhomThenCancelAndAcceptAndCancelCancels() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        val request = guestRequestsTheMic(room)
        waitUntil { room.fragment.joinAsSpeakerViewModel.handsUpRealRequestListResult.value?.size == 1 }
        popup().contentView.findViewById<View>(R.id.btnTextivew).performClick()
        val dialog = commonDialog()
        // Each view is turned into its screen rectangle, destructured as title, content, cancel,
        // accept.
        val (title, content, cancel, accept) = listOf(R.id.title, R.id.content, R.id.cancel, R.id.confirm).map { box(dialog.findViewById(it)) }
        // Vertical order: the title sits above the content and the content above the buttons, each
        // with nonzero height.
        assertTrue(title.height() > 0 && title.bottom <= content.top && content.height() > 0 && content.bottom <= cancel.top)
        // Cancel and Accept share a top edge, Cancel lies left of Accept, and Accept ends within
        // the dialog window's decor width, so both fit side by side.
        assertTrue(cancel.top == accept.top && cancel.width() > 0 && cancel.right <= accept.left && accept.right <= dialog.window!!.decorView.width)
        assertFalse(dialog.findViewById<View>(R.id.checkboxStatus).isShown)
        tap(dialog.findViewById(R.id.cancel))
        // After Cancel the request stays "CREATED", the status it had before any accept.
        waitUntil { !dialog.isShowing && answered() }
        assertEquals("CREATED", request.status)
    }

    @Test
    fun speakerInvitesFromTheAttendeeList() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        val request = guestRequestsTheMic(room)
        // This waits on handsUpRequestListResult, the list behind the attendee sheet, rather than
        // the "Real" list the popup tests wait on.
        waitUntil { room.fragment.joinAsSpeakerViewModel.handsUpRequestListResult.value?.size == 1 }
        // The live count in the title bar opens the attendee list, which holds both the attendee
        // rows and the mic-request rows.
        room.view<View>(R.id.panelTitleBarCountContainer).performClick()
        waitUntil { room.dialog<TalkRoomAttendeeListFragment>()?.view != null }
        val list = room.dialog<TalkRoomAttendeeListFragment>()!!.requireView()
        val attendees = list.findViewById<RecyclerView>(R.id.attendeeListListView)
        // Rows bind after the sheet shows, so the children are re-scanned on each poll until one
        // title reads "guest Tester".
        waitUntil { (0 until attendees.childCount).any { attendees.getChildAt(it).findViewById<TextView>(R.id.user_list_item_title)?.text?.toString() == "guest Tester" } }
        waitUntil { list.findViewById<RecyclerView>(R.id.micListListView)?.findViewById<View>(R.id.mic_user_list_item_action_button) != null }
        // The requests come under a heading that names them.
        list.findViewById<TextView>(R.id.exploreEventLoadMoreButton).run { assertTrue(isShown && text.toString() == "Requests to speak") }
        // With one request pending, the first action button found in the mic list belongs to the
        // guest's row.
        list.findViewById<RecyclerView>(R.id.micListListView).findViewById<View>(R.id.mic_user_list_item_action_button).performClick()
        commonDialog().findViewById<View>(R.id.confirm).performClick()
        waitUntil { request.status == "GRANTED" }
    }

    /** Two guests ask for the mic at once (both events reach the app before its main thread runs): both are listed for
     *  the speaker, and the speaker accepts each from the attendee list. */
    @Test
    fun twoRequestsAtOnceAreBothListedAndEachAccepted() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        // The request list is loaded before the guests ask, as in guestRequestsTheMic, so neither
        // request arrives before the speaker's room listens.
        waitUntil { room.fragment.joinAsSpeakerViewModel.handsUpRequestListResult.value != null }
        val guests = listOf("ann", "bob").map { guest(room, it) }
        // Both requests are made back to back, without letting the main looper run in between.
        val requests = guests.map { room.store.live.requestCoHost(room.meeting, it) }
        Thread.sleep(1_000) // both events reach the app while its main thread waits
        waitUntil { room.fragment.joinAsSpeakerViewModel.handsUpRequestListResult.value?.size == 2 }
        for ((guest, request) in guests.zip(requests)) {
            // Each pass first waits until no attendee list is showing, so the count tap opens a
            // fresh list that reflects the previous grant.
            waitUntil { room.dialog<TalkRoomAttendeeListFragment>() == null }
            room.view<View>(R.id.panelTitleBarCountContainer).performClick()
            var row: View? = null
            waitUntil {
                val mics = room.dialog<TalkRoomAttendeeListFragment>()?.view?.findViewById<RecyclerView>(R.id.micListListView)
                // The row is picked by the guest's first name, "ann" or "bob", rather than by
                // position, since the test does not fix the list's order.
                row = mics?.let { (0 until it.childCount).map(it::getChildAt) }?.firstOrNull { it.findViewById<TextView>(R.id.mic_user_list_item_title).text.toString() == guest.firstName }
                row != null
            }
            row!!.findViewById<View>(R.id.mic_user_list_item_action_button).performClick()
            commonDialog().findViewById<View>(R.id.confirm).performClick()
            waitUntil { request.status == "GRANTED" }
        }
    }

    /**
     * Robolectric records each PopupWindow the application shows. The latest one is the request
     * popup here, because callers first wait for the request list to hold one entry.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** A checked-in guest asks the speaker's room for the mic once the speaker's request list has loaded. */
    private fun guestRequestsTheMic(room: TalkRoom): Live.CoHost {
        // Waiting for the request list to load makes sure the speaker's room is subscribed before
        // the guest's request is published.
        waitUntil { room.fragment.joinAsSpeakerViewModel.handsUpRequestListResult.value != null }
        return room.store.live.requestCoHost(room.meeting, guest(room))
    }

    /**
     * Makes an attendee with the given name and checks them in to the meeting, passing false and
     * null to checkIn as they stand.
     */
    private fun guest(room: TalkRoom, name: String = "guest") = room.attendee(name).also { room.store.live.checkIn(room.meeting, it, false, null) }

    /**
     * Waits until some CommonDialog is showing, then returns the last showing one in
     * ShadowDialog's list. That is the newest, so a confirmation left over from an earlier step is
     * never the one answered.
     */
    private fun commonDialog(): CommonDialog {
        waitUntil { ShadowDialog.getShownDialogs().any { it is CommonDialog && it.isShowing } }
        return ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog>().last { it.isShowing }
    }
}
