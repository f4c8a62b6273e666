package com.aldevik.tribe.graphql.model

import com.aldevik.tribe.common.getMs
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.debug.DEFAULT_PROFILE_DATA
import com.aldevik.tribe.graphql.SpeakerMeetingQuestionsQuery

object GraphqlTalkCommentData {
  /**
   * A question without a questioner profile falls back to DEFAULT_PROFILE_DATA. Every entry is
   * marked a question. isSpeaker is set only when the raw role is exactly "SPEAKER".
   */
  fun commentData(data: SpeakerMeetingQuestionsQuery.SpeakerMeetingQuestion) =
    TalkUserCommentData(
      user = data.questionerProfile?.fragments?.profileCommonFragment?.let {
        GraphqlUserProfileData.commonProfile(it)
      } ?: DEFAULT_PROFILE_DATA,
      comment = data.questionText,
      isSpeaker = data.questionerRole.rawValue == "SPEAKER",
      isQuestion = true,
      timeMs = data.creationTime.getMs(),
      id = data.id,
      questionStatus = data.status
    )
}
