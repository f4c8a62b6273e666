/*
 * An abstract bottom sheet dialog that inflates the subclass's layout and, once the dialog is
 * shown, stretches the sheet container to the full display height, clears its background and opens
 * it fully expanded with no peek. onCreateView stores the inflated root, and initBottomSheetView
 * later reaches the sheet container through that root's parent. Subclasses supply the layout id
 * and viewInit, which runs only after the sheet has been sized and configured. A state callback
 * moves any half-expanded state on to hidden.
 */
package com.aldevik.tribe.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R

abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in initBottomSheetView and also read by the state callback registered there.
     */
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Set in onCreateView; its parent is the container that the behavior is taken from.
     */
    private lateinit var rootView: View

    abstract fun getViewLayout(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(getViewLayout(), container, false)
        this.rootView = view
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setup waits for the show event, when the inflated view sits inside the sheet container
        // that initBottomSheetView casts its parent to.
        dialog.setOnShowListener { initView() }
        return dialog
    }

    abstract fun viewInit()

    private fun initView() {
        // Sizing runs first, so subclass setup in viewInit sees a sheet that is already full
        // height and expanded.
        initBottomSheetView()
        viewInit()
    }

    private fun initBottomSheetView() {
        val bottomSheetView = rootView.parent as View
        val displayMetrics = requireActivity().resources.displayMetrics
        // The display height in pixels, for example 2340 on a 1080 by 2340 screen, becomes the
        // sheet's layout height.
        val height = displayMetrics.heightPixels
        with(bottomSheetView.layoutParams) {
            this.height = height
            bottomSheetView.setBackgroundResource(R.color.transparent)
            bottomSheetView.layoutParams = this
        }

        behavior = BottomSheetBehavior.from(bottomSheetView)
        with(behavior) {
            // Turning off fit-to-contents enables the half-expanded state, which the callback
            // below intercepts.
            isFitToContents = false
            peekHeight = 0
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // With a full-height sheet, panning keeps the focused field in view when the keyboard
        // opens, rather than resizing the window.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        this.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Skip the half-expanded state and dismiss the sheet instead
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}
