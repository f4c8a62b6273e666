/*
 * Declares a file-private log tag string, used nowhere else.
 */
package com.aldevik.tribe.ui.event

private const val DEBUG_TAG = "ExploreEventsFragment"
