/*
 * Holds the views of one comment row: two layout groups, each with its own photo and comment text,
 * plus reply texts, a Paint and two integer sizes. Only speaker is var; every other field is fixed
 * at construction.
 */
package com.aldevik.tribe.ui.talk

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

data class CommentViewHolder(
    val container: View,
    val style1: View,
    val photo: ImageView,
    val name: TextView,
    val badge: ImageView,
    var speaker: ImageView,
    val headline: TextView,
    val comment: TextView,
    val style2: View,
    val photo2: ImageView,
    val comment2: TextView,
    val paint: Paint,
    val commentMaxWidth: Int,
    val elementSpace: Int,
    val replyComment: TextView,
    val reply_talk_comment_user_comment2: TextView,
    val layoutReply2: View
)
