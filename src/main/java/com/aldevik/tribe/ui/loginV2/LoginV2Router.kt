/*
 * Navigation targets for the login screen; the interactor calls only the sign-in, forgot-password,
 * verify and finish methods.
 */
package com.aldevik.tribe.ui.loginV2

import com.aldevik.tribe.ui.password.PasswordPageType
import com.aldevik.tribe.ui.verification.VerificationType

interface LoginV2Router {
    fun startSignInActivity()
    fun startSignUpActivity()
    fun startForgotPasswordActivity(passwordPageType: PasswordPageType, email: String)
    fun finishActivity()
    fun startMainActivity()
    fun startSelectConferenceActivity()
    fun startVerifyActivity(email: String, type: VerificationType, hasPassWord: Boolean)
}
