package com.aldevik.tribe.graphql.type

/**
 * ユーザーのアクティブ状態 | User active status
 */
enum class ActiveStatus(val rawValue: String) {
    /**
     * 退会済ユーザーステータス | Deactivated user status
     */
    DEACTIVATED("DEACTIVATED"),

    /**
     * アクティブなユーザーステータス | Activated user status
     */
    ACTIVATED("ACTIVATED"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        /**
         * Never throws: an empty or unmatched string, compared case-sensitively, yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): ActiveStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
