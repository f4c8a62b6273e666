/*
 * A confirmation dialog for leaving a group chat. It inflates its own layout and sizes itself to
 * the screen width minus a margin on each side. When confirm is pressed, it runs the callback
 * given to setPositiveCallback.
 */
package com.aldevik.tribe.chat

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

class LeaveGroupConfirmDialog @JvmOverloads constructor(
        context: Context,
        themeResId: Int = R.style.CallingDialog
): Dialog(context, themeResId){

    private var onConfirmListener: ((View) -> Unit)? = null

    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_leave_groupchat, null)
        setContentView(rootView)
        initView()
    }

    private fun initView() {

        window?.let {
            val window = it
            val lp = window.attributes
            val point = Point()
            getDisplay(context)?.getSize(point)
            lp.height = lp.height
            // The width is the display width less twice the 10f margin: if dip2px gives 30 on a
            // 1080-pixel display, the dialog is 1020 pixels wide.
            lp.width = point.x  - (context.dip2px(10f)) * 2
            window.attributes = lp
        }

        rootView.findViewById<Button>(R.id.cancel).setOnClickListener {
             dismiss()
        }

        rootView.findViewById<Button>(R.id.confirm).setOnClickListener {
              // The callback is read at click time, so it may be set before or after show, and it
              // runs before the dialog closes.
              onConfirmListener?.invoke(it)
              dismiss()
        }

    }


    fun setPositiveCallback(onConfirmListener: (View) -> Unit): LeaveGroupConfirmDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }

}
