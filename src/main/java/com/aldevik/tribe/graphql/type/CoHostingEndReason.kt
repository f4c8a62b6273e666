/*
 * Maps co-hosting end-reason strings to enum constants via safeValueOf, which scans all constants
 * for an exact rawValue match.
 */
package com.aldevik.tribe.graphql.type

/**
 * 共同ホストイベント終了理由 | Co-hosting end reason
 */
enum class CoHostingEndReason(val rawValue: String) {
    /**
     * Returned only for the literal string "UNKNOWN"; it is separate from the UNKNOWN__ fallback.
     */
    UNKNOWN("UNKNOWN"),

    /**
     * 一般参加者が正常終了した | ATTENDEE_NORMAL_END
     */
    ATTENDEE_NORMAL_END("ATTENDEE_NORMAL_END"),

    /**
     *  スピーカーが正常終了した | SPEAKER_NORMAL_END
     */
    SPEAKER_NORMAL_END("SPEAKER_NORMAL_END"),

    /**
     * スピーカー端末の接続が断絶した | SPEAKER_OFFLINE
     */
    SPEAKER_OFFLINE("SPEAKER_OFFLINE"),

    ATTENDEE_TIMEOUT("ATTENDEE_TIMEOUT"),

    ATTENDEE_OFFLINE("ATTENDEE_OFFLINE"),

    /**
     * 作成者自身が申請をキャンセルした
     */
    ATTENDEE_CREATED_CANCEL("ATTENDEE_CREATED_CANCEL"),

    /**
     * 許可者自身が申請をキャンセルした
     */
    ATTENDEE_GRANTED_CANCEL("ATTENDEE_GRANTED_CANCEL"),

    /**
     * スピーカー設定で共同ホストを「OFF」にした
     */
    TURN_OFF_CO_HOSTING("TURN_OFF_CO_HOSTING"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        /**
         * Linear scan over values(); a string in different case, such as "speaker_offline", finds
         * no match and yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): CoHostingEndReason =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
