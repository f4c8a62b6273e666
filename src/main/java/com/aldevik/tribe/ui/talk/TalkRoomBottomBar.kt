package com.aldevik.tribe.ui.talk

/**
 * The key contains spaces, so readers must use this exact string.
 */
private const val KEY_SHOW_POPUP_TIP = "show popup tip"
