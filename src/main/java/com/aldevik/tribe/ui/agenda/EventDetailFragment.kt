/*
 * Shows the detail page for the conference held in `UserStorage`: a header with a colour gradient,
 * title, dates and cover photo, a tabbed pager of child pages, and share, calendar and bell
 * buttons. `onViewCreated` builds the page from the stored `conferenceData`. Each `onResume` then
 * asks the server for the conference colours, repaints the gradient and writes them back to
 * storage. Child speaker and attendee fragments report clicks through the two listener interfaces,
 * and this class opens the matching profile screen.
 */
package com.aldevik.tribe.ui.agenda

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.CalendarContract
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.tabs.TabLayout
import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.str
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.login.SingleConferenceCheckinActivity
import com.aldevik.tribe.notifications.NotificationCore
import com.aldevik.tribe.ui.profile.AttendeeData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import org.json.JSONObject
import splitties.init.appCtx
import splitties.resources.color
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.round

class EventDetailFragment : BaseFragment(R.layout.fragment_agenda),
    AgendaSpeakerFragment.OnAgendaSpeakerFragmentInteractionListener,
    AgendaAttendeeItemFragment.OnAgendaAttendeeItemFragmentInteractionListener {
    /**
     * Read once when the fragment is constructed and shared by every method here. `requestColor`
     * changes its colour fields later and saves the object back, so later reads see the server's
     * colours.
     */
    private var conferenceData: ConferenceData = UserStorage.currentConferenceOrDefault()

    /**
     * This runs after `onViewCreated`, so the header first shows the stored colours.
     * `requestColor` then refreshes them on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        NotificationCore.removeOngoingTalkNotification()
        ConferenceStatus.shouldUseAgora()
        requestColor()
    }

    override fun onStart() {
        super.onStart()
        logScreenView(PushUpPage.CONFERENCE_AGENDA_PAGE)
    }

    /**
     * The options menu is enabled here so `onCreateOptionsMenu` inflates `R.menu.fragment_agenda`.
     * Header colours and contents are set before the pager and buttons, all from the same
     * `conferenceData` snapshot.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setHasOptionsMenu(true)
        setupAgendaPageUi()
        setupBrowsePageUi()
        setupBellAndCalendar()
    }

    private fun setupToolbar() {
        val backButton =
            requireView().findViewById<ImageButton>(R.id.agenda_top_toolbar_back_button)
        backButton.setOnClickListener { requireActivity().onBackPressed() }
        val shareButton =
            requireView().findViewById<ImageView>(R.id.agenda_top_toolbar_share_button)
        // Each tap logs two analytics events and then opens the system share chooser with a
        // plain-text invitation link.
        shareButton.setOnClickListener {
            val params = JSONObject()
            params.put("conference_id", conferenceData.id)
            params.put("conference_title", conferenceData.title)
            AmplitudeUtils.event(LogEvent.SHARE_EVENT, params)

            AmplitudeUtils.event(
                LogEvent.CLICK_SHARE,
                JSONObject().put("user_id", UserStorage.profileCommon?.userId)
                    .put("share_item", "invitation").put("conference_id", conferenceData.id)
            )

            // The link prefix depends on the build type: "debug" and "staging" have their own
            // prefixes, and any other build type gets the production one. The conference id is
            // always appended.
            val shareLink =
                if (BuildConfig.BUILD_TYPE == "debug") DEV_RTW_DOMAIN_INVITATION + conferenceData.id else if (BuildConfig.BUILD_TYPE == "staging") STAGING_RTW_DOMAIN_INVITATION + conferenceData.id else PROD_RTW_DOMAIN_INVITATION + conferenceData.id
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
            shareIntent.type = "text/plain"
            val share = Intent.createChooser(shareIntent, null)
            startActivity(share)
        }
    }

    private fun setupBellAndCalendar() {
        val addCal =
            requireView().findViewById<ImageButton>(R.id.agenda_add_to_calendar_button)
        // The tap does nothing when `isOverheated(view)` returns true. Otherwise it opens an
        // editor for an all-day calendar event that runs from the conference start time to its end
        // time.
        addCal.setOnClickListener { view ->
            if (!isOverheated(view)) {
                val intent = Intent(Intent.ACTION_EDIT)
                val title = str(R.string.app_name)
                intent.type = "vnd.android.cursor.item/event"
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, conferenceData.startTime)
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, conferenceData.endTime)
                // The title is the conference title, then " - ", then the app name.
                intent.putExtra(CalendarContract.Events.TITLE, conferenceData.title + " - " + title)
                // `startActivity` throws when no installed app handles this intent. The catch
                // turns that into an error toast instead of a crash.
                try {
                    startActivity(intent)
                } catch (exp: Exception) {
                    Toaster.error(
                        requireContext(),
                        "Sorry for this, but you need a Calender App first"
                    )
                }
            }
        }
        val bell =
            requireView().findViewById<ImageButton>(R.id.bell)
        bell.setOnClickListener { view ->
            if (!isOverheated(view)) {
                // The bell only shows an info toast and has no other effect.
                Toaster.info(requireActivity(), "Need server push suport")
            }
        }
    }

    /**
     * The pager pages are created through `childFragmentManager`, so they arrive here as they
     * attach. Speaker and attendee pages are given this fragment as their listener, which routes
     * their clicks to `onSpeakerFragmentClickSpeaker` and `onListFragmentInteraction`. List and
     * about pages need no callback.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is AgendaSpeakerFragment) {
            childFragment.setOnAgendaSpeakerFragmentInteractionListener(this)
        } else if (childFragment is AgendaAttendeeItemFragment) {
            childFragment.setOnListFragmentInteractionListener(this)
        } else if (childFragment is AgendaListFragment) {
            // Intentionally do nothing
        } else if (childFragment is AgendaAboutFragment) {
            // Intentionally do nothing
        }
    }

    /**
     * Both branches do the same work except for the page count. Explore events get 3 pages and log
     * a preview event; other conferences get 4. Both open on index 1 without animation.
     */
    private fun setupBrowsePageUi() {
        if (conferenceData.isExplorEvents) {
            val params = JSONObject()
            params.put("conference_id", conferenceData.id)
            AmplitudeUtils.event(LogEvent.PREVIEW_EVENT_DETAIL, params)
            val adapter = EventDetailFragmentAdapter(childFragmentManager, 3)
            requireView().findViewById<WrapContentHeightViewPager>(R.id.agendaViewPager).adapter =
                adapter
            requireView().findViewById<WrapContentHeightViewPager>(R.id.agendaViewPager)
                .setCurrentItem(1, false)
            // Linking the tab layout to the pager makes the tabs mirror the adapter's pages. It is
            // called after the adapter is set, so the tabs are built from the current adapter.
            requireView().findViewById<TabLayout>(R.id.agendaTabTableLayout).setupWithViewPager(
                requireView().findViewById<WrapContentHeightViewPager>(R.id.agendaViewPager)
            )
        } else {
            val adapter =
                EventDetailFragmentAdapter(
                    childFragmentManager,
                    4
                )
            requireView().findViewById<WrapContentHeightViewPager>(R.id.agendaViewPager).adapter =
                adapter
            requireView().findViewById<WrapContentHeightViewPager>(R.id.agendaViewPager)
                .setCurrentItem(1, false)
            requireView().findViewById<TabLayout>(R.id.agendaTabTableLayout).setupWithViewPager(
                requireView().findViewById<WrapContentHeightViewPager>(R.id.agendaViewPager)
            )
        }
    }

    private fun tweakViewPager() {
        val list = requireView().findViewById<RecyclerView>(R.id.agenda_item_list_view)
        list?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null) when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        event.rawX
                        event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = abs(event.rawX.toInt())
                        val dy = abs(event.rawY.toInt())
                        if (dy > dx && dy > 30) {
                            requireView().findViewById<RecyclerView>(R.id.agenda_item_list_view)
                                .requestDisallowInterceptTouchEvent(false)
                            // scroll view is being tweaked
                            requireView().findViewById<AgendaScrollView>(
                                R.id.event_list_item_speakers_scrollview
                            )
                                .requestDisallowInterceptTouchEvent(true)
                        } else if (dx > dy && dx > 30) {
                            requireView().findViewById<RecyclerView>(R.id.agenda_item_list_view)
                                .requestDisallowInterceptTouchEvent(true)
                            // scroll view is being tweaked
                            requireView().findViewById<AgendaScrollView>(
                                R.id.event_list_item_speakers_scrollview
                            )
                                .requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // scroll view is being tweaked
                        requireView().findViewById<AgendaScrollView>(
                            R.id.event_list_item_speakers_scrollview
                        )
                            .parent.requestDisallowInterceptTouchEvent(false)
                        requireView().findViewById<WrapContentHeightViewPager>(R.id.agendaViewPager)
                            .parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        })
    }

    /**
     * Colours are applied before the text and images, but nothing here depends on that order.
     */
    private fun setupAgendaPageUi() {
        setupColorTheme()
        setupHeaderPageContents()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_agenda, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * This is only called from `setupAgendaPageUi`, so it uses the colours stored in
     * `conferenceData` at view creation. Later server colours arrive through `requestColor`
     * instead.
     */
    private fun setupColorTheme() {
        // Returns only when both colours are missing. Otherwise the main colour is used, or the
        // sub-colour when the main colour is missing.
        if (conferenceData.colorTheme == null && conferenceData.subColorTheme == null) return
        val subColorString = conferenceData.subColorTheme
        val colorString = conferenceData.colorTheme ?: subColorString ?: return
        // The sub-colour is passed first, so the top of the gradient comes from the sub-colour
        // when one exists. For example, with main "#FF0000" and no sub-colour, red 255 × 0.6 =
        // 153, so the top is "#990000".
        setThemeBackground(subColorString, colorString)
    }

    /**
     * Both strings must be readable by `Color.parseColor`, which throws `IllegalArgumentException`
     * otherwise. The gradient goes top to bottom, from the darkened theme colour into the app's
     * dark background colour.
     */
    fun setThemeBackground(subColorThemeSource: String?, colorThemeSource: String) {
        val backgroundColor = appCtx.color(R.color.colorDarkBackground)
        val lighterColor = if (subColorThemeSource != null) {
            // A factor of 0.6 darkens each channel to 60% of its value. The alpha channel stays
            // the same.
            manipulateColor(Color.parseColor(subColorThemeSource), 0.6f)
        } else {
            manipulateColor(Color.parseColor(colorThemeSource), 0.6f)
        }
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(lighterColor, backgroundColor)
        )
        // If the layout has no view with this id, the method returns before building anything else
        // on it.
        requireView().findViewById<ConstraintLayout>(R.id.checkin_conference_layout)
            ?: return
        requireView().findViewById<ConstraintLayout>(R.id.checkin_conference_layout)
            .background = gradientDrawable
    }

    private fun setupHeaderPageContents() {
        // The status indicator is only shown for past conferences. Nothing here hides it for other
        // conferences, so it keeps whatever visibility the layout gives it.
        if (conferenceData.past)
            requireView().findViewById<TextView>(R.id.checkin_conference_status_indicator)
                .show()
        requireView().findViewById<TextView>(R.id.checkin_conference_title).text =
            conferenceData.title
        requireView().findViewById<TextView>(R.id.checkin_conference_dates).text =
            SingleConferenceCheckinActivity.datesText(conferenceData)
        // Glide loads the standard cover photo with corners rounded by 15 pixels. The load is tied
        // to the activity's lifecycle rather than the fragment's.
        Glide.with(requireActivity())
            .load(conferenceData.coverPhotoStandard).transform(
                RoundedCorners(15)
            )
            .into(
                requireView().findViewById<ImageView>(
                    R.id.list_header_cover_photo
                )
            )
        // The attendee list is fetched asynchronously, and the callback moves onto the UI thread
        // before touching resources.
        GraphqlMyConferenceList().getConferenceAttendees(conferenceData.id) { attendees: Array<AttendeeData> ->
            val attendeeCount = attendees.size
            runOnUiThread {
                if (attendeeCount > 0)
                    str(R.string.agenda_conference_attendee_count, attendeeCount)
            }
        }
    }

    /**
     * The tap does nothing when `isOverheated(view)` returns true. Otherwise it opens the
     * speaker's profile, passing an empty string, false, and two flags taken from
     * `isExplorEvents`, one of them negated.
     */
    override fun onSpeakerFragmentClickSpeaker(view: View, item: AgendaSpeakerItem) {
        if (item != null) {
            if (!isOverheated(view)) {
                ConferenceProfileActivity.launch(
                    requireActivity(),
                    item.userId,
                    "",
                    !conferenceData.isExplorEvents,
                    false,
                    conferenceData.isExplorEvents
                )
            }
        }
    }

    /**
     * Logs a "check_user_profile" event with "conference_attendee_list" as its source. Then it
     * opens the profile using the user id and the rid that `DataTransformer` extracts from the
     * attendee's common data.
     */
    override fun onListFragmentInteraction(view: View, item: AttendeeData) {
        if (item != null) {
            if (!isOverheated(view)) {
                val params = JSONObject()
                params.put("source", "conference_attendee_list")
                AmplitudeUtils.event("check_user_profile", params)

                val userId = DataTransformer.getUserId(item.common)
                val userRId: String = DataTransformer.getUserRId(item.common)
                ConferenceProfileActivity.launch(requireActivity(), userId, userRId)
            }
        }
    }

    private fun requestColor() {
        // The conference id is converted with `toInt()`, which throws `NumberFormatException` when
        // the id is not a valid integer.
        GraphqlConferenceAgenda.queryColor(conferenceData.id.toInt()) { data ->
            runOnUiThread {
                // The reply can arrive after the fragment's view is destroyed. In that case `view`
                // is null, or the layout is missing, and the callback stops before touching views
                // or storage.
                view?.findViewById<ConstraintLayout>(R.id.checkin_conference_layout)
                    ?: return@runOnUiThread
                if (data != null) {
                    val color = data.attendeeConference
                    // Nothing changes unless the reply has a main colour. The sub-colour may be
                    // null, and `setThemeBackground` then darkens the main colour instead.
                    if (color != null && color.colorTheme != null) {
                        setThemeBackground(color.subColorTheme, color.colorTheme!!)
                        // The new colours are copied into the shared `conferenceData` and saved to
                        // `UserStorage`, so the next build of this page starts from them.
                        conferenceData.colorTheme = color.colorTheme
                        conferenceData.subColorTheme = color.subColorTheme
                        UserStorage.setCurrentConference(conferenceData)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Scales the red, green and blue channels by `factor` and rounds each result, keeping
         * alpha unchanged. The `min(…, 255)` cap only matters when the factor is above 1. For
         * example, a red of 200 with factor 0.6 becomes 120, and with factor 1.5 it becomes 300,
         * capped to 255.
         */
        fun manipulateColor(color: Int, factor: Float): Int {
            val a = Color.alpha(color)
            val r = round(Color.red(color) * factor).toInt()
            val g = round(Color.green(color) * factor).toInt()
            val b = round(Color.blue(color) * factor).toInt()
            return Color.argb(
                a,
                min(r, 255),
                min(g, 255),
                min(b, 255)
            )
        }
    }
}
