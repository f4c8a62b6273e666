package com.aldevik.tribe.ui.verification

/**
 * Which flow the code-entry page serves; it decides which code is sent and how it is checked.
 */
enum class VerificationType {
    LOGIN,
    SIGNUP,
    FORGOT_PASSWORD
}
