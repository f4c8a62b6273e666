/*
 * Shows a check-in screen for one conference passed in through the launching intent. It fills in
 * the title, date range, cover photo, a fixed attendee role and an attendee count fetched from the
 * server, and logs a screen view plus one click event for each tappable area. launch logs an
 * analytics event, then starts the activity with the conference as a parcelable extra, which
 * onCreate reads before any view is filled. Checking in stores the conference as current in
 * UserStorage, queries the user's common profile and opens ImportProfileActivity from the query's
 * callback. The companion's date helpers format times with the default locale and time zone.
 */
package com.aldevik.tribe.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.clearStack
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import org.json.JSONObject
import java.text.SimpleDateFormat

/**
 * Extra key shared by launch, which writes the conference, and onCreate, which reads it back.
 */
private const val CONFERENCE_DATA_KEY = "ConferenceDataExtraId"

class SingleConferenceCheckinActivity : AppCompatActivity() {
    private val context: Context = this
    private val activity: Activity = this

    /**
     * Assigned in onCreate before setupCheckInPageContents reads it, so reading it any earlier
     * throws.
     */
    private lateinit var conferenceData: ConferenceData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_conference_checkin)

        // The non-null assertion throws if the activity was started without this extra, so start
        // it through launch.
        conferenceData = intent.getParcelableExtra(CONFERENCE_DATA_KEY)!!
        setupCheckInPageContents()

        setupClickLogging()
        logScreenView(this, PushUpPage.CONFERENCE_CHECK_IN_PAGE)
    }

    fun onClickCheckIn(view: View) {
        // The network check does not stop the flow: storing the conference and the profile query
        // run whatever it finds.
        NetworkUtil.maybeShowNoNetworkToast(context)
        UserStorage.setCurrentConference(conferenceData)
        // Guards the launch so ImportProfileActivity opens only once, even if the query callback
        // fires more than once.
        var isFirstResponse = false
        GraphqlUserProfile().queryMyCommonProfile() {
            if (!isFirstResponse) {
                isFirstResponse = true
                ImportProfileActivity.launch(context)
            }
        }

        logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_CHECK_IN)
    }

    private fun setupCheckInPageContents() {
        findViewById<TextView>(R.id.checkin_conference_title).text = conferenceData.title
        findViewById<TextView>(R.id.checkin_conference_dates).text = datesText(conferenceData)

        // The role card reuses a profile detail item layout. Its title shows the user name and its
        // input shows the attendee role string. Clearing the input's focusability and both
        // backgrounds makes the input read as plain text rather than an editable field.
        findViewById<View>(R.id.checkin_my_role_card).findViewById<TextView>(R.id.profile_detail_item_title).text =
            LoginStatus.getUserName()
        findViewById<View>(R.id.checkin_my_role_card).findViewById<EditText>(R.id.profile_detail_item_input).setText(R.string.agenda_conference_role_attendee)
        findViewById<View>(R.id.checkin_my_role_card).findViewById<EditText>(R.id.profile_detail_item_input).isFocusable = false
        findViewById<View>(R.id.checkin_my_role_card).findViewById<EditText>(R.id.profile_detail_item_input).background = null
        findViewById<View>(R.id.checkin_my_role_card).background = null

        // The dark background colour shows while the cover loads and stays if loading the cover
        // URL fails.
        Glide.with(context)
            .load(conferenceData.coverPhotoStandard)
            .placeholder(R.color.colorDarkBackground)
            .error(R.color.colorDarkBackground)
            .into(findViewById<ImageView>(R.id.checkin_conference_cover_photo))

        setupAttendeeCount()
    }

    /**
     * A count of 0 or less blanks the attendees line, and any positive count is shown through the
     * formatted string. The callback may run off the main thread, so the view update is posted
     * with runOnUiThread.
     */
    private fun setupAttendeeCount() {
        GraphqlMyConferenceList().getConferenceAttendeeCount(conferenceData.id) { attendee_count ->
            val attendeeText = if (attendee_count <= 0) "" else {
                context.resources.getString(R.string.agenda_conference_attendee_count, attendee_count)
            }
            this.runOnUiThread {
                findViewById<TextView>(R.id.checkin_conference_attendees).text = attendeeText
            }
        }
    }

    /**
     * Each listener only logs an analytics event and none changes the screen. The last two log
     * taps on the page's background containers.
     */
    private fun setupClickLogging() {
        findViewById<TextView>(R.id.checkin_start_button_hint).setOnClickListener {
            logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_CHECK_IN_HINT)
        }
        findViewById<TextView>(R.id.checkin_conference_title).setOnClickListener {
            logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_TITLE)
        }
        findViewById<ImageView>(R.id.checkin_conference_cover_photo).setOnClickListener {
            logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_PHOTO)
        }
        findViewById<TextView>(R.id.checkin_conference_dates).setOnClickListener {
            logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_DATES)
        }
        findViewById<TextView>(R.id.checkin_conference_attendees).setOnClickListener {
            logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_ATTENDEE_COUNT)
        }
        findViewById<LinearLayout>(R.id.agenda_detail_container).setOnClickListener {
            logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_BACKGROUND)
        }
        findViewById<ConstraintLayout>(R.id.checkin_conference_page_container).setOnClickListener {
            logEvent(this, PushUpEvent.CONFERENCE_CHECK_IN_PAGE_CLICK_BACKGROUND)
        }
    }

    companion object {
        /**
         * The event carries the id and title of the conference already stored in UserStorage, and
         * both values are null when none is stored. The activity is then started with talkData as
         * the extra.
         */
        fun launch(context: Context, talkData: ConferenceData) {
            AmplitudeUtils.event(
                "check_in_event", JSONObject()
                    .put("conference_id", UserStorage.getCurrentConference()?.id)
                    .put("conference_title", UserStorage.getCurrentConference()?.title)
            )

            val intent = Intent(context, SingleConferenceCheckinActivity::class.java).clearStack()
            intent.putExtra(CONFERENCE_DATA_KEY, talkData)
            context.startActivity(intent)
        }

        /**
         * Builds "MMM dd" pieces and adds years only where needed. For example, Mar 05 to Mar 07
         * of year Y gives "Mar 05 - Mar 07, Y", a single day gives "Mar 05, Y", and Dec 30 of Y1
         * to Jan 02 of Y2 gives "Dec 30 Y1 - Jan 02 Y2".
         */
        fun datesText(data: ConferenceData): String {
            val monthFmt = SimpleDateFormat("MMM dd")
            val yearSuffixFmt = SimpleDateFormat("yyyy")
            val startTime = data.startTime
            val endTime = data.endTime
            val fullSameDay = sameDay(startTime, endTime)
            val start = monthFmt.format(startTime)
            val end = monthFmt.format(endTime)

            // The start year is printed only when the years differ, and the comma after the end
            // day appears only when they match.
            val startYearSuffix = if (sameYear(startTime, endTime)) "" else yearSuffixFmt.format(startTime) + " "
            val endYearSuffix = if (sameYear(startTime, endTime)) "," else ""
            val yearStr = yearSuffixFmt.format(data.endTime)
            val separateDate = if (fullSameDay) "" else "$start $startYearSuffix- "
            return "$separateDate$end$endYearSuffix $yearStr"
        }

        private fun sameYear(one: Long, two: Long): Boolean {
            val fmt = SimpleDateFormat("yyyy")
            return fmt.format(one) == fmt.format(two)
        }

        /**
         * Compares calendar days in the default time zone through formatted strings, so two
         * instants hours apart on the same local day count as the same day.
         */
        fun sameDay(one: Long, two: Long): Boolean {
            val fmt = SimpleDateFormat("yyyyMMdd")
            return fmt.format(one) == fmt.format(two)
        }
    }
}
