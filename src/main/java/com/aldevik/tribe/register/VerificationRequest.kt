package com.aldevik.tribe.register

/**
 * An email and the verifying token (code or deep-link token) sent for it.
 */
data class VerificationRequest(
    val email: String,
    val verifyingToken: String,
)
