package com.aldevik.tribe.ui.password

/**
 * This enum used for password activity UI
 */
enum class PasswordPageType {
    /**
     * This shows input a email UI
     */
    EMAIL_INPUT,

    /**
     * This shows reset password UI
     */
    RESET,

    /**
     * This shows create new password UI
     */
    PASSWORD_CREATE
}
