package com.aldevik.tribe.ui.agenda

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.aldevik.tribe.R
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.databinding.EnterPasscodeLayoutBinding
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment

/**
 * Bottom sheet that asks for a session's passcode and checks it with checkMeetingAccess. Only a
 * SUCCESS answer calls onSuccessCode and closes the sheet; any other answer keeps it open and shows
 * the server's message under the field. Build it through instance so the arguments are present.
 */
class EnterPasscodeDialogFragment : BaseBottomDialogFragment() {

    interface onConfirmListener {
        fun onSuccessCode()
    }

    private var confirmListener: onConfirmListener? = null

    fun setOnconfirmListener(listener: onConfirmListener) {
        this.confirmListener = listener
    }

    override fun getViewLayout(): Int = R.layout.enter_passcode_layout

    override fun viewInit() {
        val binding = EnterPasscodeLayoutBinding.bind(requireView())
        val meetingId = requireArguments().getString(KEY_MEETING_ID)!!
        val data = requireArguments().getParcelable<ConferenceTalkAgendaData>(KEY_DATA)!!
        // With ticket access the session also opens to the listed ticket types, named as on the
        // agenda card chips.
        if (requireArguments().getBoolean(KEY_HAS_TICKET_ACCESS)) {
            val ticketTypes = data.accessTicketTypes?.map { tikesMap[it] }.toString()
                .replace("[", "").replace("]", "")
            binding.textAccessDesc.text = getString(R.string.agenda_no_permission_ticket, ticketTypes)
            binding.textAccessDesc.visibility = View.VISIBLE
        } else {
            binding.textAccessDesc.visibility = View.GONE
        }
        binding.tvPasscodeTip.visibility = View.GONE
        binding.arrowImage.setOnClickListener { dismiss() }
        // Starts masked with the eye unselected; each click flips between masked and plain text.
        binding.passCodeEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.imgEyePasscode.setOnClickListener {
            binding.passCodeEditText.transformationMethod = if (!binding.imgEyePasscode.isSelected)
                HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            binding.imgEyePasscode.isSelected = !binding.imgEyePasscode.isSelected
            binding.passCodeEditText.setSelection(binding.passCodeEditText.length())
        }
        binding.buttonSubmit.setOnClickListener {
            val passcode = binding.passCodeEditText.text.toString()
            GraphqlConferenceAgenda.checkMeetingAccessQuery(meetingId, passcode) { access ->
                runOnUiThread {
                    if (access?.status == ResponseStatus.SUCCESS) {
                        confirmListener?.onSuccessCode()
                        dismissAllowingStateLoss()
                    } else {
                        // A null answer (no response) keeps the layout's own tip text.
                        access?.message?.let { binding.tvPasscodeTip.text = it }
                        binding.tvPasscodeTip.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    companion object {

        private const val KEY_MEETING_ID = "meeting id"
        private const val KEY_HAS_TICKET_ACCESS = "has ticket access"
        private const val KEY_DATA = "agenda data"

        fun instance(meetingId: String, hasTicketAccess: Boolean, data: ConferenceTalkAgendaData): EnterPasscodeDialogFragment {
            return EnterPasscodeDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_MEETING_ID, meetingId)
                    putBoolean(KEY_HAS_TICKET_ACCESS, hasTicketAccess)
                    putParcelable(KEY_DATA, data)
                }
            }
        }
    }
}
