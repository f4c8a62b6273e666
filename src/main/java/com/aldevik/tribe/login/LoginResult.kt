/*
 * Login outcome; the defaults describe a failed attempt with no flags or error set.
 */
package com.aldevik.tribe.login

data class LoginResult(
    val success: Boolean = false,
    val needValidation: Boolean = false,
    val needToOnboard: Boolean = false,
    val error: Int? = null,
    val errorMessage: String? = null
)
