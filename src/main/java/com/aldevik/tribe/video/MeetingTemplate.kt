/*
 * Names meeting templates; MeetingDetails defaults its template to REGULAR.
 */
package com.aldevik.tribe.video

enum class MeetingTemplate {
    REGULAR, COCKTAIL_PARTY, EIGHTYNINE
}
