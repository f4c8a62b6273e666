package com.aldevik.tribe.common

import android.content.Intent
import android.os.Bundle

/**
 * Extension to put an enum to an intent.
 * Pass in a default key as an optional. Example:
 * ```
 * ApplicationManager.getInstance().startActivity(LoginActivity.SIGN_IN,
 *                Intent(this, LandingPageActivity::class.java)
 *                    .putEnum(LoginActivityMode.LOGIN))
 * ```
 */
inline fun <reified T : Enum<T>> Intent.putEnum(enumVal: T, key: String? = T::class.qualifiedName): Intent = this.putExtra(key, enumVal.ordinal)

/**
 * Extension to put an enum to an intent.
 * Pass in a default key as an optional. Example:
 * ```
 * ApplicationManager.getInstance().startActivity(LoginActivity.SIGN_IN,
 *                Intent(this, LandingPageActivity::class.java)
 *                    .putEnum(LoginActivityMode.LOGIN))
 * ```
 */
inline fun <reified T : Enum<T>> Intent.putExtra(enumVal: T, key: String? = T::class.qualifiedName): Intent = this.putExtra(key, enumVal.ordinal)

/**
 * Extension to get an enum from an intent.
 * Pass in a default key as an optional. Example:
 * ```
 * private fun getIntentData() {
 *     loginMode = currentIntent?.getEnumExtra() ?: LoginActivityMode.PASSWORD
 * }
 * ```
 */
inline fun <reified T : Enum<T>> Intent.getEnumExtra(key: String? = T::class.qualifiedName): T? {
    // Only the ordinal is stored, so -1 marks a missing extra, and reordering the enum constants
    // changes which constant an already stored value maps to.
    val intValue = getIntExtra(key, -1)
    if (intValue == -1) return null
    // An ordinal past the last constant throws an index exception here instead of returning null.
    return T::class.java.enumConstants?.get(intValue)
}

/**
 * Extension to put an enum to a bundle.
 * Pass in a default key as an optional. Example:
 * ```
 * fun putSnackbarString(string: String) : Bundle {
 *      val bundle = Bundle()
 *      bundle.putExtra(Extra.SNACKBAR_STRING, string)
 *      bundle.putExtra(SnackbarType.BOTTOM)
 *      return bundle
 * }
 * ```
 */
inline fun <reified T : Enum<T>> Bundle.putExtra(enumVal: T, key: String? = T::class.qualifiedName) = this.putInt(key, enumVal.ordinal)

/**
 * Extension to get an enum from a bundle.
 * Pass in a default key as an optional. Example:
 * ```
 *     val bundle = snackbarGroup.bundle
 *     snackbarType = bundle.getEnumExtra(defaultEnum = SnackbarType.BOTTOM)
 * ```
 */
inline fun <reified T : Enum<T>> Bundle.getEnumExtra(key: String? = T::class.qualifiedName, defaultEnum : T? = null): T? {
    val intValue = getInt(key, -1)
    // A missing key yields defaultEnum, not null, so callers that pass a default always get a
    // value for absent keys.
    if (intValue == -1) return defaultEnum
    return T::class.java.enumConstants?.get(intValue) ?: defaultEnum
}

/**
 * CLEAR_TASK only takes effect together with NEW_TASK, so both are always set; this replaces any
 * flags already on the intent rather than adding to them.
 */
fun Intent.clearStack(additionalFlags: Int = 0): Intent {
    this.flags = (additionalFlags or (Intent.FLAG_ACTIVITY_CLEAR_TASK or
            Intent.FLAG_ACTIVITY_NEW_TASK))
    return this
}
