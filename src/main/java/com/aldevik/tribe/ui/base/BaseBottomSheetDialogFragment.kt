/*
 * A base bottom sheet that inflates the layout id passed to its constructor and opens the sheet
 * fully expanded when the dialog appears. onCreateView captures the context, the host activity and
 * the fragment itself into properties for subclasses. These are lateinit, so reading them before
 * onCreateView throws. onViewCreated registers the show listener, which finds the Material sheet
 * container by its library id and sets its behavior to expanded.
 */
package com.aldevik.tribe.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R

open class BaseBottomSheetDialogFragment(private val layout: Int) : BottomSheetDialogFragment() {
    /**
     * Readable from outside, but only this class and its subclasses can reassign it.
     */
    lateinit var mContext: Context
        protected set
    lateinit var hostActivity: Activity
        protected set
    /**
     * Refers to this same instance once onCreateView has run.
     */
    protected lateinit var fragment: Fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = requireContext()
        hostActivity = requireActivity()
        fragment = this@BaseBottomSheetDialogFragment

        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setOnShowListener replaces any show listener already set on the dialog.
        expandWhenShow()
    }

    /**
     * Expand the bottom sheet to full visible size.
     */
    private fun expandWhenShow() {
        dialog?.setOnShowListener {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state =
                    BottomSheetBehavior.STATE_EXPANDED // Expanded by default
            }
        }
    }
}
