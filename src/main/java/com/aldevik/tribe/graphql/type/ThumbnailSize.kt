package com.aldevik.tribe.graphql.type

/**
 * Thumbnail Size
 */
enum class ThumbnailSize(rawValue: String) {
  /**
   * Small thumbnail
   */
  S150("S150"),
  /**
   * Medium thumbnail
   */
  S500("S500"),
  /**
   * aspect 2:1
   */
  A686X343("A686x343"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Matching is exact on rawValue, so A686X343 matches only "A686x343" and not its constant
     * name.
     */
    fun safeValueOf(rawValue: String): ThumbnailSize = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
