/*
 * Fetches a conference's meetings, description, tickets, meeting access, child meetings, recording
 * status and share links over GraphQL, and turns meeting payloads into UI agenda models. Each
 * public method builds a generated query object and passes it to GraphQLClient, with either a
 * cache-then-network or a network-only policy, then hands the unwrapped field to the caller's
 * callback. Both agenda queries convert each entry through toConferenceTalkAgendaData, which uses
 * the speaker, video, format and channel helpers below. The child-meeting query and the
 * subscription return raw ConferenceMeetingFragment lists that callers can pass to the same
 * converter. Conversion reads the current conference's sponsors from UserStorage.
 */
package com.aldevik.tribe.graphql

import android.net.Uri
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Input
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.getMs
import com.aldevik.tribe.data.SponsorData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.graphql.model.CocktailGroupMatchData
import com.aldevik.tribe.graphql.type.CocktailMatchingType
import com.aldevik.tribe.graphql.type.MeetingFormat
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.RecordingStatus
import com.aldevik.tribe.graphql.type.StreamChatChannelType
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData
import com.aldevik.tribe.ui.agenda.ConferenceTalkReactCount
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.aldevik.tribe.ui.agenda.asThumbnail
import com.aldevik.tribe.ui.profile.District
import com.aldevik.tribe.ui.profile.RecordVideoData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.profile.UserData

object GraphqlConferenceAgenda {
    private val DEBUG_TAG: String = GraphqlConferenceAgenda::class.java.simpleName

    /**
     * Passes null when the response or its attendeeMeetingsList is null. Otherwise it passes one
     * converted entry per meeting, in the order the server sent them, so an empty server list
     * gives an empty list, not null.
     */
    fun queryAgendaData(conferenceId: Int, callback: (assets: List<ConferenceTalkAgendaData>?) -> Unit) {
        GraphQLClient.queryCacheThenNetwork(query = AttendeeMeetingsListQuery(conferenceId)) { assets ->
            val result = assets?.attendeeMeetingsList ?: return@queryCacheThenNetwork callback(null)
            val agendaDataList = mutableListOf<ConferenceTalkAgendaData>()
            result.forEach { data ->
                data.let { agendaDataList.add(toConferenceTalkAgendaData(it)) }
            }
            return@queryCacheThenNetwork callback(agendaDataList)
        }
    }

    /**
     * Same flow as queryAgendaData, but it uses the landing-page query. Each landing-page meeting
     * is unwrapped to its shared fragment by landingPage2ConferenceTalkAgendaData.
     */
    fun queryPublicMeetingAgendas(conferenceId: Int, callback: (assets: List<ConferenceTalkAgendaData>?) -> Unit) {
        GraphQLClient.queryCacheThenNetwork(query = LandingPageConferenceMeetingsQuery(conferenceId)) { assets ->
            val result = assets?.landingPageConferenceMeetings ?: return@queryCacheThenNetwork callback(null)
            val agendaDataList = mutableListOf<ConferenceTalkAgendaData>()
            result.forEach { data ->
                data.let {
                    agendaDataList.add(
                        landingPage2ConferenceTalkAgendaData(it as LandingPageConferenceMeetingsQuery.LandingPageConferenceMeeting)
                    )
                }
            }
            return@queryCacheThenNetwork callback(agendaDataList)
        }
    }

    fun queryDescription(conferenceId: Int, callback: (description: String?) -> Unit) {
        GraphQLClient.queryCacheThenNetwork(query = AttendeeConferenceDescriptionQuery(conferenceId)) {
            // The rich-text description wins. The plain description is used only when the rich one
            // is null, and the callback gets null when both are null or the response is missing.
            val description = it?.attendeeConference?.richTextDescription ?: it?.attendeeConference?.description
            callback(description)
        }
    }

    /**
     * Uses the same query as queryDescription but bypasses the cache. When the response is null
     * the callback is not invoked at all, so callers must not wait on it.
     */
    fun queryColor(conferenceId: Int, callback: (result: AttendeeConferenceDescriptionQuery.Data) -> Unit) {
        GraphQLClient.queryNetworkOnly(query = AttendeeConferenceDescriptionQuery(conferenceId)) {
            val result = it ?: return@queryNetworkOnly
            return@queryNetworkOnly callback(result)
        }
    }

    /**
     * Unwraps the shared meeting fragment so both query shapes go through the one converter below.
     */
    fun toConferenceTalkAgendaData(data: AttendeeMeetingsListQuery.AttendeeMeetingsList): ConferenceTalkAgendaData {
        return toConferenceTalkAgendaData(data.fragments.conferenceMeetingFragment)
    }
    fun landingPage2ConferenceTalkAgendaData(data: LandingPageConferenceMeetingsQuery.LandingPageConferenceMeeting): ConferenceTalkAgendaData {
        return toConferenceTalkAgendaData(data.fragments.conferenceMeetingFragment)
    }


    /**
     * Maps one meeting fragment onto ConferenceTalkAgendaData, replacing missing optional values
     * with defaults: empty strings, zero counts, empty lists or a TALK format. Calls UserStorage
     * on each call.
     */
    fun toConferenceTalkAgendaData(data: ConferenceMeetingFragment): ConferenceTalkAgendaData {
        val backForthMeetingMatchingStatus: MeetingStatusType = data.meetingStatus
        val emojiCount: ConferenceMeetingFragment.EmojiCount? = data.emojiCount
        val matchingType: CocktailMatchingType? = data.matchingType
        // Missing group names become empty strings, so CocktailGroupMatchData always gets non-null
        // names. It is built only when matchingType is non-null; otherwise cocktailData is null.
        val groupAName = data.groupAName ?: ""
        val groupBName = data.groupBName ?: ""

        val meetingGroups: CocktailGroupMatchData? = matchingType?.let {
            CocktailGroupMatchData(matchingType = matchingType, aName = groupAName, bName = groupBName)
        }
        // These are the current conference's sponsors and go into sponsorData. The meeting's own
        // sponsor is converted separately below and goes into currentsponsor.
        val sponsor = UserStorage.currentConferenceOrDefault().sponsors
        val tmpId: Int = data.id.toInt()
        val tmpRID: String = data.rid ?: ""
        val tmpTitle: String = data.title
        val tmpSubTitle: String? = data.subTitle

        val tmpZoomMeetingNumber: String? = data.zoomMeetingNumber
        val tmpZoomMeetingPassword: String? = data.zoomMeetingPassword
        // Each missing count becomes 0. For example, a null emojiCount gives claps 0, confused 0
        // and mindBlown 0.
        val emoji = ConferenceTalkReactCount(
            claps = emojiCount?.clapCount ?: 0,
            confused = emojiCount?.confusedCount ?: 0,
            mindBlown = emojiCount?.mindBlownCount ?: 0
        )
        // getMs turns both timestamps into milliseconds for startTime and endTime.
        val tmpStartTimeTimeMs: Long = getMs(data.startTime)
        val tmpEndTimeMs: Long = getMs(data.endTime)
        // hasStarted is true only for STARTED and hasEnded only for ENDED. Any other status leaves
        // both flags false, and the status itself is still passed on as meetingStatus.
        var tmpIsMeetingLive = false
        if (backForthMeetingMatchingStatus != null) {
            tmpIsMeetingLive = backForthMeetingMatchingStatus == MeetingStatusType.STARTED
        }
        var tmpIsMeetingEnded = false
        if (backForthMeetingMatchingStatus != null) {
            tmpIsMeetingEnded = backForthMeetingMatchingStatus == MeetingStatusType.ENDED
        }
        // A missing cover photo still goes through asThumbnail with a null image fragment.
        val tmpCoverPhoto: Thumbnails = data.coverPhoto?.fragments?.imageFragment.asThumbnail()
        val tmpSpeakerList: List<SpeakerData> = toSpeakerList(data.speakers)
        val tmpFormat: MeetingFormatType = toMeetingFormatType(data.format)
        val tmpDuration: Int? = data.totalTime
        val tmpVideoList: List<RecordVideoData> = toVideoList(data.recordingVideos)
        val tmpRecordingStatus: RecordingStatus = data.recordingStatus
        val tolalViewCount: Int = data.viewCount
        val checkinURL: String = data.checkInURL
        val conferenceTalkSponsor: ConferenceMeetingFragment.Sponsor? = data.sponsor
        // Built only when the meeting has a sponsor. The link and the logo URL are each turned
        // into Uri values with asUri.
        val sponsorData: SponsorData? = conferenceTalkSponsor?.let {
            SponsorData(
                id = it.id,
                name = it.name,
                link = it.link.asUri(),
                message = it.marketingMessage,
                logo = Thumbnails(it.logo.url.asUri())
            )
        }
        val accessTicketTypes = data.accessTicketTypes
        val accessType = data.accessType
        val streamChannelType: StreamChatChannelType? = data.threadChannel?.streamChannelType
        // Resolves to "livestream" or "messaging". A meeting with no thread channel gets
        // "messaging", and its channelId is null.
        val channelTypeValue = getChannelTypeValue(streamChannelType)
        val channelUrl: String? = data.threadChannel?.channelURL

        return ConferenceTalkAgendaData(
            meetingId = tmpId,
            meetingRId = tmpRID,
            title = tmpTitle,
            subtitle = tmpSubTitle,
            zoomMeetingNumber = tmpZoomMeetingNumber,
            zoomMeetingPassword = tmpZoomMeetingPassword,
            reactCount = emoji,
            startTime = tmpStartTimeTimeMs,
            endTime = tmpEndTimeMs,
            hasStarted = tmpIsMeetingLive,
            hasEnded = tmpIsMeetingEnded,
            thumbnails = tmpCoverPhoto,
            speakers = tmpSpeakerList,
            format = tmpFormat,
            totalTime = tmpDuration,
            recordingVideos = tmpVideoList,
            recordingStatus = tmpRecordingStatus,
            viewCount = tolalViewCount,
            checkInUrl = checkinURL,
            cocktailData = meetingGroups,
            sponsorData = sponsor,
            currentsponsor = sponsorData,
            accessTicketTypes = accessTicketTypes,
            accessType = accessType,
            channelType = channelTypeValue,
            channelId = channelUrl,
            meetingStatus = backForthMeetingMatchingStatus
        )
    }

    /**
     * Null and any constant other than LIVESTREAM or MESSAGING fall through to the default
     * "messaging". For example, LIVESTREAM gives "livestream".
     */
    private fun getChannelTypeValue(channelType: StreamChatChannelType?): String {
        var result = "messaging"
        if (channelType != null) {
            when (channelType) {
                StreamChatChannelType.LIVESTREAM -> {
                    result = "livestream"
                }
                StreamChatChannelType.MESSAGING -> {
                    result = "messaging"
                }
                else -> {}
            }
        }
        return  result
    }

    /**
     * A null list gives an empty list. Recordings whose URL asUri cannot turn into a Uri are
     * dropped, so the result can be shorter than the input.
     */
    fun toVideoList(list: List<ConferenceMeetingFragment.RecordingVideo>?): List<RecordVideoData> {
        var tmp: List<RecordVideoData> = listOf<RecordVideoData>()
        list?.let {
            list.forEach { t ->
                val vUri: Uri? = t.url.asUri()
                vUri?.let {
                    // District.fromId maps the recording's district id to the District type.
                    val district: District = District.fromId(t.district)
                    val r = RecordVideoData(
                        videoUrl = vUri,
                        district = district
                    )
                    // Appending with plus builds a new list on every recording instead of changing
                    // the old one.
                    tmp = tmp + r
                }
            }
            return tmp.toList()
        }
        return tmp.toList()
    }

    /**
     * Maps each server format to the UI format of the same name. Any constant not listed, such as
     * a generated unknown value, maps to TALK.
     */
    fun toMeetingFormatType(format: MeetingFormat): MeetingFormatType {
        var result = MeetingFormatType.TALK
        when (format) {
            MeetingFormat.ASK_ME_ANYTHING -> {result = MeetingFormatType.ASK_ME_ANYTHING
            }
            MeetingFormat.COCKTAIL_HOUR -> {result = MeetingFormatType.COCKTAIL_HOUR}
            MeetingFormat.FIRESIDE_CHAT -> {result = MeetingFormatType.FIRESIDE_CHAT

            }
            MeetingFormat.TALK -> {result = MeetingFormatType.TALK}

            MeetingFormat.PANEL -> {
                result = MeetingFormatType.PANEL}

            MeetingFormat.BOOTH -> {
                result = MeetingFormatType.BOOTH
            }
            else -> {result = MeetingFormatType.TALK}
        }
        return  result
    }

    /**
     * Gives the constant's name as a plain string, for example PANEL to "PANEL". The when has no
     * else, so adding a MeetingFormatType constant requires a new branch here.
     */
    fun getMeetingTypeString(format: MeetingFormatType): String {
        val result = when (format) {
            MeetingFormatType.ASK_ME_ANYTHING -> {"ASK_ME_ANYTHING"
            }
            MeetingFormatType.COCKTAIL_HOUR -> {"COCKTAIL_HOUR"}
            MeetingFormatType.FIRESIDE_CHAT -> {"FIRESIDE_CHAT"
            }
            MeetingFormatType.TALK -> {"TALK"
            }
            MeetingFormatType.PANEL -> {"PANEL"
            }
            MeetingFormatType.BOOTH -> { "BOOTH"
            }
        }
        return  result
    }

    /**
     * A null list gives an empty list. Speakers for whom toSpeaker returns null, because they have
     * no profile, are left out, and the rest keep their order.
     */
    fun toSpeakerList(list: List<ConferenceMeetingFragment.Speaker>?): List<SpeakerData> {
        var tempList = mutableListOf<SpeakerData>()
        list?.let {
            list.forEach { speaker ->
                val spk = toSpeaker(speaker)
                spk?.let {
                    tempList.add(it)
                }
            }
            return tempList.toList()
        }
        return tempList.toList()
    }

    /**
     * Returns null when the speaker has no profile. If the profile's firstName is blank, the full
     * name becomes firstName and lastName is empty. For example, firstName "" and fullName "A B"
     * give firstName "A B" and lastName "". Both names are trimmed.
     */
    fun toSpeaker(speaker: ConferenceMeetingFragment.Speaker): SpeakerData? {
        speaker.profile?.let {
            val firstName = if (it.firstName.isNotBlank()) {
                it.firstName
            } else {
                speaker.fullName
            }
            val lastName = if (it.firstName.isNotBlank()) {
                it.lastName
            } else {
                ""
            }
            // The speaker's cover image supplies both the profile image URL and the thumbnails.
            val thumbnail: Thumbnails = speaker.coverImage?.fragments?.imageFragment.asThumbnail()

            val user = UserData(
                userId = it.userId,
                firstName = firstName.trim(),
                lastName = lastName.trim(),
                profileImageUrl = thumbnail.thumbnail,
                thumbnails = thumbnail,
                headline = speaker.headline,
                fullName = speaker.fullName,
                userRID = it.userRID,
                isVerifyUser = it.isVerifiedUser
            )
            return SpeakerData(user, speakerType = speaker.speakerType)
        }
        return null
    }

    /**
     * Network-only lookup. The callback gets null when the response or its ticket field is
     * missing.
     */
    fun conferenceTicketQuery(
        conferenceID: String,
        callback: (attendeeConferenceTicket: AttendeeConferenceTicketQuery.AttendeeConferenceTicket?) -> Unit
    ) {
        GraphQLClient.queryNetworkOnly(query = AttendeeConferenceTicketQuery(conferenceID)) { response ->
            val attendeeConferenceTicket: AttendeeConferenceTicketQuery.AttendeeConferenceTicket =
                response?.attendeeConferenceTicket ?: return@queryNetworkOnly callback(null)
            return@queryNetworkOnly callback(attendeeConferenceTicket)
        }
    }

    /**
     * The passcode is wrapped with Input.optional, so it is sent as a supplied variable. The
     * callback gets null when the response or its access field is missing.
     */
    fun checkMeetingAccessQuery(
        meetingID: String,
        passcode: String,
        callback: (checkMeetingAccess: CheckMeetingAccessQuery.CheckMeetingAccess?) -> Unit
    ) {
        GraphQLClient.queryNetworkOnly(query = CheckMeetingAccessQuery(meetingID, Input.optional(passcode))) { response ->
            val checkMeetingAccess: CheckMeetingAccessQuery.CheckMeetingAccess =
                response?.checkMeetingAccess ?: return@queryNetworkOnly callback(null)
            return@queryNetworkOnly callback(checkMeetingAccess)
        }
    }

    /**
     * Same check as checkMeetingAccessQuery without a passcode, using its own generated query and
     * result type.
     */
    fun checkMeetingAccessNoPAssQuery(
        meetingID: String,
        callback: (checkMeetingAccess: CheckMeetingAccessNoPassQuery.CheckMeetingAccess?) -> Unit
    ) {
        GraphQLClient.queryNetworkOnly(query = CheckMeetingAccessNoPassQuery(meetingID)) { response ->
            val checkMeetingAccess: CheckMeetingAccessNoPassQuery.CheckMeetingAccess =
                response?.checkMeetingAccess ?: return@queryNetworkOnly callback(null)
            return@queryNetworkOnly callback(checkMeetingAccess)
        }
    }

    /**
     * Unlike the agenda queries, this returns the child meetings' raw fragments without converting
     * them. It passes null when the response or childMeetings is null.
     */
    fun queryChildCocktailMeeting(
        meetingID: String,
        callback: (assets: List<ConferenceMeetingFragment>?) -> Unit
    ) {
        GraphQLClient.queryNetworkOnly(query = TalkChildMeetingsQuery(meetingID)) { it ->
            val result =
                it?.childMeetings?.map { it.fragments.conferenceMeetingFragment } ?: return@queryNetworkOnly callback(null)
            return@queryNetworkOnly callback(result)
        }
    }

    /**
     * The returned call is what the caller holds to manage the subscription. Each event calls the
     * callback with the created child meetings' fragments, or with null when the response or its
     * field is null. The errors argument is not read.
     */
    fun subscribeChildCocktailMeeting(
        meetingID: String,
        callback: (assets: List<ConferenceMeetingFragment>?) -> Unit
    ): ApolloSubscriptionCall<TalkCocktailChildMeetingsCreatedSubscription.Data> {
        return GraphQLClient.subscribe(query = TalkCocktailChildMeetingsCreatedSubscription(meetingID)) { _, response, errors ->

            val result = response?.childMeetingsCreated?.map { it.fragments.conferenceMeetingFragment }

            return@subscribe callback(result)
        }
    }
    /**
     * Calls back only when both the response and meetingRecordingStatus are non-null. Otherwise
     * nothing is delivered, so the callback type carries no null.
     */
    fun queryRecordingStatus(
        meetingID: String,
        callback: (assets: MeetingRecordingStatusQuery.MeetingRecordingStatus) -> Unit
    ) {
        GraphQLClient.queryNetworkOnly(query = MeetingRecordingStatusQuery(meetingID)) { it ->
            it?.let {
                val result =
                    it.meetingRecordingStatus ?: return@let
                callback(result)
            }
        }
    }

    /**
     * Same silent-on-missing pattern as queryRecordingStatus. The callback runs only when
     * latestShareLink is present.
     */
    fun queryLatestShareLink(
        meetingID: String,
        callback: (assets: LatestShareLinkQuery.LatestShareLink) -> Unit
    ) {
        GraphQLClient.queryNetworkOnly(query = LatestShareLinkQuery(meetingID)) { it ->
            it?.let {
                val result =
                    it.latestShareLink ?: return@let
                callback(result)
            }
        }
    }
}
