/*
 * Shows a star-rating prompt after an event and routes the answer: five stars opens the Google
 * Play in-app review, fewer opens a text box whose content goes to
 * OkHttpRepository.postMessageToSlack. Showing is gated by an in-memory flag, AppStorage's
 * need-feedback flag and last-feedback time, an interval from LaunchDarkly, and an MMKV string set
 * of event IDs already prompted. The star callback runs 500 ms later on a Handler, then dismisses
 * the dialog, records the time and picks a branch.
 */
package com.aldevik.tribe.ui.feedback

import android.app.Activity
import android.os.Handler
import android.util.Log
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.OkHttpRepository
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.widget.CommonInputDialog
import com.tencent.mmkv.MMKV

object Feedback {

    /**
     * Set to true only by the text box's cancel button and held in memory only, so after one
     * cancel no prompt appears again until the process restarts.
     */
    var notReallyEnjoyAndGiveNoFeedback = false

    /**
     * MMKV key for the set of event IDs already prompted.
     */
    private const val FEEDBACK_MEETING_LIST = "feedback_meeting_list"

    /**
     * 满足条件时弹出打星弹窗：五星拉起 Google 评分，否则让用户输入文字反馈。
     */
    fun showHappyWithAppDialog(
        activity: Activity,
        userId: String,
        email: String,
        eventID: String,
        eventName: String,
        isCocktail: Boolean = false,
        isFromGrabMic: Boolean
    ) {
        // Returns early so no dialog is shown over a finishing Activity.
        if (activity.isFinishing) {
            return
        }
        val hasShowMeetings = getHasShowFeedbackMeetings()
        val hasAlreadyShown = hasShowMeetings.contains(eventID)
        // 距离上次反馈不足 interval 天，则不弹出反馈弹窗
        val interval = LaunchDarkly.INSTANCE.getFeedbackInterval()
        val lastTime = AppStorage.feedbackLastTime
        // Integer division truncates to whole days, e.g. 6 days 23 hours gives 6, which with an
        // interval of 7 still counts as inside the interval.
        val pastDays = (System.currentTimeMillis() - lastTime) / 1000 / 3600 / 24
        val withinOneWeekInterval = pastDays < interval
        Log.d("feedbackTime", "pastDays:$pastDays $withinOneWeekInterval")
        // Within this method, IDs reach that set only for cocktail-party ratings below five stars.
        if ( // 本轮已放弃反馈 + 不需要反馈 + 该 event 已经弹过
            notReallyEnjoyAndGiveNoFeedback ||
            !AppStorage.needToGiveFeedback ||
            hasAlreadyShown
        ) {
            return
        }
        // 距离上次反馈未满间隔
        if (withinOneWeekInterval) {
            return
        } else {
            // 记录弹窗来源
            val from =
                if (isCocktail) "cocktail_party" else if (isFromGrabMic) "grab_mic" else "event_end"
            AmplitudeTrigger.feedbackRatingPopupDialog(from)
            val feedbackRatingDialog = FeedbackRatingDialog(activity)
            feedbackRatingDialog.setStarListener { count, dialog ->
                Handler().postDelayed({
                    dialog.dismiss()
                    // Stored for every star count, so the interval restarts even if the user then
                    // cancels the text box.
                    AppStorage.storeFeedbackLastTime(System.currentTimeMillis())
                    AmplitudeTrigger.feedbackRateReason(from, count)
                    if (count == 5) {
                        Log.d("feedback", "launchGoogleRatingDialog")
                        launchGoogleRatingDialog(activity)
                        // Clearing the need-feedback flag stops all later prompts, as a submitted
                        // text does; a cancelled text box leaves it set.
                        AppStorage.storeGiveFeedbackStatus(false)
                    } else {
                        if (isCocktail) {
                            storeHasShowFeedbackMeetings(eventID)
                        }
                        // Made non-cancelable so it closes only through submit or cancel.
                        CommonInputDialog(activity)
                            .setDialogCancelable(false)
                            .setTitle(activity.resources.getString(R.string.feedback_plz_input_feedback_title))
                            .setContentHint(activity.resources.getString(R.string.feedback_ghost_title))
                            .setPositiveBtnBgTint(R.color.purple)
                            .setPositiveText(activity.resources.getString(R.string.text_action_submit))
                            .setNegativeText(activity.resources.getString(R.string.text_action_cancel))
                            .setNegativeCallback {
                                notReallyEnjoyAndGiveNoFeedback = true
                            }
                            .setPositiveCallback { _, content ->
                                AppStorage.storeGiveFeedbackStatus(false)
                                Toaster.normalTop(
                                    activity,
                                    activity.resources.getString(R.string.feedback_submit_success)
                                )
                                OkHttpRepository.postMessageToSlack(userId, email, eventID, eventName, content)
                            }
                            .show()
                    }
                }, 500)
            }
            feedbackRatingDialog.show()
        }
    }

    /**
     * 拉起 Google Play 应用内评分。
     */
    fun launchGoogleRatingDialog(activity: Activity) {
        // Play Core needs two async steps: requestReviewFlow yields a ReviewInfo, which
        // launchReviewFlow then uses with the same Activity; a failed request is only logged.
        val reviewManager = ReviewManagerFactory.create(activity)
        val requestReviewFlow = reviewManager.requestReviewFlow()
        requestReviewFlow.addOnCompleteListener { request: Task<ReviewInfo> ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                Log.d("feedback", "launch success $reviewInfo")
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { _: Task<Void> ->
                    // The flow has finished. The API does not indicate whether the user reviewed or not, or even
                    // whether the review dialog was shown. Thus, no matter the result, we continue our app flow.
                }
            } else {
                Log.e("feedback", "launchGoogleRatingDialog failed $request")
            }
        }
    }

    /**
     * 存储已经评过分的event。
     */
    fun storeHasShowFeedbackMeetings(meetingId: String) {
        // Read-modify-write: the stored set is copied, extended and written back whole, so a
        // repeated ID leaves it unchanged.
        val kv = MMKV.defaultMMKV()
        val oldList = getHasShowFeedbackMeetings()
        val newList = oldList.toMutableSet()
        newList.add(meetingId)
        kv.encode(FEEDBACK_MEETING_LIST, newList)
    }

    /**
     * 获取所有的已经评过分的event。
     */
    fun getHasShowFeedbackMeetings(): Set<String> {
        val kv = MMKV.defaultMMKV()
        // A missing key yields null, mapped to an empty set.
        return kv.decodeStringSet(FEEDBACK_MEETING_LIST) ?: emptySet()
    }

    private const val TAG = "feedback"
}
