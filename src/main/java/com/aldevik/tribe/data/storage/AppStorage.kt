/*
 * Keeps app settings and flags in one private SharedPreferences file, with typed getters and store
 * functions that all go through a few generic put and get helpers keyed by StorageKey. init must
 * run first, since the preferences handle is lateinit and set only there. Writes default to
 * apply(), which updates memory at once and saves in the background; async = false uses commit()
 * instead. Missing keys read as an empty string, zero or a boolean default.
 */
package com.aldevik.tribe.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldevik.tribe.data.ConferenceData

private const val GLOBAL_APP_STORAGE_KEY = "AldeVikAppStorageKey"
private const val DEBUG_TAG = "AppStorage"

object AppStorage {

    /**
     * Set once by init; any read or write before that throws, because this lateinit property is
     * still unset.
     */
    private lateinit var mPreferences: SharedPreferences

    /**
     * Filesystem path of the app's private data directory, filled in by init from the application
     * info.
     */
    lateinit var APP_DATA_DIR: String

    val isEventNoAlcohol: Boolean
        get() = getBoolean(StorageKey.EVENT_IS_NO_ALCOHOL)

    /**
     * Stores the no-alcohol flag itself, so passing true makes isEventNoAlcohol read true.
     */
    fun storeEventIsAlcohol(isNoAlcohol: Boolean) = putBoolean(StorageKey.EVENT_IS_NO_ALCOHOL, isNoAlcohol)

    /**
     * Saves the whole list as one JSON array string, replacing any list stored before.
     */
    fun storeUserRid(userRids: List<String>) {
        val listJson = Gson().toJson(userRids)
        putString(StorageKey.USER_RID_LIST, listJson)
    }

    /**
     * Reads the JSON written by storeUserRid; any exception while Gson parses it gives an empty
     * list instead.
     */
    fun getUserRids(): List<String> {
        val listJson = getString(StorageKey.USER_RID_LIST)
        return try {
            Gson().fromJson<ArrayList<String>>(
                listJson,
                object : TypeToken<ArrayList<String>>() {}.type
            )
        } catch (e: Exception) {
            emptyList()
        }
    }

    val hasShowTalkRoomNetworkTip: Boolean
        get() = getBoolean(StorageKey.HAS_SHOW_TALKROOM_NETWORK_TIP)

    fun storeTalkRoomNetworkTip(show: Boolean) = putBoolean(StorageKey.HAS_SHOW_TALKROOM_NETWORK_TIP, show)

    /**
     * Reads true until a value has been stored, so a fresh install reports that feedback is
     * needed.
     */
    val needToGiveFeedback: Boolean
        get() = getBoolean(StorageKey.NEED_TO_GIVE_FEEDBACK, true)

    /**
     * Function form of needToGiveFeedback, as callers call it.
     */
    @JvmName("needToGiveFeedbackOf")
    fun getNeedToGiveFeedback(): Boolean = needToGiveFeedback

    fun storeGiveFeedbackStatus(needToGiveFeedback: Boolean) =
            putBoolean(StorageKey.NEED_TO_GIVE_FEEDBACK, needToGiveFeedback)

    val feedbackLastTime: Long
        get() = getLong(StorageKey.FEEDBACK_LAST_TIME)

    fun storeFeedbackLastTime(time: Long) = putLong(StorageKey.FEEDBACK_LAST_TIME, time)

    val isCocktailFromTalkRoom: Boolean
        get() =  getBoolean(StorageKey.IS_COCKTAIL_FROM_TALK_ROOM)

    fun storeCocktailFromTalkRoom(fromTalkRoom: Boolean) =
            putBoolean(StorageKey.IS_COCKTAIL_FROM_TALK_ROOM, fromTalkRoom)

    fun storeCameraType(string: String) = putString(StorageKey.CAMERA_TYPE, string)

    /**
     * Parses the JSON saved by setImGroupConference; when nothing is saved, fromJson receives an
     * empty string.
     */
    fun getImGroupConferenceData() = ConferenceData.fromJson(getString(StorageKey.IM_GROUP_CONFERENCE))

    val isUserSurveyed: Boolean
        get() = getBoolean(StorageKey.USER_SURVEY)

    fun storeUserSurvey() = putBoolean(StorageKey.USER_SURVEY, true)

    fun init(context: Context) {

        // Returns early on repeat calls, so the first context wins and the preferences file and
        // data directory are not looked up again.
        if (this@AppStorage::mPreferences.isInitialized) {
            return
        }

        mPreferences = context.getSharedPreferences(GLOBAL_APP_STORAGE_KEY, Context.MODE_PRIVATE)
        APP_DATA_DIR = context.applicationContext.applicationInfo.dataDir
    }

    /**
     * A null value writes nothing and leaves any stored entry as it was; putLong behaves the same
     * way.
     */
    fun putInt(key: StorageKey, value: Int?, async: Boolean = true) {
        if (value == null) return

        val editor = mPreferences.edit()
        editor.putInt(key.string(), value)
        // apply() returns at once and saves in the background; commit() blocks until the write
        // finishes, and its success result is dropped.
        if (async) editor.apply() else editor.commit()
    }

    fun putLong(key: StorageKey, value: Long?, async: Boolean = true) {
        if (value == null) return

        val editor = mPreferences.edit()
        editor.putLong(key.string(), value)
        if (async) editor.apply() else editor.commit()
    }

    fun putString(key: StorageKey, value: String?, async: Boolean = true) {
        val editor = mPreferences.edit()
        editor.putString(key.string(), value.toString())
        if (async) editor.apply() else editor.commit()
    }

    /**
     * Overload taking a raw key, for entries not listed in StorageKey; getString(String) is its
     * read counterpart.
     */
    fun putString(key: String, value: String?, async: Boolean = true) {
        val editor = mPreferences.edit()
        editor.putString(key, value.toString())
        if (async) editor.apply() else editor.commit()
    }

    fun putBoolean(key: StorageKey, value: Boolean, async: Boolean = true) {
        val editor = mPreferences.edit()
        editor.putBoolean(key.string(), value)
        if (async) editor.apply() else editor.commit()
    }

    /**
     * Always removes asynchronously with apply(), whatever the caller needs.
     */
    fun clearKey(key: StorageKey) {
        val editor = mPreferences.edit()
        editor.remove(key.string())
        editor.apply()
    }

    /**
     * A missing key yields an empty string, so callers cannot tell it apart from a stored empty
     * string.
     */
    fun getString(key: StorageKey): String = mPreferences.getString(key.string(), "") ?: ""

    fun getString(key: String): String = mPreferences.getString(key, "") ?: ""

    fun getInt(key: StorageKey): Int = mPreferences.getInt(key.string(), 0)

    fun getLong(key: StorageKey): Long = mPreferences.getLong(key.string(), 0)

    /**
     * defaultValue is returned only when the key has never been written or has been cleared.
     */
    fun getBoolean(key: StorageKey, defaultValue: Boolean = false): Boolean =
            mPreferences.getBoolean(key.string(), defaultValue)

    fun containkey(key: StorageKey): Boolean = mPreferences.contains(key.string())

    fun storeEnterIcp(isIcpEnter: Boolean) = putBoolean(StorageKey.ENTER_ICP, isIcpEnter)

    /**
     * Each constant's mId is the literal key written in the preferences file; changing one leaves
     * values saved under the old text unreachable through this enum.
     */
    enum class StorageKey(private val mId: String) {
        USER_TOKEN("userAuthToken"),
        USER_VERIFIED("userEmailVerified"),
        USER_EMAIL("userActiveEmailAccount"),
        USER_ID("userActiveAccountId"),
        USER_RID("userActiveAccountRId"),
        USER_PHONE_NUMBER("userPhoneNumber"),
        USER_PHONE_COUNTRY_CODE("userPhoneCountryCode"),
        IM_GET_STREAM_ID("userImGetStreamId"),
        IM_GET_STREAM_TOKEN("userImGetStreamToken"),
        USER_COMMON_PROFILE("userCommonProfile"),
        ORGANIZER_COMMON_PROFILE("organizerCommonProfile"),
        USER_COMMON_PROFILE_LAST_MODIFIED_TIME("userCommonProfileLastModifiedTime"),
        USER_CONFERENCE_PROFILE("userConferenceProfile"),
        USER_CURRENT_CONFERENCE("userCurrentConference"),
        ONBOARDING_ENABLED("onBoardingEnabled"),
        ISGUIDE("ISGUIDE"),
        ISSHOWSPONSORE("ISSHOWSPONSORE"),
        IS_SHOW_HANDS_UP_TIP("isShowHandsUpTip"),
        IS_SHOW_HANDS_UP_DISCONNECT("isShowHandsUpDisconnect"),
        IS_SHOW_REQUEST_HANDS_UP("isShowHandsUpRequest"),
        SPARK_CHAT_VIDEO_ENABLE("sparkVideoEnabled"),
        GROUP_SPARK_CHOOSE("groupsparkchoose"),
        GROUP_SPARK_MATCH("groupsparkmatch"),
        EVENT_IS_NO_ALCOHOL("event is no alcohol"),
        IS_SHOW_CREATE_COCKTAIL("isShowCreateCocktail"),
        BROWSE_PRIVATE_MESSAGE("browsePrivateMessage"),
        BROWSE_GROUP_CHAT_MESSAGE("browseGroupChatMessage"),
        BROWSE_THREAD_MESSAGE("browseThreadMessage"),
        MATCHED_MEET_ID("matchedmeetid"),
        ROUND_IN_ROUND_TIME("roundinround"),
        WEB_URL("weburl"),
        COCKTAIL_DURING("cocktailduring"),
        COCKTAIL_ROUND("cocktailround"),
        MEETING_ID("meetingid"),
        IS_COCKTAIL_FROM_TALK_ROOM("isCocktailFromTalkRoom"),
        IM_GROUP_CONFERENCE("imGroupConference"),
        USER_SURVEY("userSurvey"),
        ENTER_ICP("enterIcp"),
        CAMERA_TYPE("camera_type"),
        HAS_SHOW_TALKROOM_NETWORK_TIP("show_newwork_tip"),
        NEED_TO_GIVE_FEEDBACK("need_to_give_feedback"),
        FEEDBACK_LAST_TIME("feedback_last_time"),
        USER_RID_LIST("user_rid_list");

        fun string(): String = mId
    }

    /**
     * Saves the conference as JSON for getImGroupConferenceData to read back; async picks apply()
     * or commit() as in the put helpers.
     */
    fun setImGroupConference(data: ConferenceData?, async: Boolean = true) {
        putString(StorageKey.IM_GROUP_CONFERENCE, data?.asJson, async)
    }
}
