package com.aldevik.tribe.data.storage

import android.content.Context
import android.util.Log

import com.aldevik.tribe.analytics.PushUp
import com.aldevik.tribe.chat.ChatThreadListAdapter
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.UserPhoneDetailData
import com.aldevik.tribe.data.debug.DEFAULT_CONFERENCE_DATA
import com.aldevik.tribe.data.debug.DEFAULT_CONFERENCE_PROFILE_DATA
import com.aldevik.tribe.data.debug.DEFAULT_PROFILE_DATA
import com.aldevik.tribe.data.storage.AppStorage.StorageKey
import com.aldevik.tribe.data.storage.AppStorage.clearKey
import com.aldevik.tribe.data.storage.AppStorage.getBoolean
import com.aldevik.tribe.data.storage.AppStorage.getInt
import com.aldevik.tribe.data.storage.AppStorage.getLong
import com.aldevik.tribe.data.storage.AppStorage.getString
import com.aldevik.tribe.data.storage.AppStorage.putBoolean
import com.aldevik.tribe.data.storage.AppStorage.putInt
import com.aldevik.tribe.data.storage.AppStorage.putLong
import com.aldevik.tribe.data.storage.AppStorage.putString
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileData

/**
 * Typed accessors over AppStorage for the signed-in user's account, profile, conference and group
 * state.
 */
object UserStorage {

    private const val DEBUG_TAG = "UserStorage"

    fun storeUserAccountDetails(
        email: String,
        userId: Int,
        userRId: String?,
        token: String?,
        verified: Boolean,
        context: Context
    ) {
        // Verification is stored as the time it was recorded, with 0 meaning not verified.
        val verifiedTime = if (verified) System.currentTimeMillis() else 0L
        putInt(StorageKey.USER_ID, userId)
        putString(StorageKey.USER_TOKEN, token)
        putLong(StorageKey.USER_VERIFIED, verifiedTime)
        // A null rid leaves any previously stored rid unchanged.
        userRId?.let { putString(StorageKey.USER_RID, it) }

        storeUserEmail(email)

        // The push identity is registered only after the id, token and email are stored.
        PushUp(context).myIdentifier(userId, email)
        Log.d(DEBUG_TAG, "storeUserAccountDetails: $userId - $email")
    }

    fun updateUserRID(userRId: String?) {
        userRId?.let { putString(StorageKey.USER_RID, it) }
    }

    fun storeUserEmail(email: String) {
        putString(StorageKey.USER_EMAIL, email)
    }

    fun getToken(): String? {
        return getString(StorageKey.USER_TOKEN)
    }

    fun setToken(token: String) {
        putString(StorageKey.USER_TOKEN, token)
    }

    fun storeUserPhoneNumber(phone: UserPhoneDetailData) {
        putString(StorageKey.USER_PHONE_NUMBER, phone.number)
        putString(StorageKey.USER_PHONE_COUNTRY_CODE, phone.countryCode)
    }

    fun getPhoneDetails(): UserPhoneDetailData? {
        val number = getString(StorageKey.USER_PHONE_NUMBER)
        val code = getString(StorageKey.USER_PHONE_COUNTRY_CODE)
        // Both number and country code must be non-blank, otherwise no phone details are returned.
        return if (number.isNotBlank() && code.isNotBlank())
            UserPhoneDetailData(number, code)
        else
            null
    }

    fun getPrivateMessageHasShowed(): Boolean {
        return getBoolean(StorageKey.BROWSE_PRIVATE_MESSAGE)
    }

    fun setPrivateMessageHasShowed(showed: Boolean) {
        putBoolean(StorageKey.BROWSE_PRIVATE_MESSAGE, showed)
    }

    fun getThreadMessageHasShowed(): Boolean {
        return getBoolean(StorageKey.BROWSE_THREAD_MESSAGE)
    }

    fun setThreadMessageHasShowed(showed: Boolean) {
        putBoolean(StorageKey.BROWSE_THREAD_MESSAGE, showed)
    }

    fun getGroupChatMessageHasShowed(): Boolean {
        return getBoolean(StorageKey.BROWSE_GROUP_CHAT_MESSAGE)
    }

    fun setGroupChatMessageHasShowed(showed: Boolean) {
        putBoolean(StorageKey.BROWSE_GROUP_CHAT_MESSAGE, showed)
    }

    /**
     * Stored user, profile, conference and chat keys are removed first. Then the push identity is
     * logged out, chat thread state is reset and the GraphQL HTTP cache is cleared.
     */
    fun clearData(context: Context) {
        clearKey(StorageKey.USER_ID)
        clearKey(StorageKey.USER_TOKEN)
        clearKey(StorageKey.USER_VERIFIED)
        clearKey(StorageKey.USER_RID)
        clearKey(StorageKey.USER_PHONE_NUMBER)
        clearKey(StorageKey.USER_PHONE_COUNTRY_CODE)
        clearKey(StorageKey.USER_COMMON_PROFILE)
        clearKey(StorageKey.USER_CONFERENCE_PROFILE)
        clearKey(StorageKey.USER_CURRENT_CONFERENCE)
        clearKey(StorageKey.IM_GET_STREAM_ID)
        clearKey(StorageKey.IM_GET_STREAM_TOKEN)
        clearKey(StorageKey.BROWSE_GROUP_CHAT_MESSAGE)
        clearKey(StorageKey.BROWSE_PRIVATE_MESSAGE)
        clearKey(StorageKey.BROWSE_THREAD_MESSAGE)
        clearKey(StorageKey.ORGANIZER_COMMON_PROFILE)

        PushUp(context).logout()

        ChatThreadListAdapter.reset()
        GraphQLClient.get().clearHttpCache()

    }

    fun getProfileCommon(): CommonProfileData? {
        return CommonProfileData.fromJson(getString(StorageKey.USER_COMMON_PROFILE))
    }

    fun profileCommonOrDefault(): CommonProfileData {
        val profileData = getProfileCommon()
        Log.d(DEBUG_TAG, "profileCommonOrDefault: ${getProfileCommon()}")
        // A profile equal to a default-constructed CommonProfileData counts as absent, just like
        // null.
        return if (profileData == null || profileData == CommonProfileData())
            DEFAULT_PROFILE_DATA else profileData
    }

    fun getProfileCommonLastModifiedTime(): Long {
        return getLong(StorageKey.USER_COMMON_PROFILE_LAST_MODIFIED_TIME)
    }

    fun setProfileCommonLastModified(date: Long, async: Boolean = true) {
        putLong(StorageKey.USER_COMMON_PROFILE_LAST_MODIFIED_TIME, date, async)
    }

    fun setProfileCommon(data: CommonProfileData, async: Boolean = true) {
        // A user id of 0 throws before the isMe and first-name checks run, so even another user's
        // invalid profile fails loudly.
        if (data.userId == 0)
            throw Exception("Got invalid data in setProfileCommon: $data  originalId:${LoginStatus.getUserId()}")
        if (!data.isMe)
        // Only the current user's profile is stored
            return
        if (data.firstName.isBlank())
        // Profiles without a first name are not stored
            return

        putString(StorageKey.USER_COMMON_PROFILE, data.asJson, async)
        // The last-modified time is only updated when the profile was actually written.
        setProfileCommonLastModified(System.currentTimeMillis(), async)
    }


    fun getOrganizerProfileCommon(): CommonProfileData? {
        return CommonProfileData.fromJson(getString(StorageKey.ORGANIZER_COMMON_PROFILE))
    }
    fun setOrganizerProfile(data: CommonProfileData, async: Boolean = true) {
        putString(StorageKey.ORGANIZER_COMMON_PROFILE, data.asJson, async)
    }

    fun organizerProfile(): CommonProfileData {
        val profileData = getOrganizerProfileCommon()
        Log.d(DEBUG_TAG, "profileCommonOrDefault: ${getOrganizerProfileCommon()}")
        return if (profileData == null || profileData == CommonProfileData())
            DEFAULT_PROFILE_DATA else profileData
    }


    fun getProfileConference(): ConferenceProfileData? {
        val profileData = ConferenceProfileData.fromJson(
            getString(StorageKey.USER_CONFERENCE_PROFILE)
        )?.copy(
            common = getProfileCommon() ?: CommonProfileData()
        )
        return profileData
    }

    fun profileConferenceOrDefault(): ConferenceProfileData {
        val profileData = getProfileConference()
        Log.d(DEBUG_TAG, "profileConferenceOrDefault: $profileData")
        return if (profileData == null || profileData == ConferenceProfileData())
            DEFAULT_CONFERENCE_PROFILE_DATA else profileData
    }

    fun setProfileConference(data: ConferenceProfileData, async: Boolean = true) {
        Log.d(DEBUG_TAG, "setProfileConference: $data")
        putString(StorageKey.USER_CONFERENCE_PROFILE, data.asJson, async)
    }

    fun setProfileCommonAndConference(data: CommonProfileData) {
        setProfileCommonAndConference(ConferenceProfileData(data))
    }

    fun setProfileCommonAndConference(data: ConferenceProfileData, async: Boolean = true) {
        Log.d(DEBUG_TAG, "setProfileCommonAndConference: $data")
        // setProfileCommon can silently skip its write (not the current user, or a blank first
        // name) while the conference profile is still written.
        setProfileCommon(data.common, async)
        setProfileConference(data, async)
    }


    fun getCurrentConference(): ConferenceData? {
        return ConferenceData.fromJson(
            getString(StorageKey.USER_CURRENT_CONFERENCE)
        )
    }

    fun currentConferenceOrDefault(): ConferenceData {
        val data = getCurrentConference() ?: DEFAULT_CONFERENCE_DATA
        Log.d(DEBUG_TAG, "currentConferenceOrDefault: $data")
        // A stored conference that fails isValid is replaced by the default, the same as a missing
        // one.
        return if (!data.isValid()) DEFAULT_CONFERENCE_DATA else data
    }

    fun setCurrentConference(data: ConferenceData?, async: Boolean = true) {
        Log.d(DEBUG_TAG, "setCurrentConference: $data")
        putString(StorageKey.USER_CURRENT_CONFERENCE, data?.asJson, async)
    }

    fun setIsGuide(isguide: Boolean) {
        putBoolean(StorageKey.ISGUIDE, isguide, true)
    }
    fun getIsGuide(): Boolean {
        return getBoolean(StorageKey.ISGUIDE)
    }

    fun setIsShowSponsor(isShowSponsor: Boolean) {
        putBoolean(StorageKey.ISSHOWSPONSORE, isShowSponsor, true)
    }
    fun getIsShowSponsor(): Boolean {
        return getBoolean(StorageKey.ISSHOWSPONSORE)
    }

    /**
     * rawValueA and rawValueB are used directly as storage keys. getGroupOtherValue reads them
     * back through CocktailGroup raw values, so callers should pass those raw values here.
     */
    fun setGroupNameAndChose(rawValueA: String, valueA: String?, rawValueB: String, valueB: String?, chose: String) {
        putString(rawValueA, valueA, true)
        putString(rawValueB, valueB, true)
        putString(StorageKey.GROUP_SPARK_CHOOSE, chose, true)
    }
    fun getGroupChoose(): String? {
        return getString(StorageKey.GROUP_SPARK_CHOOSE)
    }

    fun setGroupMatch(match: String) {
        putString(StorageKey.GROUP_SPARK_MATCH, match, true)
    }
    fun getGroupMatch(): String {
        return getString(StorageKey.GROUP_SPARK_MATCH)
    }

    fun getGroupOtherValue(): String? {
        // If GROUP_A was chosen, the GROUP_B value is returned. In every other case, including no
        // choice stored, the GROUP_A value is returned.
        return if (CocktailGroup.GROUP_A.rawValue == getString(StorageKey.GROUP_SPARK_CHOOSE)) {
            getString(CocktailGroup.GROUP_B.rawValue)
        } else {
            getString(CocktailGroup.GROUP_A.rawValue)
        }
    }

    fun getGroupMatchValue(): String {
        // This is a two-step lookup. GROUP_SPARK_MATCH holds a storage key name, and the value
        // stored under that key is returned.
        return getString(getString(StorageKey.GROUP_SPARK_MATCH))
    }

    fun setMatchedMeet(meetId: String) {
        putString(StorageKey.MATCHED_MEET_ID, meetId, true)
    }
    fun getMatchedMeet(): String {
        return getString(StorageKey.MATCHED_MEET_ID)
    }

    fun getRoundInRoundTime(): Int {
        // A stored 0 is treated as unset and falls back to 90000 ms. Otherwise the stored value is
        // seconds and is returned in milliseconds, so 45 gives 45000.
        return if (getInt(StorageKey.ROUND_IN_ROUND_TIME) == 0)
            90000
        else
            getInt(StorageKey.ROUND_IN_ROUND_TIME) * 1000
    }
    fun setRoundInRoundTime(timeSecond: Int?) {
        putInt(StorageKey.ROUND_IN_ROUND_TIME, timeSecond)
    }

    fun setWebUrlGk(isOpen: Boolean) {
        putBoolean(StorageKey.WEB_URL, isOpen)
    }
    fun getWebUrlGk(): Boolean {
        return getBoolean(StorageKey.WEB_URL)
    }

    fun setCocktailDuring(time: Int?) {
        putInt(StorageKey.COCKTAIL_DURING, time)
    }
    fun getCocktailDuring(): Int {
        return getInt(StorageKey.COCKTAIL_DURING)
    }

    fun setCurrentMeetingId(meetingId: String?) {
        putString(StorageKey.MEETING_ID, meetingId)
    }
    fun getCurrentMeetingId(): String {
        return getString(StorageKey.MEETING_ID)
    }

    // Property forms of the accessors above, as callers read and write them. Their JVM names differ
    // from the getX/setX functions, which stay.
    val token: String @JvmName("token") get() = getString(StorageKey.USER_TOKEN)

    val profileCommon: CommonProfileData? @JvmName("profileCommon") get() = getProfileCommon()

    val profileCommonLastModifiedTime: Long
        @JvmName("profileCommonLastModifiedTime") get() = getProfileCommonLastModifiedTime()

    val profileConference: ConferenceProfileData? @JvmName("profileConference") get() = getProfileConference()

    val currentConference: ConferenceData? @JvmName("currentConference") get() = getCurrentConference()

    var privateMessageHasShowed: Boolean
        @JvmName("privateMessageHasShowed") get() = getPrivateMessageHasShowed()
        @JvmName("privateMessageHasShowed") set(value) = setPrivateMessageHasShowed(value)

    var threadMessageHasShowed: Boolean
        @JvmName("threadMessageHasShowed") get() = getThreadMessageHasShowed()
        @JvmName("threadMessageHasShowed") set(value) = setThreadMessageHasShowed(value)

    var isShowSponsor: Boolean
        @JvmName("isShowSponsorValue") get() = getIsShowSponsor()
        @JvmName("isShowSponsorValue") set(value) = setIsShowSponsor(value)

    val groupChoose: String @JvmName("groupChoose") get() = getString(StorageKey.GROUP_SPARK_CHOOSE)

    var groupMatch: String
        @JvmName("groupMatch") get() = getGroupMatch()
        @JvmName("groupMatch") set(value) = setGroupMatch(value)

    val groupOtherValue: String @JvmName("groupOtherValue") get() = getGroupOtherValue().orEmpty()

    val groupMatchValue: String @JvmName("groupMatchValue") get() = getGroupMatchValue()

    val matchedMeet: String @JvmName("matchedMeet") get() = getMatchedMeet()

    var roundInRoundTime: Int
        @JvmName("roundInRoundTime") get() = getRoundInRoundTime()
        @JvmName("roundInRoundTime") set(value) = setRoundInRoundTime(value)

    val webUrlGk: Boolean @JvmName("webUrlGk") get() = getWebUrlGk()

    var cocktailDuring: Int
        @JvmName("cocktailDuring") get() = getCocktailDuring()
        @JvmName("cocktailDuring") set(value) = setCocktailDuring(value)

    var currentMeetingId: String
        @JvmName("currentMeetingId") get() = getCurrentMeetingId()
        @JvmName("currentMeetingId") set(value) = setCurrentMeetingId(value)

}
