/*
 * Declares a single file-private string constant named as a debug tag.
 */
package com.aldevik.tribe.ui.agenda

private const val DEBUG_TAG = "AgendaAttendeeItemFragment"
