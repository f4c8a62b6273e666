/*
 * Keyboard visibility listener that ignores both the keyboard opening and closing.
 */
package com.aldevik.tribe

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

internal object KeyboardVisibilityNoOpListener : KeyboardVisibilityEventListener {

  override fun onVisibilityChanged(isOpen: Boolean) {}
}
