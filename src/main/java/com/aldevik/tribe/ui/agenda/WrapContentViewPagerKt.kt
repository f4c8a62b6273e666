/*
 * Declares a private log tag for this file's JVM facade class.
 */
@file:JvmName("WrapContentViewPagerKt")

package com.aldevik.tribe.ui.agenda

private const val DEBUG_TAG = "WrapContentHeightViewPager"
