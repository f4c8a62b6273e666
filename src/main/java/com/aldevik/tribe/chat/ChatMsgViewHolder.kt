/*
 * Declares only a file-private log tag named DEBUG_TAG.
 */
package com.aldevik.tribe.chat

private const val DEBUG_TAG = "ChatMsgViewHolder"
