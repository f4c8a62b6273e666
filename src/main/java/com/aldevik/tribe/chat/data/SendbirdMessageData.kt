/*
 * Turns a Sendbird message JSON payload into this data class tree using Moshi's reflection-based
 * Kotlin adapter; fromJson builds a new adapter on every call and passes it to fromJsonSafe with
 * the debug tag.
 */
package com.aldevik.tribe.chat.data

import com.aldevik.tribe.common.fromJsonSafe
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

private const val DEBUG_TAG = "SendbirdMessageData"

data class SendbirdMessageData(
    var custom_type: String,
    var channel: Channel,
    var created_at: Long,
    var message_id: Long,
    var message: String,
    var type: String,
    var unread_message_count: Int,
    var audience_type: String,
    var sender: Sender,
    var push_sound: String,
    var translations: Any,
    var recipient: Recipient,
    var category: String,
    var channel_type: String,
    var app_id: String,
    var files: List<Any>,
    var mentioned_users: List<Any>
) {
    companion object {
        /**
         * The result is nullable, so callers must handle a payload that does not parse.
         */
        fun fromJson(json: String): SendbirdMessageData? {
            return getJsonAdapter().fromJsonSafe(json, DEBUG_TAG)
        }

        private fun getJsonAdapter(): JsonAdapter<SendbirdMessageData> {
            // Lenient mode relaxes JSON syntax, but failOnUnknown rejects any field not declared
            // here, so an added payload field fails the whole parse.
            return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(SendbirdMessageData::class.java)
                .lenient()
                .failOnUnknown()
        }
    }

    data class Sender(
        var profile_url: String,
        var name: String,
        var id: String
    )

    data class Recipient(
        var name: String,
        var push_template: String,
        var id: String
    )

}
