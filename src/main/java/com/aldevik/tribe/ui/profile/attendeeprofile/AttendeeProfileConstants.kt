/*
 * Declares a file-private string constant for the attendee profile package.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

private const val SPARK_CHATMATCH = "spark_chat_match"
