/*
 * Debug ConferenceData samples: an all-default placeholder, one conference spanning the first two
 * days after the epoch, and one starting at initialisation time.
 */
package com.aldevik.tribe.data.debug

import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.data.ConferenceData
import java.util.Date

/**
 * 1000 * 60 * 60 = 3,600,000 ms per hour, times 48L gives 172,800,000 ms as a Long.
 */
private const val TWO_DAYS_MS = 1000 * 60 * 60 * 48L

val DEFAULT_CONFERENCE_DATA = ConferenceData("0", "", "", 0, 0)

val TEST_CONFERENCE_DATA = ConferenceData(
    "1", "", "Product Interview Bootcamp", 0, TWO_DAYS_MS,
    "The best conference is digital",
    "https://3.imimg.com/data3/QK/AT/MY-2591614/beautiful-scenery-painting-500x500.png".asUri()
)

/**
 * Start and end each call Date() separately, so the end can be a few milliseconds more than two
 * days after the start.
 */
val TEST_CONFERENCE_DATA_2 = ConferenceData(
    "2", "", "Camp Boot Bootcamp", Date().time,
    TWO_DAYS_MS + Date().time,
    "Camping in a shoe has never felt better",
    "https://techcrunch.com/wp-content/uploads/2017/09/nasa-moonwalk.jpg".asUri()
)
