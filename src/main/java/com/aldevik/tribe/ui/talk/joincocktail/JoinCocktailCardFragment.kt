/*
 * Shows a card for a cocktail-party meeting: the check-in count, the avatars of checked-in users,
 * the round label, an intro-video button and a join button. The meeting ids and talk data come
 * from the arguments that newInstance sets. The view model's live subscriptions start once in
 * onCreate, while check-ins and round info are queried each time the view is built. Observers tied
 * to the view lifecycle write the view model's LiveData into the layout. They also pass a finished
 * party to cocktailFinishListener, which the host sets along with jumpToCocktailCheckIn.
 */
package com.aldevik.tribe.ui.talk.joincocktail

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.sparkchat.SparkChatCheckInActivity
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity
import com.aldevik.tribe.widget.AvatarsContainer

/**
 * These keys are shared by newInstance, which writes the arguments, and onCreate, which reads them
 * back.
 */
private const val MEETING_ID = "meeting id"
private const val CONFERENCE_TALK = "conference talk"
private const val PARENT_MEETING_ID = "parent meeting id"

class JoinCocktailCardFragment : Fragment() {

    private val viewModel: JoinCocktailCardViewModel by viewModels()

    /**
     * Stays empty only if the fragment has no arguments at all, and the view model is then called
     * with an empty id.
     */
    private var meetingId: String = ""
    private var testUris: List<Uri> = listOfNotNull(
        UserStorage.getProfileCommon()?.profileImageSmall,
        UserStorage.getProfileCommon()?.profileImageSmall,
        UserStorage.getProfileCommon()?.profileImageSmall,
        UserStorage.getProfileCommon()?.profileImageSmall,
        UserStorage.getProfileCommon()?.profileImageSmall
    )

    private var parentMeetingId: String = ""

    /**
     * The host sets this to hear whether the party has ended, either from the view model's
     * countdown or from the final-round event.
     */
    var cocktailFinishListener: ((isFinished: Boolean) -> Unit)? = null
    /**
     * Runs just before the check-in activity opens, and only when talk data is present.
     */
    var jumpToCocktailCheckIn: (() -> Unit)? = null

    private var conferenceTalkData: ConferenceTalkData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // If the bundle lacks a meeting id this throws, so newInstance is the supported way to
            // build the fragment.
            meetingId = it.getString(MEETING_ID)!!
            conferenceTalkData = it.getParcelable(CONFERENCE_TALK)
            parentMeetingId = it.getString(PARENT_MEETING_ID) ?: ""
        }

        // Runs once per fragment instance, not once per view, because the subscriptions feed the
        // view model and not the layout.
        viewModel.subscribeCheckInMember(meetingId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_join_cocktail_card, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both queries repeat whenever the view is recreated, so the shown count and round stay
        // current after returning from the back stack.
        viewModel.queryCheckInUsers(meetingId)

        viewModel.getCurrentRoundInfo(meetingId)

        setObserver()


        requireView().findViewById<ImageView>(R.id.sparkChatIntroIcon).setOnClickListener {
            // The intro text switches on the event's no-alcohol flag, the same check used for the
            // button label and the round title.
            val cocktailIntroText =
                    if (AppStorage.isEventNoAlcohol)
                        getString(R.string.cocktail_inro_no_alcohol)
                    else getString(R.string.cocktail_inro)
            WatchTalkRecordingActivity.launch(
                    requireContext(),
                    cocktailIntroText,
                    "https://static.media-cdn.example/cocktail-party/cocktail_party_toturial_mobile.mp4",
                    "",
                    meetingId
            )
        }

        requireView().findViewById<AppCompatButton>(R.id.joinParty).setOnClickListener {
            // Nothing happens on tap when the talk data was not in the arguments.
            conferenceTalkData?.let {
                jumpToCocktailCheckIn?.invoke()

                SparkChatCheckInActivity.launch(requireContext(), it, parentMeetingId)
                // These flags are stored only after the activity launch has been requested.
                AppStorage.storeEnterIcp(true)
                AppStorage.storeCocktailFromTalkRoom(true)
            }
        }

        // Both branches give a string resource id, and setText on the button resolves it.
        val buttonText: Int =
                if (AppStorage.isEventNoAlcohol)
                    R.string.impromptuCocktailParty_join_party_caps_no_alcohol
                else R.string.impromptuCocktailParty_join_party_caps

        requireView().findViewById<AppCompatButton>(R.id.joinParty)
                .setText(buttonText)

    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
     * and requireView() is safe inside them.
     */
    private fun setObserver () {
        viewModel.totalCheckInNumber.observe(viewLifecycleOwner, { totalNumber ->
            requireView().findViewById<TextView>(R.id.checkInNumber).text =
                    requireContext().resources.getString(R.string.impromptuCocktailParty_checkin_number, totalNumber)

            // The span colours characters 0 up to the number of digits in the count, so for 12 it
            // covers the first two characters of the formatted text.
            val checkInNumberSpannable = SpannableStringBuilder(requireView().findViewById<TextView>(R.id.checkInNumber).text)
            checkInNumberSpannable.setSpan(
                    ForegroundColorSpan(Color.WHITE),  /* span to add */
                    0,  /* start */
                    totalNumber.toString().length,  /* end */
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            requireView().findViewById<TextView>(R.id.checkInNumber).text = checkInNumberSpannable

        })

        // The avatar row is hidden when no checked-in user has a small profile image, even if the
        // count is above zero.
        viewModel.checkInUserAvatarList.observe(viewLifecycleOwner, {
            requireView().findViewById<AvatarsContainer>(R.id.userAvatar).visibility =
                    if (it.isNotEmpty()) View.VISIBLE
                    else View.GONE
            requireView().findViewById<AvatarsContainer>(R.id.userAvatar).setUpAvatars(it)
        })

        viewModel.roundInfo.observe(viewLifecycleOwner, {
            val cocktailTitle :Int  =
                    if (AppStorage.isEventNoAlcohol)
                        R.string.text_cocktailParty_no_alcohol
                    else  R.string.text_cocktailParty

            // The view model supplies "round/total", so round 2 of 3 reads as the title, " - ",
            // the round word and then "2/3".
            requireView().findViewById<TextView>(R.id.roundInfo).text = getString(cocktailTitle) + " - " +
                    getString(R.string.impromptuCocktailParty_round) + " " + it
        })

        // Forwards both true and false values, although the view model shown here posts only true.
        viewModel.cocktailPartyFinished.observe(viewLifecycleOwner, {
            cocktailFinishListener?.invoke(it)
        })

        LiveEventBus
                .get<Unit>(LIVE_BUS_EVENT_FINAL_ROUND_FINISH)
                .observe(viewLifecycleOwner, {
                    // The bus event counts as a finish only if the last round info the view model
                    // received marked this as the final round.
                    if (viewModel.isFinalRound) cocktailFinishListener?.invoke(true)
                })

    }


    companion object {

        /**
         * Puts all three values into the arguments bundle, so onCreate can read them again after
         * the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(meetingId: String, conferenceTalkData: ConferenceTalkData, parentMeetingId: String): JoinCocktailCardFragment {
            return JoinCocktailCardFragment().apply {
                arguments = Bundle().apply {
                    this.putString(MEETING_ID, meetingId)
                    this.putString(PARENT_MEETING_ID, parentMeetingId)
                    this.putParcelable(CONFERENCE_TALK, conferenceTalkData)
                }
            }
        }
    }

}
