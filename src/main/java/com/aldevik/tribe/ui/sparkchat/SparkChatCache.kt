package com.aldevik.tribe.ui.sparkchat

import android.content.Context

/**
 * A static Cache for spark chat
 * */
object SparkChatCache {

  /**
   * Every map lives for the whole process.
   */
  private val checkedInSessions: MutableMap<String, CheckedInType> = mutableMapOf()

  private val canceledRound: MutableMap<String, SparkChatRoundData?> = mutableMapOf()

  private val cachedCurrentRound: MutableMap<String, SparkChatRoundData?> = mutableMapOf()

  private var attendeesProfile: MutableMap<String, List<SparkChatAttendeeProfile>> = mutableMapOf()

  private var parentMeetingIdMap: MutableMap<String, String?> = mutableMapOf()

  var callData: SparkChatCallData? = null

  var matchingType: String = ""

  /**
   * Set a valve that determines if attendees need to be checked-in
   */
  fun setCheckedIn(meetingId: String, checkedIn: Boolean) {
    if (checkedIn) {
      checkedInSessions[meetingId] = CheckedInType.CHECKIN
    } else {
      checkedInSessions[meetingId] = CheckedInType.CHECKOUT
    }
  }

  /**
   * Get the checkedIn status for the current user
   */
  fun getCheckedIn(meetingId: String): CheckedInType {
    // UNINITIALIZED when nothing was ever set for this meeting.
    return checkedInSessions[meetingId] ?: CheckedInType.UNINITIALIZED
  }

  /**
   * Records the last canceled round of a meeting
   * */
  fun setCanceledRound(meetingId: String, roundData: SparkChatRoundData?) {
    if (roundData != null) {
      if (roundData.roundId > (canceledRound[meetingId]?.roundId ?: -1)) {
        canceledRound[meetingId] = roundData
      } else {
        canceledRound[meetingId] = roundData
      }
    } else {
      // Storing null clears the record, so matchThisRound accepts every non-negative round again.
      canceledRound[meetingId] = roundData
    }
  }

  fun getCanceledRound(meetingId: String) =
    canceledRound[meetingId]

  /**
   * A round matches only if its id is above the last canceled one: with round 3 canceled, round 4
   * matches and 3 does not.
   */
  fun matchThisRound(meetingId: String, roundId: Int) =
    roundId > (canceledRound[meetingId]?.roundId ?: -1)

  fun setCachedCurrentRound(meetingId: String, roundData: SparkChatRoundData?) {
    cachedCurrentRound[meetingId] = roundData
  }

  fun getCachedCurrentRound(meetingId: String) =
    cachedCurrentRound[meetingId]

  /**
   * Redirect immediately when the incoming call exists
   */
  fun maybeRedirectToOnCallingEvent(context: Context) {
    callData?.let { callData ->
      // Double check if the call is still going
      if (callData.roundData.past) {
        return
      }
      SparkChatCallActivity.launch(
        context, callData
      )
    }
  }

  fun setParentMeetingId(childCocktailPartyId: String, parentMeetingId: String?) {
    // A stored null reads back the same as a missing entry.
    parentMeetingIdMap[childCocktailPartyId] = parentMeetingId
  }

  fun getParentMeetingId(childCocktailPartyId: String): String? =
    parentMeetingIdMap[childCocktailPartyId]
}
