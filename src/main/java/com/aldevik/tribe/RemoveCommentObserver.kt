/*
 * Skips null ids and runs RemoveCommentAction on the UI thread for each other id.
 */
package com.aldevik.tribe

import androidx.lifecycle.Observer
import com.aldevik.tribe.common.runOnUiThread

internal class RemoveCommentObserver(private val fragment: ConferenceTalkFragment
) : Observer<String> {

  override fun onChanged(id: String?) {
    if (id != null) {
      fragment.runOnUiThread(RemoveCommentAction(fragment, id))
    }
  }
}
