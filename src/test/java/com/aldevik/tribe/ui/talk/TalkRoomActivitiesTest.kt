/*
 * Robolectric tests that drive the talk room from the backend side. Each test builds a TalkRoom,
 * has the store's live side start a poll, group photo, shared link or sponsor, and waits for the
 * matching dialog or view in the room. Dialogs are found through TalkRoom.dialog, which walks the
 * whole fragment tree. Every wait goes through waitUntil because the room reacts to bus messages
 * asynchronously. Tests that open the room before acting first call listening, so the store
 * publishes only after the room has subscribed to that topic. The @After hook destroys every room
 * the test opened.
 */
package com.aldevik.tribe.ui.talk

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.BottomDialogCTA
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.answered
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the organizer and speakers start in a talk: polls, the group photo, shared links, sponsors. */
@RunWith(RobolectricTestRunner::class)
class TalkRoomActivitiesTest {
    /**
     * JUnit runs this after each test, even one that failed, so every activity TalkRoom.open
     * recorded is torn down.
     */
    @After
    fun leave() = TalkRoom.closeAll()

    /** The room listens to [topic] and has had the answers to what it asked at its start (the ongoing poll among them). */
    private fun TalkRoom.listening(topic: String) = waitUntil { store.bus.subscribers("$topic:${meeting.id}") > 0 && answered() }

    /**
     * The poll is created only after the room listens, so the vote dialog must arrive live. At 320
     * x 640 both answers must fit on screen under the question.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun attendeeVotesInAPollSeesTheResultsAndThePollClosesWithIt() {
        val room = TalkRoom().apply { open(); listening("pollCreated") }
        // createPoll returns the store's own poll object, whose votes map is read later to confirm
        // the tap reached the backend.
        val poll = room.store.live.createPoll(room.meeting, room.organizer, "Best topic?", "Kotlin", "Java")
        waitUntil { room.dialog<TalkRoomVoteFragment>()?.view != null }
        assertTrue(room.shown(R.id.polltext))
        // Moves the main looper's clock on by a second, so work the dialog posts with a delay has
        // run before its views are read and measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val vote = room.dialog<TalkRoomVoteFragment>()!!.requireView()
        assertEquals("Best topic?", vote.findViewById<TextView>(R.id.talk_room_vote_title).text.toString())
        val options = vote.findViewById<RecyclerView>(R.id.talk_room_vote_selections)
        // The options list binds asynchronously; two rows means both answers are laid out.
        waitUntil { options.childCount == 2 }
        val answers = (0 until 2).map { options.getChildAt(it).findViewById<View>(R.id.item_talk_room_vote_selection_content) }
        // The question over its answers, each on screen.
        assertTrue(answers.all { onScreen(it) && above(vote.findViewById(R.id.talk_room_vote_title), it) })
        // Taps the second answer, Java, so the result line is expected to name choice B.
        answers[1].performClick()
        // poll.votes maps a voter id to an option key, and poll.options maps that key to its text,
        // so the next line turns the stored vote back into Java.
        waitUntil { poll.votes[room.me.id] != null }
        assertEquals("Java", poll.options[poll.votes[room.me.id]])
        // Voting swaps dialogs: the result sheet must be shown and the vote dialog no longer
        // added.
        waitUntil { room.dialog<TalkRoomVoteResultFragment>()?.view != null }
        assertNull(room.dialog<TalkRoomVoteFragment>())
        val result = room.dialog<TalkRoomVoteResultFragment>()!!.requireView().findViewById<TextView>(R.id.talk_room_vote_result_checked)
        assertEquals("You chose B", result.text.toString())
        // At this screen size the result line sits below the list of choices and is fully visible.
        assertTrue(onScreen(result) && above(room.dialog<TalkRoomVoteResultFragment>()!!.requireView().findViewById(R.id.talk_room_vote_result_selections), result))

        // Closing the poll from the backend must remove both the result sheet and the poll banner.
        room.store.live.closePoll(poll)
        waitUntil { room.dialog<TalkRoomVoteResultFragment>() == null && !room.shown(R.id.polltext) }
    }

    /**
     * The vote is cast before the room opens, so the room must learn of it from its start-up
     * queries and go straight to the results, with no vote dialog.
     */
    @Test
    fun joiningAfterVotingShowsThePollsResults() {
        val room = TalkRoom()
        val poll = room.store.live.createPoll(room.meeting, room.organizer, "Best topic?", "Kotlin", "Java")
        room.store.live.vote(poll, room.me, poll.options.keys.first())
        room.open()
        // Also waits until the user's presence in the meeting is checked in, so that start-up step
        // has finished before the room is torn down.
        waitUntil { room.dialog<TalkRoomVoteResultFragment>()?.view != null && room.checkedIn() }
        assertNull(room.dialog<TalkRoomVoteFragment>())
    }

    @Test
    fun thePollsResultsListEachVoterOnceAsOthersVote() {
        // Starts with one voter; then two more attendees vote for the same option while the sheet
        // is open, and the list must grow to three with no one repeated.
        val room = TalkRoom()
        val poll = room.store.live.createPoll(room.meeting, room.organizer, "Best topic?", "Kotlin", "Java")
        val kotlin = poll.options.keys.first()
        room.store.live.vote(poll, room.me, kotlin)
        room.open()
        waitUntil { room.dialog<TalkRoomVoteResultFragment>()?.view != null && room.checkedIn() }
        val voters = room.dialog<TalkRoomVoteResultFragment>()!!.requireView()
            .findViewById<RecyclerView>(R.id.talk_room_vote_result_same_user).adapter as TalkRoomVoteResultUserAdapter
        waitUntil { voters.itemCount == 1 }
        // The room must be subscribed to the poll topic before the new votes are published.
        room.listening("poll")
        for (name in listOf("ann", "bob")) room.store.live.vote(poll, room.attendee(name), kotlin)
        waitUntil { voters.itemCount == 3 }
        // The names are sorted because only the set of voters is checked, not the order the
        // adapter lists them in.
        assertEquals(listOf("ann Tester", "bob Tester", "me Tester"), (0 until 3).map { voters.getItem(it).name }.sorted())
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun thePollsResultsListAVoterWithoutAPhoto() {
        // This voter is registered without putFile, so unlike attendee() they have no cover image;
        // their row must still bind with the name.
        val room = TalkRoom()
        val poll = room.store.live.createPoll(room.meeting, room.organizer, "Best topic?", "Kotlin", "Java")
        val kotlin = poll.options.keys.first()
        room.store.live.vote(poll, TestBackend.user("plain").also { room.store.register(room.conference, it, null) }, kotlin)
        room.store.live.vote(poll, room.me, kotlin)
        room.open()
        waitUntil { room.dialog<TalkRoomVoteResultFragment>()?.view != null && room.checkedIn() }
        val list = room.dialog<TalkRoomVoteResultFragment>()!!.requireView().findViewById<RecyclerView>(R.id.talk_room_vote_result_same_user)
        // Waits for two voters in the adapter and at least one row laid out; the first row should
        // be the voter without a photo, who voted first.
        waitUntil { list.adapter!!.itemCount == 2 && list.childCount > 0 }
        assertEquals("plain Tester", list.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun scrollingToTheEndOfThePollsResultsListsEachLaterVoterOnce() {
        // Eleven voters in all: scrolling to the end of the list must page in the last one without
        // repeating anyone from the first page.
        val room = TalkRoom()
        val poll = room.store.live.createPoll(room.meeting, room.organizer, "Best topic?", "Kotlin", "Java")
        val kotlin = poll.options.keys.first()
        room.store.live.vote(poll, room.me, kotlin)
        for (i in 1..10) room.store.live.vote(poll, room.attendee("voter$i"), kotlin)
        room.open()
        waitUntil { room.dialog<TalkRoomVoteResultFragment>()?.view != null && room.checkedIn() }
        val list = room.dialog<TalkRoomVoteResultFragment>()!!.requireView().findViewById<RecyclerView>(R.id.talk_room_vote_result_same_user)
        val voters = list.adapter as TalkRoomVoteResultUserAdapter
        // The first page holds ten voters; the eleventh comes with the next page.
        waitUntil { voters.itemCount >= 10 }
        // Scrolling to the last loaded row is what asks for the next page.
        list.scrollToPosition(voters.itemCount - 1)
        waitUntil { voters.itemCount == 11 }
        // Turning the names into a set and expecting 11 catches any voter listed twice.
        assertEquals(11, (0 until 11).map { voters.getItem(it).name }.toSet().size)
    }

    /** A second greeting within the three seconds after one is not sent, and then the screen shows nothing of a send. */
    @Test
    fun aSecondGreetingTooSoonAfterAnotherShowsNoSend() {
        // Three voters give the sheet three rows: the user and two other attendees, each of whom
        // can be greeted.
        val room = TalkRoom()
        val poll = room.store.live.createPoll(room.meeting, room.organizer, "Best topic?", "Kotlin", "Java")
        val kotlin = poll.options.keys.first()
        for (u in listOf(room.me, room.attendee("ann"), room.attendee("bob"))) room.store.live.vote(poll, u, kotlin)
        room.open()
        waitUntil { room.dialog<TalkRoomVoteResultFragment>()?.view != null && room.checkedIn() }
        val sheet = room.dialog<TalkRoomVoteResultFragment>()!!.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.talk_room_vote_result_same_user)
        val voters = list.adapter as TalkRoomVoteResultUserAdapter
        waitUntil { voters.itemCount == 3 }
        // The row's greeting button, scrolled into the short list.
        val hi = { name: String ->
            val at = (0 until 3).first { voters.getItem(it).name.startsWith(name) }
            list.scrollToPosition(at)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<TextView>(R.id.actionIcon)
        }
        // Greets the first attendee, then the second at once, well inside three seconds, so the
        // second greeting is refused.
        hi("ann").performClick()
        val bob = hi("bob").apply { performClick() }
        // After the refused send the button stays clickable and the sheet's loading indicator is
        // not visible, so nothing shows that a send started.
        assertTrue(bob.isClickable)
        assertTrue(sheet.findViewById<View>(R.id.loadingIndicator).visibility != View.VISIBLE)
    }

    @Test
    fun groupPhotoFromTheTipsToTheFinishedPicture() {
        // Walks the group photo flow: tips dialog, camera dialog, wait dialog, then the result
        // once the organizer ends it.
        val room = TalkRoom().apply { open(); listening("groupPhotoStatus") }
        val group = room.store.live.startGroupPhoto(room.meeting, room.organizer)
        waitUntil { room.dialog<TalkRoomVirtualPhotoTipsFragment>()?.view != null }
        assertTrue(room.shown(R.id.talkRoomVirtualGroupPhotoButtonText))
        // Joining from the tips replaces them with the camera dialog.
        room.dialog<TalkRoomVirtualPhotoTipsFragment>()!!.requireView().findViewById<View>(R.id.talkVirtualPhotoJoin).performClick()
        waitUntil { room.dialog<TalkRoomVirtualPhotoFragment>()?.view != null }
        val camera = room.dialog<TalkRoomVirtualPhotoFragment>()!!
        // What the camera's picture callback hands on.
        camera.toCircleBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888))
        // The confirm button shows once the converted picture has been handed on; clicking it
        // sends the selfie.
        waitUntil { camera.requireView().findViewById<View>(R.id.virtualPhotoOk).isShown }
        camera.requireView().findViewById<View>(R.id.virtualPhotoOk).performClick()
        // group.selfies gains the user's id once the confirmed picture reaches the store.
        waitUntil { group.selfies.containsKey(room.me.id) }
        waitUntil { room.dialog<TalkRoomVirtualPhotoWaitFragment>()?.view != null }

        // Ending the photo from the backend must replace the wait dialog with the result.
        room.store.live.endGroupPhoto(group)
        waitUntil { room.dialog<TalkRoomVirtualPhotoResultFragment>()?.view != null }
        assertNull(room.dialog<TalkRoomVirtualPhotoWaitFragment>())
    }

    /** At 320 x 640 the call to action reads the speaker's name, the message, then its button, which a tap follows. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aSharedLinkOpensAsACallToActionUntilItIsTakenDown() {
        val room = TalkRoom().apply { open(); listening("shareLink") }
        // The final false shares the link; the same call with true, below, takes it down.
        room.store.live.shareLink(room.meeting, room.speaker, "offer.example.test/deal", "Get it", "Our offer", false)
        waitUntil { room.dialog<BottomDialogCTA>()?.view != null }
        // The banner joins the sharer's display name and the message with a colon.
        assertEquals("speaker Tester:Our offer", room.view<TextView>(R.id.shareLinkText).text.toString())
        val cta = room.dialog<BottomDialogCTA>()!!.requireView()
        shadowOf(Looper.getMainLooper()).idle()
        // The arrow image heads the list so readDown checks the order from the top; drop(1) skips
        // it for the text checks.
        val sheet = listOf(R.id.arrow_image, R.id.ctaSpeakerName, R.id.ctaBodyTextVIew, R.id.catButton).map { cta.findViewById<View>(it) }
        assertEquals(listOf("speaker Tester:", "Our offer", "Get it"), sheet.drop(1).map { (it as TextView).text.toString() })
        assertTrue(readDown(sheet))
        tap(sheet.last())
        waitUntil { shadowOf(room.activity).peekNextStartedActivity() != null }
        val browser = shadowOf(room.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://offer.example.test/deal", browser.dataString)

        // Sending the same share with true as its last argument takes the link down, which hides
        // the banner.
        room.store.live.shareLink(room.meeting, room.speaker, "offer.example.test/deal", "Get it", "Our offer", true)
        waitUntil { !room.shown(R.id.shareLinkText) }
    }

    @Test
    fun theTalksSponsorIsPresentedOnceAndOpensItsSite() {
        // The sponsor dialog shows on the first opening only; after the room is closed and
        // reopened it must not come back.
        val room = TalkRoom()
        val logo = room.store.putFile("logo.png", "image/png", ByteArray(1))
        // The sponsor is a plain map stored under its id, holding the logo file and its
        // conference's id; the meeting points at it through sponsorId.
        room.store.sponsors["acme"] = mutableMapOf<String, Any>("id" to "acme", "name" to "Acme", "link" to "https://acme.example.test",
            "marketingMessage" to "Tools for talks", "logo" to logo, "conferenceId" to room.conference.id.toString())
        room.meeting.sponsorId = "acme"
        room.open()
        waitUntil { room.dialog<TalkRoomSponsorListFragment>()?.view != null }
        val list = room.dialog<TalkRoomSponsorListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.talkSponsorListView)
        waitUntil { list.childCount == 1 }
        assertEquals("Acme", list.getChildAt(0).findViewById<TextView>(R.id.talkSponsorListItemTitle).text.toString())
        // Tapping the sponsor's row opens its link in a new activity.
        list.getChildAt(0).performClick()
        assertEquals("https://acme.example.test", shadowOf(room.activity).nextStartedActivity.dataString)

        // Destroys the first activity, so open starts a fresh one on the same TalkRoom, with the
        // same backend and user state.
        TalkRoom.closeAll()
        room.open()
        // On the second opening there is no sponsor dialog anywhere in the fragment tree.
        assertFalse(room.fragments().any { it is TalkRoomSponsorListFragment })
        waitUntil { room.checkedIn() }
    }
}
