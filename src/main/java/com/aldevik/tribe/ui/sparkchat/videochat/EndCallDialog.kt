/*
 * Confirmation dialog for ending a call. onCreate stops outside taps from closing it, inflates the
 * layout, sets the window width and wires the two buttons. The confirm action comes from
 * setPositiveCallback: confirm runs it and then dismisses, while cancel only dismisses.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.aldevik.tribe.R
import com.aldevik.tribe.common.getDisplay
import com.aldevik.tribe.widget.dip2px

class EndCallDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.CallingDialog) : Dialog(context, themeResId) {
    /**
     * Stays null until setPositiveCallback is called, and while it is null confirm only dismisses.
     */
    private var onConfirmListener: ((View) -> Unit)? = null

    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setCanceledOnTouchOutside(false)

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_end_call, null)
        setContentView(rootView)

        initView()
    }

    private fun initView() {
        window?.let { window ->
            window.attributes.apply {
                // If dip2px turns 10dp into 30 px on a 1080 px wide display, the width becomes
                // 1080 - 60 = 1020 px.
                val point =  Point()
                context.getDisplay()?.getSize(point)
                height = height
                // Full screen width minus a 10dp margin on each side
                width = point.x - context.dip2px(10f) * 2
            }.let { params -> window.attributes = params }
        }

        rootView.apply {
            findViewById<Button>(R.id.cancel).setOnClickListener {
                this@EndCallDialog.dismiss()
            }

            findViewById<Button>(R.id.confirm).setOnClickListener {
                // The callback runs before dismiss, while the dialog is still showing.
                onConfirmListener?.invoke(it)
                this@EndCallDialog.dismiss()
            }
        }
    }

    /**
     * Returns the dialog so the call can chain into show().
     */
    fun setPositiveCallback(onConfirmListener: (View) -> Unit): EndCallDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }
}
