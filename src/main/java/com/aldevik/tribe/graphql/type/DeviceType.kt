/*
 * Lists client device platforms by schema string.
 */
package com.aldevik.tribe.graphql.type

enum class DeviceType(val rawValue: String) {
  ANDROID("ANDROID"),
  IOS("IOS"),
  WEB("WEB"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Any unrecognized platform string falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): DeviceType = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
