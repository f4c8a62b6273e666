package com.aldevik.tribe.ui.sparkchat

import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.graphql.AttendeeCandidatesAddedSubscription
import com.aldevik.tribe.graphql.AttendeeMatchedSubscription
import com.aldevik.tribe.graphql.AttendeeMeetingCheckedOutSubscription
import com.aldevik.tribe.ui.profile.attendeeprofile.AttendeeProfileFragment

private const val CONFERENCE_ROUND_DATA_KEY = "ConferenceRoundDataExtraId"
private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"
private const val DEBUG_TAG = "SparkChatMatchingRoom"
private const val NORMALMATCHING = 1
private const val INROUNDMATCHING = 2
private const val WATINGATCHING = 3
/**
 * 55 seconds.
 */
private const val LONGEST_WAIT_TIME_SEC = 55
/**
 * 240000 ms = 4 minutes.
 */
private const val MATCH_EXPIRED_TOLERANCE_MS = 240000L
private const val REPEATING_ANIMATION_TIMER_MS = 1000L
private const val REPEATING_ANIMATION_TIMER_NAME = "REPEATING_ANIMATION_TIMER_NAME"
/**
 * Periods are 2 s, 1 s for animation and 13 s for matching; the matching name constants identify
 * the timers.
 */
private const val REPEATING_MATCH_CHECKER_TIMER_MS = 2000L
private const val REPEATING_MATCH_CHECKER_TIMER_NAME = "REPEATING_MATCH_CHECKER_TIMER_NAME"
private const val REPEATING_MATCH_TIMER_MS = 13000L
private const val REPEATING_MATCH_TIMER_NAME = "REPEATING_MATCH_TIMER_NAME"
/**
 * A Double, so dividing gives fractional seconds: 1500 / SECOND = 1.5.
 */
private const val SECOND = 1000.0
private const val SPARK_CHAT_MATCHING_LOCK = "app::SPARK_CHAT_MATCHING_LOCK"
/**
 * Top-level vars are shared by every instance of the activity and live as long as the process.
 */
var fragment: AttendeeProfileFragment? = null

var MAIDIAN_OUT_TYPE = "before_match"

var userMatchedSubscription: ApolloSubscriptionCall<AttendeeMatchedSubscription.Data>? = null
var userCheckinSubscription: ApolloSubscriptionCall<AttendeeCandidatesAddedSubscription.Data>? = null
var userCheckOutSubscription: ApolloSubscriptionCall<AttendeeMeetingCheckedOutSubscription.Data>? = null
