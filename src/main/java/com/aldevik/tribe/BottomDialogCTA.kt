/*
 * Shows a full-height bottom sheet with a speaker name, message and button label taken from a
 * LatestShareLinkUpsertData passed in the fragment arguments. Callers build it with instance(),
 * attach callbacks through the chained setters, then show it. onCreateView reads the arguments,
 * onViewCreated fills the views and wires the clicks, and initDialog runs once the dialog is shown
 * to size the sheet and configure its behavior. The lateinit behavior field is assigned only in
 * initDialog, so the arrow click depends on the dialog having been shown first.
 */
package com.aldevik.tribe

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.ui.profile.LatestShareLinkUpsertData

class BottomDialogCTA : BottomSheetDialogFragment() {
    private lateinit var activity: Activity
    private lateinit var rootView: View
    private lateinit var mDialog: Dialog
    private var onButtonListener: ((OnButtonListener: Boolean) -> Unit)? = null
    private var onCancelListener: ((onCancelListener: Boolean) -> Unit)? = null
    private lateinit var behavior: BottomSheetBehavior<View>
    private var latestShareLinkUpsert: LatestShareLinkUpsertData? = null

    companion object {
        const val LINK_DATA = "linkData"
        const val TAG = "BottomDialogCTA"
        /**
         * The data goes into the arguments bundle as a Parcelable under LINK_DATA, which is where
         * onCreateView reads it back.
         */
        fun instance(latestShareLinkUpsert: LatestShareLinkUpsertData) =
            BottomDialogCTA().apply {
                arguments = Bundle().apply {
                    putParcelable(LINK_DATA, latestShareLinkUpsert)
                }
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity = requireActivity()
        // This is null when no arguments were set; the name line then reads "null null:" and the
        // message and button text are null.
        latestShareLinkUpsert = arguments?.getParcelable(LINK_DATA)
        rootView = inflater.inflate(R.layout.bottom_cta_layout, container, false)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        // initDialog waits for the show event because it needs rootView's parent container, which
        // exists only once the view is attached.
        mDialog.setOnShowListener {
            initDialog()
        }

        return mDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<TextView>(R.id.ctaSpeakerName).text =
            "${latestShareLinkUpsert?.firstName} ${latestShareLinkUpsert?.lastName}:"

        requireView().findViewById<TextView>(R.id.ctaBodyTextVIew).text =
            latestShareLinkUpsert?.message
        requireView().findViewById<AppCompatButton>(R.id.catButton).text = latestShareLinkUpsert?.buttonText

        requireView().findViewById<AppCompatButton>(R.id.catButton).setOnClickListener {
            onButtonListener?.invoke(true)
        }

        requireView().findViewById<ImageView>(R.id.arrow_image).setOnClickListener {
            // The last request is STATE_HIDDEN, so the arrow always ends by hiding the sheet.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }


    private fun initDialog() {
        val parentView = rootView.parent as View
        val deviceScreenHeight = activity.getResources().getDisplayMetrics().heightPixels
        val params = parentView.layoutParams as ViewGroup.LayoutParams
        // The container height becomes the full screen height in pixels, for example 2400 on a
        // 2400-pixel-tall display.
        params.height = deviceScreenHeight
        parentView.setBackgroundResource(R.color.transparent)
        parentView.layoutParams = params
        // Setting isFitToContents to false and the peek height to 0 gives the sheet a
        // half-expanded state, and it opens fully expanded.
        behavior = BottomSheetBehavior.from<View>(parentView)
        (behavior as BottomSheetBehavior<*>).isFitToContents = false
        (behavior as BottomSheetBehavior<*>).setPeekHeight(0)
        (behavior as BottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_EXPANDED
        (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging down to half-expanded counts as a dismiss: the sheet is hidden and the
                // cancel callback receives true.
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    onCancelListener?.invoke(true)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }


    /**
     * The callback is stored for the button click, which passes true, and this instance is
     * returned so calls can be chained.
     */
    fun setCatButtonxCallback(onButtonListener: (Boolean) -> Unit): BottomDialogCTA {
        this.onButtonListener = onButtonListener
        return this
    }

    fun setCancelCallback(onCancelListener: (Boolean) -> Unit): BottomDialogCTA {
        this.onCancelListener = onCancelListener
        return this
    }
}
