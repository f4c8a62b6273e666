/*
 * Shows a bottom sheet with a camera preview and video and voice toggle buttons for joining a
 * talk, which back presses and outside touches cannot close. newInstance stores the meeting id and
 * status in arguments, onCreateView binds SpeakerJoinViewModel and copies the id into it, and once
 * the dialog is shown initView sets the preview picture and pins the sheet expanded. When the view
 * model reports an attendee or speaker click, the matching callback registered through
 * setJoinCallback runs and the sheet dismisses; the speaker callback receives the buttons'
 * selected states.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.otaliastudios.cameraview.controls.Mode
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.addRoundCornerBg
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.databinding.SpeakerJoninBottomFragmentBinding
import com.aldevik.tribe.widget.MyCameraView
import timber.log.Timber

const val MEETING_STATUS = "meeting_status"

class SpeakerJoinBottomFragment : BottomSheetDialogFragment() {

    private val viewModel: SpeakerJoinViewModel by viewModels()
    private lateinit var rootView: View
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Receives the video and voice buttons' selected states when the speaker event fires; stays
     * null until the two-parameter setJoinCallback is called.
     */
    private var joninCallback: ((isClickCamera: Boolean, isClickMic: Boolean) -> Unit)? = null
    private var joninAttedeeCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: SpeakerJoninBottomFragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.speaker_jonin_bottom_fragment,
            container,
            false
        )
        rootView = binding.root
        binding.viewModel = viewModel

        // A missing argument makes this the text "null", since toString on a null String? returns
        // that.
        viewModel.meetingId = arguments?.getString("meeting id").toString()

        binding.lifecycleOwner = viewLifecycleOwner

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swallow the back key so the sheet cannot be dismissed with it
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        Log.e("onViewCreated", "onViewCreated")
        setObserver()
        arguments?.let {
            val hasStarted = it.getBoolean(MEETING_STATUS)
        }
        // Switches the preview between front and back cameras.
        requireView().findViewById<ImageView>(R.id.switch_camera).setOnClickListener {
            requireView().findViewById<MyCameraView>(R.id.fragmentCamera).toggleFacing()
        }

        initCamera()
        initMuteBtn()
    }

    /**
     * Binds the preview to this fragment's lifecycle so the camera opens and closes with it, uses
     * picture mode, and rounds its corners.
     */
    private fun initCamera() {
        requireView().findViewById<MyCameraView>(R.id.fragmentCamera).apply {
            setLifecycleOwner(this@SpeakerJoinBottomFragment)
        }
        requireView().findViewById<MyCameraView>(R.id.fragmentCamera).apply {
            mode = Mode.PICTURE
        }
        requireView().findViewById<MyCameraView>(R.id.fragmentCamera).apply {
            addRoundCornerBg()
        }
    }

    fun setJoinCallback(callback: (isClickCamera: Boolean, isClickMic: Boolean) -> Unit) {
        this.joninCallback = callback
    }

    /**
     * Overload chosen by the lambda's parameter count: a parameterless lambda lands here and is
     * run on the attendee event.
     */
    fun setJoinCallback(callback: () -> Unit) {
        this.joninAttedeeCallback = callback
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged orientation ${newConfig.orientation}")
        when (newConfig.orientation) {
        }
    }

    /**
     * initView waits for the show listener because it needs rootView already inside the sheet
     * container, whose parent it casts and hands to BottomSheetBehavior.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { initView() }
        logScreenView(this, PushUpPage.CONFERENCE_TALK_TO_SPEAKERS)
        return dialog
    }

    private fun setObserver() {
        // Each callback runs before dismiss, while the view still exists for requireView; with no
        // callback set the sheet just dismisses.
        viewModel.clickAttedeeResult.observe(viewLifecycleOwner, Observer {
            joninAttedeeCallback?.invoke()
            dismiss()
        })

        viewModel.clickSpeakerResult.observe(viewLifecycleOwner, Observer {
            // Each button's isSelected is the only record of the user's choice, flipped by
            // initMuteBtn; selected video maps to isClickCamera and selected voice to isClickMic.
            joninCallback?.invoke(
                requireView().findViewById<ImageView>(R.id.videoMuteButton).isSelected,
                requireView().findViewById<ImageView>(R.id.voiceMuteButton).isSelected
            )
            dismiss()
        })
    }

    fun initView() {
        // Null when no profile is stored, since the safe call yields null.
        viewModel.userPicturePreview.value = UserStorage.profileCommon?.profileImageSmall
        initBottomSheetView()
    }

    private fun initBottomSheetView() {
        // Together with the back-key listener, this keeps touches outside and the back key from
        // closing the sheet; the container's background is cleared to transparent.
        isCancelable = false
        val parent = rootView.parent as View
        parent.setBackgroundResource(R.color.transparent)

        // The sheet opens fully expanded and cannot be hidden by swiping.
        behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.e("newState", newState.toString())
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {

                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                    }
                    // A drag or collapse is pushed straight back to expanded, so the sheet stays
                    // open until dismiss is called.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Each tap flips the button's selected state; nothing is stored in the view model, so
     * setObserver reads the value back from the views.
     */
    private fun initMuteBtn() {
        requireView().findViewById<ImageView>(R.id.videoMuteButton).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.videoMuteButton).isSelected =
                !requireView().findViewById<ImageView>(R.id.videoMuteButton).isSelected
        }
        requireView().findViewById<ImageView>(R.id.voiceMuteButton).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.voiceMuteButton).isSelected =
                !requireView().findViewById<ImageView>(R.id.voiceMuteButton).isSelected
        }
    }

    companion object {
        /**
         * The "meeting id" key must match the one onCreateView reads; hasStarted defaults to true
         * and is stored under MEETING_STATUS.
         */
        fun newInstance(
            meetingId: String,
            hasStarted: Boolean = true
        ): SpeakerJoinBottomFragment {
            return SpeakerJoinBottomFragment().apply {
                arguments = Bundle().apply {
                    putString("meeting id", meetingId)
                    putBoolean(MEETING_STATUS, hasStarted)
                }
            }
        }
    }
}
