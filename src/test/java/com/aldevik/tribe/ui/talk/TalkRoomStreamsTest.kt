/*
 * Tests open a TalkRoom and push events from outside the talk at it, then check what the room
 * shows and where the user ends up checked in. The events are another talk starting, a shared
 * video, a round table, a cocktail party, the speaker's video stream and poor network quality.
 * They arrive through the harness's store and through Agora's RtcEngine and RtmClient.
 * parallelTalkStarts and partyInvitation build the two common setups, and
 * speakerInTheSharingChannel returns a function that sends shared-video states from the speaker's
 * side. Store events are published only after the room subscribes to their bus topic, so the room
 * hears them.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.aldevik.tribe.FollowSpeakerBottomDialogFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.box
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.holds
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.ui.sparkchat.JoinCocktailPartyCardBottomDialog
import com.aldevik.tribe.ui.sparkchat.SparkChatCheckInActivity
import com.aldevik.tribe.ui.talk.joincocktail.JoinCocktailCardFragment
import com.aldevik.tribe.ui.talk.roundtable.RoundTableStartTipFragment
import com.aldevik.tribe.video.agora.AgoraUtil
import com.aldevik.tribe.waitUntil
import com.aldevik.tribe.widget.CheckableTextView
import com.google.android.exoplayer2.ui.PlayerView
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import splitties.init.appCtx
import java.lang.reflect.Proxy
import java.time.Duration

/** What reaches the room from outside the talk: other streams, a shared video, round tables, a cocktail party, the network. */
@RunWith(RobolectricTestRunner::class)
class TalkRoomStreamsTest {
    /**
     * Runs after every test, pass or fail, so each test builds and opens its own TalkRoom.
     */
    @After
    fun leave() = TalkRoom.closeAll()

    /** Another talk of the conference starts while the user is in the room; returns it once its offer shows. */
    private fun parallelTalkStarts(room: TalkRoom): backend.Store.Meeting {
        // Waiting for the conference-wide meetingStarted subscriber lets the start published below
        // reach the room.
        waitUntil { room.checkedIn() && room.store.bus.subscribers("meetingStarted:${room.conference.id}") > 0 }
        val now = room.store.now().toInt()
        // The talk is set STARTED through store.live after creation, so the change is published
        // while the room is open. Tests that create a meeting before open() assign status directly
        // instead.
        val next = room.store.createMeeting(room.conference, "Parallel talk", "TALK", now, now + 3600, null)
        room.store.live.setMeetingStatus(next, "STARTED")
        // The offer counts as shown once a TalkRoomNextStreamFragment has a view.
        waitUntil { room.fragments().filterIsInstance<TalkRoomNextStreamFragment>().any { it.view != null } }
        return next
    }

    @Test
    fun aParallelStreamThatStartsIsOfferedAndTheUserSwitchesToIt() {
        val room = TalkRoom().apply { open() }
        val next = parallelTalkStarts(room)
        val offer = room.fragments().filterIsInstance<TalkRoomNextStreamFragment>().first().requireView()
        assertEquals("Parallel talk", offer.findViewById<TextView>(R.id.talk_room_next_stream_title).text.toString())
        offer.findViewById<View>(R.id.talk_room_next_stream_join).performClick()
        // Switching checks the user in to the parallel talk and out of this one.
        waitUntil { room.store.live.presence(next.id, room.me.id, false)?.checkedIn == true && !room.checkedIn() }
    }

    @Test
    fun leavingTheParallelStreamSwitchedToReportsTheStayForFeedback() {
        val room = TalkRoom().apply { open() }
        val next = parallelTalkStarts(room)
        room.fragments().filterIsInstance<TalkRoomNextStreamFragment>().first().requireView()
            .findViewById<View>(R.id.talk_room_next_stream_join).performClick()
        waitUntil { room.store.live.presence(next.id, room.me.id, false)?.checkedIn == true }
        room.activity.onBackPressed()
        // Back from the switched-to talk finishes with RESULT_OK and an intent carrying
        // KEY_LAST_TIME.
        assertEquals(Activity.RESULT_OK, shadowOf(room.activity).resultCode)
        assertTrue(shadowOf(room.activity).resultIntent.hasExtra(ConferenceTalkContainerActivity.KEY_LAST_TIME))
    }

    @Test
    fun aParallelStreamThatEndsBeforeTheUserSwitchesIsNoLongerOffered() {
        val room = TalkRoom().apply { open() }
        val next = parallelTalkStarts(room)
        room.store.live.setMeetingStatus(next, "ENDED")
        // Ending the parallel talk removes the offer dialog, and the user stays checked in here.
        waitUntil { room.fragments().none { it is TalkRoomNextStreamDialog } }
        assertTrue(room.checkedIn())
    }

    @Test
    fun theUserTurnsDownAParallelStreamAndStaysInTheTalk() {
        val room = TalkRoom().apply { open() }
        parallelTalkStarts(room)
        room.fragments().filterIsInstance<TalkRoomNextStreamFragment>().first().requireView()
            .findViewById<View>(R.id.talk_room_next_stream_cancel).performClick()
        waitUntil { room.fragments().none { it is TalkRoomNextStreamDialog } }
        assertTrue(room.checkedIn())
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun theOffersCloseStripClosesItAndTheUserStaysInTheTalk() {
        val room = TalkRoom().apply { open() }
        parallelTalkStarts(room)
        // The dialog's title container serves as its close strip and must be on screen at 320 x
        // 640.
        val strip = room.dialog<TalkRoomNextStreamDialog>()!!.requireView().findViewById<View>(R.id.dtr_next_stream_title_container)
        assertTrue(onScreen(strip))
        strip.performClick()
        waitUntil { room.fragments().none { it is TalkRoomNextStreamDialog } }
        assertTrue(room.checkedIn())
    }

    @Test
    fun aSpeakerGetsTheParallelStreamAsAPageButIsNotOfferedIt() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        // Same wait as parallelTalkStarts, but a speaker gets a second pager page instead of the
        // offer dialog.
        waitUntil { room.checkedIn() && room.store.bus.subscribers("meetingStarted:${room.conference.id}") > 0 }
        val now = room.store.now().toInt()
        room.store.live.setMeetingStatus(room.store.createMeeting(room.conference, "Parallel talk", "TALK", now, now + 3600, null), "STARTED")
        waitUntil { room.activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.talk_room_vp).adapter!!.count == 2 }
        assertFalse(room.fragments().any { it is TalkRoomNextStreamDialog })
    }

    @Test
    fun aSharedVideoPlaysFromWhereTheSpeakerIsAndFollowsTheSpeakersPauseAndStop() {
        val room = TalkRoom()
        // The video is shared before open(), so the room picks it up while loading and starts
        // playing.
        room.store.live.shareVideo(room.meeting, room.speaker, room.store.fileUrl("video"), "Demo", "What the demo shows", 12.5, false, false)
        room.open()
        waitUntil { room.fragment.shareVide }
        // playerView searches the video container for the first PlayerView it finds.
        val video = playerView(room.view(R.id.zoomMainVideoContainer))!!
        waitUntil { video.player?.playWhenReady == true }
        room.view<View>(R.id.zoomMainVideoContainer).findViewById<View>(R.id.iv_video_more).performClick()
        waitUntil { room.dialog<ShareVideoInfomationDialog>()?.view != null }
        assertEquals("Demo", room.dialog<ShareVideoInfomationDialog>()!!.requireView().findViewById<TextView>(R.id.tv_title).text.toString())

        val speakerDevice = speakerInTheSharingChannel(room)
        // The state sent has paused true at currentTime 20.0. The player stops playing and seeks
        // to 20.0 seconds, the 20_000 ms asserted.
        speakerDevice("""{"id":"1","src":"${room.store.fileUrl("video")}","paused":true,"currentTime":20.0,"stopped":false,"speakerName":"speaker","submitTime":0}""")
        waitUntil { video.player?.playWhenReady == false }
        assertEquals(20_000L, video.player!!.currentPosition)
        // The same state with stopped true ends the share and clears shareVide.
        speakerDevice("""{"id":"1","src":"${room.store.fileUrl("video")}","paused":true,"currentTime":20.0,"stopped":true,"speakerName":"speaker","submitTime":0}""")
        waitUntil { !room.fragment.shareVide }
    }

    /** At 320 x 640 the tip reads its title, the host line, then Email me, which a tap sends. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aRoundTableStartedInTheTalkShowsTheWebTipUntilItCloses() {
        val room = TalkRoom().apply { open() }
        // Waits for the room's subscriber on the meeting's general topic, keyed by rid, before the
        // round table starts.
        waitUntil { room.store.bus.subscribers("general:meeting:${room.meeting.rid}") > 0 }
        val now = room.store.now().toInt()
        // The hall is a ROUND_TABLE_HALL meeting whose last argument is this talk's id.
        // startRoundTable is given 6, 1 and "Kotlin" as they stand.
        val hall = room.store.createMeeting(room.conference, "Tables", "ROUND_TABLE_HALL", now, now + 3600, room.meeting.id)
        val roundTable = room.store.live.startRoundTable(hall, 6, 1, "Kotlin")
        waitUntil { tip(room)?.view != null }
        val tip = tip(room)!!.requireView()
        assertEquals(appCtx.getString(R.string.roundTable_join_from_web_description, "speaker Tester"), tip.findViewById<TextView>(R.id.hostInfo).text.toString())
        // Nothing opens from its icon: a plain shape, not the Intro art of the icons that open the intro video.
        assertEquals(R.drawable.ic_intro_plain, shadowOf(tip.findViewById<ImageView>(R.id.sparkChatIntroIcon).drawable).createdFromResId)
        val (title, host, email) = listOf(R.id.roundTableStartTitle, R.id.hostInfo, R.id.emailMe).map { tip.findViewById<TextView>(it) }
        assertTrue(listOf(title, host, email).all { onScreen(it) && it.text.isNotEmpty() } && above(title, host) && above(host, email))
        tap(email)
        // Email me puts a ROUND_TABLE_ENTRANCE item in the user's outbox and changes the button's
        // text to roundTable_sent.
        waitUntil { room.store.outbox(room.me.email).any { it.kind == "ROUND_TABLE_ENTRANCE" } }
        assertEquals(appCtx.getString(R.string.roundTable_sent), email.text.toString())

        // The close is published once the room listens on the round table's own general topic, and
        // then the tip goes away.
        waitUntil { room.store.bus.subscribers("general:round_table:${roundTable.rid}") > 0 }
        room.store.live.closeRoundTable(roundTable)
        waitUntil { tip(room) == null }
    }

    /**
     * A cocktail party that started during the talk, [guests] attendees checked in to it: the room, opened, once its
     * invitation sheet shows; without a [photo] the user's profile has none.
     */
    private fun partyInvitation(guests: Int = 0, photo: Boolean = true): TalkRoom {
        val room = TalkRoom()
        // Clearing the cover image and awaiting one profile query makes the app hold the
        // photo-less profile before the room opens.
        if (!photo) {
            room.me.coverImage = null
            var profiled = false
            GraphqlUserProfile().queryMyCommonProfileOnce { profiled = true }
            waitUntil { profiled }
        }
        val now = room.store.now().toInt()
        // The party is a COCKTAIL_HOUR meeting from now to now + 1800 under this talk. It is
        // STARTED before open(), so the room finds it while loading rather than from an event.
        val party = room.store.createMeeting(room.conference, "Break party", "COCKTAIL_HOUR", now, now + 1800, room.meeting.id).apply { status = "STARTED" }
        // Guests are named guest0, guest1 and so on, each checked in with true.
        repeat(guests) { room.store.live.checkIn(party, room.attendee("guest$it"), true, null) }
        room.open()
        waitUntil { room.dialog<JoinCocktailPartyCardBottomDialog>()?.view != null }
        return room
    }

    /** At 320 x 640 the invitation's tip holds its words (a tap on it opens the party's intro video); its Join the party leaves the talk for check-in. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aCocktailPartyOpenedFromTheTalkInvitesTheUserWhoLeavesTheTalkForIt() {
        val room = partyInvitation()
        assertTrue(room.fragments().any { it is JoinCocktailCardFragment })
        // The sheet (closed by a drag down or a touch outside) heads with a drag handle, not a word.
        val sheet = room.dialog<JoinCocktailPartyCardBottomDialog>()!!.requireView()
        val handle = sheet.findViewById<ImageView>(R.id.iconDown)
        assertEquals(R.drawable.ic_drag_handle, shadowOf(handle.drawable).createdFromResId)
        assertTrue(onScreen(handle) && above(handle, sheet.findViewById(R.id.howCocktailWorks)))
        assertTrue(holds(sheet.findViewById(R.id.tipContent), R.id.howCocktailWorks))
        tap(sheet.findViewById(R.id.tipContent))
        // The tip's tap starts WatchTalkRecordingActivity. nextStartedActivity removes that
        // intent, so the later peek waits for the next one.
        waitUntil { shadowOf(room.activity).peekNextStartedActivity() != null }
        assertEquals(WatchTalkRecordingActivity::class.java.name, shadowOf(room.activity).nextStartedActivity.component?.className)
        // The intro leaves the user checked in; Join the party starts SparkChatCheckInActivity and
        // checks the user out.
        waitUntil { room.checkedIn() }
        tap(sheet.findViewById(R.id.joinParty))
        waitUntil { shadowOf(room.activity).peekNextStartedActivity() != null }
        assertEquals(SparkChatCheckInActivity::class.java.name, shadowOf(room.activity).nextStartedActivity.component?.className)
        waitUntil { !room.checkedIn() }
    }

    @Test
    fun aUserWithoutAProfilePhotoIsShownThePartysCard() {
        val room = partyInvitation(photo = false)
        assertTrue(room.fragments().any { it is JoinCocktailCardFragment })
    }

    /** The room recreated around the party's card (a change of settings), then left, keeps no subscription to the party. */
    @Test
    fun leavingTheRoomRecreatedAroundThePartysCardEndsItsSubscriptions() {
        val room = partyInvitation()
        // The card's "meeting id" argument gives the party id that forms its round topic.
        val party = room.fragments().filterIsInstance<JoinCocktailCardFragment>().first().requireArguments().getString("meeting id")
        waitUntil { room.store.bus.subscribers("round:$party") > 0 }
        // recreate rebuilds the activity as a configuration change would. The new card must
        // subscribe again before the room is torn down.
        room.controller.recreate()
        waitUntil { room.fragments().any { it is JoinCocktailCardFragment && it.view != null } && room.store.bus.subscribers("round:$party") > 0 }
        // After pause, stop and destroy, the party's round topic must have no subscribers, from
        // either the old or the new card.
        room.controller.pause().stop().destroy()
        waitUntil { room.store.bus.subscribers("round:$party") == 0 }
    }

    /**
     * At 320 x 640, the invitation put off, the room's card reads the round, the count, who checked in (seven photos in a
     * row, then the more mark for the eighth), then Intro | Join the party, whose tap leaves the talk.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aPutOffInvitationLeavesTheRoomsCardWhoseJoinLeavesTheTalk() {
        // Eight guests fill the seven avatar slots, and the eighth shows as the more mark.
        val room = partyInvitation(guests = 8)
        waitUntil { room.checkedIn() }
        // notNow dismisses the invitation sheet and leaves the card in the room.
        tap(room.dialog<JoinCocktailPartyCardBottomDialog>()!!.requireView().findViewById(R.id.notNow))
        waitUntil { room.dialog<JoinCocktailPartyCardBottomDialog>() == null }
        val card = room.fragments().filterIsInstance<JoinCocktailCardFragment>().first().requireView()
        val (round, count, intro, join) = listOf(R.id.roundInfo, R.id.checkInNumber, R.id.sparkChatIntroIcon, R.id.joinParty).map { card.findViewById<View>(it) }
        waitUntil { (count as TextView).text.startsWith("8") && (round as TextView).text.isNotEmpty() }
        val who = listOf(R.id.attendee_avatar1, R.id.attendee_avatar2, R.id.attendee_avatar3, R.id.attendee_avatar4, R.id.attendee_avatar5,
            R.id.attendee_avatar6, R.id.attendee_avatar7, R.id.attendee_avatar_count).map { card.findViewById<View>(it) }
        assertTrue((listOf(round, count, intro, join) + who).all(::onScreen) && above(round, count) && above(count, who[0]) && above(who[0], intro))
        // Each avatar's centre lies left of the next one's left edge at the same top, so they run
        // in one row, overlapping by at most half.
        assertTrue(who.zipWithNext().all { (a, b) -> box(a).centerX() < box(b).left && box(a).top == box(b).top })
        // Intro lies left of Join, and Join's vertical centre falls within Intro's height, so the
        // two share a row.
        assertTrue(box(intro).right <= box(join).left && box(join).centerY() in box(intro).top..box(intro).bottom)
        tap(join)
        waitUntil { !room.checkedIn() }
        assertEquals(SparkChatCheckInActivity::class.java.name, shadowOf(room.activity).nextStartedActivity.component?.className)
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aTouchOnTheSpeakersVideoOpensTheirSheetWhoseFollowFollowsThemThenOffersToUnfollow() {
        val room = TalkRoom()
        // The speaker's device streams in the talk's channel before the user comes in.
        val speakerUid = backend.Store.agoraUid("SPEAKER", room.speaker.id).toInt()
        // An engine made in the test joins the channel named by the meeting id with that uid
        // before the room opens, standing for the speaker's device.
        RtcEngine.create(appCtx, "", object : IRtcEngineEventHandler() {}).apply { enableVideo() }
            .joinChannel(null, room.meeting.id.toString(), null, speakerUid)
        room.open()
        // The speaker's view in AgoraUtil.videoViewHash shows once the room sees the remote
        // stream.
        waitUntil { AgoraUtil.videoViewHash[speakerUid]?.isShown == true }
        tap(AgoraUtil.videoViewHash[speakerUid]!!)
        waitUntil { room.dialog<FollowSpeakerBottomDialogFragment>()?.view?.findViewById<View>(R.id.text_follow)?.isShown == true }
        val sheet = room.dialog<FollowSpeakerBottomDialogFragment>()!!.requireView()
        // It reads down: photo, name, headline, Follow (with its word).
        val follow = sheet.findViewById<CheckableTextView>(R.id.text_follow)
        assertEquals(appCtx.getString(R.string.label_follow), follow.text.toString())
        assertTrue(readDown(sheet, R.id.speaker_photo, R.id.speaker_name, R.id.speaker_headline, R.id.text_follow))
        tap(follow)
        // Following is recorded in the store first, then the button turns checked and a toast
        // confirms. A second tap opens the unfollow sheet.
        waitUntil { room.store.followedTime(room.me.id, room.speaker.id) != null }
        waitUntil { follow.isChecked }
        assertEquals("You now follow speaker", ShadowToast.getTextOfLatestToast())
        tap(follow)
        waitUntil { room.dialog<UnFollowBottomDialogFragment>()?.view != null }
    }

    @Test
    fun aPoorNetworkShowsTheTipUntilTheUserClosesIt() {
        val room = TalkRoom().apply { open() }
        waitUntil { room.checkedIn() }
        // Reported until the room's engine, which joins its channel after the check-in, hears it.
        waitUntil { RtcEngine.reportNetworkQuality(5, 5); ShadowDialog.getShownDialogs().any { it is NetworkConnectionStatusDialog && it.isShowing } }
        // hasShowTalkRoomNetworkTip stays false while the tip is up and turns true after the close
        // and a second of main-looper time.
        assertFalse(AppStorage.hasShowTalkRoomNetworkTip)
        ShadowDialog.getShownDialogs().filterIsInstance<NetworkConnectionStatusDialog>().last().findViewById<View>(R.id.closeButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppStorage.hasShowTalkRoomNetworkTip)
    }

    /**
     * Returns the round-table tip fragment, or null once it has closed.
     */
    private fun tip(room: TalkRoom) = room.fragments().filterIsInstance<RoundTableStartTipFragment>().firstOrNull()

    /**
     * Returns v itself if it is a PlayerView. Otherwise it recurses into each child of a ViewGroup
     * in order and returns the first match, or null.
     */
    private fun playerView(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    /** The speaker's device in the meeting's video-sharing channel; each call sends one state of the shared video. */
    private fun speakerInTheSharingChannel(room: TalkRoom): (String) -> Unit {
        // Every listener and callback is a noOp proxy, because the test only sends and ignores
        // replies.
        val client = RtmClient.createInstance(appCtx, "", noOp(RtmClientListener::class.java))
        client.login("", "speaker-device", noOp(io.agora.rtm.ResultCallback::class.java))
        // The channel name is "#video-sharing-" followed by the meeting id, so the speaker's
        // states go to this meeting's channel.
        val channel = client.createChannel("#video-sharing-${room.meeting.id}", noOp(RtmChannelListener::class.java))
        waitUntil { true }
        channel.join(noOp(io.agora.rtm.ResultCallback::class.java))
        // Each call wraps the text as one RTM message and sends it on the channel.
        return { text -> channel.sendMessage(client.createMessage(text), noOp(io.agora.rtm.ResultCallback::class.java)) }
    }

    /**
     * A dynamic proxy for the given interface whose every method returns null. That suits void
     * callbacks; a method returning a primitive would throw when null is unboxed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> noOp(type: Class<*>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } as T
}
