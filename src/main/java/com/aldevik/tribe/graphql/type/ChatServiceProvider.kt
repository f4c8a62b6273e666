/*
 * Maps chat provider strings to enum constants; safeValueOf compares rawValue exactly and returns
 * UNKNOWN__ for anything unmatched.
 */
package com.aldevik.tribe.graphql.type

/**
 * チャットサービスプロバイダー | Chat service provider
 */
enum class ChatServiceProvider(val rawValue: String) {
    SENDBIRD("SENDBIRD"),

    GETSTREAM("GETSTREAM"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        fun safeValueOf(rawValue: String): ChatServiceProvider =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
