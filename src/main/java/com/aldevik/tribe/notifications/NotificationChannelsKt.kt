/*
 * Defines the prefix that every Channel id starts with, followed by the entry's ordinal.
 */
@file:JvmName("NotificationChannelsKt")

package com.aldevik.tribe.notifications

internal const val CHANNEL_PREFIX:String = "AldeVikNotificationChannel:"
