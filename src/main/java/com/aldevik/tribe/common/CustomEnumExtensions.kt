/*
 * Picks a random constant of an enum, or looks one up by exact name, reporting a failed lookup to
 * Sentry and giving null or the default.
 */
package com.aldevik.tribe.common

import io.sentry.core.Sentry

inline fun <reified T : Enum<T>> randomVal(): T = enumValues<T>().random()
inline fun <reified T : Enum<T>> randomVals(): T = enumValues<T>().random()

inline fun <reified T : Enum<T>> valueOf(type: String): T? = try {
    enumValueOf<T>(type)
} catch (e: Exception) {
    Sentry.captureException(e)
    null
}

inline fun <reified T : Enum<T>> valueOf(type: String, default: T): T = try {
    enumValueOf<T>(type)
} catch (e: Exception) {
    Sentry.captureException(e)
    null
} ?: default
