package com.aldevik.tribe.chat

/**
 * Log tag for the adapter.
 */
private const val DEBUG_TAG = "ChatThreadListAdapter"
