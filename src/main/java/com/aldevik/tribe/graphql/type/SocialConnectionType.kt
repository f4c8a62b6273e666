/*
 * Maps social connection type strings to FOLLOWING, FOLLOWER or CONTACT, with safeValueOf
 * returning UNKNOWN__ when no rawValue matches exactly.
 */
package com.aldevik.tribe.graphql.type

enum class SocialConnectionType(
  val rawValue: String
) {
  FOLLOWING("FOLLOWING"),
  FOLLOWER("FOLLOWER"),
  CONTACT("CONTACT"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    fun safeValueOf(rawValue: String): SocialConnectionType {
      values().forEach {
        if (it.rawValue == rawValue) return it
      }
      return UNKNOWN__
    }
  }
}
