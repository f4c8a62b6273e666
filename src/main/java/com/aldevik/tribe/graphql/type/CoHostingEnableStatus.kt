/*
 * Maps co-hosting on/off strings to constants; unmatched strings become UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

/**
 * 共同ホスト有効ステータス | Co-hosting enable status
 */
enum class CoHostingEnableStatus(val rawValue: String) {
    /**
     * Distinct from UNKNOWN__: only the exact string "UNKNOWN" selects it.
     */
    UNKNOWN("UNKNOWN"),

    /**
     * 有効 | ON
     */
    ON("ON"),

    /**
     * 無効 | OFF
     */
    OFF("OFF"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        fun safeValueOf(rawValue: String): CoHostingEnableStatus =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
