/*
 * EditText helpers for text checks, focus with the keyboard, a text-change callback, touch logging
 * and the keyboard action key. onDone, multilineNext, multilineDone and options all go through
 * onAction. onAction overwrites imeOptions and the field's single editor-action listener, so the
 * last of these calls on a field sets its action key and callback.
 */
package com.aldevik.tribe.common

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent

/**
 * This is also true for whitespace-only text, so "  " counts, while blank below is false for "  ".
 */
internal inline val EditText.empty get() = text.isBlank()

internal inline val EditText.blank get() = text.count() == 0

internal inline val EditText.saveText get() = resources.getString(R.string.text_save)

/**
 * showKeyboard runs whatever requestFocus returns.
 */
internal fun EditText.focus() = requestFocus().let { showKeyboard() }

internal fun EditText.afterChange(callback: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    // A null or empty Editable reaches the callback as "", and the other two TextWatcher hooks do
    // nothing.
    override fun afterTextChanged(p0: Editable?) = callback(if (p0.isNullOrEmpty()) "" else p0.toString())
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
})

internal fun EditText.logClick(event: PushUpEvent) = setOnTouchListener { v, event2 ->
    if (event2.up && event2.isIn(v)) context.logEvent(event)
    // Returning false leaves the touch unconsumed, so the field still takes focus and places the
    // cursor.
    false
}

internal fun EditText.onDone(callback: () -> Unit) {
    maxLines = 1
    onAction(EditorInfo.IME_ACTION_DONE, callback)
}

internal fun EditText.multilineNext(callback: (() -> Unit)? = null) = multilineIme(EditorInfo.IME_ACTION_NEXT, callback)

internal fun EditText.multilineDone(callback: (() -> Unit)? = null) = multilineIme(EditorInfo.IME_ACTION_DONE, callback)

private fun EditText.multilineIme(action: Int, callback: (() -> Unit)?) {
    // Replaces the whole input type with just the text class; any variation bits set earlier are
    // dropped. Without the multi-line flag the keyboard keeps the action key, while the lines below
    // let the text wrap.
    inputType = InputType.TYPE_CLASS_TEXT

    horizontalScroll(false)
    maxLines = Integer.MAX_VALUE
    onAction(action, callback)
}

private fun EditText.onAction(action: Int, callback: (() -> Unit)?) = run {
    imeOptions = action
    // Hiding depends on the configured action, not on actionId, so a DONE field hides the keyboard
    // on any editor action. Returning false lets the system still run its default handling, such
    // as moving focus on Next.
    setOnEditorActionListener { v, actionId, keyEvent ->
        if (action == EditorInfo.IME_ACTION_DONE) hideKeyboard()
        if (action == actionId) callback?.invoke()
        false
    }
}

internal fun EditText.options(
    lines: Int = 0,
    maxLines: Int = 100,
    imeOption: Int = EditorInfo.IME_ACTION_NEXT,
    onDone: (() -> Unit)? = null
) = this.apply {
    if (onDone != null) onDone(onDone)
    else imeOptions = imeOption
    // This runs after onDone, so the maxLines argument (100 by default) replaces the 1 that onDone
    // set.
    this.maxLines = maxLines
    if (lines > 0) {
        setLines(lines)
        horizontalScroll(false)
    }
}

internal fun EditText.horizontalScroll(enabled: Boolean) {
    setHorizontallyScrolling(enabled)
}

@JvmName("focusOf")
internal fun focus(editText: EditText) = editText.focus()
