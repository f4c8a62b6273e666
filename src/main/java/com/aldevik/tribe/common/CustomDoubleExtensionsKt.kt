/*
 * Formats with two decimals in the default locale and no currency symbol: 3.456 gives "3.46".
 */
@file:JvmName("CustomDoubleExtensionsKt")

package com.aldevik.tribe.common

fun Double.toUSD(): String {
    return "%.2f".format(this)
}
