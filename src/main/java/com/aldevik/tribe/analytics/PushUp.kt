/*
 * Sends analytics to Segment through the Analytics singleton for a Context: track for events,
 * screen for page views, and identify and reset for the user. The instance methods forward to the
 * companion with the held context.
 */
package com.aldevik.tribe.analytics

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits

class PushUp(private val context: Context) {
    fun event(event: PushUpEvent) = Companion.event(context, event)
    fun screen(page: PushUpPage) = Companion.screen(context, page)

    fun myIdentifier(userId: Int, email: String) {
        val traits = Traits().putEmail(email)
        Analytics.with(context).identify(userId.toString(), traits, null)
    }

    fun logout() {
        Analytics.with(context).reset()
    }

    companion object {
        fun event(context: Context, event: PushUpEvent) {
            val eventName = event.id
            Analytics.with(context).track(eventName)
        }

        /**
         * Attaches one property keyed by the PushUpValue id; for example, ERROR with "timeout"
         * tracks the event with the property error = timeout.
         */
        fun event(context: Context, event: PushUpEvent, key: PushUpValue, value: String) {
            val traits = Properties().putValue(key.id, value)
            Analytics.with(context).track(event.id, traits)
        }

        fun screen(context: Context, page: PushUpPage) = Analytics.with(context).screen(page.id)
    }
}
