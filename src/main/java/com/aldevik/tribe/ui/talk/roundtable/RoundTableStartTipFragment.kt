/*
 * Shows a round-table tip that names the host and offers a button to have the view model email a
 * mobile notification for the meeting. newInstance stores the meeting id and host name in the
 * fragment arguments. onCreate reads them back into fields, and onViewCreated uses them to fill
 * the host text and wire the button. After a click the button is made unclickable, relabelled and
 * recoloured.
 */
package com.aldevik.tribe.ui.talk.roundtable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.aldevik.tribe.R
import com.aldevik.tribe.common.backgroundTint
import com.aldevik.tribe.common.str

/**
 * Argument keys written by newInstance and read by onCreate, so both sides must use these same
 * constants.
 */
private const val Meeting_ID = "meeting_id"
private const val HOST_NAME = "host_name"

class RoundTableStartTipFragment : Fragment() {

    private var meetingId: String? = null
    /**
     * Stays an empty string only when the fragment has no arguments; with arguments lacking this
     * key, getString gives null.
     */
    private var hostName: String? = ""

    private val roundTableStartTipViewModel by viewModels<RoundTableStartTipViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            meetingId = it.getString(Meeting_ID)
            hostName = it.getString(HOST_NAME)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_round_table_start_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.hostInfo).apply {
            text = str(R.string.roundTable_join_from_web_description, hostName)
        }
        requireView().findViewById<AppCompatButton>(R.id.emailMe).apply {
            setOnClickListener {
                // With no meeting id no email is requested, yet the button below still switches to
                // its sent state.
                meetingId?.let {
                    roundTableStartTipViewModel.sendMobileNotificationEmail(it)
                }
                // Turning off clicks keeps further taps from requesting the email again.
                requireView().findViewById<AppCompatButton>(R.id.emailMe).apply {
                    isClickable = false
                }
                requireView().findViewById<AppCompatButton>(R.id.emailMe).apply {
                    text = str(R.string.roundTable_sent)
                }
                requireView().findViewById<AppCompatButton>(R.id.emailMe).apply {
                    backgroundTint(R.color.text_gray_1A)
                }
            }
        }
    }

    companion object {
        /**
         * Build the fragment through this, since arguments are restored when the system recreates
         * the fragment, unlike constructor parameters.
         */
        @JvmStatic
        fun newInstance(meetingId: String, hostName: String) =
            RoundTableStartTipFragment().apply {
                arguments = Bundle().apply {
                    putString(Meeting_ID, meetingId)
                    putString(HOST_NAME, hostName)
                }
            }
    }
}
