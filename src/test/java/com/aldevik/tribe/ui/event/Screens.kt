package com.aldevik.tribe.ui.event

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldevik.tribe.waitUntil
import org.robolectric.Shadows.shadowOf

/** The texts the screen shows: every visible TextView's text, depth first. */
fun shownTexts(activity: Activity): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}

/** The shown view whose text is [text]. */
fun shownView(activity: Activity, text: String): View {
    var found: View? = null
    fun walk(v: View) {
        if (found != null || v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.toString() == text) found = v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return found ?: error("no \"$text\" on ${activity.javaClass.simpleName}: ${shownTexts(activity)}")
}

/** The next activity [activity] starts, once the answers it waits for have come back. */
fun nextStarted(activity: Activity): Intent {
    var next: Intent? = null
    waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/** Each row of [list] as its adapter binds it, visible or not: the row's view with the texts it shows. */
fun listRows(list: androidx.recyclerview.widget.RecyclerView): List<Pair<View, List<String>>> {
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(holder.itemView)
        holder.itemView to texts
    }
}

fun listTexts(list: androidx.recyclerview.widget.RecyclerView) = listRows(list).flatMap { it.second }

fun listRow(list: androidx.recyclerview.widget.RecyclerView, text: String): View =
    listRows(list).firstOrNull { text in it.second }?.first ?: error("no row \"$text\" in ${listTexts(list)}")

/** A signed-in user whose profile is complete (a picture too), as the events tab asks before it opens an event. */
fun signInComplete(name: String): backend.Store.User = com.aldevik.tribe.TestBackend.signIn(name).apply {
    coverImage = com.aldevik.tribe.TestBackend.store.putFile("$name.png", "image/png", ByteArray(1))
}

/**
 * The app started, the event [title] tapped on the events tab once the user's profile has come (the tab asks for a
 * complete one), and the event detail that opens.
 */
fun openMyEvent(title: String): com.aldevik.tribe.ui.agenda.EventDetailActivity {
    val home = org.robolectric.Robolectric.buildActivity(com.aldevik.tribe.HomeActivity::class.java).setup().get()
    val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(com.aldevik.tribe.R.id.my_conferences_list_view)
    waitUntil { title in listTexts(list) && com.aldevik.tribe.data.storage.UserStorage.profileCommon?.isValid == true }
    listRow(list, title).findViewById<View>(com.aldevik.tribe.R.id.event_list_item_container).performClick()
    val intent = nextStarted(home)
    check(intent.component?.className == com.aldevik.tribe.ui.agenda.EventDetailActivity::class.java.name) { "started $intent" }
    return org.robolectric.Robolectric.buildActivity(com.aldevik.tribe.ui.agenda.EventDetailActivity::class.java, intent).setup().get()
}

/** The fragments the screen holds, in its own and every fragment's child fragment manager. */
fun heldFragments(activity: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> {
    fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    return all(activity.supportFragmentManager)
}

inline fun <reified T : androidx.fragment.app.Fragment> heldFragment(activity: androidx.fragment.app.FragmentActivity): T? =
    heldFragments(activity).filterIsInstance<T>().firstOrNull()
