/*
 * Shows an invite to join as a speaker in a bottom-sheet dialog, with a camera self-preview and a
 * countdown, and passes the user's answer back through a callback. newInstance stores the meeting
 * id, co-hosting id and remaining time in the arguments, and onCreateView copies the two ids into
 * the view model. When the dialog is shown, it sizes the sheet, starts the camera and starts the
 * countdown. Accept and pass events from the view model call the callback and then dismiss the
 * sheet. If setAcceptInviteCallback has not been called by then, the answer goes nowhere.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Mode
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.addRoundCornerBg
import com.aldevik.tribe.common.getWindowHeight
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.databinding.SpeakerIsCallingYouFragmentBinding
import com.aldevik.tribe.widget.dip2px
import timber.log.Timber

/**
 * These argument keys are written by newInstance and read back by onCreateView and onCreateDialog,
 * so both sides must use the same constants.
 */
const val REMAIN_TIME = "time of remain"
const val KEY_MEETING_ID = "meeting id"
const val KEY_CO_HOSTING_ID = "co hosting id"

class SpeakerIsCallingYouFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(
            meetingId: String,
            coHostingId: String,
            remainTime: Long
        ): SpeakerIsCallingYouFragment {
            val appliedForSpeakerFragment =
                SpeakerIsCallingYouFragment()
            val bundle = Bundle()
            bundle.putLong(REMAIN_TIME, remainTime)
            bundle.putString(KEY_MEETING_ID, meetingId)
            bundle.putString(KEY_CO_HOSTING_ID, coHostingId)
            appliedForSpeakerFragment.arguments = bundle
            return appliedForSpeakerFragment
        }
    }

    private val viewModel by viewModels<SpeakerIsCallingYouViewModel>()
    /**
     * setObserver calls this with the accept flag first, then the current mutedVideo value, then
     * the current isMutVoice value.
     */
    private var answerInviteCallback: ((Boolean, Boolean, Boolean) -> Unit)? = null
    private lateinit var rootView: View
    private lateinit var behavior: BottomSheetBehavior<View>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<SpeakerIsCallingYouFragmentBinding>(
            inflater,
            R.layout.speaker_is_calling_you_fragment,
            container,
            false
        )
        rootView = binding.root

        binding.viewModel = viewModel
        // If an id is missing, null.toString() produces the four-character text "null", so the
        // view model never receives a Kotlin null here.
        viewModel.meetingId = arguments?.getString(KEY_MEETING_ID).toString()
        viewModel.coHostingId = arguments?.getString(KEY_CO_HOSTING_ID).toString()
        // Using the view's lifecycle lets the binding's LiveData expressions update only while
        // this view exists.
        binding.lifecycleOwner = this.viewLifecycleOwner
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swallow the back key so the invite must be answered
        dialog?.setOnKeyListener { _, key_code, _ ->
            key_code == KeyEvent.KEYCODE_BACK
        }
        // The observers use viewLifecycleOwner, which is only available once onCreateView has
        // returned a view, so they are registered here rather than in onCreate.
        setObserver()
    }

    /**
     * The callback is kept only in this instance's field and not in the arguments, so each new
     * instance needs it set again.
     */
    fun setAcceptInviteCallback(callback: (isAccept: Boolean, turnOnCamera: Boolean, turnOnMic: Boolean) -> Unit) {
        this.answerInviteCallback = callback
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged orientation ${newConfig.orientation}")
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val windowHeight = requireActivity().window.getWindowHeight()
                val nsView: ScrollView =
                    requireView().findViewById(R.id.scrollView)
                val params = nsView.layoutParams
                // The division runs before the multiplication on Ints. For example, a 1085 px
                // window gives 1085 / 10 = 108, then 108 * 9 = 972.
                params.height = windowHeight / 10 * 9
                requireView().findViewById<ScrollView>(R.id.scrollView).layoutParams = params

            }
            Configuration.ORIENTATION_PORTRAIT -> {
                val windowHeight = requireActivity().window.getWindowHeight()
                val nsView: ScrollView =
                    requireView().findViewById(R.id.scrollView)
                // This cast requires the ScrollView's parent to be a LinearLayout, or it throws.
                // The 20dp bottom margin set here is not reset by the landscape branch, so it
                // stays after rotating back.
                val params = nsView.layoutParams as LinearLayout.LayoutParams
                params.height = windowHeight / 10 * 9
                params.bottomMargin = dip2px(requireContext(), 20F)
                requireView().findViewById<ScrollView>(R.id.scrollView).layoutParams = params

                val tip =
                    requireView().findViewById<TextView>(R.id.bottomTip)
                // This cast requires bottomTip to sit inside a FlexboxLayout.
                val tipParams = tip.layoutParams as FlexboxLayout.LayoutParams
                tipParams.bottomMargin = dip2px(requireContext(), 60F)
                requireView().findViewById<TextView>(R.id.bottomTip).layoutParams = tipParams

            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // By the time the show listener runs, the view is attached to the sheet container that
        // initBottomSheetView reads. The countdown restarts every time the dialog is shown.
        dialog.setOnShowListener {
            initView()
            arguments?.let {
                // If the key is absent, getLong returns 0, so the countdown starts from zero.
                val remainTime = it.getLong(REMAIN_TIME)
                viewModel.startCountDown(remainTime)
            }
        }
        logScreenView(this, PushUpPage.CONFERENCE_TALK_TO_SPEAKERS)
        return dialog
    }

    private fun setObserver() {
        viewModel.clickAcceptResult.observe(viewLifecycleOwner, Observer {
            this.answerInviteCallback?.invoke(true, viewModel.mutedVideo.get(), viewModel.isMutVoice.get())
            dismiss()
        })
        viewModel.clickPassResult.observe(viewLifecycleOwner, Observer {
            this.answerInviteCallback?.invoke(false, viewModel.mutedVideo.get(), viewModel.isMutVoice.get())
            dismiss()
        })
    }

    fun initView() {
        // This is null when no profile is stored, so the preview binding must handle a null value.
        viewModel.userPicturePreview.value =
            UserStorage.getProfileCommon()?.profileImageSmall
        initBottomSheetView()
        initCamera()
    }

    private fun initCamera() {
        // Passing this lifecycle owner lets CameraView open and close the camera along with the
        // fragment.
        requireView().findViewById<CameraView>(R.id.selfVideo).setLifecycleOwner(this)
        requireView().findViewById<CameraView>(R.id.selfVideo).mode = Mode.VIDEO
        requireView().findViewById<CameraView>(R.id.selfVideo).addRoundCornerBg()
    }

    private fun initBottomSheetView() {
        // The parent is the container that the dialog wraps around rootView. It is stretched to
        // the full screen height and made transparent so only this layout's own background shows.
        val parent = rootView.parent as View
        val displayMetrics = requireActivity().resources.displayMetrics
        val screenHeight: Int = displayMetrics.heightPixels

        val params = parent.layoutParams
        params.height = screenHeight
        parent.setBackgroundResource(R.color.transparent)
        parent.layoutParams = params

        behavior = BottomSheetBehavior.from(parent)
        // With a peek height of zero and no fit-to-contents, the sheet has only two positions:
        // fully expanded or off screen.
        behavior.isFitToContents = false
        behavior.peekHeight = 0
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Any drag snaps the sheet back to expanded, so the user cannot swipe it away.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    // If the sheet reaches half-expanded, it is set to collapsed and then
                    // immediately to hidden, and the hidden request is the one that applies last.
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // SOFT_INPUT_ADJUST_PAN pans the window when a keyboard appears instead of resizing it, so
        // the full-height sheet keeps its size.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
