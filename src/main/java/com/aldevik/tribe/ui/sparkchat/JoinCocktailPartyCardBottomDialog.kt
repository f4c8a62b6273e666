/*
 * Shows a bottom sheet that invites the user to join a cocktail party, switching to alcohol-free
 * wording whenever AppStorage.isEventNoAlcohol is set. Callers build it with newInstance, which
 * packs the meeting id, parent meeting id and talk data into the arguments bundle. viewInit
 * unpacks those into private fields and then wires the buttons. Tapping the tip area plays a
 * tutorial video through WatchTalkRecordingActivity. The join button fires the optional
 * jumpToCocktailCheckIn hook, opens SparkChatCheckInActivity and stores two AppStorage flags.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity

/**
 * These bundle keys are shared by newInstance and viewInit, so both must use the same constants or
 * the values read back come out null.
 */
private const val MEETING_ID = "meeting id"

private const val CONFERENCE_TALK = "conference talk"

private const val PARENT_MEETING_ID = "parent meeting id"

class JoinCocktailPartyCardBottomDialog : BaseBottomDialogFragment() {
    private var meetingId = ""
    private var conferenceTalkData: ConferenceTalkData? = null
    private var parentMeetingId = ""
    override fun getViewLayout(): Int =
        R.layout.bottom_dialog_join_cocktailparty

    /**
     * Returns the meeting id read from the arguments, which stays empty until viewInit has run.
     */
    val cocktailPartyId: String
        get() = meetingId

    /**
     * The host can set this optional hook, which runs on join just before the check-in screen
     * opens and is skipped when no talk data was passed.
     */
    var jumpToCocktailCheckIn: (() -> Unit)? = null
    override fun viewInit() {
        arguments?.let { args ->
            meetingId = args.getString(MEETING_ID) ?: throw NullPointerException()
            conferenceTalkData = args.getParcelable(CONFERENCE_TALK)
            parentMeetingId = args.getString(PARENT_MEETING_ID) ?: ""
        }

        requireView().findViewById<AppCompatButton>(R.id.notNow).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<FrameLayout>(R.id.tipContent).setOnClickListener {
            val introResId = if (AppStorage.isEventNoAlcohol) {
                R.string.cocktail_inro_no_alcohol
            } else {
                R.string.cocktail_inro
            }
            WatchTalkRecordingActivity.launch(
                requireContext(), getString(introResId),
                "https://static.eventapp.example/cocktail-party/cocktail_party_toturial_mobile.mp4",
                "", meetingId
            )
        }
        requireView().findViewById<AppCompatButton>(R.id.joinParty).setOnClickListener {
            // With no talk data the tap does nothing, so no hook runs, no screen opens and no
            // flags are stored.
            conferenceTalkData?.let {
                jumpToCocktailCheckIn?.invoke()
                SparkChatCheckInActivity.launch(requireContext(), it, parentMeetingId)
                AppStorage.storeEnterIcp(true)
                AppStorage.storeCocktailFromTalkRoom(true)
            }
        }
        // Each of the three labels below picks between two strings on the same flag; for example,
        // with isEventNoAlcohol true the title uses the no-alcohol join wording instead of the
        // standard title.
        val howCocktailWorks = if (AppStorage.isEventNoAlcohol) {
            getString(R.string.impromptuCocktailParty_how_cocktail_works_no_alcohol)
        } else {
            getString(R.string.impromptuCocktailParty_how_cocktail_works)
        }
        requireView().findViewById<TextView>(R.id.howCocktailWorks).text = howCocktailWorks
        val title = if (AppStorage.isEventNoAlcohol) {
            getString(R.string.impromptuCocktailParty_join_party_caps_no_alcohol)
        } else {
            getString(R.string.impromptuCocktailParty_title)
        }
        requireView().findViewById<TextView>(R.id.title).text = title
        val joinParty = if (AppStorage.isEventNoAlcohol) {
            getString(R.string.impromptuCocktailParty_join_party_no_alcohol)
        } else {
            getString(R.string.impromptuCocktailParty_join_party)
        }
        requireView().findViewById<AppCompatButton>(R.id.joinParty).text = joinParty
    }

    companion object {
        @JvmStatic
        fun newInstance(
            meetingId: String,
            conferenceTalkData: ConferenceTalkData,
            parentMeetingId: String
        ) =
            JoinCocktailPartyCardBottomDialog().apply {
                arguments = Bundle().apply {
                    putString(MEETING_ID, meetingId)
                    putString(PARENT_MEETING_ID, parentMeetingId)
                    putParcelable(CONFERENCE_TALK, conferenceTalkData)
                }
            }
    }
}
