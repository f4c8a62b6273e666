/*
 * Shows a popup above an anchor view with speaker-request text, avatars and one button, and closes
 * it when a countdown ends or the button is tapped. setData fills the views, show attaches the
 * popup and starts the timer, and cancle stops both. The window is built on the first show and
 * reused after that.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.net.toUri
import com.aldevik.tribe.R
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.ui.talk.joinasspeakerew.OnViewClickListener
import com.aldevik.tribe.widget.AvatarsContainer2

class CountDownDialog(
    private val _activity: Context?,
    private val _anchor: View,
    millisInFuture: Long,
    countDownInterval: Long
) {
    /**
     * The context is forced non-null here, so constructing with a null context throws even though
     * the parameter type allows null.
     */
    private val _inflater: LayoutInflater =
        _activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val _layout: View
    private val tv_tips: TextView
    private var _popupWindow: PopupWindow? = null
    private var onViewClickListener: OnViewClickListener? = null
    private val countTimer: CountTimer

    init {
        _layout = _inflater.inflate(R.layout.imagetoast, null, true) as RelativeLayout
        tv_tips = _layout.findViewById(R.id.requestTextviewDesc) as TextView
        countTimer = CountTimer(millisInFuture, countDownInterval)
    }

    fun show() {
        if (_popupWindow == null) {
            // 使用PopupWindow实现,点击PopupWindow之外的地方，PopupWindow消失
            _popupWindow = PopupWindow(_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        }
        // The vertical offset of -300 pixels lifts the popup above its usual drop-down spot under
        // the anchor, and each call restarts the countdown at its full length.
        _popupWindow!!.showAsDropDown(_anchor, 0, -300, Gravity.TOP)
        _popupWindow!!.update()
        countTimer.start()
    }

    fun cancle() {
        // The timer is stopped only while the popup is showing. If an outside touch closed it, the
        // timer keeps running, and its finish then does nothing here.
        if (_popupWindow != null && _popupWindow!!.isShowing) {
            countTimer.cancel()
            _popupWindow!!.dismiss()
        }
    }

    /**
     * A null meetingCoHosting selects the several-requests text with a view button. Otherwise the
     * user's first name fills the text and the button reads connect.
     */
    fun setData(meetingCoHosting: MeetingCoHosting? = null, listData: List<MeetingCoHosting>) {
        if (meetingCoHosting == null) {
            val requestTextviewDesc: TextView = _layout.findViewById(R.id.requestTextviewDesc)
            requestTextviewDesc.text = _activity?.resources?.getString(R.string.mobileSpeaker_serveral_requests)
            val btnTextivew: AppCompatButton = _layout.findViewById(R.id.btnTextivew)
            btnTextivew.text = _activity?.resources?.getString(R.string.mobileSpeaker_view)
        } else {
            val requestTextviewDesc: TextView = _layout.findViewById(R.id.requestTextviewDesc)
            requestTextviewDesc.text = _activity?.resources?.getString(R.string.mobileSpeaker_requesting_the_mic, meetingCoHosting.coHostingUserProfile.fragments.profileCommonFragment.firstName)
            val btnTextivew: AppCompatButton = _layout.findViewById(R.id.btnTextivew)
            btnTextivew.text = _activity?.resources?.getString(R.string.mobileSpeaker_conect)
        }

        val btnTextivew: AppCompatButton = _layout.findViewById(R.id.btnTextivew)
        // Clicks do nothing until a listener is set. After that, the listener gets the same
        // meetingCoHosting, possibly null, and the popup closes.
        btnTextivew.setOnClickListener {
            if (onViewClickListener != null) {
                onViewClickListener?.onClickView(meetingCoHosting)
                cancle()
            }
        }
        // This holds one entry per item in listData, in order, and an item without a cover image
        // URL gives a null entry.
        val list = listData.map {
            it.coHostingUserProfile.fragments.profileCommonFragment.coverImage?.fragments?.imageFragment?.url?.toUri()
        }
        val userMicAvatar: AvatarsContainer2 = _layout.findViewById(R.id.userMicAvatar)
        userMicAvatar.setUpAvatars(list)
    }

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener) {
        this.onViewClickListener = onViewClickListener
    }

    /**
     * The class is inner so that onFinish can call the dialog's cancle. Ticks are ignored; only
     * the end of the countdown acts.
     */
    inner class CountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            cancle()
        }
    }
}
