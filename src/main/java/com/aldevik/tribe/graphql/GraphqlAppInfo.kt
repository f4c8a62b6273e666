/*
 * Looks up the minimum Android app version with a cache-then-network query, and passes the
 * callback the version string, or null when the response or its version entry is missing.
 */
package com.aldevik.tribe.graphql

import com.aldevik.tribe.graphql.type.DeviceType

private const val SECOND = 1000L

object GraphqlAppInfo {
    private const val DEBUG_TAG = "GraphqlAppInfo"

    fun getMinAppVersion(callback: (String?)->Unit) {
        GraphQLClient.queryCacheThenNetwork(AppMinimumVersionQuery(DeviceType.ANDROID)) { data ->
            callback(
                if(data!=null && data.appMinimumVersion!=null)
                    data.appMinimumVersion.version
                else
                    null
            )
        }
    }
}
