package com.aldevik.tribe.graphql

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.ProfileField
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.SocialConnectionType
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.asThumbnail
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileData
import com.aldevik.tribe.ui.profile.UserSocialData
import com.aldevik.tribe.ui.upload.ImageUriUtil

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.api.models.QuerySort
import io.getstream.chat.android.client.models.Filters

import timber.log.Timber

/**
 * File-private, so it does not clash with GraphqlUserLogin's tag of the same name.
 */
private const val DEBUG_TAG = "GraphqlUserProfile"

private const val TAG = "GraphqlUserProfile"

/**
 * Wraps the profile and social-graph GraphQL calls. Each method reports back only through its
 * callback.
 */
class GraphqlUserProfile {

	/**
	 * Query the common profile for the current user
	 *
	 * @param callback Executed when the attendee profile request is received by the server
	 */
	fun queryMyCommonProfile(callback: ((CommonProfileData?) -> Unit)? = null) {
		val myUserId = LoginStatus.getUserId()
		val myUserRID = LoginStatus.getUserRID()
		Log.d(TAG, "Fetching my common profile with userId:$myUserId")

		// A non-empty RID takes priority. The query then gets "0" in place of the user id and
		// carries the RID, so the numeric id is ignored.
		val query = if (myUserRID.isEmpty()) {
			ProfileInUserQuery(myUserId.toString())
		} else {
			ProfileInUserQuery("0", Input.optional(myUserRID))
		}
		GraphQLClient.queryCacheThenNetwork(query) { result ->
			val queryResult = result?.profileInUser

			// Handle the null case where the request wasn't successful
			if (queryResult?.fragments?.profileCommonFragment == null) {
				Timber.d("Got a null response from commonProfile userId:$myUserId for me:$myUserId")
				callback?.invoke(null)
				return@queryCacheThenNetwork
			}

			// The stored RID is refreshed from every successful response, before the isMe check.
			GraphqlUserProfileData.commonProfile(queryResult.fragments.profileCommonFragment).let { profileData ->
				UserStorage.updateUserRID(profileData.userData.userRID)
				Log.d("queryMyCommonProfile", "Got my profile response from commonProfile: $profileData")
				// Store the result into persistent storage
				if (profileData.isMe) {
					UserStorage.setProfileCommonAndConference(profileData)
				}
				callback?.invoke(profileData)
			}
		}
	}

	/**
	 * The callback only ever receives true. It runs only when the response has errors and its
	 * "code" extension equals 16. A clean response, any other code, or a transport failure never
	 * invokes it.
	 */
	fun queryMyCommonProfileAndTokenValidate(callback: ((Boolean) -> Unit)? = null) {
		val myUserId = LoginStatus.getUserId()
		val myUserRID = LoginStatus.getUserRID()

		val query = if (myUserRID.isEmpty()) {
			ProfileInUserQuery(myUserId.toString())
		} else {
			ProfileInUserQuery("0", Input.optional(myUserRID))
		}

		GraphQLClient.get().query(query).httpCachePolicy(HttpCachePolicy.NETWORK_ONLY).enqueue(object : ApolloCall.Callback<ProfileInUserQuery.Data>() {
			override fun onFailure(e: ApolloException) {
				Log.e(TAG, "query failed $e")
			}

			override fun onResponse(response: Response<ProfileInUserQuery.Data>) {
				if (!response.hasErrors()) {
					return
				}

				// Apollo reads the code as a BigDecimal, which never equals an Int 16.
				val errorCode = (response.extensions["code"] as? Number)?.toInt()
				if (errorCode == 16) {
					callback?.invoke(true)
				}
			}
		})

	}

	/**
	 * Query the common profile for the current user
	 *
	 * @param callback Executed when the attendee profile request is received by the server
	 */
	fun queryMyCommonProfileOnce(callback: ((CommonProfileData?) -> Unit)? = null) {
		// Same flow as queryMyCommonProfile, but network-only, so cached data is never returned.
		val myUserId = LoginStatus.getUserId()
		val myUserRID = LoginStatus.getUserRID()

		val query = if (myUserRID.isEmpty()) {
			ProfileInUserQuery(myUserId.toString())
		} else {
			ProfileInUserQuery("0", Input.optional(myUserRID))
		}

		Log.d(TAG, "Fetching my common profile from network with userId:$myUserId")
		GraphQLClient.queryNetworkOnly(query) { result ->
			val queryResult = result?.profileInUser

			// Handle the null case where the request wasn't successful
			if (queryResult?.fragments?.profileCommonFragment == null) {
				Timber.d("Got a null response from commonProfile userId:$myUserId for me:$myUserId")
				callback?.invoke(null)
				return@queryNetworkOnly
			}

			GraphqlUserProfileData.commonProfile(queryResult.fragments.profileCommonFragment).let { profileData ->
				UserStorage.updateUserRID(profileData.userData.userRID)
				Timber.d("Got my profile response from commonProfile: $profileData")
				// Store the result into persistent storage
				if (profileData.isMe) {
					UserStorage.setProfileCommonAndConference(profileData)
				}
				callback?.invoke(profileData)
			}
		}
	}

	/**
	 * Query the common profile for the current user
	 *
	 * @param callback Executed when the attendee profile request is received by the server
	 */
	fun queryMyCommonAndConferenceProfile(callback: ((CommonProfileData?) -> Unit)? = null) {
		// Only the common profile query is issued here.
		queryMyCommonProfile(callback)
	}

	/**
	 * Query the common profile for a particular a user
	 *
	 * @param userId The id of the profile to query
	 * @param caching true to return a cached version of the profile first
	 * @param callback The function to execute when the response is received. This will be given
	 *             back with a null value if the request wasn't successful.
	 */
	fun queryCommonProfile(
		userId: String,
		userRId: String,
		caching: Boolean = true,
		callback: (CommonProfileData?) -> Unit
	) {
		Log.d(TAG, "Fetching common profile for userId:$userId")

		val query = if (userRId.isEmpty()) {
			ProfileInUserQuery(userId)
		} else {
			ProfileInUserQuery("0", Input.optional(userRId))
		}

		// Unlike the "my profile" queries, this never writes to UserStorage, even when the profile
		// belongs to the current user.
		val processFunc = {result: ProfileInUserQuery.Data? ->
			val queryResult = result?.profileInUser

			// Handle the null case where the request wasn't successful
			if (queryResult?.fragments?.profileCommonFragment == null) {
				Timber.d("Got a null response from commonProfile userId:$userId for me:$userId")
				callback.invoke(null)
			}
			else {
				GraphqlUserProfileData.commonProfile(queryResult.fragments.profileCommonFragment).let { profileData ->
					callback.invoke(profileData)
				}
			}
		}

		// With caching on, cached and network results may both reach the callback.
		if (caching) GraphQLClient.queryCacheThenNetwork(query, processFunc)
		else GraphQLClient.queryNetworkOnly(query, processFunc)
	}


	/**
	 * Query the conference profile for a particular a user
	 *
	 * @param userId The id of the profile to query
	 * @param conferenceId The ID of the conference the profile is for. Defaults to the current conference
	 * @param callback The function to execute when the response is received. This will be given
	 *             back with a null value if the request wasn't successful.
	 */
	fun queryConferenceProfile(userId: String, conferenceId: String? = UserStorage.getCurrentConference()?.id, callback: (ConferenceProfileData?) -> Unit) {
		Log.d(TAG, "Fetching conference profile for userId:$userId for conference:$conferenceId")

		// Kotlin's toString() on a null conferenceId yields the text "null". With no current
		// conference, that text is what the query receives.
		val query = ProfileInConferenceQuery(userId, conferenceId.toString())
		GraphQLClient.queryCacheThenNetwork(query) { result ->
			handleConferenceProfileResult(result?.profileInConference, userId, conferenceId, callback)
		}
	}

	/**
	 * Helper function used internally for processing the result of a conference profile request.
	 *
	 * @param profileInConference The response received
	 * @param userId The user Id for the profile being requested
	 * @param conferenceId The ID of the conference the profile was requested for
	 * @param callback The function to execute when the response is received. This will be given
	 *             back with a null value if the request wasn't successful.
	 */
	private fun handleConferenceProfileResult(profileInConference: ProfileInConferenceQuery.ProfileInConference?, userId: String, conferenceId: String?, callback: (ConferenceProfileData?) -> Unit) {
		if (profileInConference == null) {
			Timber.d("Got a null response from conferenceProfile userId:$userId confId:$conferenceId for me:${LoginStatus.getUserId()}")
			callback.invoke(null)
			return
		}
		Log.d(TAG, "Conference profile query request made with result [$profileInConference]")

		// Get the model object for the result
		GraphqlUserProfileData.conferenceProfile(conferenceId, profileInConference).let { profileData ->
			// Store the result into persistent storage if it was the Conference Profile of the current user
			if (profileData.isMe()) {
				UserStorage.setProfileCommonAndConference(profileData)
			}

			callback.invoke(profileData) // Give the caller the updated data
		}
	}



	/**
	 * Simple check if the common profile exists and is valid
	 *
	 * @param userId The userId of the profile we want to check
	 * @param callback The callback will be executed with true if the profile exists and is valid,
	 *             otherwise false
	 */
	fun isCommonProfileValid(userId: String, userRId: String, callback: ((Boolean) -> Unit)? = null) {
		// Uses the caching default, so validity may first be judged from a cached profile.
		queryCommonProfile(userId, userRId) {
				profile ->
			callback?.invoke(profile != null && profile.isValid)
		}
	}

	/**
	 * Simple check if the conference profile exists and is valid
	 *
	 * @param userId The userId of the profile we want to check
	 * @param callback The callback will be executed with true if the profile exists and is valid,
	 *             otherwise false
	 */
	fun isConferenceProfileValid(userId: String, callback: ((Boolean) -> Unit)? = null) {
		queryConferenceProfile(userId) { profile ->
			callback?.invoke(profile != null && profile.isValid())
		}
	}


	/**
	 * Mutate the common profile for the current user
	 *
	 * @param data The data to set for the new profile.
	 * @param callback Will tell you if it succeeded or failed
	 */
	fun mutateCommonProfile(data: CommonProfileData, callback: (status: ResponseStatus) -> Unit) {
		// Save in persistent storage
		UserStorage.setProfileCommon(data)

		// Convert to file upload
		val profileImage = data.profileImageUrl?.let { if (ImageUriUtil.isLocal(it)) FileUpload(getMimeType(it), it.toString()) else null }
		// Only local URIs are uploaded. A remote URL becomes null, so an unchanged remote image or
		// video is not re-sent as a file.
		val coverVideo = data.coverVideoUrl?.let { if (ImageUriUtil.isLocal(it)) FileUpload(getMimeType(it), it.toString()) else null }
		val coverVideoThumbnail = data.coverVideoThumbnail?.let { if (ImageUriUtil.isLocal(it)) FileUpload(getMimeType(it), it.toString()) else null }

		// Send to server
		val mutation = ProfileCommonUpdateMutation(
				Input.optional(data.firstName),
				Input.optional(data.lastName),
				Input.optional(data.headline),
				Input.absent(), // location
				Input.optional(data.bio),
				Input.optional(profileImage),
				Input.optional(coverVideo),
				Input.optional(coverVideoThumbnail)
		)
		Log.d(TAG, "Sending new common profile to server: $data")
		// Execute the call call and give it to the expected function
		GraphQLClient.mutate(mutation) {
			// This is a plain let, not ?.let, so the block runs even on a null result. A null
			// status becomes FAIL, so the callback is always invoked.
			it?.profileCommonUpdate.let {
				val status = it?.status
				val message = it?.message
				Log.d(TAG, "mutateCommonProfile request had status[$status], message[$message], and request:$mutation")
				if (status != ResponseStatus.SUCCESS) {
					Timber.e("mutateCommonProfile request failed with status[$status], message[$message], and request:$mutation")
				}

				// Finish by executing the callback
				callback.invoke(status ?: ResponseStatus.FAIL)
			}
		}
	}

	fun updateHandshakeVideo(videoUri: Uri?, videoThumbnailUri: Uri?, callback: (ResponseStatus) -> Unit) {
		val video= videoUri?.let { if (ImageUriUtil.isLocal(it)) FileUpload(getMimeType(it), it.toString()) else null }
		val thumbnail = videoThumbnailUri?.let { if (ImageUriUtil.isLocal(it)) FileUpload(getMimeType(it), it.toString()) else null }
		val mutation = UploadProfileCoverVideoMutation(Input.optional(video),  Input.optional(thumbnail))
		GraphQLClient.mutate(mutation) {
			it?.profileCommonUpdate.let {
				val status = it?.status
				val message = it?.message
				Log.d(TAG, "videoMutation request had status[$status], message[$message], and request:$mutation")
				if (status != ResponseStatus.SUCCESS) {
					Timber.e("videoMutation request failed with status[$status], message[$message], and request:$mutation")
				}
				callback.invoke(status ?: ResponseStatus.FAIL)
			}

		}
	}

	fun deleteHandshakeVideo(callback: (ResponseStatus) -> Unit) {
		// The video and its thumbnail are deleted by two independent mutations.
		val mutation = EleteProfileFieldMutation(ProfileField.COVER_VIDEO)
		GraphQLClient.mutate(mutation) {
			it?.deleteProfileField.let {
				val status = it?.status
				val message = it?.message
				Log.d(TAG, "mutateCommonProfile request had status[$status], message[$message], and request:$mutation")
				if (status != ResponseStatus.SUCCESS) {
					Timber.e("mutateCommonProfile request failed with status[$status], message[$message], and request:$mutation")
				}
			}

		}
		val mutationRemoveThumbnail = EleteProfileFieldMutation(ProfileField.COVER_VIDEO_THUMBNAIL)
		GraphQLClient.mutate(mutationRemoveThumbnail) {
			it?.deleteProfileField.let {
				val status = it?.status
				val message = it?.message
				Log.d(TAG, "mutateCommonProfile request had status[$status], message[$message], and request:$mutationRemoveThumbnail")
				if (status != ResponseStatus.SUCCESS) {
					Timber.e("mutateCommonProfile request failed with status[$status], message[$message], and request:$mutationRemoveThumbnail")
				}
				// Only the thumbnail deletion's status reaches the callback. The video deletion's
				// outcome is only logged.
				callback.invoke(status ?: ResponseStatus.FAIL)
			}

		}
	}




	/**
	 * Mutates the currently selected conference's conference profile
	 *
	 * @param data the modified data of the conference profile
	 */
	fun mutateConferenceProfile(data: ConferenceProfileData, callback: (ResponseStatus) -> Unit = { _ -> }) {
		// Local storage is written before the server is contacted. It keeps the new data even if
		// the mutation later fails.
		UserStorage.setProfileCommonAndConference(data)
		// Create the mutation to send this conference profile
		val videoFile = data.coverVideoUrl?.let { if (ImageUriUtil.isLocal(it)) FileUpload(getMimeType(it), it.toString()) else null }
		Log.e(TAG, "MutateConferenceProfile video url:${data.coverVideoUrl}")
		val mutation = ProfileInConferenceUpdateMutation(
				data.conferenceId.toString(),
				Input.optional(listOf(data.wantToKnow.toString())),
				Input.optional(listOf(data.know.toString())),
				Input.optional(data.customAnswer.toString()),
				Input.optional(videoFile)
		)

		// Submit mutation
		mutateConferenceProfilePartial(mutation, callback)
	}

	/**
	 * Mutates the currently selected conference's conference profile
	 *
	 * @param mutation The mutation to execute
	 */
	fun mutateConferenceProfilePartial(mutation: ProfileInConferenceUpdateMutation, callback: (ResponseStatus) -> Unit = { _ -> }) {
		// Send this new conference profile to the server
		GraphQLClient.mutate(mutation) {
			// A null result or status is reported as FAIL, so the callback always runs.
			it?.profileInConferenceUpdate.let { result ->
				// Handle the result
				val status = result?.status
				val message = result?.message
				Log.e(TAG, "Conference profile update request made with status [$status] and message [$message]")

				// Finish by running callback
				callback.invoke(status ?: ResponseStatus.FAIL)
			}
		}
	}

	private fun getMimeType(url: Uri): String {
		val extension = MimeTypeMap.getFileExtensionFromUrl(url.toString())
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension ?: "")?.takeIf { it.isNotBlank() } ?: "image/*"
	}

	/**
	 * Builds a common profile from a speakers/attendees entry. The profile image is the cover
	 * image's thumbnail.
	 */
	fun toCommonProfile(profile: AttendeeConferenceSpeakersAndAttendeesQuery.Profile): CommonProfileData {
		val image = profile.coverImage?.fragments?.imageFragment
		val thumbnails = image.asThumbnail()
		return CommonProfileData.create(
			profile.userId,
			userRId = profile.userRID,
			firstName = profile.firstName,
			lastName = profile.lastName,
			profileImageUrl = thumbnails.thumbnail,
			headline = profile.headline,
			location = profile.location?.city,
			bio = profile.bio,
			thumbnails = thumbnails,
			isVerifyUser = profile.isVerifiedUser,
		)
	}

	fun queryUserSocialConnections(
		userId: String,
		userRId: String,
		callback: (UserSocialData) -> Unit
	) {
		// Same rule as the profile query: with a RID, the id is sent as "0" and the RID is
		// present. Without one, the RID input is absent.
		val safeUserId = if (userRId.isEmpty()) userId else "0"
		val safeUserRId = if (userRId.isEmpty()) Input.absent() else Input.optional(userRId)

		GraphQLClient.queryNetworkOnly(com.aldevik.tribe.graphql.UserSocialConnectionsQuery(
			safeUserId,
			safeUserRId
		)) { it?.let {
			// A null response or missing connections leaves the callback uncalled.
			it.userSocialConnections?.let { connection ->
				callback.invoke(UserSocialData(connection.followings, connection.followers, connection.contacts))
			}
		}}
	}

	fun followMutation(
		userId: String,
		userRId: String,
		activity: Activity,
		sourse: String = "",
		callback: (FollowMutation.Data) -> Unit
	) {
		// Looks for an existing messaging channel between the two users. This decides whether the
		// follow should notify.
		val filter = Filters.`in`("members", userId, LoginStatus.getUserId().toString()).put("type", "messaging")
		// Only the 100 most recently active channels are checked. A chat outside them is treated
		// as absent.
		val request = QueryChannelsRequest(filter, 0, 100, QuerySort().desc("last_message_at")).withMessages(30)
		ChatClient.instance().queryChannels(request).enqueue { result ->
			when {
				result.isError -> {
					followMutationTrue(userId, userRId, activity, true, sourse) {
						callback.invoke(it)
						return@followMutationTrue
					}
				}
				// needNotify is false only when a two-member channel with this user is found. A query
				// error or no match sends true.
				result.data().firstOrNull { it.members.size == 2 && it.members.any { member -> member.user.id == userId } } != null-> {
					// Chat exists
					followMutationTrue(userId, userRId, activity, false, sourse) {
						callback.invoke(it)
						return@followMutationTrue
					}
				}
				else -> {
					// No chat with this user yet
					followMutationTrue(userId, userRId, activity, true, sourse) {
						callback.invoke(it)
						return@followMutationTrue
					}
				}
			}
		}
	}

	/**
	 * needNotify and the source string are passed to the server unchanged.
	 */
	fun followMutationTrue(
		userId: String,
		userRId: String,
		activity: Activity,
		needNotify: Boolean,
		sourese: String = "",
		callback: (FollowMutation.Data) -> Unit
	) {
		val safeUserId = if (userRId.isEmpty()) userId else "0"
		val safeUserRId = if (userRId.isEmpty()) Input.absent() else Input.optional(userRId)

		GraphQLClient.mutate(FollowMutation(safeUserId, safeUserRId, needNotify, sourese)) {
			// Failures produce null and are dropped, so the callback runs only on success. The
			// unfollow and following queries below behave the same way.
			if (it != null) {
				callback.invoke(it)
			}
		}
	}

	fun unFollowMutation(userId: String, userRId: String, callback: (UnfollowMutation.Data) -> Unit) {
		val safeUserId = if (userRId.isEmpty()) userId else "0"
		val safeUserRId = if (userRId.isEmpty()) Input.absent() else Input.optional(userRId)

		GraphQLClient.mutate(UnfollowMutation(safeUserId, safeUserRId)) {
			if (it != null) {
				callback.invoke(it)
			}
		}
	}

	fun followingQuery(userId: String, userRId: String, callback: (FollowingQuery.Data) -> Unit) {
		val safeUserId = if (userRId.isEmpty()) userId else "0"
		val safeUserRId = if (userRId.isEmpty()) Input.absent() else Input.optional(userRId)

		GraphQLClient.queryNetworkOnly(FollowingQuery(safeUserId, safeUserRId)) {
			if (it != null) {
				callback.invoke(it)
			}
		}
	}

	/**
	 * Results come in pages of 10. The cursor is passed through as given.
	 */
	fun followingsQuery(userId: String, userRId: String, cursor: String?, callback: (FollowingsQuery.Followings) -> Unit) {
		val safeUserId = if (userRId.isEmpty()) userId else "0"
		val safeUserRId = if (userRId.isEmpty()) Input.absent() else Input.optional(userRId)

		GraphQLClient.queryNetworkOnly(FollowingsQuery(safeUserId, Input.optional(10), Input.optional(cursor), safeUserRId)) {
			if (it != null) {
				it.followings?.let { followings ->
					callback.invoke(followings)

				}
			}
		}
	}

	/**
	 * The argument order here is userId, cursor, userRId, unlike followingsQuery and
	 * contactsQuery.
	 */
	fun followersQuery(userId: String, cursor: String?, userRId: String, callback: (FollowersQuery.Followers) -> Unit) {
		val safeUserId = if (userRId.isEmpty()) userId else "0"
		val safeUserRId = if (userRId.isEmpty()) Input.absent() else Input.optional(userRId)

		GraphQLClient.queryNetworkOnly(FollowersQuery(safeUserId, Input.optional(10), Input.optional(cursor), safeUserRId)) {
			if (it != null) {
				it.followers?.let { followers ->
					callback.invoke(followers)

				}
			}
		}
	}

	fun contactsQuery(userId: String, userRId: String, cursor: String?, callback: (ContactsQuery.Contacts) -> Unit) {
		val safeUserId = if (userRId.isEmpty()) userId else "0"
		val safeUserRId = if (userRId.isEmpty()) Input.absent() else Input.optional(userRId)

		GraphQLClient.queryNetworkOnly(ContactsQuery(safeUserId, Input.optional(10), Input.optional(cursor), safeUserRId)) {
			if (it != null) {
				it.contacts?.let { contacts ->
					callback.invoke(contacts)

				}
			}
		}
	}

	fun followingBatchQuery(userIds: ArrayList<String>, userRIds: List<String>, callback: (FollowingBatchQuery.Data) -> Unit) {
		// It is all or nothing. Any RIDs at all cause the id list to be sent empty, so ids and
		// RIDs are never mixed in one request.
		val safeUserIds = if (userRIds.isEmpty()) userIds else emptyList()
		val safeUserRIds = if (userRIds.isEmpty()) Input.absent() else Input.optional(userRIds)

		GraphQLClient.queryNetworkOnly(FollowingBatchQuery(safeUserIds, safeUserRIds)) {
			if (it != null) {
				callback.invoke(it)
			}
		}
	}

	fun followsSearchQuery(
		connectionType: SocialConnectionType,
		searchName: String,
		userId: String,
		callback: (SearchSocialConnectionsQuery.SearchSocialConnections) -> Unit
	) {
		// The user id is always supplied, and the callback runs only when results are non-null.
		GraphQLClient.queryNetworkOnly(SearchSocialConnectionsQuery(connectionType, searchName, Input.optional(userId))) {
			it?.searchSocialConnections?.let {
				callback.invoke(it)
			}
		}
	}
}
