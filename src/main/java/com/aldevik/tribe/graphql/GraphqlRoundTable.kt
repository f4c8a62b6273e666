/*
 * Sends the round-table entrance mutation for a meeting id. Only the response is logged, the
 * exception is ignored, and callers get no result back.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException

object GraphqlRoundTable {

    fun sendRoundTableStartEmail(meetingRId : String) {
        val mutation = MobileRoundTableEntranceMutation(meetingRId)
        GraphQLClient.mutateWithError(mutation) { response: Response<MobileRoundTableEntranceMutation.Data>?,
                                                  exception: ApolloException? ->
            Log.d("RoundTableStartEmail", response.toString())
        }
    }


}
