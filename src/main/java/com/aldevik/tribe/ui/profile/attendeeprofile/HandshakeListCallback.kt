/*
 * A callback that does nothing when invoked and returns Unit.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

internal object HandshakeListCallback : () -> Unit {
    override fun invoke() = Unit
}
