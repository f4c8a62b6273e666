/*
 * Robolectric tests of the talk room's bottom bar; each opens a TalkRoom, acts through its views,
 * and lets the backend store record or push the results. Comments and questions are typed into the
 * input, sent, and read back from the comment list's adapter as TalkUserCommentData. Long presses
 * go through the list's own touch handling, so the comment's action sheet opens as it would under
 * a finger. Emoji taps are checked on the meeting's counters, and another user's emoji by the
 * sizes of the bubbles added to the bubble container. The speaker's mute buttons are checked
 * through the id sets AgoraUtil holds, and the request-to-speak balloon through the latest popup
 * window Robolectric recorded.
 */
package com.aldevik.tribe.ui.talk

import android.content.ClipboardManager
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.box
import com.aldevik.tribe.common.ui.MESSAGE_INPUT_LIMIT
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.ui.talk.bubble.BubbleContainer
import com.aldevik.tribe.video.agora.AgoraUtil
import com.aldevik.tribe.waitUntil
import com.aldevik.tribe.widget.BottomDialogDeleteMessage
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The room's bottom bar: comments (and a comment's actions on a long press) and questions, emoji with the bubbles they raise, the speaker's mute buttons. */
@RunWith(RobolectricTestRunner::class)
class TalkRoomBottomBarTest {
    /**
     * JUnit runs this after each test, even one that failed, so every room activity opened is
     * destroyed.
     */
    @After
    fun leave() = TalkRoom.closeAll()

    @Test
    fun commentGoesToTheTalkChannelAndShowsInTheList() {
        // The input starts hidden and opens from the bar; after a send it is emptied and the
        // comment is the list's only item.
        val room = TalkRoom().apply { open() }
        // The input opens from the comment bar.
        assertFalse(room.shown(R.id.talk_message_input))
        room.view<View>(R.id.chatBar).performClick()
        assertTrue(room.shown(R.id.talk_message_input))
        room.view<EditText>(R.id.talk_message_input).setText("Great talk")
        room.view<View>(R.id.sendMessageButton).performClick()
        val list = room.view<ListView>(R.id.talk_comment_list_view)
        // The list fills asynchronously after the send, so its count is waited on rather than read
        // right after the click.
        waitUntil { list.adapter.count == 1 && room.checkedIn() }
        assertEquals("Great talk", (list.adapter.getItem(0) as TalkUserCommentData).comment)
        assertEquals("", room.view<EditText>(R.id.talk_message_input).text.toString())
    }

    @Test
    fun aLongPressOnACommentOpensItsActionsAndCopyTakesItsText() {
        val room = TalkRoom().apply { open() }
        // Opens the action sheet of the user's own comment and takes Copy, which must put the
        // comment's text on the system clipboard.
        commentAndLongPressIt(room).requireView().findViewById<View>(R.id.textCopy).performClick()
        val clipboard = splitties.init.appCtx.getSystemService(ClipboardManager::class.java)
        assertEquals("Great talk", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun aReplyShowsTheCommentItAnswers() {
        val room = TalkRoom().apply { open() }
        // Reply puts a preview of the answered comment above the input; idling the looper lets it
        // lay out before it is measured.
        commentAndLongPressIt(room).requireView().findViewById<View>(R.id.textReply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preview over the input: whose comment, the comment, and Close.
        assertEquals("me Tester", room.view<TextView>(R.id.textUserName).text.toString())
        assertEquals("Great talk", room.view<TextView>(R.id.textContent).text.toString())
        assertTrue(listOf(R.id.text_reply, R.id.textUserName, R.id.textContent, R.id.replyClose).all { onScreen(room.view(it)) })
        room.view<EditText>(R.id.talk_message_input).setText("Thanks")
        room.view<View>(R.id.sendMessageButton).performClick()
        val list = room.view<ListView>(R.id.talk_comment_list_view)
        waitUntil { list.adapter.count == 2 }
        // getView builds the second row straight from the adapter, so its reply line can be read
        // whether or not that row is laid out.
        val reply = list.adapter.getView(1, null, list).findViewById<TextView>(R.id.reply_talk_comment_user_comment).text.toString()
        // The reply row quotes the answered comment after a colon; if the check fails, the
        // assertion message shows the whole text.
        assertTrue(reply, reply.endsWith(":Great talk"))
    }

    @Test
    fun anAttendeesQuestionShowsToTheSpeaker() {
        // With the user as the talk's moderator, a question another attendee asks must reach the
        // comment list.
        val room = TalkRoom(mySpeaking = true).apply { open() }
        room.store.live.ask(room.meeting, room.attendee("asker"), "Any tips?")
        val list = room.view<ListView>(R.id.talk_comment_list_view)
        waitUntil { list.adapter.count == 1 && room.checkedIn() }
        assertEquals("Any tips?", (list.adapter.getItem(0) as TalkUserCommentData).comment)
    }

    @Test
    fun aQuestionAskedInQuestionModeShowsInTheAttendeesList() {
        val room = TalkRoom().apply { open() }
        // Waits until the room is subscribed to question, so it is already listening when its own
        // question is published.
        waitUntil { room.store.bus.subscribers("question:${room.meeting.id}") > 0 }
        // Checking the type toggle switches the input to question mode, so the sent item carries
        // isQuestion.
        room.view<SwitchButton>(R.id.talk_comment_type_toggle).isChecked = true
        room.view<EditText>(R.id.talk_message_input).setText("How does it scale?")
        room.view<View>(R.id.sendMessageButton).performClick()
        val list = room.view<ListView>(R.id.talk_comment_list_view)
        waitUntil { list.adapter.count == 1 && room.checkedIn() }
        val question = list.adapter.getItem(0) as TalkUserCommentData
        assertEquals("How does it scale?", question.comment)
        assertTrue(question.isQuestion)
    }

    @Test
    fun aCommentOverTheLimitStaysInTheInputWithTheLimitTip() {
        val room = TalkRoom().apply { open() }
        // One character over MESSAGE_INPUT_LIMIT: the send is refused, the tip shows, and the text
        // stays in the input.
        val tooLong = "x".repeat(MESSAGE_INPUT_LIMIT + 1)
        room.view<EditText>(R.id.talk_message_input).setText(tooLong)
        room.view<View>(R.id.sendMessageButton).performClick()
        assertTrue(room.shown(R.id.messageInputLimitTipsText))
        assertEquals(tooLong, room.view<EditText>(R.id.talk_message_input).text.toString())
        // Waiting for check-in lets start-up finish before the list is checked and found still
        // empty.
        waitUntil { room.checkedIn() }
        assertEquals(0, room.view<ListView>(R.id.talk_comment_list_view).adapter.count)
    }

    @Test
    fun emojiTapIsCountedAndOthersEmojiFloatAsBubblesSizedByTheRoomsActivity() {
        val room = TalkRoom().apply { open() }
        // Waits for both check-in and the activities subscription, so emoji the store pushes reach
        // the room.
        waitUntil { room.checkedIn() && room.store.bus.subscribers("activities:${room.meeting.id}") > 0 }
        tap(room.view(R.id.emojiClappingButton))
        // The user's tap adds one to the meeting's CLAP counter.
        waitUntil { room.meeting.emoji["CLAP"] == 1 }

        val other = room.attendee("other")
        val bubbles = room.view<BubbleContainer>(R.id.bubbleContainer)
        // A bubble leaves the container once it has floated up, so each is measured as it comes.
        val sizes = mutableListOf<Int>()
        bubbles.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            // badgeSize reads the width set in the layout params, so the size is known at the
            // moment the bubble is added, before any layout.
            override fun onChildViewAdded(parent: View, child: View) { sizes += badgeSize(child) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        room.store.live.emoji(room.meeting, other, "LOL", 1)
        waitUntil { sizes.size == 1 }
        // A single emoji gives the smallest bubble, 16dp in pixels.
        assertEquals(px(R.dimen.dp16), sizes[0])
        // Five actions within ten seconds make the room's activity middle: the later bubbles are larger.
        repeat(3) { room.store.live.emoji(room.meeting, other, "LOL", 1) }
        // The tap, the first LOL and these three make five actions. Each pass moves the main clock
        // on a second so later bubbles get added, and the wait ends once any 24dp bubble has been
        // seen.
        waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            px(R.dimen.dp24) in sizes
        }
    }

    @Test
    fun speakerMutesTheMicAndCameraAndIsAllMutedOnlyWithBothOff() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        waitUntil { room.checkedIn() }
        // mine is true when a set holds the user's id, either as it is or with 1900000000 added.
        val mine = { set: Set<Int> -> set.any { it == room.me.id || it == room.me.id + 1900000000 } }
        val mic = room.view<ImageView>(R.id.voiceMuteButton)
        // The first tap mutes the mic: the id enters talkVoice and the button is selected.
        // All-muted stays off while the camera is on.
        mic.performClick()
        waitUntil { mine(AgoraUtil.talkVoice) }
        assertTrue(mic.isSelected)
        assertFalse(mine(AgoraUtil.talkSpeakersAllMuted))
        // Muting the camera too puts the user in talkSpeakersMuted and, with both off, in
        // talkSpeakersAllMuted.
        room.view<ImageView>(R.id.videoMuteButton).performClick()
        waitUntil { mine(AgoraUtil.talkSpeakersMuted) }
        assertTrue(mine(AgoraUtil.talkSpeakersAllMuted))
        // Unmuting the mic takes the user out of talkVoice, and so out of all-muted.
        mic.performClick()
        waitUntil { !mine(AgoraUtil.talkVoice) }
        assertFalse(mine(AgoraUtil.talkSpeakersAllMuted))
    }

    /** At 320 x 640 a request to speak reads who asks (photo, then their lines), then Allow at the end, which a tap answers. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aRequestToSpeakReadsWhoAsksThenAllow() {
        val room = TalkRoom(mySpeaking = true).apply { open() }
        val asker = room.attendee("asker")
        var allowed = false
        // Calls the bar's balloon directly with the asker's cover image URL; the lambda stands for
        // Allow and sets allowed.
        room.view<TalkRoomBottomBar>(R.id.talkRoomBottomBar)
            .showRequestBalloon(Uri.parse(room.store.fileUrl(asker.coverImage)), "asker Tester", "Requests to speak") { allowed = true }
        shadowOf(Looper.getMainLooper()).idle()
        // The balloon lives in a popup window, so it is found through the application shadow
        // rather than the fragment's views.
        val balloon = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        val (photo, first, second, allow) = listOf(R.id.icon, R.id.firstTitle, R.id.secondTitle, R.id.actionIcon).map { balloon.findViewById<View>(it) }
        assertTrue(listOf(photo, first, second, allow).all(::onScreen) && above(first, second))
        // The photo lies left of both lines, and both lines end before Allow begins.
        assertTrue(box(photo).right <= box(first).left && maxOf(box(first).right, box(second).right) <= box(allow).left)
        // The fully qualified name calls the shared tap helper, since the bare name here would
        // pick this class's private tap.
        com.aldevik.tribe.tap(allow)
        waitUntil { allowed }
    }

    /**
     * A down and an up at (1, 1) in the view's own coordinates, with the same time, make a quick
     * tap through the view's touch handling rather than performClick.
     */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** Holds a finger on [target]'s middle, as [list] gets the touch, past the long-press time. */
    /** Sends "Great talk" and long-presses it in the list: the comment's action sheet. */
    private fun commentAndLongPressIt(room: TalkRoom): BottomDialogDeleteMessage {
        room.view<EditText>(R.id.talk_message_input).setText("Great talk")
        room.view<View>(R.id.sendMessageButton).performClick()
        val list = room.view<ListView>(R.id.talk_comment_list_view)
        // childCount counts laid-out rows, so the long press below has a row to hit.
        waitUntil { list.childCount == 1 && room.checkedIn() }
        // The press is aimed at the comment text inside the first row but dispatched to the list
        // itself.
        longPress(list, list.getChildAt(0).findViewById(R.id.talk_comment_user_comment))
        return room.dialog<BottomDialogDeleteMessage>()!!
    }

    /**
     * Finds the target's centre in the list's coordinates, holds a down there past the platform's
     * long-press timeout, then lifts.
     */
    private fun longPress(list: ListView, target: View) {
        // getDrawingRect gives the target's box in its own coordinates;
        // offsetDescendantRectToMyCoords moves it into the list's, where the events are
        // dispatched.
        val at = Rect().also { target.getDrawingRect(it); list.offsetDescendantRectToMyCoords(target, it) }
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0))
        // Moving the main looper on by the timeout plus 100 ms lets the long-press check posted on
        // the down run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The up keeps the down's time as its down time, so the two events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun badgeSize(bubble: View) = bubble.findViewById<View>(R.id.bubbleType).layoutParams.width
    /**
     * Converts a dimension resource to whole pixels for the test's density, the unit the bubbles'
     * layout params hold.
     */
    private fun px(id: Int) = splitties.init.appCtx.resources.getDimensionPixelSize(id)
}
