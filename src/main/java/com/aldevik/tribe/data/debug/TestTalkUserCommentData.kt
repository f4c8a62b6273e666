/*
 * Four debug TalkUserCommentData samples, two from each test profile. Comments pass false, false
 * for the two flags and questions pass true, true; all four pass 0 as the last argument.
 */
package com.aldevik.tribe.data.debug

import com.aldevik.tribe.data.TalkUserCommentData

private const val TEST_COMMENT_TEXT = "This is a super, exceptionally cool comment, like its creator"

private const val TEST_QUESTION_TEXT_2 = "What if there were no hypothetical questions?"

private const val TEST_QUESTION_TEXT = "How would you visualize quantum physics with a rabbit?"

val TEST_COMMENT_DATA = TalkUserCommentData(TEST_PROFILE_DATA, TEST_COMMENT_TEXT, false, false, 0)

val TEST_COMMENT_DATA_OTHER = TalkUserCommentData(TEST_PROFILE_DATA_2, TEST_COMMENT_TEXT, false, false, 0)

val TEST_QUESTION_DATA = TalkUserCommentData(TEST_PROFILE_DATA, TEST_QUESTION_TEXT, true, true, 0)

/**
 * Uses a different question text from TEST_QUESTION_DATA, so the two questions can be told apart
 * on screen.
 */
val TEST_QUESTION_DATA_OTHER = TalkUserCommentData(TEST_PROFILE_DATA_2, TEST_QUESTION_TEXT_2, true, true, 0)
