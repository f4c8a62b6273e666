/*
 * Models an attendee in spark chat, filling a missing name or picture from random placeholders.
 */
package com.aldevik.tribe.ui.sparkchat

import android.net.Uri

import com.aldevik.tribe.ui.profile.Gender
import com.aldevik.tribe.ui.profile.ProfilePlaceholders

private val FAKE_NAME = mapOf(
    Gender.MALE to arrayListOf("Daniel P. Harlow", "Victor M. Renwick", "Owen T. Castell", "Henrik Falstad", "Marcus L. Brenton"),
    Gender.FEMALE to arrayListOf("Nora B. Whitlow", "Clara Dunmore", "Iris Penhale", "Greta Vollmer", "Linh Thanh Vy")
)

private const val MAX_FAKE_PROFILE_NUMBER = 5

/**
 * One placeholder image is picked per instance and its gender becomes the default, so placeholder
 * name and image match.
 */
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
   * A placeholder name is reshuffled on each call, so results can vary; "UNKNOWN" covers a gender
   * without names.
   */
  fun getAttendeeName() = name
      ?: FAKE_NAME[gender]?.shuffled()?.get(0)
      ?: "UNKNOWN"
  fun getAttendeeProfile() = profileUri ?: Uri.parse(fakeInfo.first)
}
