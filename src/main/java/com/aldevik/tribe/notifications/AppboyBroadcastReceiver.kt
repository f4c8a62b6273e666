/*
 * Receives Appboy push intents whose actions are built from the app's package name. Only the
 * notification-opened action does anything: it hands the intent to the Appboy utility that routes
 * the user. Received, deleted and any other actions are ignored.
 */
package com.aldevik.tribe.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.appboy.push.AppboyNotificationUtils

class AppboyBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val packageName = context.packageName
        // Prefixing the package name makes these match only actions meant for this app's package.
        val pushReceivedAction: String = packageName + ".intent.APPBOY_PUSH_RECEIVED"
        val notificationOpenedAction: String = packageName + ".intent.APPBOY_NOTIFICATION_OPENED"
        val pushDeletedAction: String = packageName + ".intent.APPBOY_PUSH_DELETED"

        when (intent.action) {
            pushReceivedAction -> {}
            notificationOpenedAction -> {
                AppboyNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent);
            }
            pushDeletedAction -> {
            }
            else -> {
            }
        }
    }
}
