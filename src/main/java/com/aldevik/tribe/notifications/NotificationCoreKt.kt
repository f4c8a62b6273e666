@file:JvmName("NotificationCoreKt")

package com.aldevik.tribe.notifications

/**
 * Intent extra key that VideoCallNotificationClickReceiver reads the call parcelable from.
 */
const val VIDEO_CALL_INFO = "video call info"
private const val VIDEO_CALL_ID = "video call id"

private const val CHANNEL_ID: String = "CHANNEL_ID"
private const val CHANNEL_NAME: String = "CHANNEL_NAME"
