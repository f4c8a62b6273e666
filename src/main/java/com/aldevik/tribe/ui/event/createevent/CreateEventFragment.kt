/*
 * Drives a two-page event creation wizard and publishes the result. A ViewPager2 with swiping
 * disabled shows the cover page and a CreateEventDetailFragment. The left and right buttons move
 * between the pages, and onPageSelected keeps currentPage, the indicators and the button styling
 * in step. Both pages write into the CreateEventViewModel owned here. Publishing makes two calls
 * in order: ConferenceCreateMutation returns a conference ID, and then ConferenceUpdateMutation
 * attaches a free ticket and one cocktail-hour meeting to that ID. Only when both succeed is the
 * conference stored locally and the detail screen opened.
 */
package com.aldevik.tribe.ui.event.createevent

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.apollographql.apollo.api.Input
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.backgroundTint
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.str
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.ConferenceCreateMutation
import com.aldevik.tribe.graphql.ConferenceUpdateMutation
import com.aldevik.tribe.graphql.GraphqlConferenceCreate
import com.aldevik.tribe.graphql.type.CocktailMatchingType
import com.aldevik.tribe.graphql.type.ConferenceInput
import com.aldevik.tribe.graphql.type.ConferenceTemplate
import com.aldevik.tribe.graphql.type.ConferenceTicketInput
import com.aldevik.tribe.graphql.type.ConferenceUpdateMeetingInput
import com.aldevik.tribe.graphql.type.MeetingFormat
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.TicketInventoryStatus
import com.aldevik.tribe.graphql.type.TicketType
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.widget.Utiltools.DateUtil
import kotlinx.android.synthetic.main.create_event_fragment.*

const val KEY_LAUNCH_SOURCE = "launch source"
/**
 * These are values for the launch-source extra. CreateLiveEventBottomDialog passes
 * LAUNCH_COCK_TAIL.
 */
const val LAUNCH_SESSION = "launch session"
const val LAUNCH_COCK_TAIL = "launch cocktail"

class CreateEventFragment : Fragment() {

    private val viewModel: CreateEventViewModel by viewModels()
    /**
     * These are page markers for currentPage, not adapter positions. The adapter uses position 0
     * for the cover page and 1 for the details page.
     */
    internal val PAGER_COVER = 1
    private val PAGER_DETAIL = 2

    /**
     * Starts on the cover page. onPageSelected updates it, and both button handlers branch on its
     * value.
     */
    var currentPage = PAGER_COVER

    /**
     * This is the cover page instance given to the pager adapter. It is kept here so that Next can
     * call shakeEditText on it.
     */
    var createEventCoverImageBottomDialog = CreateEventCoverFragment.newInstance()

    companion object {
        fun newInstance(launchSource: String): CreateEventFragment {
            return CreateEventFragment().apply {
                // The literal "launch source" is the same key as KEY_LAUNCH_SOURCE.
                arguments = (arguments ?: Bundle()).apply {
                    putString("launch source", launchSource)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.create_event_fragment, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // FragmentStateAdapter adds its pages to this fragment's childFragmentManager. After
        // recreation, reusing the restored cover fragment keeps shakeEditText pointed at the page
        // actually shown, rather than at a new instance that was never attached.
        createEventCoverImageBottomDialog = childFragmentManager.fragments
            .filterIsInstance<CreateEventCoverFragment>().firstOrNull() ?: createEventCoverImageBottomDialog
        val adapter = CreateEventPagerAdapter(this, createEventCoverImageBottomDialog)

        with(viewPager) {
            this.adapter = adapter
            // Swiping is disabled, so the details page is reachable only through Next, which
            // requires a non-empty name.
            setUserInputEnabled(false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Position 0 is the cover page, with a close icon, a Next label and a gray
                    // button. Any other position is the details page, with a back arrow and a blue
                    // Publish button.
                    if (position == 0) {
                        with(pager1Indicator) { isSelected = true }
                        with(pager2Indicator) { isSelected = false }
                        leftActionButton.setImageResource(R.drawable.ic_svg_arrowclose_page)
                        rightButton.setText(R.string.text_next)
                        rightButton.backgroundTint(R.color.gray_26)
                        currentPage = PAGER_COVER

                    } else {
                        with(pager1Indicator) { isSelected = false }
                        with(pager2Indicator) { isSelected = true }
                        rightButton.setText(R.string.text_publish)
                        leftActionButton.setImageResource(R.drawable.ic_back_arrow_left)
                        rightButton.backgroundTint(R.color.primary_blue1)
                        currentPage = PAGER_DETAIL
                    }
                }
            })
        }
    }

    private fun initView() {
        // On the cover page this button closes the activity. On the details page it goes back to
        // the cover page.
        leftActionButton.setOnClickListener {
            if (currentPage == PAGER_COVER) {
                requireActivity().finish()
            } else {
                viewPager.setCurrentItem(0)
            }
        }

        rightButton.setOnClickListener {
            // The same analytics event is logged for both Next and Publish presses.
            AmplitudeUtils.event(LogEvent.COVER_EDIT_PAGE_CLICK_NEXT)
            if (currentPage == PAGER_COVER) {
                // Only the name is checked before moving on, and the details page then fills in
                // the remaining fields.
                if (viewModel.cocktailName.isNotEmpty()) {
                    viewPager.setCurrentItem(1)
                } else {
                    createEventCoverImageBottomDialog.shakeEditText()
                }
            } else {
                // If validation fails, the loader is never shown and no request is sent.
                if (!submitRule()) return@setOnClickListener
                spin_loader?.show()
                // startTime and endTime hold seconds (they are multiplied by 1000 before local
                // storage). They are narrowed with toInt(), so they must stay within Int range.
                val mutation = ConferenceCreateMutation(
                    viewModel.cocktailName, viewModel.description,
                    viewModel.startTime.toInt(), viewModel.endTime.toInt(), Input.optional(viewModel.timezone),
                    Input.optional(ConferenceTemplate.COCKTAIL_PARTY)
                )
                // The response handling is wrapped in runOnUiThread because it touches views,
                // toasts and activities.
                GraphqlConferenceCreate.conferenceCreate(mutation) { it ->
                    runOnUiThread {
                        if (it.status == ResponseStatus.SUCCESS) {
                            // Builds a free ticket: price 0.0, enabled inventory, the current
                            // epoch second (milliseconds divided by 1000), 60 passed as given, and
                            // the description as optional text.
                            val ticketInput = ConferenceTicketInput(
                                TicketType.FREE, 0.0, TicketInventoryStatus.ENABLED,
                                (System.currentTimeMillis() / 1000).toInt(), 60, Input.optional(viewModel.description)
                            )

                            // An empty topic string gives an empty list. Otherwise the whole
                            // string becomes a single topic without being split.
                            var topics = arrayListOf<String>()
                            if (viewModel.topicstr.length > 0) {
                                topics = arrayListOf(viewModel.topicstr)
                            }

                            // The prefix plus the current milliseconds gives a temporary ID for
                            // the single meeting in this submission.
                            val meetinginput = ConferenceUpdateMeetingInput(
                                tmpID = Input.optional("android_rwld" + System.currentTimeMillis()),
                                format = MeetingFormat.COCKTAIL_HOUR,
                                startTime = viewModel.startTime.toInt(), endTime = viewModel.endTime.toInt(),
                                title = viewModel.cocktailName,
                                topics = Input.optional(topics),
                                description = viewModel.description,
                                coverPhotoID = Input.optional(viewModel.selectImage?.first),
                                matchingType = Input.optional(viewModel.matchingType), groupAName = Input.optional(viewModel.groupAName),
                                groupBName = Input.optional(viewModel.groupBName)
                            )
                            // colorTheme is a fixed hex color. The conference itself gets an empty
                            // topic list, and the topics go on the meeting instead.
                            val conferenceInput = ConferenceInput(
                                title = viewModel.cocktailName, description = viewModel.description,
                                startTime = viewModel.startTime.toInt(), endTime = viewModel.endTime.toInt(),
                                colorTheme = "#395483", timezone = Input.optional(viewModel.timezone),
                                coverPhotoID = Input.optional(viewModel.selectImage?.first),
                                topics = listOf()
                            )

                            // If the create response has no conferenceId, the block returns before
                            // the update call, and the loader shown earlier stays visible.
                            val updateVar = ConferenceUpdateMutation(
                                id = it?.conferenceId ?: return@runOnUiThread,
                                conference = conferenceInput, speakers = listOf(),
                                meetings = listOf(meetinginput), tickets = listOf(ticketInput)
                            )

                            // This is the second call. The loader is hidden as soon as it answers,
                            // whatever the status.
                            GraphqlConferenceCreate.conferenceUpdate(updateVar) { it1 ->
                                runOnUiThread {
                                    spin_loader?.hide()

                                    if (it1.status == ResponseStatus.SUCCESS) {
                                        // On success, this opens the event detail screen, shows
                                        // the message from the first (create) response, stores the
                                        // conference as current and finishes the activity.
                                        EventDetailActivity.launch(requireActivity())
                                        context?.let { it1 ->
                                            it?.message?.let { it2 ->
                                                Toaster.success(
                                                    it1,
                                                    message = it2
                                                )
                                            }
                                        }
                                        // Times are stored in milliseconds, so a startTime of 1000
                                        // seconds becomes 1000000. The same cover URL is parsed
                                        // for both photo fields, and stays null if no cover is
                                        // selected.
                                        UserStorage.setCurrentConference(
                                            ConferenceData(
                                                it?.conferenceId,
                                                "",
                                                viewModel.cocktailName,
                                                viewModel.startTime * 1000,
                                                viewModel.endTime * 1000,
                                                coverPhoto = viewModel.selectImage?.second?.let { it1 ->
                                                    Uri.parse(it1)
                                                },
                                                coverPhotoStandard = viewModel.selectImage?.second?.let { it1 ->
                                                    Uri.parse(it1)
                                                }
                                            )
                                        )
                                        activity?.finish()
                                    } else {
                                        // When the update fails, the toast shows the message from
                                        // the create response, because that is the outer it, not
                                        // it1.
                                        context?.let { it1 ->
                                            it?.message?.let { it2 ->
                                                Toaster.error(
                                                    it1,
                                                    message = it2
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // When the create call fails, the loader is hidden and the server
                            // message is shown. No update is attempted.
                            spin_loader?.hide()
                            context?.let { it1 ->
                                it?.message?.let { it2 ->
                                    Toaster.error(
                                        it1,
                                        message = it2
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only if the start time passes the DateUtil check and every required field is
     * set. If DateUtil.getDistanceTime, given the current timestamp and the start in milliseconds,
     * returns zero or less, a time-rule warning is shown. The other field checks fail without a
     * message, except the two-group check.
     */
    internal fun submitRule(): Boolean {
        if (DateUtil.getDistanceTime(
                DateUtil.getTimestamp(), viewModel.startTime * 1000
            ) <= 0
        ) {
            context?.let { it1 -> Toaster.warning(it1, str(R.string.createCocktail_time_rule)) }
            return false
        }

        viewModel.description?.length

        // Example: a name, the default durition of 60, positive start and end times, a non-empty
        // timezone and a selected cover all pass, and returnMatchingType decides the result.
        return if (viewModel.cocktailName.isNullOrEmpty() || viewModel.durition <= 0 || viewModel.endTime <= 0
            || viewModel.startTime <= 0 || viewModel.timezone.isNullOrEmpty() || viewModel.selectImage == null || !returnMatchingType()
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Only TWO_GROUPS requires both group names, and a missing name triggers a warning toast.
     * Every other matching type passes.
     */
    private fun returnMatchingType(): Boolean {
        if (viewModel.matchingType == CocktailMatchingType.TWO_GROUPS) {
            if (viewModel.groupAName.isEmpty() || viewModel.groupBName.isEmpty()) {
                context?.let { it1 ->
                    Toaster.warning(it1, str(R.string.createCocktail_please_input_description))
                }
                return false
            } else {
                return true
            }
        }
        return true
    }

    /**
     * Has exactly two pages. Position 0 always returns the supplied cover fragment, and position 1
     * creates a new CreateEventDetailFragment on each call.
     */
    class CreateEventPagerAdapter(
        fragment: Fragment,
        eventCoverFragment: CreateEventCoverFragment
    ) : FragmentStateAdapter(fragment) {

        private val mEventCoverFragment: CreateEventCoverFragment = eventCoverFragment

        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) mEventCoverFragment else CreateEventDetailFragment()
        }
    }

}
