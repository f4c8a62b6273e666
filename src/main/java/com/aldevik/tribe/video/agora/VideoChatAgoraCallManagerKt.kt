/*
 * Status strings for a remote user joining a call or going offline.
 */
package com.aldevik.tribe.video.agora

internal const val REMOTE_USER_STATUS_JOINED = "remote user joined"

internal const val REMOTE_USER__STATUS_OFFLINE = "remote user offline"
