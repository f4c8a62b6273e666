/*
 * Shows a bottom-sheet dialog that lists hand-raise requests from a JoinAsSpeakerViewModel shared
 * with the parent fragment, and lets the user request or end co-hosting. onCreateView inflates and
 * binds the layout. onViewCreated attaches the list observer and starts the fetch. The sheet
 * sizing, the RecyclerView and the button are set up from the dialog's show listener. Each list
 * emission swaps the adapter data and animates a layout guideline. Closing the sheet tells the
 * listener that portrait is no longer needed, and tapping a row's action button passes its index
 * to onSelectUserCallback.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.ui.BaseUserListAdapter
import com.aldevik.tribe.databinding.ConnectToSpeakerListFragmentBinding
import com.aldevik.tribe.ui.talk.InteractWithTalkConferenceFragmentListener

/**
 * Argument key: newInstance writes the flag and onCreateView copies it into the binding.
 */
const val IS_SPEAKER = "is speaker"

class ConnectToSpeakerListFragment : BottomSheetDialogFragment() {
    private lateinit var binding: ConnectToSpeakerListFragmentBinding
    private lateinit var rootView: View
    private lateinit var joinAsSpeakerViewModel: JoinAsSpeakerViewModel
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Called with the adapter index from a row's action button; while it is null, taps do nothing.
     */
    var onSelectUserCallback: ((Int) -> Unit)? = null
    private var attendeeListAdapter: BaseUserListAdapter? = null
    var interactWithTalkConferenceFragmentListener: InteractWithTalkConferenceFragmentListener? = null

    companion object {
        fun newInstance(isSpeaker: Boolean) = ConnectToSpeakerListFragment().apply {
            val args = Bundle()
            args.putBoolean(IS_SPEAKER, isSpeaker)
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.connect_to_speaker_list_fragment,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        // Scoping to the parent fragment makes this sheet and its parent share one view model and
        // its LiveData; requireParentFragment throws if the sheet has no parent fragment.
        joinAsSpeakerViewModel =
            ViewModelProvider(requireParentFragment()).get(JoinAsSpeakerViewModel::class.java)
        binding.viewModel = joinAsSpeakerViewModel

        rootView = binding.root
        // Without arguments, binding.isSpeaker keeps its binding default.
        arguments?.apply {
            binding.isSpeaker = getBoolean(IS_SPEAKER)
        }

        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss and onCancel both clear the portrait request, so it is cleared on either close
        // path.
        interactWithTalkConferenceFragmentListener?.needToBePortrait(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        interactWithTalkConferenceFragmentListener?.needToBePortrait(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        // The observer is in place before this call, so whatever list it loads is rendered by
        // setObserver.
        joinAsSpeakerViewModel.getHandsUpResultListResult()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // rootView's parent is used as the sheet container, so setup waits until the dialog is
        // showing.
        dialog.setOnShowListener {
            initView()
        }
        return dialog
    }

    private fun setObserver() {
        joinAsSpeakerViewModel.handsUpRequestListResult.observe(
            viewLifecycleOwner,
            Observer {
                val constraintSet = ConstraintSet()
                // The set is rebuilt from the layout resource on each emission, so only the
                // guideline percent differs from the XML.
                constraintSet.clone(context, R.layout.connect_to_speaker_list_fragment)
                // A non-empty list puts the guideline at 35%. A null or empty list puts it at 70%,
                // clears the co-hosting result and empties the adapter.
                if (it != null && it.isNotEmpty()) {
                    // The adapter stays null until initRV runs from the show listener, so an
                    // earlier emission changes only the guideline.
                    attendeeListAdapter?.setData(convertMeetingCoHostingListToBaseUserListVo(it))
                    constraintSet.setGuidelinePercent(
                        R.id.guideline,
                        0.35f
                    )
                } else {
                    joinAsSpeakerViewModel.clearRequestCoHostingResult()
                    constraintSet.setGuidelinePercent(
                        R.id.guideline,
                        0.7f
                    )
                    attendeeListAdapter?.clearData()
                }
                // The transition has to begin before applyTo so that the guideline change animates
                // rather than jumps.
                TransitionManager.beginDelayedTransition(
                    requireView().findViewById<ConstraintLayout>(R.id.container)
                )
                constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.container))
            }
        )
    }

    fun initView() {
        initBottomSheetView()
        initRV()

        requireView().findViewById<Button>(R.id.coHostingRequestBtn).setOnClickListener {
            // A true result ends co-hosting. False or null asks for audio/video permission and
            // requests co-hosting only if it is granted.
            when (joinAsSpeakerViewModel.requestCoHostingResult.value) {
                true -> {
                    joinAsSpeakerViewModel.endCoHosting()
                }
                else -> {
                    PermissionUtil.requestAudioVideo(requireActivity()) { authorized ->
                        if (authorized) {
                            joinAsSpeakerViewModel.requestCoHosting()
                        }
                    }
                }
            }
        }
    }

    private fun initBottomSheetView() {
        // init custom behavior
        val bottomSheet = rootView.parent as View
        val layoutParams = bottomSheet.layoutParams
        // The sheet is stretched to the full display height; with isFitToContents off and
        // peekHeight 0 it then opens fully expanded.
        layoutParams.height = requireActivity().resources.displayMetrics.heightPixels
        bottomSheet.setBackgroundResource(R.color.transparent)
        bottomSheet.layoutParams = layoutParams

        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.apply {
            isFitToContents = false
            peekHeight = 0
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    when (newState) {
                        // Settling at half-expanded hides the sheet, so it is either fully open or
                        // gone; COLLAPSED is set just before HIDDEN.
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> behavior.apply {
                            state = BottomSheetBehavior.STATE_COLLAPSED
                            state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                }
            })
        }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun initRV() {
        // If initView runs again, the existing adapter and its data are reused instead of
        // replaced.
        attendeeListAdapter = attendeeListAdapter ?: BaseUserListAdapter(viewLifecycleOwner)
        requireView().findViewById<RecyclerView>(R.id.attendeeListRV).apply {
            adapter = attendeeListAdapter
        }

        // The clicked view is ignored; only the index is forwarded.
        attendeeListAdapter?.actionBtnClickListener = { view: View, i: Int ->
            onSelectUserCallback?.invoke(i)
        }
    }
}
