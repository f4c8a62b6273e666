/*
 * Turns the all-matched query result into a Boolean, logs it at error level and passes it on.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.common.orFalse

/**
 * callback for [GraphqlSparkChat.isAttendeeAllMatched]
 */
class AttendeeAllMatchedCallback (
    private val callback: (Boolean) -> Unit
) : (IsAttendeeMeetingAllMatchedQuery.Data?) -> Unit {

    override fun invoke(status: IsAttendeeMeetingAllMatchedQuery.Data?) {
        // orFalse resolves a missing value at any level into the non-null Boolean that the
        // callback requires.
        val matchedAll = status?.isAttendeeMeetingAllMatched?.isAllMatched.orFalse()
        Log.e("GraphqlSparkChat", "All matched [$matchedAll] at the Spark Chat session")
        callback(matchedAll)
    }
}
