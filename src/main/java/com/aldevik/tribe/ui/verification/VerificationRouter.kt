/*
 * VerificationActivityV2 implements these: finishActivity closes that page, and each other method
 * starts one activity, the contact one only when an app resolves.
 */
package com.aldevik.tribe.ui.verification

import com.aldevik.tribe.data.ConferenceData

/**
 * Navigation targets for the code-entry page.
 */
interface VerificationRouter {
    fun startSelectConferenceActivity()
    fun finishActivity()
    fun startContactActivity()
    fun startVerifyEmailActivity(email: String)
    fun startResetPasswordActivity(email: String, token: String)
    fun startSingleConferenceCheckInActivity(conferenceData: ConferenceData)
}
