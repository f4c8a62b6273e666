/*
 * Carries login credentials; the token is optional and defaults to null.
 */
package com.aldevik.tribe.login

data class LoginRequest(val email: String, val password: String, val token: String? = null)
