/*
 * Debug CommonProfileData samples, plus an asSpeaker extension that the agenda samples use to turn
 * a profile into SpeakerData.
 */
package com.aldevik.tribe.data.debug

import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.SpeakerData

private const val IMAGE_INTENT_TYPE = "image/*"

private const val TEST_IMAGE_URL =
    "https://pbs.twimg.com/media/EBDVxfhWwAASROQ.jpg"

private const val TEST_PHOTO_URL_2 = "https://cdn.vox-cdn.com/thumbor/NjFl65gcPV1jTU9OXlCJc0A9zeY=/0x0:1200x630/1520x1013/filters:focal(504x219:696x411):format(webp)/cdn.vox-cdn.com/uploads/chorus_image/image/59349475/06_drake.w1200.h630.0.jpg"

/**
 * Only the id 0 and the second argument are given; create fills every other field with its
 * defaults.
 */
val DEFAULT_PROFILE_DATA =
    CommonProfileData.create(0, "")

val TEST_PROFILE_DATA = CommonProfileData.create(
    1, "", "Derpbop", "Melonhat", TEST_IMAGE_URL.asUri(),
    "Lead Follower, NYT", "Trunk Shore",
    "A simpleton who enjoys walks through bramble"
)

val TEST_PROFILE_DATA_2 = CommonProfileData.create(
    2, "", "Fancy", "Pants", TEST_PHOTO_URL_2.asUri(),
    "Artist, Head Line", "Anywhere but here",
    "Always wanted to be something more, until I became too much"
)

/**
 * Id -1 and the text fields all "INVALID", only the photo is real, so this profile is easy to spot
 * when it appears in the UI.
 */
val SPARK_CHAT_FEEDBACK_FAKE_DATA = CommonProfileData.create(
    -1, "", "INVALID", "INVALID", TEST_PHOTO_URL_2.asUri(),
    "INVALID", "INVALID", "INVALID"
)

/**
 * Wraps the profile's userData with a role that defaults to MODERATOR. Callers pass a type for any
 * other role, as TEST_AGENDA_DATA_3 does with REGULAR_SPEAKER.
 */
fun CommonProfileData.asSpeaker(type: MeetingSpeakerType = MeetingSpeakerType.MODERATOR) =
    SpeakerData(userData, type)
