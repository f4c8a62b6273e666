/*
 * Non-cancelable dialog that inflates dialog_star_rating and passes each star count from its
 * StarRatingView, together with itself, to a listener so the caller can dismiss it.
 */
package com.aldevik.tribe.ui.feedback

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.aldevik.tribe.R
import com.aldevik.tribe.widget.StarRatingView

/**
 * 打星弹窗，选中星级后回调 starListener。
 */
class FeedbackRatingDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.CallingDialog) : Dialog(context, themeResId) {

    /**
     * Read at tap time, so it may be set before or after show; with none, taps do nothing.
     */
    private var starListener: ((Int, Dialog)->Unit)? = null

    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCancelable(false) below, neither outside touches nor Back close the
        // dialog.
        setCanceledOnTouchOutside(false)
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_star_rating, null)
        setContentView(rootView)
        setCancelable(false)
        findViewById<StarRatingView>(R.id.starRatingView).also {
            it.setStarListener {
                this@FeedbackRatingDialog.starListener?.invoke(it, this@FeedbackRatingDialog)
            }
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    fun setStarListener(starListener: ((Int, Dialog) -> Unit)): FeedbackRatingDialog {
        this.starListener = starListener
        return this
    }


}
