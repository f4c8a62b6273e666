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
