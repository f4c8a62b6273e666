package com.aldevik.tribe

/**
 * Callback run after an attendee checks out; it does nothing.
 */
internal object AttendeeCheckoutAction : () -> Unit {
    /**
     * Checkout triggers nothing further; callers still need a function to pass.
     */
    override operator fun invoke() {}
}
