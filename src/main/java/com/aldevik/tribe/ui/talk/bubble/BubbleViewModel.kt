/*
 * Drives the emoji bubble overlay of a meeting. It streams other attendees' activity from a
 * GraphQL subscription, turns each item into a BubbleModel with a type, a size and an avatar URI,
 * and publishes the whole batch as one Event through LiveData. It also sends the local user's
 * emoji reactions with a weight, records them in analytics, and plays three preloaded tap sounds.
 * Each player stays null until setupAlarmingAudio assigns it, and until then playClickSound plays
 * nothing for that sound. onCleared releases the players, and cancelSubscribe stops the stream
 * that subscribeBubbles opens.
 */
package com.aldevik.tribe.ui.talk.bubble

import android.media.MediaPlayer
import android.util.Log

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.common.Event
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.LatestAttendeeActivitiesSubscription
import com.aldevik.tribe.graphql.type.AttendeeActivityLevel
import com.aldevik.tribe.graphql.type.EmojiType
import com.aldevik.tribe.graphql.type.MeetingAttendeeAction
import com.aldevik.tribe.video.MeetingTemplate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BubbleViewModel : ViewModel() {
    /**
     * Keeps the handle from the latest subscribeBubbles call so that cancelSubscribe can stop it.
     * A second subscribe overwrites the handle and does not cancel the earlier one.
     */
    private var activeUserSubscription: ApolloSubscriptionCall<LatestAttendeeActivitiesSubscription.Data>? =
        null
    /**
     * Each batch is wrapped in an Event so an observer can consume it once, even when LiveData
     * redelivers the last value.
     */
    private var _bubbleModels: MutableLiveData<Event<List<BubbleModel>>> =
        MutableLiveData<Event<List<BubbleModel>>>()
    val bubbleModels: LiveData<Event<List<BubbleModel>>> = _bubbleModels
    /**
     * Each of the three players is null until the background job in setupAlarmingAudio assigns it.
     */
    private var singClickMediaPlayer: MediaPlayer? = null
    private var longPressMediaPlayer: MediaPlayer? = null
    private var longClickLaunchClickMediaPlayer: MediaPlayer? = null
    /**
     * Used only to pick the analytics template label. EIGHTYNINE becomes "event_89" and every
     * other value becomes "regular".
     */
    var meetingTemplate: MeetingTemplate = MeetingTemplate.REGULAR

    companion object {
        const val SINGLE_CLICK_LAUNCH_VOICE =
            "http://static.bubble-app.example/audios/emoji-bubble-single-tap.mp3"
        const val LONG_PRESS_VOICE =
            "https://static.bubble-app.example/audios/emoji-bubble-long-tap-in-progess-new.mp3"
        const val LONG_CLICK_LAUNCH_VOICE =
            "http://static.bubble-app.example/audios/emoji-bubble-long-tap.mp3"
        /**
         * A long press is sent to the server with weight 5, so it counts as five taps.
         */
        const val NORMAL_CLICK_WEIGHT = 1
        const val LONG_CLICK_WEIGHT = 5
    }

    /**
     * Builds the players on the IO dispatcher and starts asynchronous preparation. If one
     * setDataSource call throws, the players after it stay null and the error is only logged.
     */
    fun setupAlarmingAudio() {
        GlobalScope.launch(
            context = Dispatchers.IO,
        ) {
            try {
                singClickMediaPlayer = MediaPlayer().apply {
                    setDataSource(SINGLE_CLICK_LAUNCH_VOICE)
                    prepareAsync()
                }
                longPressMediaPlayer = MediaPlayer().apply {
                    setDataSource(LONG_PRESS_VOICE)
                    prepareAsync()
                }
                longClickLaunchClickMediaPlayer = MediaPlayer().apply {
                    setDataSource(LONG_CLICK_LAUNCH_VOICE)
                    prepareAsync()
                }
            } catch (error: Exception) {
                Log.e("BubbleViewModel", "setupAlarmingAudio:$error")
            }
        }
    }

    /**
     * Picks a player by an exact match of url against the three constants. Any other string plays
     * nothing.
     */
    fun playClickSound(url: String) {
        when (url) {
            SINGLE_CLICK_LAUNCH_VOICE -> {
                singClickMediaPlayer.startPlayVoice()
            }

            LONG_PRESS_VOICE -> {
                // Rewinds the long-press sound so that every press starts it from the beginning
                // instead of resuming it.
                longPressMediaPlayer?.seekTo(0)
                longPressMediaPlayer.startPlayVoice()
            }
            LONG_CLICK_LAUNCH_VOICE -> {
                // Stops the in-progress long-press sound before the launch sound plays.
                longPressMediaPlayer?.pause()
                longClickLaunchClickMediaPlayer.startPlayVoice()
            }
        }
    }

    fun cancelLongPress() {
        // Only pauses here. The next LONG_PRESS_VOICE call rewinds with seekTo(0).
        longPressMediaPlayer?.pause()
    }

    /**
     * The receiver is nullable, so callers need no null check and a null player does nothing. Any
     * exception, such as one from starting a player that is still preparing, is caught and
     * dropped.
     */
    private fun MediaPlayer?.startPlayVoice() {
        try {
            // 高频点击的时候先暂停一下
            if (this?.isPlaying == true) {
                this.pause()
                this.seekTo(0)
            }
            this?.start()
        } catch (error: Exception) {
        }
    }

    override fun onCleared() {
        super.onCleared()
        singClickMediaPlayer?.release()
        longClickLaunchClickMediaPlayer?.release()
        longPressMediaPlayer?.release()
        // Setting the fields to null makes later playClickSound calls take the null path instead
        // of touching released players.
        singClickMediaPlayer = null
        longClickLaunchClickMediaPlayer = null
        longPressMediaPlayer = null
    }

    /**
     * Clap, lol and inspired map to their EmojiType and label. Any other type falls back to LOL
     * with an empty label. For example, EMOJI_CLAP with isLongClick true sends CLAP with weight 5
     * and logs "clap" and "long_tap".
     */
    fun sendEmojiActiveAction(meetingId: String, bubbleType: BubbleType, isLongClick: Boolean) {
        var emojiType: EmojiType = EmojiType.LOL
        var bubbleTypeStr = ""
        when (bubbleType) {
            BubbleType.EMOJI_CLAP -> {
                emojiType = EmojiType.CLAP
                bubbleTypeStr = "clap"
            }
            BubbleType.EMOJI_LOL -> {
                emojiType = EmojiType.LOL
                bubbleTypeStr = "lol"
            }
            BubbleType.EMOJI_INSPIRED -> {
                emojiType = EmojiType.INSPIRED
                bubbleTypeStr = "inspired"
            }
            else -> {}
        }
        val weight = if (isLongClick) LONG_CLICK_WEIGHT else NORMAL_CLICK_WEIGHT
        GraphqlConferenceTalkAttendee.sendEmoji(meetingId, emojiType, weight)
        val templateStr = if (meetingTemplate == MeetingTemplate.EIGHTYNINE) "event_89" else "regular"
        val tapStr = if (isLongClick) "long_tap" else "tap"
        AmplitudeTrigger.clickEmoji(UserStorage.currentConference?.id ?: "", meetingId, templateStr, bubbleTypeStr, tapStr)
    }

    fun subscribeBubbles(meetingId: String) {
        activeUserSubscription = GraphqlConferenceTalkAttendee.subscribeActiveUserActions(
            meetingId
        ) {
            // Removes the local user's own activity, so only other attendees produce bubbles.
            val bubbleModels = it.filter {
                !DataTransformer.isSelfAfterTransform(it.userID)
            }
                .mapNotNull {
                    val type = when (it.action) {
                        MeetingAttendeeAction.VOTE_EMOJI_CLAP -> {
                            BubbleType.EMOJI_CLAP
                        }
                        MeetingAttendeeAction.VOTE_EMOJI_INSPIRED -> {
                            BubbleType.EMOJI_INSPIRED
                        }
                        MeetingAttendeeAction.VOTE_EMOJI_LOL -> {
                            BubbleType.EMOJI_LOL
                        }
                        MeetingAttendeeAction.SEND_COMMENT -> {
                            BubbleType.COMMENT
                        }
                        MeetingAttendeeAction.CO_HOSTING -> {
                            BubbleType.GRAB_MIC
                        }
                        else -> {
                            BubbleType.EMOJI_CLAP
                        }
                    }
                    val size = when (it.level) {
                        AttendeeActivityLevel.HIGH -> {
                            BubbleSize.LARGE
                        }
                        AttendeeActivityLevel.MIDDLE -> {
                            BubbleSize.MEDIUM
                        }
                        AttendeeActivityLevel.LOW -> {
                            BubbleSize.SMALL
                        }
                        else -> BubbleSize.SMALL
                    }
                    BubbleModel(
                        type,
                        size,
                        it
                            .userProfile
                            ?.fragments
                            ?.profileCommonFragment
                            ?.coverImage
                            ?.fragments
                            ?.imageFragment
                            ?.url
                            ?.toUri() ?: return@mapNotNull null
                    )
                }
            // Sets the value on the main dispatcher, because LiveData.value must be assigned on
            // the main thread. The whole filtered list replaces the previous batch.
            viewModelScope.launch(Dispatchers.Main) {
                _bubbleModels.value = Event(bubbleModels)
            }
        }
    }

    fun cancelSubscribe() {
        // Does nothing if subscribeBubbles has not been called yet.
        activeUserSubscription?.cancel()
    }
}
