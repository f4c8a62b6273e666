/*
 * Decides, once per conference, whether the current conference uses Agora, and keeps the Agora
 * role UID ranges used to map an Agora user id to a meeting role and to an offset within its
 * range. shouldUseAgora asks GraphqlGateKeeper, caches the answer by conference id, and only then
 * starts loading the ranges. Both lookups return null until that load has filled the shared range
 * list, so they depend on shouldUseAgora having run and its whitelist reply having arrived.
 */
package com.aldevik.tribe.ui.agenda

import android.util.Log
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.AgoraRoleUidRangesQuery
import com.aldevik.tribe.graphql.GraphqlAgoraConference
import com.aldevik.tribe.graphql.GraphqlGateKeeper
import com.aldevik.tribe.graphql.type.MeetingRole

private const val DEBUG_TAG = "ConferenceStatus"

@Suppress("ConstantLocale")
object ConferenceStatus {
    /**
     * Keyed by conference id; once an answer is stored, later calls for that conference reuse it
     * with no network request.
     */
    private val useAgoraConferences = HashMap<String, Boolean>()

    fun shouldUseAgora(callback: ((Boolean) -> Unit)? = null) {
        // With no current conference it returns without invoking the callback.
        val conferenceId = UserStorage.currentConference?.id ?: return
        if (useAgoraConferences[conferenceId] != null) {
            callback?.invoke(useAgoraConferences[conferenceId]!!)
            return
        }
        GraphqlGateKeeper.isAgoraWhitelisted(conferenceId) {
            useAgoraConferences[conferenceId] = it
            Log.d(DEBUG_TAG, "isAgoraWhitelisted: $conferenceId -> $it")
            callback?.invoke(it)
            // Starts the range load after every whitelist answer, true or false.
            getAgoraRoleRanges()
        }
    }

    private fun getAgoraRoleRanges(callback: ((List<AgoraRoleUidRangesQuery.AgoraRoleUIDRange>) -> Unit)? = null) {
        Log.e(DEBUG_TAG, "getAgoraRoleRanges")
        // A non-empty list is reused; if a fetch returned nothing, the next call fetches again.
        if (agoraRoleRanges.isNotEmpty()) {
            callback?.invoke(agoraRoleRanges)
            return
        }
        GraphqlAgoraConference.getAgoraClientRoles {
            agoraRoleRanges.addAll(it)
            callback?.invoke(it)
        }
    }

    /**
     * Shared by both lookups; it stays empty until the first fetch completes.
     */
    private val agoraRoleRanges = arrayListOf<AgoraRoleUidRangesQuery.AgoraRoleUIDRange>()

    /**
     * Int to UInt reinterprets the bits, so -1 becomes 4294967295 before the range check.
     */
    fun getAgoraUserRole(userId: Int): MeetingRole? {
        return getAgoraUserRole(userId.toUInt())
    }

    fun getAgoraRealUserId(userId: Int?): Int? {
        if (userId == null) return null
        return getAgoraRealUserId(userId.toUInt())
    }

    /**
     * Bounds are inclusive and the first matching range wins; ranges whose bounds do not parse are
     * skipped.
     */
    private fun getAgoraUserRole(userId: UInt): MeetingRole? {
        if (agoraRoleRanges.isEmpty()) return null
        agoraRoleRanges.forEach { range ->
            val uidMin = toUInt(range.uidMin) ?: return@forEach
            val uidMax = toUInt(range.uidMax) ?: return@forEach
            if (uidMin <= userId && uidMax >= userId) {
                return range.role
            }
        }
        return null
    }

    private fun getAgoraRealUserId(userId: UInt): Int? {
        if (agoraRoleRanges.isEmpty()) return null
        agoraRoleRanges.forEach { range ->
            val uidMin = toUInt(range.uidMin) ?: return@forEach
            val uidMax = toUInt(range.uidMax) ?: return@forEach
            if (uidMin <= userId && uidMax >= userId) {
                // The offset from the range start, e.g. range 1000..1999 and uid 1005 give 5.
                return (userId - uidMin).toInt()
            }
        }
        return null
    }

    // Parses the value's text as an unsigned int, or null if it is not one
    private fun toUInt(num: Any?): UInt? {
        return try {
            // A null value becomes the text "null", which fails to parse and yields null.
            num.toString().toUInt()
        } catch (e: Exception) {
            null
        }
    }
}
