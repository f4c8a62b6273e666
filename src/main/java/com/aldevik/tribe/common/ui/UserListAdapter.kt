package com.aldevik.tribe.common.ui

import com.aldevik.tribe.common.GlideUtil

private const val DEBUG_TAG = "UserListAdapter"
/**
 * Built once when this file's top-level values load.
 */
private val CHECKMARK_IMAGE = GlideUtil.asset("green_checkmark_3x.png")
