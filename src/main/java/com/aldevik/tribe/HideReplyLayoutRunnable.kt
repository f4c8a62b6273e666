/*
 * When run, hides the reply layout in the fragment's view, which must exist.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.common.show

internal class HideReplyLayoutRunnable(
    private val fragment: ConferenceTalkFragment
) : Runnable {

  override fun run() =
      fragment.view!!.findViewById<View>(R.id.layoutReply).show(false)
}
