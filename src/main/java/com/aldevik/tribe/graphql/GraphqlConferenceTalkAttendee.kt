package com.aldevik.tribe.graphql

/**
 * Private at top level, so visible only in this file.
 */
private const val DEBUG_TAG = "GraphqlTalkAttendee"
