/*
 * Shows a dialog that asks the user to accept co-hosting. It reuses the leave-group-chat layout
 * and swaps in its own title, button and mute-tip texts. Touching outside does not close it.
 * Confirm runs the callback given to setPositiveCallback and then dismisses, while cancel only
 * dismisses.
 */
package com.aldevik.tribe.ui.talk

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.getDisplay
import com.aldevik.tribe.widget.dip2px

class HostingUserDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.CallingDialog) :
        Dialog(context, themeResId) {

    private var onConfirmListener: ((view: View) -> Unit)? = null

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
            val params = it.attributes
            val point = Point()
            context.getDisplay()?.getSize(point)
            params.height = params.height
            // Width is the display width minus 10 dp on each side; if getDisplay returns null, the
            // point stays 0 and the width is negative.
            params.width = point.x - context.dip2px(10.0f) * 2
            it.attributes = params
        }

        with(rootView) {
            this@HostingUserDialog.findViewById<TextView>(R.id.title).text = context.resources.getString(R.string.mobileSpeaker_alert_accept_cohosting)
            this@HostingUserDialog.findViewById<Button>(R.id.confirm).text = context.resources.getString(R.string.text_accept)
            this@HostingUserDialog.findViewById<TextView>(R.id.content).text = context.resources.getString(R.string.mobileSpeaker_mute_tip)
            this@HostingUserDialog.findViewById<Button>(R.id.cancel).setOnClickListener {
                dismiss()
            }
            this@HostingUserDialog.findViewById<Button>(R.id.confirm).setOnClickListener {
                // The callback runs before dismiss and is read at click time, so it can be set
                // after the dialog is built.
                onConfirmListener?.invoke(it)
                dismiss()
            }
        }
    }

    /**
     * Returns the dialog so the call can be chained before show.
     */
    fun setPositiveCallback(onConfirmListener: (
        view: View
    ) -> Unit): HostingUserDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }
}
