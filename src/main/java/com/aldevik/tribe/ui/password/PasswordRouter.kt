package com.aldevik.tribe.ui.password

import com.aldevik.tribe.ui.verification.VerificationType

/**
 * This router will route to another page after user submit email
 */
interface PasswordRouter {
    /**
     * Route user to [com.aldevik.tribe.ui.verification.VerificationActivityV2] page
     *
     * @param email The user input email string
     * @param verificationType Verification type
     */
    fun startVerificationActivity(email: String, verificationType: VerificationType)
    /**
     * Route user to the main page.
     */
    fun startMainActivity()

    /**
     * Route user to [com.aldevik.tribe.ui.loginV2.LoginV2Activity] page
     */
    fun startLoginActivity()

    /**
     * Finish current page
     */
    fun finishActivity()
}
