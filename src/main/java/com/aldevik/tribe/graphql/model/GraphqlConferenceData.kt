/*
 * Converts a ConferenceFragment from the GraphQL layer into the app's ConferenceData in one pass.
 * convert first builds each nested collection: speakers, showcase speakers, thread channels,
 * tickets, sponsors and the standard cover thumbnail. It drops entries that lack an id or URL,
 * then puts everything into one ConferenceData, using empty-string or zero defaults for missing
 * scalars. getChannelTypeValue turns the stream channel type into the string stored on both the
 * group channel and each thread channel. The object holds no state, so calls do not depend on each
 * other.
 */
package com.aldevik.tribe.graphql.model

import android.net.Uri
import androidx.core.net.toUri

import com.aldevik.tribe.chat.data.Channel
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.getMs
import com.aldevik.tribe.common.orFalse
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.EventTicket
import com.aldevik.tribe.data.ShowcaseSpeaker
import com.aldevik.tribe.data.SponsorData
import com.aldevik.tribe.graphql.fragment.ConferenceFragment
import com.aldevik.tribe.graphql.type.StreamChatChannelType
import com.aldevik.tribe.graphql.type.ThumbnailSize
import com.aldevik.tribe.graphql.type.TicketInventoryStatus
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.aldevik.tribe.ui.profile.CommonProfileData

object GraphqlConferenceData {
  fun convert(item: ConferenceFragment): ConferenceData {
    // plus returns a new array each time, so these vars are reassigned once per kept speaker.
    var speakers: Array<CommonProfileData> = arrayOf()
    var showcaseSpeakers: Array<ShowcaseSpeaker> = arrayOf()
    if (!item.speakers.isNullOrEmpty()) {
      item.speakers.orEmpty().forEach {
        // Speakers with a blank userId are skipped. A non-blank but non-numeric userId makes toInt
        // throw a NumberFormatException.
        if (it.userId.isBlank()) {
          return@forEach
        }
        speakers = speakers.plus(
          CommonProfileData.create(
            it.userId.toInt(),
            it.userRID,
            it.fullName,
            "",
            it.coverPhoto?.url.asUri(),
            it.headline,
            isVerifyUser = it.isVerifiedUser,
          )
        )
      }
    }

    if (!item.showcaseSpeakers.isNullOrEmpty()) {
      item.showcaseSpeakers.orEmpty().forEach {
        // Showcase speakers with a blank id are left out rather than added with an empty key.
        if (it.id.isBlank()) {
          return@forEach
        }
        showcaseSpeakers = showcaseSpeakers.plus(
          ShowcaseSpeaker(
            id = it.id,
            name = it.fullName,
            title = it.title,
            bio = it.bio.orEmpty(),
            coverImageUrl = it.coverPhoto?.url.asUri(),
            coverVideoUrl = it.coverVideo?.url.asUri(),
          )
        )
      }
    }

    // The organizer is mapped with the same shared fragment mapper used for other profiles.
    val organizerData = GraphqlUserProfileData.commonProfile(item.organizerProfile.fragments.profileCommonFragment)

    // Channels with a blank URL are dropped. The rest are keyed by id, and if two share an id,
    // toMap keeps the later one.
    val threadChannels = item.threadChannels.mapNotNull {
      if (it.channelURL.isBlank()) {
        null
      } else {
        it.id to Channel(
          custom_type = it.__typename,
          name = it.name,
          channel_url = it.channelURL,
          channel_type = getChannelTypeValue(it.streamChannelType)
        )
      }
    }.toMap()

    // A ticket is kept only when id, type and price are all present and its status is ENABLED. A
    // null inventory list gives an empty list.
    val tickets = item.ticketInventories?.mapNotNull {
      if (it.id == null || it.ticketType == null || it.price == null || it.status != TicketInventoryStatus.ENABLED)
        null
      else
        EventTicket(
          id = it.id,
          type = it.ticketType,
          price = it.price,
          status = it.status
        )
    }.orEmpty()

    val sponsors = item.sponsors.map { sponsor ->
      val thumbnails = Thumbnails(sponsor.logo.url.asUri())
      SponsorData(
        message = sponsor.marketingMessage,
        name = sponsor.name,
        link = sponsor.link.asUri(),
        logo = thumbnails,
        id = sponsor.id,
      )
    }

    // If several thumbnails match the size, the last one wins. If none match, this stays null.
    var coverPhoto686x343: Uri? = null
    item.coverPhoto?.thumbnails?.forEach { thumbnail ->
      // use the 686x343 thumbnail as the main cover for events
      if (thumbnail.size.rawValue == ThumbnailSize.A686X343.rawValue) {
        coverPhoto686x343 = thumbnail.url.toUri()
      }
    }

    // A missing id, rid or title becomes an empty string, and a missing start or end time becomes
    // 0. With no group channel, the Channel gets empty strings and the "messaging" type.
    return ConferenceData(
      id = item.id.orEmpty(),
      rid = item.rid.orEmpty(),
      title = item.title.orEmpty(),
      startTime = item.startTime?.getMs() ?: 0,
      endTime = item.endTime?.getMs() ?: 0,
      description = item.description,
      coverPhoto = item.coverPhoto?.url.asUri(),
      coverPhotoStandard = coverPhoto686x343,
      coverVideo = item.coverVideo?.url.asUri(),
      timezone = item.timezone,
      amOrganizer = item.isOrganizer.orFalse(),
      amSpeaker = item.isSpeaker.orFalse(),
      amAttendee = item.isAttendee.orFalse(),
      speakers = speakers,
      showcaseSpeakers = showcaseSpeakers,
      ticketInventories = tickets,
      currencySymbol = item.currency.symbol,
      currencyCode = item.currency.code,
      groupChannel = Channel(
        custom_type = item.groupChannel?.__typename ?: "",
        name = item.groupChannel?.name ?: "",
        channel_url = item.groupChannel?.channelURL.orEmpty(),
        channel_type = getChannelTypeValue(item.groupChannel?.streamChannelType)
      ),
      threadChannels = threadChannels,
      colorTheme = item.colorTheme,
      subColorTheme = item.subColorTheme,
      sponsors = sponsors,
      organizerUserID = item.organizerUserID,
      richTextDescription = item.richTextDescription,
      organizerProfile = organizerData,
    )
  }

  /**
   * Only LIVESTREAM maps to "livestream". Every other value, including null, maps to "messaging".
   */
  private fun getChannelTypeValue(channelType: StreamChatChannelType?): String {
    return when (channelType) {
      StreamChatChannelType.LIVESTREAM -> "livestream"
      else -> "messaging"
    }
  }
}
