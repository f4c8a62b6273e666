package com.aldevik.tribe.register

/**
 * What the verification page shows. The view model builds it from the show* flags and the page
 * reads the flags as lockDownResend, verified, failed and illegalAccess.
 */
class VerificationPageState(
    showResendingProcessing: Boolean,
    showVerificationSuccess: Boolean,
    showVerificationFailure: Boolean,
    showVerificationError: Boolean,
) {
    val lockDownResend = showResendingProcessing
    val verified = showVerificationSuccess
    val failed = showVerificationFailure
    val illegalAccess = showVerificationError
}
