/*
 * Declares file-private view-type codes for list rows and a module-visible icon asset reference
 * for featured items.
 */
package com.aldevik.tribe.ui.event

import com.aldevik.tribe.common.GlideUtil

private const val TYPE_TITLE = 1
private const val TYPE_CONFERENCE = 2
private const val TYPE_FEATURED = 3
private const val TYPE_LOAD_MORE = 4
/**
 * Created once when this file's values are first initialized.
 */
internal val FEATURED_ITEM_ICON = GlideUtil.asset("featured_event_indicator_3x.png")

/**
 * Log tag readable only within this file.
 */
private const val DEBUG_TAG = "YourEventListAdapter"
