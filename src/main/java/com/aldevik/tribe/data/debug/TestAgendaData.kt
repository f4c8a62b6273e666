/*
 * Builds fixed ConferenceTalkAgendaData samples for debug screens. They share one Zoom meeting id
 * and password and use the TEST_PROFILE_DATA speakers. The samples differ in format, speaker
 * roles, reaction counts and recording status, so each UI variant can be shown. Their times are
 * computed once, when this file's top-level values are first initialised.
 */
package com.aldevik.tribe.data.debug

import android.net.Uri
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.RecordingStatus
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData
import com.aldevik.tribe.ui.agenda.ConferenceTalkReactCount
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.agenda.Thumbnails

private const val TEST_ZOOM_MEETING_ID = "740518754"
private const val TEST_ZOOM_MEETING_PASSWORD = ""

val TEST_MEETING_PHOTO: Uri = Uri.parse("https://cdn.vox-cdn.com/thumbor/NjFl65gcPV1jTU9OXlCJc0A9zeY=/0x0:1200x630/1520x1013/filters:focal(504x219:696x411):format(webp)/cdn.vox-cdn.com/uploads/chorus_image/image/59349475/06_drake.w1200.h630.0.jpg")
val TEST_MEETING_PHOTO_2: Uri = Uri.parse("https://contestimg.wish.com/api/webimage/5cb96fdcd58fe57e0feab141-large.jpg?cache_buster=287fc114fe42707f9ad4153b7c602c97")
val TEST_MEETING_PHOTO_3: Uri = Uri.parse("https://c0.wallpaperflare.com/preview/566/955/705/nature-animal-porcupine-mammal.jpg")
val TEST_MEETING_PHOTO_4: Uri = Uri.parse("https://miro.medium.com/max/4000/1*5kc0npTYt9qbDxwaF1-TyA.jpeg")

/**
 * Start time is one minute (60 * 1000 = 60,000 ms) after initialisation. It is fixed from then on,
 * so the talk's start passes after that minute without the value changing.
 */
private val TEST_START_TIME = System.currentTimeMillis() + (60 * 1000)
/**
 * Ends one hour after the start: 60 * 60 * 1000 = 3,600,000 ms, which fits in an Int before it is
 * added to the Long start.
 */
private val TEST_END_TIME = TEST_START_TIME + (1 * 60 * 60 * 1000)

/**
 * Baseline sample with empty reactions and a single speaker, who is a MODERATOR because asSpeaker
 * is called without a type.
 */
val TEST_AGENDA_DATA = ConferenceTalkAgendaData(
    1, "", "Space Submarines", "", TEST_ZOOM_MEETING_ID, TEST_ZOOM_MEETING_PASSWORD, ConferenceTalkReactCount.empty(),
    TEST_START_TIME, TEST_END_TIME, hasStarted = false, hasEnded = false,
    thumbnails = Thumbnails(TEST_MEETING_PHOTO, null, null),
    speakers = listOf(TEST_PROFILE_DATA.asSpeaker()), format = MeetingFormatType.TALK,
    recordingStatus = RecordingStatus.NO_RECORDING,
    meetingStatus = MeetingStatusType.NOT_START
)

/**
 * The only sample with non-zero reaction counts (10, 25, 50) and an upcoming recording.
 */
val TEST_AGENDA_DATA_2 = ConferenceTalkAgendaData(
    2, "", "I'm Fancy", "Regular Talk", TEST_ZOOM_MEETING_ID, TEST_ZOOM_MEETING_PASSWORD, ConferenceTalkReactCount(10, 25, 50),
    TEST_START_TIME, TEST_END_TIME, hasStarted = false, hasEnded = false,
    thumbnails = Thumbnails(TEST_MEETING_PHOTO_2, null, null),
    speakers = listOf(TEST_PROFILE_DATA_2.asSpeaker()), format = MeetingFormatType.TALK,
    recordingStatus = RecordingStatus.UPCOMING,
    meetingStatus = MeetingStatusType.NOT_START
)

/**
 * Two speakers with different roles: the first uses the MODERATOR default and the second is
 * REGULAR_SPEAKER. It is also a fireside chat with a playback recording.
 */
val TEST_AGENDA_DATA_3 = ConferenceTalkAgendaData(3, "",
    "Porcupine Hair Styles", "", TEST_ZOOM_MEETING_ID, TEST_ZOOM_MEETING_PASSWORD, ConferenceTalkReactCount.empty(),
    TEST_START_TIME, TEST_END_TIME, hasStarted = false, hasEnded = false,
    thumbnails = Thumbnails(TEST_MEETING_PHOTO_3, null, null),
    speakers = listOf(
        TEST_PROFILE_DATA.asSpeaker(),
        TEST_PROFILE_DATA_2.asSpeaker(MeetingSpeakerType.REGULAR_SPEAKER)
    ), format = MeetingFormatType.FIRESIDE_CHAT,
    recordingStatus = RecordingStatus.PLAYBACK,
    meetingStatus = MeetingStatusType.NOT_START
)

/**
 * Uses id 3, the same as TEST_AGENDA_DATA_3. Its times run from the epoch (0) to 60,000 ms, long
 * before TEST_START_TIME, yet both hasStarted and hasEnded are false.
 */
val TEST_AGENDA_DATA_4 = ConferenceTalkAgendaData(3, "",
    "I am no more", "", TEST_ZOOM_MEETING_ID, TEST_ZOOM_MEETING_PASSWORD, ConferenceTalkReactCount.empty(),
    0, 60*1000, hasStarted = false, hasEnded = false,
    thumbnails = Thumbnails(TEST_MEETING_PHOTO_4, null, null),
    speakers = listOf(TEST_PROFILE_DATA_2.asSpeaker()), format = MeetingFormatType.TALK,
    recordingStatus = RecordingStatus.NO_RECORDING,
    meetingStatus = MeetingStatusType.NOT_START
)

/**
 * Same id, title and times as TEST_AGENDA_DATA_4, but in cocktail-hour format with no speakers.
 */
val TEST_AGENDA_DATA_SPARK_CHAT = ConferenceTalkAgendaData(
    3, "", "I am no more",
    "", TEST_ZOOM_MEETING_ID, TEST_ZOOM_MEETING_PASSWORD, ConferenceTalkReactCount.empty(),
    0, 60*1000,
    hasStarted = false, hasEnded = false,
    thumbnails = Thumbnails(TEST_MEETING_PHOTO_4, null, null),
    speakers = emptyList(),
    format = MeetingFormatType.COCKTAIL_HOUR,
    recordingStatus = RecordingStatus.NO_RECORDING,
    meetingStatus = MeetingStatusType.NOT_START
)
