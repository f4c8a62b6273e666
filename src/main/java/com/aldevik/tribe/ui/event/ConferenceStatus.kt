/*
 * Four values used as BrowseEventData status: PAST, ONGOING, UPCOMING and TITLE.
 */
package com.aldevik.tribe.ui.event

enum class ConferenceStatus {
    PAST,
    ONGOING,
    UPCOMING,
    TITLE
}
