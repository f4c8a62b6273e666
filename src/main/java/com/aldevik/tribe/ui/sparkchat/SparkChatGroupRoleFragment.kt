/*
 * Shows a full-height bottom sheet offering two groups, whose names come from the
 * CocktailGroupMatchData in its arguments. Tapping an option stores it and moves the check mark.
 * Confirm needs a choice, then hides the sheet and passes the choice on; Cancel hides the sheet
 * and passes null. The sheet's behavior is set up in the dialog's show listener, so the button
 * handlers rely on the sheet having been shown.
 */
package com.aldevik.tribe.ui.sparkchat

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.graphql.model.CocktailGroupMatchData
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.wang.avi.AVLoadingIndicatorView

private const val GROUP_MATCH_DATA_KEY = "groupMatchDataKey"
private const val DEBUG_TAG = "SparkChatGroupRoleFragment"

/**
 * Bottom sheet for choosing group A or B. Confirm passes the choice to callback and Cancel passes
 * null. The callback's default gives the no-argument constructor the fragment manager recreates a
 * shown sheet with; the host sets its callback again then.
 */
class SparkChatGroupRoleFragment(var callback: (CocktailGroup?) -> Unit = {}): BottomSheetDialogFragment(), LoadingScreen {

    companion object {
        /**
         * SparkChatCheckInActivity shows the sheet under a literal tag equal to this and looks it
         * up by TAG after recreation, so the two must match.
         */
        const val TAG = "SparkChatGroupRoleFragment"

        /**
         * The data goes into the arguments bundle, which survives recreation; the callback is held
         * only on the instance.
         */
        fun instance(data: CocktailGroupMatchData, callback: (CocktailGroup?) -> Unit): SparkChatGroupRoleFragment {
            val args = Bundle().apply {
                putParcelable(GROUP_MATCH_DATA_KEY, data)
            }
            return SparkChatGroupRoleFragment(callback).apply {
                arguments = args
            }
        }
    }

    private lateinit var mDialog: Dialog
    // Assigned in initDialog, which runs when the dialog is shown; the Confirm and Cancel handlers
    // and the state callback all read it.
    private lateinit var mBehavior: BottomSheetBehavior<View>
    private lateinit var rootView: View
    private lateinit var groupData: CocktailGroupMatchData
    private var selectedOption: CocktailGroup? = null
    private lateinit var mActivity: Activity
    private lateinit var mContext: Context

    // The !! throws if the layout has no loading indicator; onResume calls this with false to hide
    // it.
    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<AVLoadingIndicatorView?>(R.id.loadingIndicator)!!.show()
        } else {
            requireView().findViewById<AVLoadingIndicatorView?>(R.id.loadingIndicator)!!.gone()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A sheet made without instance has no data and throws here.
        groupData = arguments?.getParcelable(GROUP_MATCH_DATA_KEY) ?: throw NullPointerException()
        mContext = context
    }

    override fun onResume() {
        super.onResume()
        setLoading(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        // The sizing needs rootView's parent, the sheet container, so it waits until the dialog is
        // shown.
        mDialog.setOnShowListener {
            initDialog()
        }
        return mDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mActivity = requireActivity()
        rootView = inflater.inflate(R.layout.spark_chat_group_role_bottomsheet, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Runs before any choice is made, with selectedOption null.
        selectActiveOption()
        Glide.with(mContext)
            .load(R.drawable.ic_swipe_down)
            .into(requireView().findViewById<ImageView>(R.id.sparkChatGroupRoleSwipeDown))
        requireView().findViewById<TextView>(R.id.sparkChatGroupRoleTitle).text = activity?.resources?.getString(R.string.cocktail_group_role_title)
        requireView().findViewById<TextView>(R.id.sparkChatGroupRoleOptionAText).text = groupData.aName
        requireView().findViewById<TextView>(R.id.sparkChatGroupRoleOptionBText).text = groupData.bName
        requireView().findViewById<LinearLayout>(R.id.sparkChatGroupRoleOptionAContainer).setOnClickListener {
            selectedOption = CocktailGroup.GROUP_A
            selectActiveOption()
        }

        requireView().findViewById<LinearLayout>(R.id.sparkChatGroupRoleOptionBContainer).setOnClickListener {
            selectedOption = CocktailGroup.GROUP_B
            selectActiveOption()
        }

        requireView().findViewById<Button>(R.id.sparkChatGroupRoleCancelButton).setOnClickListener {
            mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            callback(null)
        }

        requireView().findViewById<Button>(R.id.sparkChatGroupRoleConfirmButton).setOnClickListener {
            // Without a choice, only a warning toast appears and the sheet stays open.
            if (selectedOption == null) {
                Toaster.warning(mContext, R.string.cocktail_group_not_selected)

            } else {
                mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                callback(selectedOption)
            }
        }
    }

    private fun selectActiveOption() {
        val option = selectedOption

        // Each mark gets true unless its own group is selected, so with no selection both get
        // true.
        requireView().findViewById<ImageView>(R.id.sparkChatGroupRoleOptionACheck).hide(option != CocktailGroup.GROUP_A)
        requireView().findViewById<ImageView>(R.id.sparkChatGroupRoleOptionBCheck).hide(option != CocktailGroup.GROUP_B)
    }

    // Stretches the sheet container to the screen height in pixels. With isFitToContents off and
    // peekHeight 0, the sheet then opens fully expanded.
    private fun initDialog() {
        val parent = rootView.parent as View
        val parentHeight = mActivity.resources.displayMetrics.heightPixels

        val params = parent.layoutParams
        params.height = parentHeight
        parent.setBackgroundResource(R.color.transparent)
        parent.layoutParams = params

        mBehavior = BottomSheetBehavior.from(parent)
        mBehavior.run {
            isFitToContents = false
            peekHeight = 0
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        mBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet to half height dismisses it
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}
