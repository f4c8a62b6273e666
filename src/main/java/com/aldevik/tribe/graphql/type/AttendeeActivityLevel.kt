package com.aldevik.tribe.graphql.type

/**
 * 参加者のイベントに対してのアクティビティのレベル | Attendee's level of activity for an event
 */
enum class AttendeeActivityLevel(val rawValue: String) {
    HIGH("High"),

    MIDDLE("Middle"),

    LOW("Low"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        /**
         * Exact, case-sensitive match: "High" maps to HIGH, but "HIGH" yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): AttendeeActivityLevel =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
