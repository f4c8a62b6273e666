package com.aldevik.tribe.analytics

import android.content.Context
import androidx.fragment.app.Fragment

fun Context.logEvent(event: PushUpEvent) {
    PushUp.event(this, event)
}

fun Context.logEvent(event: PushUpEvent, key: PushUpValue, value: String) {
    PushUp.event(this, event, key, value)
}

/**
 * Does nothing when the fragment is null or detached, because its context is then null.
 */
fun Fragment?.logEvent(event: PushUpEvent) {
    this?.context?.logEvent(event)
}

fun Context.logScreenView(page: PushUpPage) {
    PushUp.screen(this, page)
}

fun Fragment?.logScreenView(page: PushUpPage) {
    this?.context?.logScreenView(page)
}

// The same calls with the receiver passed first, as some callers write them.
@JvmName("logEventOf")
fun logEvent(context: Context?, event: PushUpEvent) {
    context?.logEvent(event)
}

@JvmName("logEventOf")
fun logEvent(context: Context?, event: PushUpEvent, key: PushUpValue, value: String) {
    context?.logEvent(event, key, value)
}

@JvmName("logEventOf")
fun logEvent(fragment: Fragment?, event: PushUpEvent) {
    fragment.logEvent(event)
}

@JvmName("logScreenViewOf")
fun logScreenView(context: Context?, page: PushUpPage) {
    context?.logScreenView(page)
}

@JvmName("logScreenViewOf")
fun logScreenView(fragment: Fragment?, page: PushUpPage) {
    fragment.logScreenView(page)
}
