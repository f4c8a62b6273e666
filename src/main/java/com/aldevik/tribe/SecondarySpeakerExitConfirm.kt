/*
 * Zero-argument callback that calls onConfirm when one was supplied and otherwise does nothing.
 */
package com.aldevik.tribe

private class SecondarySpeakerExitConfirm(
    private val onConfirm: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onConfirm?.invoke()
    }
}
