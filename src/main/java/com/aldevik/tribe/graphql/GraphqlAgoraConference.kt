package com.aldevik.tribe.graphql

object GraphqlAgoraConference {

    /**
     * The uid range of each Agora client role. Nothing is passed back when the query fails, so a
     * later call asks again.
     */
    fun getAgoraClientRoles(callback: (List<AgoraRoleUidRangesQuery.AgoraRoleUIDRange>) -> Unit) {
        GraphQLClient.queryNetworkOnly(AgoraRoleUidRangesQuery()) { data ->
            data?.agoraRoleUIDRanges?.let(callback)
        }
    }
}
