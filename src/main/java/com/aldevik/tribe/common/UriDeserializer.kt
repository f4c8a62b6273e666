/*
 * Turns a JSON string element into an Android Uri with Uri.parse, so Gson can rebuild Uri fields
 * it reads.
 */
package com.aldevik.tribe.common

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class UriDeserializer : JsonDeserializer<Uri> {
    override fun deserialize(src: JsonElement, srcType: Type?,
                             context: JsonDeserializationContext?): Uri =
        Uri.parse(src.asString)

}
