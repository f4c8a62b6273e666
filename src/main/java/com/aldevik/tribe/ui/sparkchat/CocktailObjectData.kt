/*
 * Decides the match type from an optional start time in epoch milliseconds. A null start time
 * gives normal.
 */
package com.aldevik.tribe.ui.sparkchat

object CocktailObjectData {

    const val MATCH_TYPE_NORMAL = "normal"
    const val MATCH_TYPE_HALFWAY_MATCH = "halfway_match"

    fun getCurrentMatchType(startTime: Long?): String {
        if (startTime == null) return MATCH_TYPE_NORMAL
        val currentTimeMillis = System.currentTimeMillis()

        // The comparison is strict, so a start time equal to the current time still gives normal,
        // and only a time already passed gives halfway_match.
        return if (currentTimeMillis > startTime) {
            MATCH_TYPE_HALFWAY_MATCH
        } else {
            MATCH_TYPE_NORMAL
        }
    }
}
