package com.aldevik.tribe.graphql

import android.util.Log

/**
 * Result handler for the network check-in status query that ignores the data and only writes a
 * debug log line.
 */
internal object UpdateMyCheckInStatusCallback: (AttendeeMeetingCheckedInQuery.Data?) -> Unit {

    override fun invoke(data: AttendeeMeetingCheckedInQuery.Data?) {
        Log.d(
            "GraphqlSparkChat",
            "Spark chat status request made to populate cache from network"
        )
    }
}
