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
   * This unwraps the query's common part so it shares the fragment mapping below.
   */
  private fun commonProfile(profileData: ProfileInConferenceQuery.Common) = commonProfile(profileData.fragments.profileCommonFragment)

  /**
   * profession is always null here, and thumbUrl is taken from the parsed thumbnails. thumbUri
   * stays null when there is no thumbnail image.
   */
  internal fun commonProfile(data: ProfileCommonFragment): CommonProfileData {
    val thumbnails = data.coverImage?.fragments?.imageFragment.asThumbnail()
    val videoUri = data.coverVideo?.fragments?.videoFragment?.url.asUri()
    val thumbUri = data.coverVideoThumbnail?.fragments?.imageFragment?.url?.asUri()

    return CommonProfileData(
      userProfileData = UserData(
        userId = data.userId,
        firstName = data.firstName,
        lastName = data.lastName,
        thumbUrl = thumbnails.thumbnail,
        thumbnails = thumbnails,
        userRID = data.userRID,
        isVerifiedUser = data.isVerifiedUser
      ),
      headline = data.headline,
      profession = null,
      bio = data.bio,
      videoUri = videoUri,
      thumbUri = thumbUri
    )
  }

  /**
   * Only the first entry of wantToKnow and know is kept, and a null list gives null.
   */
  fun conferenceProfile(conferenceId: String?, data: ProfileInConferenceQuery.ProfileInConference): ConferenceProfileData {
    return ConferenceProfileData(
      profileData = commonProfile(data.common),
      conferenceId = conferenceId,
      wantToKnow = data.wantToKnow?.firstOrNull(),
      know = data.know?.firstOrNull(),
      customizedAnswer = data.customizedAnswer,
      coverVideo = data.coverVideo?.url.asUri()
    )
  }
}
