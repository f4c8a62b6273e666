/*
 * Integer observer that ignores every value, null included.
 */
package com.aldevik.tribe

import androidx.lifecycle.Observer

internal object IntegerNoopObserver : Observer<Int> {

  override fun onChanged(t: Int?) {}
}
