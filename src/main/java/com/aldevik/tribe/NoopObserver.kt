/*
 * Observer of any type that ignores every value, null included.
 */
package com.aldevik.tribe

import androidx.lifecycle.Observer

internal object NoopObserver : Observer<Any> {

  override fun onChanged(t: Any?) {}
}
