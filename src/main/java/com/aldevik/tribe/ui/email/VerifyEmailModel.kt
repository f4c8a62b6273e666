/*
 * Holds one verification answer. isEmpty is true when the code or the recipient is missing.
 */
package com.aldevik.tribe.ui.email

data class VerifyEmailModel(
    val code: String?,
    val userEmail: String?,
    val recipient: String?,
    val createdTime: Int?,
    val verifiedTime: Int?,
) {
    fun isEmpty() = code == null || recipient == null
}
