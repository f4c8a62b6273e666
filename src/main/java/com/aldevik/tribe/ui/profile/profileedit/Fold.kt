package com.aldevik.tribe.ui.profile.profileedit

import com.aldevik.tribe.graphql.type.ResponseStatus

/**
 * Runs ifNull when there is no value, ifValue with it otherwise.
 */
internal inline fun <T : Any> T?.fold(ifNull: () -> Unit, ifValue: (T) -> Unit) =
    if (this == null) ifNull() else ifValue(this)

/**
 * Runs ifSuccess for SUCCESS and ifFailed for every other status.
 */
internal inline fun ResponseStatus.fold(ifFailed: () -> Unit, ifSuccess: () -> Unit) =
    if (this == ResponseStatus.SUCCESS) ifSuccess() else ifFailed()
