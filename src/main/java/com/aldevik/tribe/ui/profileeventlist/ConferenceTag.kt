/*
 * Names the conference list sections, plus a Title value.
 */
package com.aldevik.tribe.ui.profileeventlist

enum class ConferenceTag {
    Ongoing,
    Past,
    Upcoming,
    Title
}
