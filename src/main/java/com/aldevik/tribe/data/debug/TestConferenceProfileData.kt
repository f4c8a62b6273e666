/*
 * Debug ConferenceProfileData: a default profile, and a filled one that pairs TEST_PROFILE_DATA
 * with TEST_CONFERENCE_DATA and adds goals, knowledge, a custom response and a video URI.
 */
package com.aldevik.tribe.data.debug

import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.ui.profile.ConferenceProfileData

private const val TEST_VIDEO_URL =
    "https://media.example/demo-intro-video.mov"

private const val TEST_USER_GOALS = "Find life purpose, Meet a porpoise"

private const val TEST_USER_KNOWLEDGE =
    "Rocket Science, Make Cereal, Bill Gates"

private const val TEST_USER_CUSTOM_RESPONSE =
    "Quacktillion"

/**
 * Only the profile is supplied; every other field takes the constructor's defaults.
 */
val DEFAULT_CONFERENCE_PROFILE_DATA = ConferenceProfileData(DEFAULT_PROFILE_DATA)

/**
 * Tied to TEST_CONFERENCE_DATA through its id, "1".
 */
val TEST_CONFERENCE_PROFILE_DATA = ConferenceProfileData(
    TEST_PROFILE_DATA, TEST_CONFERENCE_DATA.id, TEST_USER_GOALS, TEST_USER_KNOWLEDGE,
    TEST_USER_CUSTOM_RESPONSE, TEST_VIDEO_URL.asUri()
)
