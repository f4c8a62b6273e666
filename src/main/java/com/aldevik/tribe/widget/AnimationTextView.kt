package com.aldevik.tribe.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.aldevik.tribe.widget.animationtextview.controller.AbsTextController
import com.aldevik.tribe.widget.animationtextview.controller.DefaultTextController

/**
 * A TextView whose text a controller animates: set the text, then prepareAnimator and
 * startAnimator. The default controller leaves the text still.
 */
class AnimationTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var textController: AbsTextController = DefaultTextController().also { it.attach(this) }

    fun setTextController(controller: AbsTextController) {
        controller.attach(this)
        textController = controller
    }

    fun prepareAnimator() {
        textController.prepareAnimator()
    }

    fun startAnimator() {
        textController.startAnimator()
    }
}
