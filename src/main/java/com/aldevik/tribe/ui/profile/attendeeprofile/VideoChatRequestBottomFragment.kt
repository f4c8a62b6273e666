/*
 * Bottom sheet that sends a video call request, with a message, to the profile passed in its
 * arguments. An input filter caps the message at MAX_MESSAGE_LENGTH. The field is prefilled with
 * the last message, and each change is mirrored into a counter and the optional text listener.
 * Send disables itself and shows the waiting view while the view model starts the call. The
 * LiveData result restores both, then either launches the call screen and closes the sheet, or
 * shows a toast.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.databinding.FragmentVideoChatRequestBottomBinding
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity

/**
 * Asks to start a 1:1 video call with the shown profile, with a short message for the callee. On
 * success the call opens as the caller; the sheet closes.
 */
class VideoChatRequestBottomFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentVideoChatRequestBottomBinding
    private val viewModel by viewModels<VideoChatStartVideoCallViewModel>()
    private var textChangeListener: ((String) -> Unit)? = null

    /**
     * Read from the arguments on each access, so it throws if the sheet was not built through
     * newInstance.
     */
    private val profile: CommonProfileData
        get() = requireArguments().getParcelable(PROFILE)!!

    companion object {
        private const val PROFILE = "profile"
        private const val LAST_MESSAGE = "last message"
        private const val MAX_MESSAGE_LENGTH = 100

        fun newInstance(profile: CommonProfileData, lastMessage: String) =
            VideoChatRequestBottomFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PROFILE, profile)
                    putString(LAST_MESSAGE, lastMessage)
                }
            }
    }

    /**
     * Hears the message on every change, so the caller can offer it again next time.
     */
    fun setTextChangeListener(listener: (String) -> Unit) {
        textChangeListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoChatRequestBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter is set before the setText below, so a saved message longer than
        // MAX_MESSAGE_LENGTH is cut to that length as well.
        binding.messageSendContent.filters = arrayOf(InputFilter.LengthFilter(MAX_MESSAGE_LENGTH))
        binding.messageSendContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.textCount.text = "${s?.length ?: 0}/$MAX_MESSAGE_LENGTH"
                textChangeListener?.invoke(s?.toString() ?: "")
            }
        })
        // The watcher is already attached, so this prefill fires it and hands the old message
        // straight back to the listener.
        binding.messageSendContent.setText(requireArguments().getString(LAST_MESSAGE, ""))
        binding.textCount.text = "${binding.messageSendContent.length()}/$MAX_MESSAGE_LENGTH"

        binding.cancel.setOnClickListener { dismiss() }
        binding.iconDown.setOnClickListener { dismiss() }
        binding.sendRequest.setOnClickListener {
            // Disabling the button blocks a second request until the result below arrives.
            binding.sendRequest.isEnabled = false
            binding.waitingView.show()
            viewModel.startVideoCall(profile.id, binding.messageSendContent.text.toString())
        }

        // Observed with the view lifecycle, so a result that arrives after the view is destroyed
        // never reaches these bindings.
        viewModel.startVideoCallResult.observe(viewLifecycleOwner) {
            binding.waitingView.hide()
            binding.sendRequest.isEnabled = true
            if (it.isSuccess) {
                // getOrThrow cannot throw here, because isSuccess was checked.
                VideoChatActivity.launch(requireContext(), it.getOrThrow(), true)
                dismiss()
            } else {
                // A busy callee is told apart by the start of the message, as in the chat screen.
                it.exceptionOrNull()?.also { exception ->
                    if (exception.message.toString().startsWith("The user you are calling is busy", true)) {
                        Toaster.normalTop(requireContext(), getString(R.string.videoChat_current_user_is_busy, profile.firstName))
                    } else {
                        // Any other failure shows the raw message, or the text "null" when the
                        // exception has no message.
                        Toaster.normalTop(requireContext(), exception.message.toString())
                    }
                }
            }
        }
    }
}
