/*
 * Drives an incoming speaker call screen: startCountDown publishes whole seconds left as text and,
 * on expiry, fires the same pass event as clickPass; the click methods only emit Unit events or
 * flip the video and voice mute flags for observers to act on.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.app.Application
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.aldevik.tribe.common.isOverheated

/**
 * Pads the countdown so the first tick shows the full seconds: 10000 ms becomes 10500, and 10500 /
 * 1000 gives "10" instead of "9".
 */
private const val COUNTDOWN_OFFSET_TIME_MILLS = 500L
private const val COUNTDOWN_INTERVAL_TIME_MILLS = 1000L

class SpeakerIsCallingYouViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var countDownTimer: CountDownTimer

    lateinit var meetingId: String

    private val _waitingTime = MutableLiveData<String>()
    val waitingTime: LiveData<String>
        get() = _waitingTime

    private val _clickPassResult = MutableLiveData<Unit>()
    val clickPassResult: LiveData<Unit>
        get() = _clickPassResult

    private val _clickAcceptResult = MutableLiveData<Unit>()
    val clickAcceptResult: LiveData<Unit>
        get() = _clickAcceptResult

    // 影片
    var mutedVideo = ObservableBoolean(false)
    var isMutVoice = ObservableBoolean(false)

    var coHostingId = ""

    var userPicturePreview = MutableLiveData<Uri>()

    /**
     * Each tick writes millisUntilFinished / 1000, rounded down, once per second; running out
     * counts as a pass.
     */
    fun startCountDown(remainTime: Long) {
        countDownTimer = object :
            CountDownTimer(remainTime + COUNTDOWN_OFFSET_TIME_MILLS, COUNTDOWN_INTERVAL_TIME_MILLS) {

            override fun onFinish() {
                _clickPassResult.value = Unit
            }

            override fun onTick(millisUntilFinished: Long) {
                _waitingTime.value = (millisUntilFinished / COUNTDOWN_INTERVAL_TIME_MILLS).toString()
            }
        }.start()
    }

    fun clickPass() {
        _clickPassResult.value = Unit
    }

    fun clickAccept() {
        _clickAcceptResult.value = Unit
    }

    /**
     * Ignored while view.isOverheated() is true; otherwise flips isMutVoice.
     */
    fun muteBtnClick(view: View) {
        if (view.isOverheated()) {
            return
        }
        isMutVoice.set(isMutVoice.get().not())
    }

    fun stopVideoClick(view: View) {
        if (view.isOverheated()) {
            return
        }
        mutedVideo.set(mutedVideo.get().not())
    }
}
