/*
 * Maps GraphQL profile fragments into the app's profile models. The internal commonProfile does
 * the shared fragment mapping and is also called by the conference and talk-comment converters.
 * The private overload unwraps a query's Common into that fragment, and conferenceProfile wraps
 * the result with conference-specific fields.
 */
package com.aldevik.tribe.graphql.model

import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.graphql.ProfileInConferenceQuery
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.ui.agenda.asThumbnail
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileData
import com.aldevik.tribe.ui.profile.UserData

object GraphqlUserProfileData {

  /**
   * Lets conferenceProfile reuse the fragment mapping without duplicating the field assignments.
   */
  private fun commonProfile(profileData: ProfileInConferenceQuery.Common) = commonProfile(profileData.fragments.profileCommonFragment)

  /**
   * location is always null here, and profileImageUrl is taken from the parsed thumbnails.
   * coverVideoThumbnail stays null when there is no thumbnail image.
   */
  internal fun commonProfile(data: ProfileCommonFragment): CommonProfileData {
    val thumbnails = data.coverImage?.fragments?.imageFragment.asThumbnail()
    val videoUri = data.coverVideo?.fragments?.videoFragment?.url.asUri()
    // The safe-call chain yields null as soon as any link in it is missing.
    val thumbUri = data.coverVideoThumbnail?.fragments?.imageFragment?.url?.asUri()

    return CommonProfileData(
      userData = UserData(
        userId = data.userId,
        firstName = data.firstName,
        lastName = data.lastName,
        profileImageUrl = thumbnails.thumbnail,
        thumbnails = thumbnails,
        userRID = data.userRID,
        isVerifyUser = data.isVerifiedUser
      ),
      headline = data.headline,
      location = null,
      bio = data.bio,
      coverVideoUrl = videoUri,
      coverVideoThumbnail = thumbUri
    )
  }

  /**
   * Only the first wantToKnow and know entries are kept, and a null or empty list gives null.
   * coverVideoUrl here comes from the conference-level data, separate from the one inside common.
   */
  fun conferenceProfile(conferenceId: String?, data: ProfileInConferenceQuery.ProfileInConference): ConferenceProfileData {
    return ConferenceProfileData(
      common = commonProfile(data.common),
      conferenceId = conferenceId,
      wantToKnow = data.wantToKnow?.firstOrNull(),
      know = data.know?.firstOrNull(),
      customAnswer = data.customizedAnswer,
      coverVideoUrl = data.coverVideo?.url.asUri()
    )
  }
}
