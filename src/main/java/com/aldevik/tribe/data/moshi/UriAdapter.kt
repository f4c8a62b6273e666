/*
 * Converts Uri values to and from their plain string form when Moshi writes or reads JSON.
 */
package com.aldevik.tribe.data.moshi

import android.net.Uri
import com.aldevik.tribe.common.asUri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UriAdapter {
    @ToJson
    fun toJson(uri: Uri) = uri.toString()


    @FromJson
    fun fromJson(uriString: String) = uriString.asUri()
}
