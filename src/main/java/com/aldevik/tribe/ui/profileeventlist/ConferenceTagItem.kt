package com.aldevik.tribe.ui.profileeventlist

/**
 * Data model of conference tag, such as "Ongoing", "Past", and "Upcoming".
 */
internal class ConferenceTagItem(
    val conferenceTag: ConferenceTag,
    val conferenceType: ConferenceType
) : CommonItem()
