/*
 * Reads gatekeeper latches and whitelist membership from the server through network-only GraphQL
 * queries and hands the result to a callback. A missing response or missing field counts as
 * enabled or whitelisted, because every fallback passes true. The two target lookups switch to the
 * UI thread before calling back, while getGateKeeper and isAgoraWhitelisted call back straight
 * from the query callback.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
import com.aldevik.tribe.common.ThreadUtil

object GraphqlGateKeeper {

    data class GateKeeper(val name: String, val enable: Boolean)


    /**
     * The Boolean is true on both paths, so an empty list is the only sign that no latches came
     * back.
     */
    fun getGateKeeper(callback: (Boolean, List<GateKeeper>) -> Unit) {
        val query = AttendeeConferenceGetGateKeeperLatchesQuery(Input.Companion.optional(null))
        GraphQLClient.queryNetworkOnly(query) {
            it?.gatekeeperLatches?.let {
                callback(true,
                    it.map { GateKeeper(it.name, it.enabled) })
            } ?: callback(true, listOf())
        }
    }

    // white list
    fun isAgoraWhitelisted(conferenceId: String,
        callback: (Boolean) -> Unit) {
        val query = GatekeeperInWhitelistQuery(KEY_WHITELIST_AGORA, conferenceId)
        GraphQLClient.queryNetworkOnly(query) {
            it?.gatekeeperInWhitelist?.let {
                callback(it.in_)
            } ?: callback(true)
        }
    }

    // get target GateKeeper value
    fun isTargetGKEnable(gkKey: String,callback: (Boolean) -> Unit) {
        val query = AttendeeConferenceGetGateKeeperLatchesQuery(Input.Companion.optional(null))
        GraphQLClient.queryNetworkOnly(query) {
            ThreadUtil.runOnUiThread {
                // Names must match exactly, and if two latches share a name, find keeps the first.
                // An unknown key falls through to true.
                it?.gatekeeperLatches?.map { GateKeeper(it.name, it.enabled) }?.find { it.name== gkKey }?.let {
                    callback(it.enable)
                } ?: callback(true)
            }
        }
    }

    // get target white list
    fun isTargetWhiteList(conferenceId: String,whiteListKey:String,callback: (Boolean) -> Unit) {
        val query = GatekeeperInWhitelistQuery(whiteListKey, conferenceId)
        GraphQLClient.queryNetworkOnly(query) {
            ThreadUtil.runOnUiThread {
                it?.gatekeeperInWhitelist?.let {
                    callback(it.in_)
                } ?: callback(true)
            }
        }
    }
}
