package com.aldevik.tribe.ui.event.createevent

/**
 * Intent extra key whose value is one of the LAUNCH_ constants.
 */
const val KEY_LAUNCH_SOURCE = "launch source"
const val LAUNCH_SESSION = "launch session"
const val LAUNCH_COCK_TAIL = "launch cocktail"
