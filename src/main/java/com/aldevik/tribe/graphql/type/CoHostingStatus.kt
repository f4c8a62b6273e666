package com.aldevik.tribe.graphql.type

/**
 * スピーカーの共同ホスト招待状態 | Speaker's co-hosting invitation status
 */
enum class CoHostingStatus(val rawValue: String) {
    /**
     * Separate from UNKNOWN__: safeValueOf returns this only for exact "UNKNOWN", UNKNOWN__ for
     * anything else unmatched.
     */
    UNKNOWN("UNKNOWN"),

    /**
     * 作成された | CREATED
     */
    CREATED("CREATED"),

    /**
     * 許可された | GRANTED
     */
    GRANTED("GRANTED"),

    /**
     * 接続された | CONNECTED
     */
    CONNECTED("CONNECTED"),

    /**
     * 終了した | ENDED
     */
    ENDED("ENDED"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        fun safeValueOf(rawValue: String): CoHostingStatus =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
