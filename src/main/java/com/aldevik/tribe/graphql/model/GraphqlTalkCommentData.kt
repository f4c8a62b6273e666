package com.aldevik.tribe.graphql.model

import com.aldevik.tribe.common.getMs
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.debug.DEFAULT_PROFILE_DATA
import com.aldevik.tribe.graphql.SpeakerMeetingQuestionsQuery

object GraphqlTalkCommentData {
  /**
   * A question without a questioner profile falls back to DEFAULT_PROFILE_DATA. Every question is
   * marked approved. asSpeaker is set only when the raw role is exactly "SPEAKER".
   */
  fun commentData(data: SpeakerMeetingQuestionsQuery.SpeakerMeetingQuestion) =
    TalkUserCommentData(
      userProfileData = data.questionerProfile?.fragments?.profileCommonFragment?.let {
        GraphqlUserProfileData.commonProfile(it)
      } ?: DEFAULT_PROFILE_DATA,
      message = data.questionText,
      asSpeaker = data.questionerRole.rawValue == "SPEAKER",
      approved = true,
      sendDate = data.creationTime.getMs(),
      commentId = data.id,
      status = data.status
    )
}
