/*
 * Holds fixed remote asset URIs, each resolved once when the object is first accessed.
 */
package com.aldevik.tribe.data

import android.net.Uri
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.asUri

/**
 * Constant remote resources
 */
object RemoteResource {
    val CHILD_COCKTAIL_PARTY_COVER: Uri = GlideUtil.asset("child_cocktail.png").asUri()!!
}
