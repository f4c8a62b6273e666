/*
 * Sends chat-related GraphQL requests and logs or reshapes their results. updateUserSayHiStatus
 * fires a mutation and only logs the status and message it gets back. requestUserChatRecord
 * fetches chat records, turns each profile into CommonProfileData and collects saidHiTime values
 * by userId for the callback.
 */
package com.aldevik.tribe.graphql

import android.app.Activity
import android.util.Log
import com.apollographql.apollo.api.Input
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData

private const val DEBUG_TAG = "GraphqlMessaging"

class GraphqlMessaging(val activity: Activity) {

    companion object {
        /**
         * It lives in the companion object, so all instances share it.
         */
        var isConnecting = false


        fun updateUserSayHiStatus(userId: String, from: String) {
            val mutation = UpdateChatSayHiStatusMutation(userId, from)
            GraphQLClient.mutate(mutation) {
                val message = it?.updateChatSayHiStatus?.message
                val status = it?.updateChatSayHiStatus?.status

                Log.d(
                    DEBUG_TAG,
                    "${LoginStatus.userEmail} say hi to $userId. statue[$status] message[$message]"
                )
            }
        }

        fun requestUserChatRecord(
            userIds: List<String>,
            userRIds: List<String> = listOf(),
            callback: (ArrayList<CommonProfileData>, Map<Int, Int>) -> Unit
        ) {
            // Only one id list is sent. With userRIds of ["a"], userIds is replaced by an empty
            // list. With no userRIds, the second input is left absent rather than sent as null.
            val uids = if (userRIds.isEmpty()) userIds else listOf()
            val query = UserChatRecordsQuery(
                uids,
                if (userRIds.isEmpty()) Input.absent() else Input.optional(userRIds)
            )
            // A null response or null userChatRecords skips the callback, so the caller hears
            // nothing in that case.
            GraphQLClient.queryCacheThenNetwork(query) {
                it?.userChatRecords?.let {
                    val list = arrayListOf<CommonProfileData>()
                    var map = mapOf<Int, Int>()
                    it.forEach {
                        val result = GraphqlUserProfileData.commonProfile(it.profile.fragments.profileCommonFragment)
                        list.add(result)
                        // Keyed by userId: a duplicate userId keeps the later saidHiTime, while
                        // the list keeps both entries. A record without saidHiTime adds no key.
                        it.saidHiTime?.let { saidHiTime -> map = map+ mapOf(result.userId to saidHiTime) }
                    }
                    callback(list, map)
                }
            }
        }
    }
}
