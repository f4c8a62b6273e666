/*
 * Forwards the current-round object from the query result to the callback unchanged, or null when
 * the data is null.
 */
package com.aldevik.tribe.graphql

internal class GetCurrentRoundInfoCallback(
    private val callback: (AttendeeMeetingCurrentRoundQuery.AttendeeMeetingCurrentRound?) -> Unit
): (AttendeeMeetingCurrentRoundQuery.Data?) -> Unit {
    override fun invoke(data: AttendeeMeetingCurrentRoundQuery.Data?) {
        callback(data?.attendeeMeetingCurrentRound)
    }
}
