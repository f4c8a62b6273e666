/*
 * A dialog pinned to the top of the screen that slides down from 250dp above it when shown and
 * slides back up before it closes. showWithCountDown starts a 10-second timer along with show(),
 * and either that timer or the close button runs dismissWithAnimation, which reverses the slide
 * and then dismisses. The dismissManual flag is set by the close button and cleared by the timer,
 * and the dismiss listener reads it to pick which NetworkDialogAction callback to fire. onCreate
 * fills in the slide offsets, and onStart's animation then uses them.
 */
package com.aldevik.tribe.ui.talk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.aldevik.tribe.R
import com.aldevik.tribe.common.getDisplay
import com.aldevik.tribe.widget.dip2px
import kotlin.math.min

class NetworkConnectionStatusDialog(context: Context, themeResId: Int = R.style.CallingDialog) : Dialog(context, themeResId) {
    private lateinit var rootView: View
    private var startPosition: Int = 0
    private var endPosition: Int = 0
    private var networkDialogActionListener: NetworkDialogAction? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * The close button sets this to true and the timer's onFinish sets it to false; the back key
     * leaves whatever value it already had.
     */
    private var dismissManual: Boolean = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.dialog_bottom_network_status, null)
        setContentView(rootView)
        initView()
    }

    private fun initView() {
        val window = window
        if (window != null) {
            val lp = window.attributes
            val point = Point()
            getDisplay(context)?.getSize(point)
            // The side margins are subtracted from each dimension; for example, if dip2px returns
            // 30 for 10f, a 1080x2340 point gives 1020x2280.
            val screenWidth = point.x - dip2px(context, 10f) * 2
            val screenHeight = point.y - dip2px(context, 10f) * 2
            Log.d("networkdialog", "width:$screenWidth,height:$screenHeight")
            lp.height = lp.height
            // Taking the smaller side keeps the width within the screen in either orientation; in
            // the example above the width becomes 1020.
            lp.width = min(screenWidth, screenHeight)
            window.attributes = lp
            // Starts above the top edge so it can slide down into view
            startPosition = -(dip2px(context, 250f))
            lp.y = startPosition
            window.setGravity(Gravity.TOP)
            endPosition = 0
        }
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismissManual = true
            // Cancelling the timer stops onFinish from starting a second slide-out and from
            // resetting dismissManual to false.
            countDownTimer?.cancel()
            dismissWithAnimation()
        }
        setOnDismissListener {
            if (dismissManual) {
                networkDialogActionListener?.dismissManual()
            }else{
                networkDialogActionListener?.dismissAutomatically()
            }
            // The timer is cancelled here as well, so it is stopped however the dialog gets
            // closed.
            countDownTimer?.cancel()
        }
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            dismissWithAnimation()
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onStart() {
        super.onStart()
        // Each start slides the decor view from startPosition down to endPosition (0) over 300 ms.
        val animator = ObjectAnimator.ofFloat(
            window?.decorView,
            "translationY",
            startPosition.toFloat(),
            endPosition.toFloat()
        )
        animator.duration = 300
        animator.start()
    }

    /**
     * This reverses onStart's slide, and dismiss runs only when the animation ends, so the dismiss
     * listener fires after the dialog has moved out of view.
     */
    fun dismissWithAnimation() {
        val objectAnimator = ObjectAnimator.ofFloat(
            window?.decorView,
            "translationY",
            endPosition.toFloat(),
            startPosition.toFloat()
        )
        objectAnimator.duration = 300
        objectAnimator.start()
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // If dismiss throws, the error is logged instead of escaping from the animation
                // callback.
                try {
                    dismiss()
                } catch (e: Exception) {
                    Log.e("dismissWithAnimation", "dismiss incoming call dialog $e")
                }

            }
        })
    }

    /**
     * It returns this so the call can be chained after instance().
     */
    fun setAction(networkDialogAction: NetworkDialogAction): NetworkConnectionStatusDialog {
        networkDialogActionListener = networkDialogAction
        return this
    }

    fun showWithCountDown() {
        try {
            val context = context
            // Nothing is shown when the host Activity is finishing; a context that is not an
            // Activity skips this check.
            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }
            initCountDownTimer()
            countDownTimer?.start()
            show()
        } catch (e: Exception) {
        }
    }

    private fun initCountDownTimer() {
        // The timer is built only once and then reused across shows; it runs for 10 s total, and
        // its ticks do nothing.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    // The flag is cleared before the slide-out so the dismiss listener reports an
                    // automatic close.
                    dismissManual = false
                    dismissWithAnimation()
                }

            }
        }
    }

    /**
     * These callbacks tell the caller whether the close button or the timer closed the dialog.
     */
    interface NetworkDialogAction {
        fun dismissManual()
        fun dismissAutomatically()
    }

    companion object {
        fun instance(context: Context): NetworkConnectionStatusDialog {
            return NetworkConnectionStatusDialog(context)
        }
    }
}
