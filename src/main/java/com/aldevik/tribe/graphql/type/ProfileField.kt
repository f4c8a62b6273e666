/*
 * Maps the COVER_VIDEO and COVER_VIDEO_THUMBNAIL strings to constants; matching compares whole
 * strings, so the shared prefix never resolves COVER_VIDEO_THUMBNAIL as COVER_VIDEO.
 */
package com.aldevik.tribe.graphql.type

enum class ProfileField(val rawValue: String) {
  COVER_VIDEO("COVER_VIDEO"),

  COVER_VIDEO_THUMBNAIL("COVER_VIDEO_THUMBNAIL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ProfileField {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
