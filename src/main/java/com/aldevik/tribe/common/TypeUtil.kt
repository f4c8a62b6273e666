/*
 * Parses values to UInt through toString, returning null on failure, and captures reified generic
 * types through Gson's TypeToken.
 */
package com.aldevik.tribe.common

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object TypeUtil{
    fun toUInt(num:Any?):UInt?{
        return try{num?.toString()?.toUInt()}catch (e:Exception){null}
    }

    inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
}
