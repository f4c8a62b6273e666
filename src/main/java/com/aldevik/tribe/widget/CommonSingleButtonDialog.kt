/*
 * Shows a single-button dialog from its own layout. In onCreate it turns off cancelling by
 * touching outside, sets the inflated layout as the window content, and applies the stored
 * cancelable flag.
 */
package com.aldevik.tribe.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.aldevik.tribe.R

class CommonSingleButtonDialog @JvmOverloads constructor(context: Context, themeResId : Int = R.style.CallingDialog) : Dialog(context, themeResId) {
    //region View
    private lateinit var rootView : View
    //endregion

    //region param
    private var titleString = ""
    private var titleTextColor = R.color.white
    private var contentString = ""
    private var contentTextColor = R.color.white

    private var confirmBtnBg = R.drawable.rounded_stroke_overlay_background
    private var confirmBtnTextColor = R.color.white

    private var dialogCancelable = true
    private var onConfirmListener : ((View) -> Unit)? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touch-outside cancelling is turned off before setCancelable, which always receives
        // dialogCancelable's initial true value because nothing here assigns it.
        setCanceledOnTouchOutside(false)
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_single_button, null)
        setContentView(rootView)
        setCancelable(dialogCancelable)
    }

}
