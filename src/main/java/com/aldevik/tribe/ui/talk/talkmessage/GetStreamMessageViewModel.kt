package com.aldevik.tribe.ui.talk.talkmessage

private const val MESSAGE_TYPE_LIVE_STREAM = "livestream"
private const val MESSAGE_TYPE_MESSAGING = "messaging"
/**
 * Caps each fetch at thirty items.
 */
private const val LIMIT_SIZE = 30
