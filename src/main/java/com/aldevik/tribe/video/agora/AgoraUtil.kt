/*
 * Keeps the call's Agora status in one shared object: which Agora uids are talking, muted or fully
 * muted, the screen-share and active-speaker ids, and maps from uid to speaker data and video
 * views. getState copies this into an AgoraWindowState. The finder methods turn Agora uids into
 * real user ids through ConferenceStatus and look up speaker data by those ids. setupSpeakerHash
 * should run before findActiveSpeakerData; otherwise each VideoUser gets no speaker data.
 */
package com.aldevik.tribe.video.agora

import android.util.Log
import com.aldevik.tribe.common.UserVideoView
import com.aldevik.tribe.ui.agenda.ConferenceStatus
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.video.VideoUser
import java.util.concurrent.CopyOnWriteArraySet

private const val DEBUG_TAG = "AgoraUtil"

object AgoraUtil {

    /**
     * CopyOnWriteArraySet lets callers iterate over a snapshot while other threads add or remove
     * uids.
     */
    val talkSpeakers: MutableSet<Int> = CopyOnWriteArraySet<Int>()
    val talkSpeakersMuted: MutableSet<Int> = CopyOnWriteArraySet<Int>()
    val talkSpeakersAllMuted: MutableSet<Int> = CopyOnWriteArraySet<Int>()
    val talkVoice: MutableSet<Int> = mutableSetOf<Int>()
    val talkSpeakerStreams = CopyOnWriteArraySet<Int>()
    val presentSpeakerCount: Int get() = talkSpeakers.size
    var screenShareId: Int? = null
    var shareVideoId = 0
    var activeSpeaker: Int? = null

    var ISCONTING = false
    var ISCSPEAKER = false
    var speakerHash = HashMap<Int, SpeakerData>()
    var videoViewHash = HashMap<Int, UserVideoView>()
    var coHostingIds = HashMap<Int, String>()
    val speakerVoice = HashMap<Int, TalkVoiceStatus>()
    val speakerVideo = HashMap<Int, TalkVideoStatus>()
    val userVolume = HashMap<Int, Int>()
    const val SPEAKER_PREFIX_NUMBER = 1900000000

    /**
     * Clear all agora status
     */
    fun clearAll() {
        // shareVideoId, coHostingIds, speakerVoice, speakerVideo and userVolume keep their values
        // across this reset.
        talkSpeakers.clear()
        talkSpeakerStreams.clear()
        talkSpeakersMuted.clear()
        talkSpeakersAllMuted.clear()
        ISCONTING = false
        ISCSPEAKER = false
        talkVoice.clear()
        screenShareId = null
        speakerHash.clear()
        videoViewHash.clear()
        activeSpeaker = null
    }

    /**
     * Speaker hash store the speaker userId => speaker data object
     * @param speakers
     */
    fun setupSpeakerHash(speakers: List<SpeakerData>) {
        // This replaces the map rather than filling the old one. associateBy keeps the last
        // speaker when two share a userId.
        speakerHash = HashMap(speakers.associateBy { it.userId })
    }

    fun getState(): AgoraWindowState {
        // talkSpeakers is copied, but the live talkSpeakersMuted set is passed in, so later mute
        // changes show up in this state. A null activeSpeaker becomes 0.
        return AgoraWindowState(
            talkSpeakersMuted,
            talkSpeakers.toSet(),
            activeSpeaker?:0,
            screenShareId,
            shareVideoId,
        )
    }


    /**
     * Real user ids of the talking speakers
     */
    fun findActiveSpeakers(): MutableList<String> {
        val talkAgoraIds = mutableListOf<String>()
        // Any uid that ConferenceStatus cannot map is dropped, so the list can be shorter than
        // talkSpeakers.
        talkSpeakers.forEach { agoraUid ->
            // Convert agora Id to real user id
            val speakerRealId = ConferenceStatus.getAgoraRealUserId(agoraUid)
            if (speakerRealId != null) {
                talkAgoraIds.add("$speakerRealId")
            }
        }
        return talkAgoraIds
    }
    /**
     * Talking speakers that are not fully muted, with their speaker data
     */
    fun findActiveSpeakerData(): MutableList<VideoUser> {
        val speakers = mutableListOf<VideoUser>()
        // Snapshot so the log line and the loop see the same speakers.
        val talkSpeakersCur = talkSpeakers.toSet()
        Log.e(DEBUG_TAG, talkSpeakersCur.toString() + "  -> " + talkSpeakerStreams.toSet().toString())
        talkSpeakersCur.forEach { agoraUid ->
            val speakerRealId = ConferenceStatus.getAgoraRealUserId(agoraUid)
            if (speakerRealId != null) {
                // Example: talkSpeakers {5, 7} with talkSpeakersAllMuted {7} gives one VideoUser
                // for uid 5, as long as 5 maps to a real id.
                if (!talkSpeakersAllMuted.contains(agoraUid)) speakers.add(VideoUser(agoraUid.toLong(), speakerHash[speakerRealId]))
            }
        }
        return speakers
    }

    fun getActiveSpeakerId(): Int? {
        return ConferenceStatus.getAgoraRealUserId(activeSpeaker)
    }
}
