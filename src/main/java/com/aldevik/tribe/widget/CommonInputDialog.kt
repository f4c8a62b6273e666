/*
 * Collects one line of text from the user in a centered dialog with a title, an input field and
 * confirm and cancel buttons. Callers chain the setters, which only store values in fields.
 * onCreate inflates the layout, and initView copies those fields onto the views once, so every
 * setter must be called before the dialog is first shown. Confirm refuses empty input; otherwise
 * it passes the typed text to onConfirmListener and dismisses. Cancel notifies onCancelListener
 * and dismisses. Both paths hide the soft keyboard so it does not stay open after the window
 * closes.
 */
package com.aldevik.tribe.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.aldevik.tribe.R
import com.aldevik.tribe.common.backgroundTint
import com.aldevik.tribe.common.getDisplay
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.widget.Utiltools.shakeWidget

class CommonInputDialog @JvmOverloads constructor(context: Context, themeResId : Int = R.style.CallingDialog) : Dialog(context, themeResId) {
    //region View
    private lateinit var rootView : View
    //endregion

    //region params
    private var titleString = ""
    /**
     * Colors here and below are stored as resource ids (R.color values) and passed to
     * setTextColorRes and backgroundTint, so setters must receive ids rather than ARGB values.
     */
    private var titleTextColor = R.color.white
    private var contentString = ""
    private var contentHint  = ""
    private var contentTextColor = R.color.white

    private var confirmBtnBg = R.drawable.rounded_stroke_overlay_background
    private var confirmBtnTextColor = R.color.white

    private var cancelBtnBg = R.drawable.rounded_stroke_overlay_background
    private var cancelBtnTextColor = R.color.white

    private var confirmBtnBgTint = R.color.purple
    private var cancelBtnBgTint = R.color.deep_purple

    /**
     * initView applies these texts unconditionally, so the buttons show no label unless
     * setPositiveText and setNegativeText are called.
     */
    private var cancelText = ""
    private var confirmText = ""
    /**
     * Read once in onCreate. It governs back-key cancellation only, since touching outside the
     * dialog is turned off there regardless.
     */
    private var dialogCancelable = true
    /**
     * Receives the dialog itself and the non-empty input text, and runs before dismiss(), so it
     * can still use the dialog.
     */
    internal var onConfirmListener : ((Dialog, content : String) -> Unit)? = null
    internal var onCancelListener : ((View) -> Unit)? = null
    /**
     * Holds a View visibility constant (VISIBLE, INVISIBLE or GONE), which initView applies to the
     * cancel button.
     */
    private var cancelVisible = View.VISIBLE

    //endregion
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_common_input, null)
        // setContentView must come before initView, whose findViewById calls search the window
        // content set here.
        setContentView(rootView)
        setCancelable(dialogCancelable)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = titleString
        findViewById<EditText>(R.id.inputContent).setText(contentString)
        findViewById<EditText>(R.id.inputContent).hint = contentHint
        findViewById<TextView>(R.id.title).setTextColorRes(titleTextColor)
        findViewById<EditText>(R.id.inputContent).setTextColorRes(contentTextColor)
        findViewById<AppCompatButton>(R.id.confirm).setTextColorRes(confirmBtnTextColor)
        findViewById<AppCompatButton>(R.id.confirm).setBackgroundResource(confirmBtnBg)
        findViewById<AppCompatButton>(R.id.cancel).setTextColorRes(cancelBtnTextColor)
        findViewById<AppCompatButton>(R.id.cancel).setBackgroundResource(cancelBtnBg)
        findViewById<AppCompatButton>(R.id.confirm).backgroundTint(confirmBtnBgTint)
        findViewById<AppCompatButton>(R.id.cancel).backgroundTint(cancelBtnBgTint)
        findViewById<AppCompatButton>(R.id.cancel).text = cancelText
        findViewById<AppCompatButton>(R.id.confirm).text = confirmText
        findViewById<AppCompatButton>(R.id.cancel).visibility = cancelVisible
        // Sets the window width to the display width less dip2px(context, 10f) on each side. For
        // example, a 1080-pixel display with a 30-pixel margin gives 1080 - 60 = 1020. If
        // getDisplay returns null, point stays at (0, 0).
        window?.let {
            val param = it.attributes
            val point = Point()
            getDisplay(context)?.getSize(point)
            param.gravity = Gravity.CENTER
            param.height = param.height
            param.width = point.x - dip2px(context, 10f) * 2
            it.attributes = param
        }
        // The cancel listener receives the clicked button and runs before the keyboard is hidden
        // and the dialog dismissed.
        rootView.findViewById<Button>(R.id.cancel).setOnClickListener {
            onCancelListener?.invoke(it)
            rootView.hideKeyboard()
            dismiss()
        }

        rootView.findViewById<Button>(R.id.confirm).setOnClickListener {
            // empty input: shake the field instead of confirming
            if(findViewById<EditText>(R.id.inputContent).text.toString().isEmpty()) {
                rootView.context.shakeWidget(findViewById<EditText>(R.id.inputContent))
                return@setOnClickListener
            }
            // Only exactly empty text is refused, so an input of one space reaches the listener as
            // " ". The keyboard is hidden before the callback runs.
            rootView.hideKeyboard()
            onConfirmListener?.invoke(this, findViewById<EditText>(R.id.inputContent).text.toString())
            dismiss()
        }
    }

    fun setDialogCancelable(cancelable:Boolean):CommonInputDialog{
        this.dialogCancelable = cancelable
        return this
    }
    /**
     * Overloads Dialog.setTitle with a String parameter. It sets the layout's title TextView
     * rather than the window title, and returns this for chaining.
     */
    fun setTitle(title: String) : CommonInputDialog {
        this.titleString = title
        return this
    }
    fun setContentHint(hint: String) : CommonInputDialog {
        this.contentHint = hint
        return this
    }
    fun setContent(content: String) : CommonInputDialog {
        this.contentString = content
        return this
    }
    fun setTitleTextColor(colorId: Int): CommonInputDialog {
        this.titleTextColor = colorId
        return this
    }
    fun setContentTextColor(colorId: Int): CommonInputDialog {
        this.contentTextColor = colorId
        return this
    }

    // button setting, background , text color , background tint
    // button background states
    fun setNegativeBtnBg(id: Int): CommonInputDialog {
        this.cancelBtnBg = id
        return this
    }
    // button text states
    fun setNegativeBtnTextColor(id: Int): CommonInputDialog {
        this.cancelBtnTextColor = id
        return this
    }
    fun setPositiveBtnBg(id: Int): CommonInputDialog {
        this.confirmBtnBg = id
        return this
    }
    fun setPositiveText(text: String): CommonInputDialog {
        this.confirmText = text
        return this
    }
    fun setNegativeText(text: String): CommonInputDialog {
        this.cancelText = text
        return this
    }
    fun setNegativeBtnBgTint(id: Int): CommonInputDialog {
        this.cancelBtnBgTint = id
        return this
    }
    fun setPositiveBtnBgTint(id: Int): CommonInputDialog {
        this.confirmBtnBgTint = id
        return this
    }
    fun setPositiveBtnTextColor(id: Int) : CommonInputDialog {
        this.confirmBtnTextColor = id
        return this
    }
    /**
     * Replaces any earlier listener, because only one confirm callback and one cancel callback are
     * kept.
     */
    fun setPositiveCallback(onConfirmListener: (Dialog, content : String) -> Unit)  : CommonInputDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }
    fun setNegativeCallback(onCancelListener: (View) -> Unit)  : CommonInputDialog {
        this.onCancelListener = onCancelListener
        return this
    }
    fun setVisibleCancel(visible : Int) : CommonInputDialog {
        this.cancelVisible = visible
        return this
    }
}
