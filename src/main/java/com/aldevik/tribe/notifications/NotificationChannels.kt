/*
 * Registers one Android notification channel per Channel enum entry, on Android O and later only.
 * initAll maps each entry through createChannel, which resolves the entry's string resources into
 * a name and description and applies its importance. Each resulting channel is then passed to the
 * system NotificationManager. Channel ids come from the enum ordinal plus the shared
 * CHANNEL_PREFIX.
 */
package com.aldevik.tribe.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

import com.aldevik.tribe.R

class NotificationChannels(private val context: Context) {

    public fun initAll() {
        // Notification channels don't exist before O, so older versions return early; this check
        // also guards createChannel's RequiresApi.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        // Creating a channel whose id already exists updates its name and description but not its
        // importance. Calling initAll again therefore won't duplicate channels, and changing an
        // entry's importance won't reach channels that already exist.
        Channel.values()
                .map(::createChannel)
                .forEach(mNotificationManager::createNotificationChannel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(channel :Channel):NotificationChannel {
        val name:String = with(context) {
            getResources().getString(channel.title)
        }
        val description:String = with(context) {
            getResources().getString(channel.description)
        }
        val importance:Int = channel.importance
        // Importance is fixed by the constructor, while the description is set afterwards through
        // the property.
        val notificationChannel:NotificationChannel = NotificationChannel(channel.id, name, importance).apply {
            this.description = description
        }
        return notificationChannel
    }

    public enum class Channel (
            @StringRes public val title:Int,
            @StringRes public val description:Int,
            public val importance:Int) {
        DEFAULT (
                R.string.default_channel_name,
                R.string.default_channel_description,
                NotificationManager.IMPORTANCE_DEFAULT),
        HIGH_PRIORITY (
                R.string.notification_high_priority_channel_name,
                R.string.notification_high_priority_channel_description,
                NotificationManager.IMPORTANCE_HIGH),
        /**
         * The lone semicolon ends the entry list so the id member can follow.
         */
        ;


        /**
         * The id comes from the ordinal, e.g. HIGH_PRIORITY becomes
         * "AldeVikNotificationChannel:1". Reordering the entries changes ids and leaves
         * channels already created on devices orphaned.
         */
        public val id:String
        get() = CHANNEL_PREFIX + ordinal.toString()
    }
}
