package com.aldevik.tribe.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

/**
 * An invisible view that watches its window for the soft keyboard: the keyboard counts as open
 * while the visible part of the window is shorter than the root view by more than a quarter of
 * the root's height.
 */
class KeyboardDetector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var keyboardOpen = false
    private var listener: ((Boolean) -> Unit)? = null
    private val visibleFrame = Rect()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = rootView ?: return@OnGlobalLayoutListener
        root.getWindowVisibleDisplayFrame(visibleFrame)
        val rootHeight = root.height
        val open = rootHeight - visibleFrame.height() > rootHeight / 4
        // Only a change is reported.
        if (open != keyboardOpen) {
            keyboardOpen = open
            listener?.invoke(open)
        }
    }

    fun isKeyboardOpen(): Boolean = keyboardOpen

    /**
     * Replaces any earlier listener; it is called with true when the keyboard opens and false when
     * it closes.
     */
    fun onKeyboardOpenClose(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }
}
