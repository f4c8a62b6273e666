/*
 * Holds file-private constants for a log tag and a 400 ms delay.
 */
package com.aldevik.tribe.login

private const val DEBUG_TAG = "LoginActivity"
private const val STOP_ANIMATION_DELAY_MS = 400L
