/*
 * Declares a log tag that is private to this file.
 */
package com.aldevik.tribe.ui.agenda

private const val DEBUG_TAG = "ConferenceTalkData"
