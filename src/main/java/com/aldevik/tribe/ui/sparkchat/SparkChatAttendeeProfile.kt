package com.aldevik.tribe.ui.sparkchat

import android.net.Uri

import com.aldevik.tribe.ui.profile.Gender
import com.aldevik.tribe.ui.profile.ProfilePlaceholders

data class SparkChatAttendeeProfile(
  val userId: Int? = null,
  val name: String? = null,
  val profileUri: Uri? = null,
  val headline: String? = null,
  var sayHi: Boolean = false,
  private val fakeInfo: Pair<String, Gender> =
      ProfilePlaceholders.PROFILE_IMAGE_ASSETS.toList().shuffled().get(0),
  val gender: Gender = fakeInfo.second
) {
  /**
   * Without a name, a random name is drawn for the gender on every call, so it can differ between
   * calls.
   */
  fun getAttendeeName() = name
      ?: FAKE_NAME[gender]?.shuffled()?.get(0)
      ?: "UNKNOWN"
  fun getAttendeeProfile() = profileUri ?: Uri.parse(fakeInfo.first)
}
