/*
 * Maps the login device strings ANDROID, IOS and WEB to constants; safeValueOf checks each in
 * declaration order and returns UNKNOWN__ when none matches.
 */
package com.aldevik.tribe.graphql.type

enum class LoginDevice(val rawValue: String) {
  ANDROID("ANDROID"),

  IOS("IOS"),

  WEB("WEB"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): LoginDevice {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
