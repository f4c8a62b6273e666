/*
 * Describes one talk comment or question with its author, text and speaker flag; the time defaults
 * to when the object is built, and id, status and message type have defaults.
 */
package com.aldevik.tribe.data

import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.graphql.type.QuestionStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import java.util.Date

data class TalkUserCommentData(
    val user: CommonProfileData,
    val comment: String,
    var isSpeaker: Boolean,
    val isQuestion: Boolean,
    val timeMs: Long = Date().time,
    val id: String = "",
    val questionStatus: QuestionStatus = QuestionStatus.PENDING_ANSWER,
    var messageType: String? = "",
    var messageVo: MessageVo? = null
)
