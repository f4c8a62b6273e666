/*
 * Manufacturer name constants and a check of whether the device maker is Samsung.
 */
@file:JvmName("BrandInfoKt")

package com.aldevik.tribe.common

import android.os.Build

import timber.log.Timber

const val PHONE_HTC: String = "htc"
const val PHONE_HUAWEI1: String = "Huawei"
const val PHONE_HUAWEI2: String = "HUAWEI"
const val PHONE_HUAWEI3: String = "HONOR"
const val PHONE_LENOVO: String = "lenovo"
const val PHONE_LG: String = "lg"
const val PHONE_NOVA: String = "nova"
const val PHONE_LeMobile: String = "LeMobile"
const val PHONE_MEIZU: String = "Meizu"
const val PHONE_OPPO: String = "OPPO"
const val PHONE_SAMSUNG: String = "samsung"
const val PHONE_SONY: String = "sony"
const val PHONE_XIAOMI: String = "xiaomi"


fun isSamsungDevice():Boolean{
    val brandInfo = Build.MANUFACTURER
    // Logs the raw manufacturer value on every call.
    Timber.i("brandInfo:"+brandInfo)
    // The check ignores case, so "Samsung" and "SAMSUNG" both match.
    return brandInfo.equals(PHONE_SAMSUNG, ignoreCase = true)
}
