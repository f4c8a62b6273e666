/*
 * Renders conference agenda rows and turns taps on them into entry to a talk room, cocktail
 * check-in or summary, recording playback or a passcode dialog. Binding runs setupViewContents,
 * setupDateDisplay and setupVideoViews in that order, and showImage chooses between a cover image
 * and a nested speaker list driven by Grid2Adapter. When gkState has been set through setGkState,
 * taps first go through a server access query and then jumpRuleTalkRoom; otherwise they go
 * straight to maybeEnterTalkRoom, which picks the destination from format, timing and recording
 * status. The companion object holds date, duration and label formatting helpers.
 */
package com.aldevik.tribe.ui.agenda

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.ClipboardUtil
import com.aldevik.tribe.common.KeyboardUtils
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.type.MeetingAccessType
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.graphql.type.RecordingStatus
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.login.SingleConferenceCheckinActivity
import com.aldevik.tribe.ui.profile.District
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.sparkchat.SparkChatCheckInActivity
import com.aldevik.tribe.ui.sparkchat.SparkChatSummaryActivity
import com.aldevik.tribe.ui.talk.ConferenceTalkContainerActivity
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity
import com.aldevik.tribe.widget.flowlayout.FlowUtils
import com.aldevik.tribe.widget.flowlayout.SelectFlowLayout
import com.aldevik.tribe.widget.flowlayout.StateTextView

import io.sentry.core.Sentry

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import splitties.init.appCtx
import splitties.resources.color
import splitties.resources.drawable

import timber.log.Timber

/**
 * Binds items from data by position; fromExploreEvents hides the status label and attaches no tap
 * handling, conferenceId is forwarded to the recording player, and isNoAlcoholVersion selects the
 * ended-cocktail label text.
 */
class AgendaItemRecyclerViewAdapter(
    private val data: ArrayList<ConferenceTalkAgendaData> = ArrayList(),
    private val fromExploreEvents: Boolean,
    private val context: Context,
    private val conferenceId: String,
    private val isNoAlcoholVersion: Boolean
    ) :
    RecyclerView.Adapter<AgendaItemRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.agenda_card_list_item, parent, false)
        )


    /**
     * The row's data is stored in the view tag; setupDateDisplay must run after setupViewContents
     * because it overrides the gray time color set there for rows starting today.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val conferenceData = data[position]
        holder.view.tag = conferenceData
        setupViewContents(holder, conferenceData)
        setupDateDisplay(holder, position)
        setupVideoViews(holder, conferenceData)
    }

    override fun getItemCount(): Int = data.size


    /**
     * Fills the text fields, the access labels in flowLayout and the status label; because rows
     * are recycled, each branch resets background, text, color and drawable itself.
     */
    private fun setupViewContents(holder: ViewHolder, conferenceData: ConferenceTalkAgendaData) {
        holder.month.text = formatItemMonthOfDate(conferenceData.startTime)
        holder.day.text = formatItemDayOfDate(conferenceData.startTime)
        holder.time.text = formatItemTimes(conferenceData.startTime, conferenceData.endTime)
        holder.title.text = conferenceData.title
        // If the format is talk we are good, but if it's booth, we want to display booth too.
        holder.type.text = formatMeetingType(conferenceData.format)
        holder.time.setTextColor(appCtx.color(R.color.text_gray_80))
        holder.flowLayout.isSelectEnable = false
        // A speaker is kept when its userId matches the logged-in user, or every speaker is kept
        // when the organizer profile's userId equals the logged-in userId; a non-empty result
        // means the row shows the speaking label.
        var loginUid = UserStorage.organizerProfile().userId
        val speakers:ArrayList<SpeakerData> = ArrayList<SpeakerData>()
        for (speaker in conferenceData.speakers) {
            //只看自己是不是在此会议
            if (LoginStatus.userId == speaker.userId  || loginUid == LoginStatus.userId){
                speakers.add(speaker)
            }
        }
        // Access labels are rebuilt only while gkState is true; otherwise flowLayout keeps
        // whatever labels the recycled row already had.
        if (gkState) {
            // Each ticket type is turned into its display name through tikesMap, giving a list
            // that is printed as text below.
            val ticketType = conferenceData.accessTicketTypes?.map {
                tikesMap[it]
            }
            if (speakers.isEmpty()) {
                holder.flowLayout.removeAllViews()
                // accessTicketTypes must be non-null at this point, since the non-null assertion
                // throws otherwise.
                val ticketsSize: Int= conferenceData.accessTicketTypes!!.size
                if (ticketsSize > 0) {
                    // 为了ui效果，ticketType数组转 string 需要把 array [] 过滤掉
                    holder.flowLayout.addView(
                        getLabel(
                            "${ticketType.toString()
                                .replace("[", "")
                                .replace("]", "")} Only", 1
                        )
                    )
                }

                // Both passcode access types add a second "Private" label with state 2.
                if (conferenceData.accessType == MeetingAccessType.TICKET_TYPE_PASSCODE || conferenceData.accessType == MeetingAccessType.PASSCODE) {
                    holder.flowLayout.addView(getLabel("Private", 2))
                }
            } else {
                holder.flowLayout.removeAllViews()
                holder.flowLayout.addView(
                    getLabel(
                        appCtx.resources.getString(R.string.agenda_you_are_speaking),1
                    )
                )
            }
        }
        // Ended non-cocktail sessions without a playable recording get an italic status derived
        // from the current typeface; all other rows are reset to the default typeface.
        if (conferenceData.format != MeetingFormatType.COCKTAIL_HOUR && conferenceData.hasEnded && (conferenceData.recordingStatus == RecordingStatus.NO_RECORDING || conferenceData.recordingStatus == RecordingStatus.UPCOMING))
            holder.meetingStatus.setTypeface(holder.meetingStatus.typeface, Typeface.ITALIC)
        else
            holder.meetingStatus.typeface = Typeface.DEFAULT

        if (fromExploreEvents) {
            holder.meetingStatus.gone()
        } else {
            holder.meetingStatus.leftDrawable()
            val arrowIcon = holder.meetingStatus.context.drawable(R.drawable.ic_arrow_right_with_line)
            // mutate gives these icons their own state, so tinting them through leftDrawable does
            // not change other uses of the same drawable resource.
            val playbackIcon = holder.meetingStatus.context.drawable(R.drawable.ic_playback_video)?.mutate()
            val lockIcon = holder.meetingStatus.context.drawable(R.drawable.ic_lock)?.mutate()

            when (conferenceData.format) {

                // All non-cocktail formats share one flow: join while ongoing, recording-based
                // status once ended, and preview before start.
                MeetingFormatType.TALK,MeetingFormatType.BOOTH , MeetingFormatType.FIRESIDE_CHAT, MeetingFormatType.PANEL, MeetingFormatType.ASK_ME_ANYTHING -> {
                    // A session that has started but is neither ongoing nor ended leaves the
                    // status label as it was.
                    if (conferenceData.hasStarted || conferenceData.hasEnded) {
                        if (conferenceData.ongoing) {
                            holder.meetingStatus.setBackgroundResource(R.drawable.agenda_card_coming_soon_background)
                            val text = appCtx.resources.getString(R.string.agenda_card_cocktail_join)
                            holder.meetingStatus.text = text
                            holder.meetingStatus.leftDrawable(
                                arrowIcon,
                                R.dimen.text_small,
                                colorRes = R.color.text_dark_primary
                            )
                            holder.meetingStatus.setTextColorRes(R.color.text_dark_primary)
                        } else if (conferenceData.hasEnded) {
                            when (conferenceData.recordingStatus) {
                                // No recording or a pending recording shows a plain gray "session
                                // ended" text with no icon on a transparent background.
                                RecordingStatus.NO_RECORDING, RecordingStatus.UPCOMING -> {
                                    holder.meetingStatus.setBackgroundResource(R.color.transparent)
                                    val text = appCtx.resources.getString(R.string.agenda_session_end)
                                    holder.meetingStatus.text = "$text "
                                    holder.meetingStatus.setTextColorRes(R.color.text_gray_80)
                                    holder.meetingStatus.leftDrawable(null, R.dimen.text_small, colorRes = R.color.text_gray_80)
                                }
                                RecordingStatus.PLAYBACK -> {
                                    holder.meetingStatus.setBackgroundResource(R.drawable.agenda_card_coming_soon_background)
                                    // With PLAYBACK but no recording videos this returns from the
                                    // whole bind step, so the viewers block at the end of this
                                    // method is skipped for the row.
                                    if(conferenceData.recordingVideos.isEmpty()) return
                                    val text = appCtx.resources.getString(R.string.agenda_watch_playback)
                                    holder.meetingStatus.text = text
                                    holder.meetingStatus.setTextColorRes(R.color.text_dark_primary)
                                    holder.meetingStatus.leftDrawable(
                                        playbackIcon,
                                        R.dimen.text_small,
                                        colorRes = R.color.text_dark_primary
                                    )
                                }
                                else -> {
                                    // Any other recording status only clears the background and
                                    // logs the user email with the adapter data.
                                    holder.meetingStatus.setBackgroundResource(R.color.transparent)
                                    Timber.e("${LoginStatus.userEmail} Unknown Recording Type: $data")
                                }
                            }
                        }
                    } else {
                        holder.meetingStatus.setBackgroundResource(R.drawable.agenda_card_coming_soon_background)
                        val text = appCtx.resources.getString(R.string.agenda_preview)
                        holder.meetingStatus.text = text
                        holder.meetingStatus.leftDrawable(arrowIcon,R.dimen.text_small,colorRes = R.color.text_dark_primary)
                        holder.meetingStatus.setTextColorRes(R.color.text_dark_primary)
                    }
                }
                // Cocktail hours take the background first, then the when below picks the first
                // matching branch.
                MeetingFormatType.COCKTAIL_HOUR -> {
                    holder.meetingStatus.setBackgroundResource(R.drawable.agenda_card_coming_soon_background)
                    when {
                        // Join is shown while the flag says ongoing or the clock says the hour is
                        // now.
                        conferenceData.ongoing || conferenceData.isNow() -> {
                            val text = appCtx.resources.getString(R.string.agenda_card_cocktail_join)
                            holder.meetingStatus.text = text
                            holder.meetingStatus.setTextColorRes(R.color.text_dark_primary)
                            holder.meetingStatus.leftDrawable(arrowIcon,R.dimen.text_small,colorRes = R.color.text_dark_primary)
                        }
                        conferenceData.hasEnded || conferenceData.isPast() -> {
                            // Ended or past cocktail hours show the review text, or its no-alcohol
                            // variant when isNoAlcoholVersion is true.
                            val text = appCtx.resources.getString(if(isNoAlcoholVersion) R.string.cocktail_summary_party_is_over_text_no_alcohol else R.string.agenda_review)
                            holder.meetingStatus.text = text
                            holder.meetingStatus.setTextColorRes(R.color.text_dark_primary)
                            holder.meetingStatus.leftDrawable(arrowIcon,R.dimen.text_small,colorRes = R.color.text_dark_primary)
                        }
                        // This branch sets nothing, so the label keeps its previous text and
                        // color.
                        conferenceData.hasStarted || conferenceData.hasEnded -> {

                        }
                        else -> {
                            val text = appCtx.resources.getString(R.string.agenda_preview)
                            holder.meetingStatus.text = text
                            holder.meetingStatus.setTextColorRes(R.color.text_dark_primary)
                            holder.meetingStatus.leftDrawable(arrowIcon,R.dimen.text_small,colorRes = R.color.text_dark_primary)
                        }
                    }
                }
            }
        }

        // Display for the viewers.
        holder.viewersCount.apply {

            // The viewer count is shown only when there are no recording videos and viewCount is
            // not zero, for example 12 viewers gives the text "12" with the viewers icon.
            if(conferenceData.recordingVideos.isEmpty() && conferenceData.viewCount != 0)
            {
                text = conferenceData.viewCount.toString()
                setBackgroundResource(R.drawable.rounded_overlay_background)
                setTextColorRes(R.color.text_dark_primary)
                leftDrawable(R.mipmap.icon_viewers,R.dimen.icon_tiny,colorRes = R.color.text_dark_primary)
                show()

                // The cover or speaker area is drawn here as well as in setupVideoViews, so both
                // calls leave the same result.
                showImage(holder,conferenceData)
            } else {
                gone()
            }

        }

    }
    /**
     * Cocktail and booth rows show a cover image and hide the speaker list and type label; all
     * other formats show the speaker list instead.
     */
    private fun showImage(holder: ViewHolder, data: ConferenceTalkAgendaData) {
        holder.backgroundCoverImage.clearImage()
        // clearImage runs first so a recycled row does not keep the previous item's picture while
        // the new one loads.
        if(data.format == MeetingFormatType.COCKTAIL_HOUR || data.format == MeetingFormatType.BOOTH) {
            holder.agendaSpeakerContainer.gone()
            holder.backgroundCoverContainer.show()
            holder.type.gone()
            if(data.format == MeetingFormatType.BOOTH){
                // Only the top-right corner is rounded, since GranularRoundedCorners takes
                // top-left, top-right, bottom-right and bottom-left radii in that order.
                val radius = appCtx.resources.getDimensionPixelSize(R.dimen.panel_avatar_background_radius).toFloat()
                Glide.with(context)
                    .load(data.currentsponsor?.logo?.mediumSize.toString())
                    .transform(CenterCrop(), GranularRoundedCorners(0f, radius, 0f, 0f)).into(holder.backgroundCoverImage)
            }else{
                val radius = appCtx.resources.getDimensionPixelSize(R.dimen.panel_avatar_background_radius).toFloat()
                Glide.with(context).load(data.thumbnails.thumbnail)
                    .transform(CenterCrop(), GranularRoundedCorners(0f, radius, 0f, 0f)).into(holder.backgroundCoverImage)
            }
        } else {
            holder.backgroundCoverContainer.gone()
            holder.agendaSpeakerContainer.show()
            holder.type.show()

            // The nested list gets a new LinearLayoutManager and adapter on every bind, replacing
            // those from the previous item.
            val recyclerView = holder.agendaSpeakerContainer.findViewById<View>(R.id.recyclerView) as RecyclerView
            val layoutManager = LinearLayoutManager(context)
            // add spacing between each item
            val spacingInPixels = appCtx.resources.getDimensionPixelSize(R.dimen.agenda_avatar_image_spacing)
            val div = SpacesItemDecoration(spacingInPixels)

            // The spacing decoration is added only once per nested list, because rebinding a
            // recycled row would otherwise stack the offsets.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(div)
            }
            recyclerView.layoutManager = layoutManager
            // Speakers with an empty name are left out of the avatar list.
            val speakers: ArrayList<SpeakerData> = ArrayList()
            for (speaker in data.speakers) {
                if (speaker.name.isNotEmpty()) {
                    speakers.add(speaker)
                }
            }

            recyclerView.adapter = Grid2Adapter(context, speakers)

            // Layout suppression and disabled nested scrolling keep the avatar list static inside
            // the scrolling agenda.
            recyclerView.suppressLayout(true)
            recyclerView.isNestedScrollingEnabled = false
        }
    }

    /**
     * Attaches the tap handler only outside explore events, then draws the cover or speaker area.
     */
    private fun setupVideoViews(holder: ViewHolder, data: ConferenceTalkAgendaData) {
        if (!fromExploreEvents) {
            holder.container.setOnClickListener {
                // Ignore rapid repeated clicks.
                if (it.isOverheated()) return@setOnClickListener
                context.logEvent(PushUpEvent.AGENDA_PAGE_CLICK_AGENDA_ITEM)
                // With gkState set, entry depends on the server access query; otherwise the user
                // enters directly.
                if (gkState) {
                    checkMeetingAccessNoPAssQuery(data)
                } else {
                    // Both outcomes of the speaker check reach maybeEnterTalkRoom; only
                    // non-speakers and cocktail or ended sessions log the check_in_meeting event
                    // first.
                    var yourSpeaker = false
                    for (speaker in data.speakers) {
                        if (speaker.isMe()) {
                            yourSpeaker = true
                        }
                    }
                    if (data.format != MeetingFormatType.COCKTAIL_HOUR && !data.hasEnded && yourSpeaker) {
                        maybeEnterTalkRoom(data)
                    } else {
                        // The event carries the current conference id from UserStorage, the
                        // meeting title, id and type string.
                        val meetingType = GraphqlConferenceAgenda.getMeetingTypeString(data.format)
                        val eventDesc = JSONObject()
                        val currentConference = UserStorage.currentConference
                        eventDesc.put("conference_id", currentConference?.id)
                        eventDesc.put("meeting_title", data.title)
                        eventDesc.put("meeting_id", data.meetingId)
                        eventDesc.put("meeting_type", meetingType)
                        AmplitudeUtils.event("check_in_meeting", eventDesc)

                        maybeEnterTalkRoom(data)
                    }
                }
            }
        }
        showImage(holder,data)
    }

    /**
     * Shows the passcode dialog for the meeting; hasTicketAccess tells it whether the meeting also
     * allows ticket-based access.
     */
    private fun showEnterPassCodeDialog(data: ConferenceTalkAgendaData, hasTicketAccess: Boolean) {
        val activity = context as FragmentActivity
        // context must be a FragmentActivity; any exception while creating or showing the dialog
        // is caught and nothing else happens.
        try {
            //输入密码弹窗
            val passcodeDialogFragment = EnterPasscodeDialogFragment.instance(data.meetingId.toString(), hasTicketAccess,data)
            passcodeDialogFragment.show((context as FragmentActivity).supportFragmentManager, "")
            // A correct code continues into the normal entry flow and then hides the soft
            // keyboard, which needs context to be an Activity.
            passcodeDialogFragment.setOnconfirmListener(object : EnterPasscodeDialogFragment.onConfirmListener {
                override fun onSuccessCode() {
                    maybeEnterTalkRoom(data)
                    KeyboardUtils.hide(context as Activity)
                }
            })
        } catch (e: Exception) {
        }

    }

    /**
     * Speaker dialog offering two actions: enter the talk room, or copy the check-in URL; both
     * dismiss the dialog.
     */
    private fun attemptEnterTalkRoom(data: ConferenceTalkAgendaData) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.agenda_am_speaker_dialog, FrameLayout(context))
        val dialog = AlertDialog.Builder(context).setView(dialogView).show()

        // Buttons are looked up on the dialog after show, since the views exist only once it is
        // displayed.
        val okayBtn = dialog.findViewById<Button>(R.id.agendaAmSpeakerDialogOkayBtn)
        okayBtn.setOnClickListener {
            ConferenceTalkContainerActivity.launch(context, data.basicData())
            dialog.dismiss()
        }

        // The check-in URL is copied with the clipboard label "check_in_url".
        val copyLinkBtn = dialog.findViewById<Button>(R.id.agendaAmSpeakerDialogCopyLinkBtn)
        copyLinkBtn.setOnClickListener {
            ClipboardUtil.copy("check_in_url", data.checkInUrl)
            dialog.dismiss()
        }

        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        val window = dialog.window
        window?.setBackgroundDrawable(context.drawable(R.color.transparent))
    }

    /**
     * Chooses the destination for a meeting; it logs the join click and stores the meeting id
     * before any branch.
     */
    internal fun maybeEnterTalkRoom(data: ConferenceTalkAgendaData) {
        AmplitudeTrigger.clickJoinStream(data)
        UserStorage.setCurrentMeetingId(data.meetingId.toString())
        //进入派对流程
        if (data.format == MeetingFormatType.COCKTAIL_HOUR) {
            // Example: a cocktail hour from 18:00 to 20:00 tapped at 10:00 the same day opens
            // check-in, tapped the day before shows the not-started toast, and tapped after 20:00
            // opens the summary.
            val now = Date().time
            if (now < data.endTime && !data.hasEnded) {
                if (now >= data.startTime || SingleConferenceCheckinActivity.sameDay(now, data.startTime)) {
                    SparkChatCheckInActivity.launch(context, data.basicData())
                } else {
                    Toaster.normal(context, R.string.cocktail_check_in_not_started)
                }
            } else {
                SparkChatSummaryActivity.launch(context, data.basicData())
            }
            return
        }

        // Must launch new activity unless talk has definitively ended (whether offline or online)
        if (data.ongoing || !data.hasEnded) {
            // Only a toast is shown when offline; the launch below still goes ahead.
            NetworkUtil.maybeShowNoNetworkToast(context)

            // With the mobile-speaker flag on, everyone goes straight to the talk container
            // without the speaker dialog.
            if (LaunchDarkly.INSTANCE.checkFlagOpenOrNot("mobile-speaker")){
                ConferenceTalkContainerActivity.launch(context, data.basicData())
            } else {
                //判断登录人是不是主持人
                var loginUid = UserStorage.organizerProfile().userId
                // Same speaker filter as in setupViewContents; a match shows the speaker dialog,
                // otherwise the user enters as an attendee.
                val speakers:ArrayList<SpeakerData> = ArrayList<SpeakerData>()
                for (speaker in data.basicData().speakers) {
                    //只看自己是不是在此会议
                    if (speaker.userId == LoginStatus.userId  || loginUid == LoginStatus.userId){
                        speakers.add(speaker)
                    }
                }
                if (!speakers.isEmpty()){
                    //进行弹窗显示
                    attemptEnterTalkRoom(data)
                }else{
                    // 正常用户进入流程
                    ConferenceTalkContainerActivity.launch(context, data.basicData())
                }
            }

        } else {
            // Ended sessions open the player only for PLAYBACK recordings; any other status shows
            // the ended toast.
            if (data.recordingStatus == RecordingStatus.PLAYBACK) {
                val globalUrl =  data.basicData().recordingVideos.find {  District.GLOBAL == it.district }?.uri?.toString() ?: ""
                val chinaUrl =  data.basicData().recordingVideos.find {  District.CHINA == it.district }?.uri.toString()
                // The global-district URL is preferred, and the China-district URL is used only
                // when no global URL was found.
                val URL = if (globalUrl.isEmpty()) chinaUrl else globalUrl
                Log.d("maybeEnterTalkRoom", "recordUrl:$globalUrl chinaUrl:$chinaUrl")
                val conferenceTitle = data.basicData().title;
                val conferenceSubTitle = data.basicData().speakerNames;
                // For talks that have ended...
                WatchTalkRecordingActivity.launch(
                    context,
                    conferenceTitle,
                    URL,
                    conferenceSubTitle,
                    conferenceId,
                    "conference_meeting_list"
                )
            } else {
                // For talks that have ended...
                Toaster.info(context, R.string.talk_already_ended_toast)

            }
        }
    }

    /**
     * Colors the time orange when the item's start falls on the current calendar day in the local
     * time zone, comparing day, month and year.
     */
    private fun setupDateDisplay(holder: ViewHolder, position: Int) {
        val today = Date(this.data[position].startTime)
        val tomorrow = Date()
        if (today.date == tomorrow.date && today.month == tomorrow.month && today.year == tomorrow.year) {
            val orange = appCtx.color(R.color.alert_orange)
            holder.time.setTextColor(orange)
        }
    }

    /**
     * Caches the row's child views once per inflated row so binding does not repeat the lookups.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val container: ViewGroup = view.findViewById<FrameLayout>(R.id.container)
        val month: TextView = view.findViewById(R.id.agenda_item_month)
        val day: TextView = view.findViewById(R.id.agenda_item_day)
        val time: TextView = view.findViewById(R.id.agenda_item_time)
        val title: TextView = view.findViewById(R.id.agendaItemTitle)
        val type: TextView = view.findViewById(R.id.agenda_list_item_talk_type)
        val flowLayout: SelectFlowLayout = view.findViewById(R.id.fl_layout)
        val meetingStatus: TextView = view.findViewById(R.id.agendaItemMeetingStatus)
        val agendaSpeakerContainer: View = view.findViewById<LinearLayout>(R.id.agendaSpeakersContainer)
        val dateHeader: View = view.findViewById<LinearLayout>(R.id.agendaDateHeader)
        val viewersCount: TextView = view.findViewById(R.id.agendaItemAttendeesIndicator)
        val backgroundCoverContainer: ViewGroup = view.findViewById<ConstraintLayout>(R.id.profileImageContainer)
        val backgroundCoverImage: ImageView = view.findViewById(R.id.profileImageBackground)
    }


    /**
     * Shows speaker avatars for one agenda row; data may be null, in which case the list is empty.
     */
    class Grid2Adapter(private val context: Context, var data: List<SpeakerData>? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return AvatarHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.agenda_list_item_speaker_list_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // only the first 8 avatars are bound
            if (position > 7) { return }
            val hd = holder as AvatarHolder
            val offset = position
            initAvatars(offset, hd)
        }

        /**
         * Loads a circular avatar and fills name, headline, moderator icon and verified badge for
         * one speaker.
         */
        private fun initAvatars(offset: Int, holder: AvatarHolder) {
            val i = offset
            val item = this.data?.get(i) ?: return

            // Clear any image already in flight and then populate with current data
            holder.avatarView.clearImage()
            // clearImage is called first so a recycled avatar does not show the previous speaker
            // while the new image loads.
            Glide.with(context).load(item.profileImageUrl)
                .transform(CircleCrop()).into(holder.avatarView)

            if (item.speakerType == MeetingSpeakerType.MODERATOR) { holder.moderatorIcon.show() }

            //是否为超级明星
            holder.superStarBadge.visibility = if (item.userData.isVerifyUser) View.VISIBLE else View.GONE
            // The verified badge is set both ways, so recycled avatars do not keep a stale badge.
            holder.name.text = item.fullName
            holder.title.text = item.headline
            Log.d("AgendaItemListAdapter","${item.name}-${item.headline}")
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        }

        inner class AvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val container: ViewGroup = itemView.findViewById(R.id.agenda_transition_list_avatar_layout)
            val avatarView: ImageView = itemView.findViewById(R.id.avatarView)
            val moderatorIcon: ImageView = itemView.findViewById(R.id.avatarModeratorIcon)
            val name: TextView = itemView.findViewById(R.id.name)
            val superStarBadge: ImageView = itemView.findViewById((R.id.superStarBadge))
            val title: TextView = itemView.findViewById(com.appboy.R.id.title)
        }

    }
    /**
     * Example: space 8 gives each avatar 8 px left and right and 16 px below.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = space * 2
            outRect.left = space
            outRect.right = space
        }
    }

    /**
     * Builds one flow-layout tag; state selects the StateTextView style, 1 for ticket or speaking
     * labels and 2 for Private.
     */
    private fun getLabel(text: String, state: Int): TextView {
        val label = StateTextView(context)
        label.text = text
        label.setStateEnabled(state, true)
        label.gravity = Gravity.CENTER
        // The size comes from converting 30 px to sp for the current screen, and padding is 10 dp
        // horizontally by 4 dp vertically.
        label.textSize = FlowUtils.px2sp(context, 30F)
        label.setTextColor(
            ContextCompat.getColorStateList(
                context,
                R.drawable.flow_color_text
            )
        )
        label.setPadding(
            FlowUtils.dip2px(10F),
            FlowUtils.dip2px(4F),
            FlowUtils.dip2px(10F),
            FlowUtils.dip2px(4F)
        )
        return label
    }

    //进入前有权限判断
    internal fun jumpRuleTalkRoom(data: ConferenceTalkAgendaData) {
        //判断会议类型，需要密码和无密码
        when (data.accessType) {
            MeetingAccessType.TICKET_TYPE_PASSCODE -> {
                showEnterPassCodeDialog(data,true)
            }
            MeetingAccessType.PASSCODE -> {
                showEnterPassCodeDialog(data,false)
            }
            MeetingAccessType.TICKET_TYPE -> {
                val ticketType = data.accessTicketTypes?.map {
                    tikesMap[it]
                }
                // The mapped names are printed without brackets, so tickets A and B read "A, B" in
                // the warning text.
                val ticketTypeTp = ticketType?.toString()?.replace("[", "")?.replace("]", "")
                val permissionTipStr = context.resources.getString(R.string.agenda_no_permission_ticket, ticketTypeTp)
                Toaster.warning(context, permissionTipStr)
                return
            }
            else -> {
                maybeEnterTalkRoom(data)
            }
        }
    }
    /**
     * Asks the server whether the meeting can be entered without a passcode; a null result ends
     * the tap with no feedback.
     */
    private fun checkMeetingAccessNoPAssQuery(data: ConferenceTalkAgendaData) {
        GraphqlConferenceAgenda.checkMeetingAccessNoPAssQuery(data.meetingId.toString(), fun(confAccessData) {
            if (confAccessData == null) { return }
            // The callback result is handled on the UI thread because the next steps show dialogs,
            // toasts or activities.
            ThreadUtil.runOnUiThread {
                // A SUCCESS status enters directly, since both speaker branches call
                // maybeEnterTalkRoom.
                if (confAccessData.status == ResponseStatus.SUCCESS) {
                    var yourSpeaker = false
                    for (speaker in data.speakers) {
                        if (speaker.isMe()) {
                            yourSpeaker = true
                        }
                    }
                    if (data.format != MeetingFormatType.COCKTAIL_HOUR && !data.hasEnded && yourSpeaker) {
                        maybeEnterTalkRoom(data)
                    } else {
                        maybeEnterTalkRoom(data)
                    }
                } else {
                    // Any other status falls back to the access-type rules.
                    jumpRuleTalkRoom(data)
                }
            }
        })
    }
    /**
     * Sets gkState, which controls the access labels drawn on the next bind and the server access
     * check on tap.
     */
    fun setGkState(state: Boolean){
        gkState = state
    }
    companion object {

        /**
         * Each helper creates a new SimpleDateFormat with the default locale and time zone on
         * every call.
         */
        fun formatItemDate(timeMs: Long): String = SimpleDateFormat("MMM d").format(timeMs)

        fun formatItemMonthOfDate(timeMs: Long): String = SimpleDateFormat("MMM").format(timeMs)

        fun formatItemDayOfDate(timeMs: Long): String = SimpleDateFormat("dd").format(timeMs)

        /**
         * Formatting errors are reported to Sentry and give an empty string.
         */
        fun formatItemDateYear(timeMs: Long): String {
            return try {
                SimpleDateFormat("MMM d, yyyy").format(timeMs)
            } catch (ex: Exception) {
                Sentry.captureException(ex)
                ""
            }
        }

        fun formatItemTime(timeMs: Long): String = SimpleDateFormat("h:mm").format(timeMs)

        fun formatItemTimeAmPm(timeMs: Long): String = SimpleDateFormat("h:mm a").format(timeMs)

        /**
         * Example: 9:00 to 10:30 gives 5400 s, so 0 days, 1 hour and 30 minutes, and the text
         * "09:00 AM - 10:30 AM • 1h 30m " with a trailing space.
         */
        fun formatItemTimes(startTimeMs: Long, endTimeMs: Long): String {
            val startFormatted = SimpleDateFormat("hh:mm a")
            val endFormatted = SimpleDateFormat("hh:mm a")
            val diffInSeconds = (endTimeMs - startTimeMs) / 1000

            val days = diffInSeconds / 86400
            var remainder = diffInSeconds % 86400

            val hours = remainder / 3600
            remainder %= 3600

            val minutes = remainder / 60

            val stringBuilder = StringBuilder()
            // Zero parts are left out, so a zero or negative span leaves nothing after the bullet.
            if (days > 0) {
                stringBuilder.append("${days.toString()}d ")
            }
            if (hours > 0) {
                stringBuilder.append("${hours.toString()}h ")
            }
            if (minutes > 0) {
                stringBuilder.append("${minutes.toString()}m ")
            }

            return "${startFormatted.format(startTimeMs)} - ${endFormatted.format(endTimeMs)} • $stringBuilder"
        }

        // Include the times
        fun formatMonthDateTime(timeMs: Long): String = SimpleDateFormat("MMM d, h:mm").format(timeMs)
        fun formatMonthDateTimeAmPm(timeMs: Long): String = SimpleDateFormat("MMM d, h:mm a").format(timeMs)

        /**
         * Example: 3,725,000 ms gives "1:02:05" and 65,000 ms gives "1:05"; hours are not wrapped
         * at 24.
         */
        fun formatCountdown(timeMs: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % TimeUnit.HOURS.toMinutes(1)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % TimeUnit.MINUTES.toSeconds(1)
            return if (hours > 0)
                "%01d:%02d:%02d".format(hours, minutes, seconds)
            else
                "%01d:%02d".format(minutes, seconds)
        }

        /**
         * Messages from today show only the time, and older ones show only the month and day.
         */
        fun formatThreadTime(lastTimeMs: Long): String {
            val today = Date().time
            return if (SingleConferenceCheckinActivity.sameDay(today, lastTimeMs)) {
                formatItemTimeAmPm(lastTimeMs)
            } else {
                formatItemDate(lastTimeMs)
            }
        }

        /**
         * Same as formatThreadTime, but older messages also keep their time.
         */
        fun formatMessageTime(lastTimeMs: Long): String {
            val today = Date().time
            return if (SingleConferenceCheckinActivity.sameDay(today, lastTimeMs)) {
                formatItemTimeAmPm(lastTimeMs)
            } else {
                formatMonthDateTimeAmPm(lastTimeMs)
            }
        }

        /**
         * The when has no else branch, so it covers every MeetingFormatType value; talks and
         * booths both read "Speaker".
         */
        fun formatMeetingType(type: MeetingFormatType): String {
            return when (type) {
                MeetingFormatType.TALK, MeetingFormatType.BOOTH -> "Speaker"
                MeetingFormatType.ASK_ME_ANYTHING -> "Ask me anything"
                MeetingFormatType.COCKTAIL_HOUR -> "Cocktail hour"
                MeetingFormatType.FIRESIDE_CHAT -> "Fireside chat"
                MeetingFormatType.PANEL -> "Panel"
            }
        }

        /**
         * setDataSource with a URL reads the stream over the network, so this blocks and should
         * not run on the UI thread.
         */
        fun getStreamMetaData(url: String): String {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(url, HashMap())
            // The duration is returned as text in milliseconds.
            val videoTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            retriever.release()

            return videoTime
        }
    }
}
