package com.aldevik.tribe.ui.profile

enum class District {
  GLOBAL,
  CHINA;

  /**
   * fromId maps any unrecognized ID, including an empty one, to GLOBAL.
   */
  companion object {

    /**
     * Returns associated [District] from district ID.
     */
    fun fromId(id: String): District = when (id) {
      "recording_china" -> CHINA
      else -> GLOBAL
    }
  }
}
