package com.aldevik.tribe.ui.profile

/**
 * Represents a gender selection.
 */
enum class Gender {
  /**
   * Declaration order sets ordinal values, so reordering changes ordinal().
   */
  MALE,
  FEMALE
}
