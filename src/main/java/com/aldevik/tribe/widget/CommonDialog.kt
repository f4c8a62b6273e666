/*
 * Confirm dialog built in builder style: each setter only stores a value in a field and returns
 * the dialog. onCreate inflates R.layout.dialog_common and copies those fields onto the views in
 * initView. Dialog calls onCreate once, when the dialog is first created, so setters have an
 * effect only if called before the first show. The confirm button runs its callback, reports the
 * checkbox state when the checkbox row is visible, then dismisses. Cancel runs its own callback
 * and dismisses.
 */
package com.aldevik.tribe.widget

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.aldevik.tribe.R
import com.aldevik.tribe.common.backgroundTint
import com.aldevik.tribe.common.getDisplay
import com.aldevik.tribe.common.setTextColorRes

class CommonDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.CallingDialog) :
    Dialog(context, themeResId) {

    private lateinit var rootView: View
    private var titleString = ""
    /**
     * Colour fields hold colour resource ids, not ARGB values; initView resolves them against the
     * context.
     */
    private var titleTextColor = R.color.white

    // 内容布局
    private var contentString = ""
    private var contentTextColor = R.color.white

    // 确认
    private var confirmBtnBg = R.drawable.rounded_stroke_overlay_background
    private var confirmBtnTextColor = R.color.white

    private var cancelBtnBg = R.drawable.rounded_stroke_overlay_background
    private var cancelBtnTextColor = R.color.white

    private var confirmBtnBgTint = R.color.alert_red1
    private var cancelBtnBgTint = R.color.deep_purple

    /**
     * Labels default to empty strings, so the buttons show no text unless setPositiveText and
     * setNegativeText are called.
     */
    private var cancelText = ""
    private var confirmText = ""

    // 是否可取消
    private var dialogCancelable = true

    /**
     * Only the click handlers in initView read these, so dismissing with the back button does not
     * invoke onCancelListener.
     */
    private var onConfirmListener: ((View) -> Unit)? = null
    private var onCheckListener: ((checked: Boolean) -> Unit)? = null
    private var onCancelListener: ((View) -> Unit)? = null

    private var cancelVisible: Int = View.VISIBLE
    /**
     * GONE by default, so the checkbox row is hidden and onCheckListener is not called unless
     * setVisibleCheckBox(View.VISIBLE) is used.
     */
    private var checkBoxVisible: Int = View.GONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside touches never close the dialog, whatever was passed to setDialogCancelable; that
        // flag only controls back-button cancelling through setCancelable below.
        setCanceledOnTouchOutside(false)
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null)
        setContentView(rootView)
        setCancelable(dialogCancelable)
        // initView has to run after setContentView, because its findViewById calls look up views
        // in the inflated layout.
        initView()
    }

    fun setTitle(title: String): CommonDialog {
        titleString = title
        return this
    }

    fun setDialogCancelable(cancelable: Boolean) : CommonDialog {
        dialogCancelable = cancelable
        return this
    }

    fun setContent(content: String): CommonDialog {
        contentString = content
        return this
    }

    fun setTitleTextColor(color: Int): CommonDialog {
        titleTextColor = color
        return this
    }

    fun setContentTextColor(color: Int): CommonDialog {
        contentTextColor = color
        return this
    }

    fun setNegativeBtnBg(bg: Int): CommonDialog {
        cancelBtnBg = bg
        return this
    }

    fun setNegativeBtnTextColor(color: Int): CommonDialog {
        cancelBtnTextColor = color
        return this
    }

    fun setPositiveBtnBg(bg: Int): CommonDialog {
        confirmBtnBg = bg
        return this
    }

    fun setPositiveText(text: String): CommonDialog {
        confirmText = text
        return this
    }

    fun setNegativeText(text: String): CommonDialog {
        cancelText = text
        return this
    }

    fun setNegativeBtnBgTint(color: Int): CommonDialog {
        cancelBtnBgTint = color
        return this
    }

    fun setPositiveBtnBgTint(color: Int): CommonDialog {
        confirmBtnBgTint = color
        return this
    }

    fun setPositiveBtnTextColor(color: Int): CommonDialog {
        confirmBtnTextColor = color
        return this
    }

    fun setPositiveCallback(onConfirmListener: (v: View) -> Unit): CommonDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }

    fun setNegativeCallback(onCancelListener: (v: View) -> Unit): CommonDialog {
        this.onCancelListener = onCancelListener
        return this
    }

    /**
     * Same effect as setPositiveCallback; whichever of the two is called last wins.
     */
    fun setCallback(onConfirmListener: (v: View) -> Unit): CommonDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }

    fun setCheckBoxCallback(onCheckListener: (checked: Boolean) -> Unit): CommonDialog {
        this.onCheckListener = onCheckListener
        return this
    }
    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), which is applied to the
     * cancel button unchanged.
     */
    fun setVisibleCancel(visible: Int): CommonDialog {
        this.cancelVisible = visible
        return this
    }

    fun setVisibleCheckBox(visible: Int): CommonDialog {
        this.checkBoxVisible = visible
        return this
    }

    /**
     * 设置基础属性
     */
    private fun initView() {
        findViewById<TextView>(R.id.title).text = titleString
        findViewById<TextView>(R.id.content).text = contentString
        findViewById<TextView>(R.id.title).setTextColorRes(titleTextColor)
        findViewById<TextView>(R.id.content).setTextColorRes(contentTextColor)
        findViewById<AppCompatButton>(R.id.confirm).setTextColorRes(confirmBtnTextColor)
        findViewById<AppCompatButton>(R.id.confirm)
            .setBackgroundResource(confirmBtnBg)
        findViewById<AppCompatButton>(R.id.cancel).setTextColorRes(cancelBtnTextColor)

        // The box starts checked each time initView runs, so a box the user never touches reports
        // true to onCheckListener.
        findViewById<AppCompatCheckBox>(R.id.checkboxStatus).isChecked = true

        // 设置样式
        findViewById<AppCompatButton>(R.id.confirm).backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(context, this@CommonDialog.confirmBtnBgTint)
            )

        findViewById<AppCompatButton>(R.id.cancel)
            .setBackgroundResource(cancelBtnBg)

        findViewById<AppCompatButton>(R.id.cancel).backgroundTint(
            this@CommonDialog.cancelBtnBgTint
        )

        findViewById<AppCompatButton>(R.id.cancel).text = this@CommonDialog.cancelText
        findViewById<AppCompatButton>(R.id.confirm).text = this@CommonDialog.confirmText

        // Hiding cancel with GONE leaves confirm as the only visible action; the click handler for
        // cancel is still registered.
        findViewById<AppCompatButton>(R.id.cancel)
            .visibility = this@CommonDialog.cancelVisible
        findViewById<LinearLayoutCompat>(R.id.checkboxLayout)
            .visibility = this@CommonDialog.checkBoxVisible


        // 设置尺寸
        val window = window
        if (window != null) {
            val params: WindowManager.LayoutParams = window.attributes
            // The Point starts at 0,0 and is filled by getSize from the display that getDisplay
            // returns.
            val screenWidth = Point()
            getDisplay(context)?.let {
                it.getSize(screenWidth)
            }
            params.gravity = Gravity.CENTER
            params.height = params.height
            // The dialog spans the screen width minus twice dip2px(context, 10f) and is centred.
            params.width = screenWidth.x - (dip2px(context, 10f) * 2);
            window.attributes = params
        }

        // rootView is the content view, so rootView.findViewById and the dialog's findViewById
        // reach the same buttons.
        rootView.findViewById<Button>(R.id.cancel).setOnClickListener {
            // The callback runs before dismiss, so it can still read the dialog's views.
            onCancelListener?.invoke(it)
            dismiss()
        }

        rootView.findViewById<Button>(R.id.confirm).setOnClickListener {
            onConfirmListener?.invoke(it)
            // The checkbox state is reported only while its row is visible, and only after
            // onConfirmListener has run.
            if (findViewById<LinearLayoutCompat>(R.id.checkboxLayout).visibility == View.VISIBLE) {
                onCheckListener?.invoke(findViewById<AppCompatCheckBox>(R.id.checkboxStatus).isChecked)
            }
            dismiss()
        }
    }
}
