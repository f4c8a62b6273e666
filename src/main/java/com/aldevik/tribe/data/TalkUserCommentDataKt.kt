/*
 * Converts a chat message into a talk comment by building the author's profile from the message's
 * user, and keeps the message itself on the result.
 */
@file:JvmName("TalkUserCommentDataKt")

package com.aldevik.tribe.data

import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.graphql.type.QuestionStatus
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.UserData

/**
 * For example, a speaker whose userId is 42 marks a message from user id "42" as a speaker
 * comment, while "042" does not match.
 */
fun messageVoToTalkUserCommentData(messageVo: MessageVo, conferenceTalkData: ConferenceTalkData): TalkUserCommentData {
    // The user id is parsed with toInt, which throws NumberFormatException if it is not a decimal
    // integer.
    val commentedUserProfileData = UserData(
        messageVo.user.id.toInt(),
        messageVo.user.firstName,
        messageVo.user.lastName,
        messageVo.user.image.asUri(),
        headline = messageVo.user.headline,
        bio = messageVo.user.bio,
        userRID = messageVo.user.userRid,
        isVerifyUser = messageVo.user.isVerifyUser
    )
    // Headline and bio are set both inside UserData and on the profile wrapper.
    val commonProfileData = CommonProfileData(
        commentedUserProfileData,
        messageVo.user.headline,
        bio = messageVo.user.bio
    )
    // A converted message is a comment, not a question. isSpeaker is true when the author's
    // id matches a speaker's userId as text. A missing createdAt becomes 0.
    return TalkUserCommentData(
        commonProfileData,
        messageVo.text,
        conferenceTalkData.speakers.find { it.userId.toString() == messageVo.user.id } != null,
        false,
        messageVo.createdAt ?: 0,
        messageVo.id,
        QuestionStatus.PENDING_ANSWER,
        messageVo.type,
        messageVo
    )
}
