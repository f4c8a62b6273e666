/*
 * Names the six formats a meeting can take.
 */
package com.aldevik.tribe.ui.agenda

enum class MeetingFormatType {
    TALK, FIRESIDE_CHAT, ASK_ME_ANYTHING, COCKTAIL_HOUR, PANEL, BOOTH
}
