/*
 * Sets how many avatar slots the grid fills before a "+N" count replaces the last one.
 */
package com.aldevik.tribe.chat

internal const val AVATAR_DISPLAY_COUNT = 4
