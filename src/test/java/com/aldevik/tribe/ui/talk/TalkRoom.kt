package com.aldevik.tribe.ui.talk

import android.Manifest
import android.app.Application
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.Store
import com.aldevik.tribe.ConferenceTalkFragment
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData
import com.aldevik.tribe.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import splitties.init.appCtx

/**
 * A conference with one talk on the backend stand-in and a signed-in user registered to it; [open] starts the
 * talk-room activity with the talk data the agenda hands it (the agenda list's own conversion of the meetings).
 */
class TalkRoom(status: String = "STARTED", mySpeaking: Boolean = false, startIn: Int = -600) {
    val store: Store = TestBackend.store
    val organizer: Store.User = TestBackend.user("organizer")
    val speaker: Store.User = TestBackend.user("speaker")
    val me: Store.User = TestBackend.signIn("me")
    val conference: Store.Conference
    val meeting: Store.Meeting
    lateinit var controller: ActivityController<ConferenceTalkContainerActivity>

    init {
        val now = store.now().toInt()
        conference = store.createConference(organizer, "Conf", "A conference", now - 3600, now + 7200, "UTC", null)
        store.register(conference, me, null)
        meeting = store.createMeeting(conference, "Live talk", "TALK", now + startIn, now + 3600, null)
        for (u in if (mySpeaking) listOf(me) else listOf(speaker)) {
            meeting.speakers.add(arrayOf(store.addSpeaker(conference, u.name(), u.email).id, "MODERATOR"))
        }
        meeting.status = status
        me.coverImage = store.putFile("me.png", "image/png", ByteArray(1))
        store.setGatekeeper("meeting.co_hosting", true, "co-hosting")
        UserStorage.setCurrentConference(
            ConferenceData(conference.id.toString(), conference.rid, conference.title, conference.startTime * 1000L, conference.endTime * 1000L), false
        )
        var profiled = false
        GraphqlUserProfile().queryMyCommonProfileOnce { profiled = true }
        waitUntil { profiled }
    }

    /** The agenda's data for the talk, as its list builds it. */
    fun agendaData(): ConferenceTalkAgendaData {
        var list: List<ConferenceTalkAgendaData>? = null
        GraphqlConferenceAgenda.queryAgendaData(conference.id) { list = it }
        waitUntil { list != null }
        return list!!.first { it.meetingId == meeting.id }
    }

    /** Opens the room as the agenda's card does: ConferenceTalkContainerActivity.launch from the agenda's activity. */
    fun open(): ConferenceTalkContainerActivity {
        shadowOf(appCtx as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val agenda = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ConferenceTalkContainerActivity.launch(agenda, agendaData().basicData())
        waitUntil { shadowOf(agenda).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(agenda).nextStartedActivityForResult.intent
        controller = Robolectric.buildActivity(ConferenceTalkContainerActivity::class.java, intent).setup()
        opened += controller
        // The room's comments are set up once the user's Stream connection is up.
        waitUntil { fragmentOrNull?.view != null && com.aldevik.tribe.chat.GetStreamManager.instance.isConnected }
        return controller.get()
    }

    val activity get() = controller.get()
    private val fragmentOrNull get() = activity.supportFragmentManager.fragments.filterIsInstance<ConferenceTalkFragment>().firstOrNull()
    val fragment: ConferenceTalkFragment get() = fragmentOrNull!!
    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    fun shown(id: Int) = fragment.requireView().findViewById<View>(id).let { it.isShown }

    /** The dialog of this class the room shows now, if any. */
    inline fun <reified T : DialogFragment> dialog(): T? = fragments().filterIsInstance<T>().firstOrNull { it.isAdded }
    fun fragments(): List<Fragment> = activity.supportFragmentManager.fragments.flatMap { listOf(it) + children(it) }
    private fun children(f: Fragment): List<Fragment> = f.childFragmentManager.fragments.flatMap { listOf(it) + children(it) }

    /** Another user registered to the conference, with a profile picture as onboarding asks for. */
    fun attendee(name: String): Store.User = TestBackend.user(name).also {
        it.coverImage = store.putFile("$name.png", "image/png", ByteArray(1))
        store.register(conference, it, null)
    }

    companion object {
        private val opened = mutableListOf<ActivityController<ConferenceTalkContainerActivity>>()

        /** Ends the rooms a test opened, as leaving the screen does, so nothing of them runs on into the next test. */
        fun closeAll() {
            opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
            opened.clear()
        }
    }

    fun checkedIn(u: Store.User = me) = store.live.presence(meeting.id, u.id, false)?.checkedIn == true
}

/** [v] is shown with a size and lies wholly inside its window, as the screen lays it out. */
fun onScreen(v: View): Boolean {
    val seen = android.graphics.Rect()
    return v.isShown && v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(seen) && seen.width() == v.width && seen.height() == v.height
}

/** [top] lies wholly above [below] on the screen. */
fun above(top: View, below: View): Boolean {
    val a = IntArray(2).also { top.getLocationOnScreen(it) }
    val b = IntArray(2).also { below.getLocationOnScreen(it) }
    return a[1] + top.height <= b[1]
}
