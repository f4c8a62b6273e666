/*
 * Form validation state: null field errors mean none, and validity defaults to false.
 */
package com.aldevik.tribe.login

data class LoginFormState(
    val emailError: Int? = null,
    val passwordError: Int? = null,
    val isDataValid: Boolean = false
)
