/*
 * Carries one chat channel as a parcelable, JSON-mapped value.
 */
package com.aldevik.tribe.chat.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import kotlin.text.isBlank

@Parcelize
@JsonClass(generateAdapter = true)
data class Channel(
    var custom_type: String,
    var name: String,
    var channel_url: String,
    val channel_type: String
) : Parcelable {

    /**
     * Empty means a blank URL, whitespace included, whatever the other fields hold.
     */
    fun isEmpty(): Boolean {
        return channel_url.isBlank()
    }
}
