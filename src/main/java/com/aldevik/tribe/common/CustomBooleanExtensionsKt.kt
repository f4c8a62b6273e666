/*
 * Null-defaulting helpers: a null Boolean becomes false or true respectively.
 */
@file:JvmName("CustomBooleanExtensionsKt")

package com.aldevik.tribe.common

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun Boolean?.orTrue(): Boolean {
    return this ?: true
}
