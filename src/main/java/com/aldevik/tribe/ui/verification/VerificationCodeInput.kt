package com.aldevik.tribe.ui.verification

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout

private const val CODE_LENGTH = 6

/**
 * A row of one-character boxes for the emailed code. Typing moves on to the next box, delete on an
 * empty box goes back one, and pasted text is spread over the boxes. The listener gets the code
 * once every box is filled, or from [checkAndCommit].
 */
class VerificationCodeInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface Listener {
        fun onComplete(content: String)
    }

    private var listener: Listener? = null
    private var spreading = false
    private val boxes: List<EditText> = List(CODE_LENGTH) { createBox() }

    /**
     * The box the next character goes into: the first empty one, or the last when all are filled.
     */
    val focusingEditText: EditText
        get() = boxes.firstOrNull { it.text.isEmpty() } ?: boxes.last()

    init {
        orientation = HORIZONTAL
        boxes.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    fun setOnCompleteListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Hands the code to the listener when every box holds a character; otherwise does nothing.
     */
    fun checkAndCommit() {
        val content = boxes.joinToString("") { it.text.toString() }
        if (content.length == CODE_LENGTH) listener?.onComplete(content)
    }

    private fun createBox(): EditText = EditText(context).apply {
        val box = this
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
        setSingleLine()
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (spreading) return
                if (s.length > 1) {
                    // Pasted text fills this box and the ones after it, one character each.
                    val text = s.toString()
                    val start = boxes.indexOf(box)
                    spreading = true
                    text.forEachIndexed { i, c -> boxes.getOrNull(start + i)?.setText(c.toString()) }
                    spreading = false
                }
                if (s.isNotEmpty()) {
                    focusingEditText.requestFocus()
                    if (boxes.all { it.text.isNotEmpty() }) checkAndCommit()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        setOnKeyListener { _, keyCode, event ->
            val previous = boxes.getOrNull(boxes.indexOf(box) - 1)
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                box.text.isEmpty() && previous != null
            ) {
                previous.text.clear()
                previous.requestFocus()
                true
            } else false
        }
    }
}
