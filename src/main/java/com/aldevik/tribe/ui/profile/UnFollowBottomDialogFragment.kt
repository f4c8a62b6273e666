/*
 * Shows a bottom sheet asking the user to confirm an unfollow, for a name passed in through the
 * arguments that instance builds. onCreateView reads the name and onViewCreated wires the three
 * controls. initDialog runs only once the dialog is shown, and it sizes the sheet and creates the
 * BottomSheetBehavior. The click handlers use that behavior, so they depend on the dialog having
 * been shown first.
 */
package com.aldevik.tribe.ui.profile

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
import com.aldevik.tribe.R
import com.aldevik.tribe.common.str

class UnFollowBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * This is invoked only by the confirm button; while it is null, confirming just closes the
     * sheet.
     */
    private var OnconfirmListener: onConfirmListener? = null

    interface onConfirmListener {
        fun onClick()
    }


    private lateinit var activity: Activity
    private lateinit var mDialog: Dialog
    private lateinit var behavior: BottomSheetBehavior<View>
    private lateinit var rootView: View
    private var userName =""

    companion object {
        const val TAG = "UnFollowBottomDialogFragment"

        /**
         * The name is stored under the key user_name, which onCreateView reads back with !!, so
         * creating the fragment without this factory throws there.
         */
        fun instance(user_name:String): UnFollowBottomDialogFragment {
            val bundle = Bundle()
            bundle.putString("user_name", user_name)
            val fragment = UnFollowBottomDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        activity        = requireActivity()
        userName        = arguments?.getString("user_name")!!
        rootView        = inflater.inflate(R.layout.bottom_unfollow_layout, container, false)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        mDialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container exists only once the dialog is shown, which is why sizing and
        // behavior setup wait for this listener.
        mDialog.setOnShowListener {
            initDialog()

        }
        return mDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView =requireView().findViewById<TextView>(R.id.text_username)
        textView.text = str(R.string.text_unfollow_user_name,userName)

        val confirmButton =requireView().findViewById<AppCompatButton>(R.id.confirm_button_unfollow)
        // The sheet is dismissed before the listener runs, so the callback always sees the dialog
        // already closing.
        confirmButton.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            mDialog.dismiss()
            OnconfirmListener?.onClick()
        }

        val arrowImageView =requireView().findViewById<ImageView>(R.id.arrow_image)
        arrowImageView.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            mDialog.dismiss()
        }

        val cancelButton =requireView().findViewById<AppCompatButton>(R.id.cancel_button_unfollow)
        cancelButton.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            mDialog.dismiss()
        }
    }



    private fun initDialog() {
        // The inflated root sits inside the bottom sheet container, so its parent is the view the
        // behavior is attached to.
        val bottomSheet = rootView.parent as View

        val height = activity.resources.displayMetrics.heightPixels

        val layoutParams = bottomSheet.layoutParams
        // Setting the height to the full display height, such as 2340 on a 2340-pixel-tall screen,
        // lets the sheet cover the whole screen.
        layoutParams.height = height

        bottomSheet.setBackgroundResource(R.color.transparent)
        bottomSheet.layoutParams = layoutParams

        // init the behavior object
        behavior = BottomSheetBehavior.from(bottomSheet)
        // With fitToContents off and a zero peek height, the sheet has no visible collapsed
        // position and opens fully expanded.
        behavior.isFitToContents = false
        behavior.peekHeight = 0
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // skip the half-expanded state and hide the sheet instead
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    // Going to collapsed and then hidden takes the sheet out of view instead of
                    // letting it rest at half height.
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        })
    }

    fun getOnconfirmListener(): onConfirmListener? {
        return OnconfirmListener
    }

    public fun setOnconfirmListener(OnconfirmListener: onConfirmListener) {
        this.OnconfirmListener = OnconfirmListener
    }

}
