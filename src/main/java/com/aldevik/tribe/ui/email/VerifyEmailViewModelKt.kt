/*
 * Declares a log tag string that can be used only within this file.
 */
package com.aldevik.tribe.ui.email

private const val DEBUG_TAG = "VerifyEmailViewModel"
