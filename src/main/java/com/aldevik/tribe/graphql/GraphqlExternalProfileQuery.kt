/*
 * Exchanges an auth code for a user's external profile through a network-only query and passes the
 * name and picture to the caller as ExternalProfileData.
 */
package com.aldevik.tribe.graphql

import com.aldevik.tribe.ui.profile.ExternalProfileData

object GraphqlExternalProfileQuery {
    fun queryExternalProfile(authCode: String, callback: (ExternalProfileData) -> Unit) {
        // Plain let rather than ?.let means the callback fires even when the profile is missing,
        // with all three fields null.
        GraphQLClient.queryNetworkOnly(UserExternalProfileQuery(authCode)) { data ->
            data
                ?.userExternalProfile
                .let { userExternalProfile ->
                    ExternalProfileData(
                        userExternalProfile?.firstName,
                        userExternalProfile?.lastName,
                        userExternalProfile?.profilePictureURL
                    )
                }
                .also(callback)
        }
    }

}
