/*
 * Immutable bundle of three boolean UI flags, each false by default.
 */
package com.aldevik.tribe.ui.email

data class VerifyEmailState(
    val isCodeCopied: Boolean = false,
    val isRecipientCopied: Boolean = false,
    val isVerifying: Boolean = false
)
