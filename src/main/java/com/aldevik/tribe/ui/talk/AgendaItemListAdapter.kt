/*
 * Fills conference agenda rows and draws each row's speaker avatars in a nested grid. getView
 * reuses or inflates a row and keeps its AgendaItemViewHolder in the view tag. It then runs
 * setupViewContents, setupDateDisplay and setupVideoViews in that order. The click listener opens
 * a chat, a talk, a recording or a toast, chosen by format and timing. showImage either loads a
 * cover thumbnail or attaches a GridAdapter, whose span lookup, avatar size and gravity all branch
 * on the speaker count. The companion object holds the date, time and countdown formatters that
 * the rows use.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.CommonListAdapter
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.login.SingleConferenceCheckinActivity
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.profile.District
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.sparkchat.SparkChatCheckInActivity
import com.aldevik.tribe.ui.sparkchat.SparkChatSummaryActivity
import io.sentry.core.Sentry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import splitties.init.appCtx
import splitties.resources.color

/**
 * Twelve spans per row, the same count given to the GridLayoutManager in showImage and divided up
 * by GridAdapter's span lookup.
 */
private const val COLUMN_NUMBER = 12
private const val ITEM_NUMBER_PER_ROW = 4
/**
 * Eight equals the cutoff in GridAdapter.onBindViewHolder, which returns early for positions above
 * 7.
 */
private const val MAX_SPEAKERS_DISPLAY_SIZE = 8
private const val DEBUG_TAG = "AgendaItemListAdapter"

/**
 * ListView-style adapter: rows come from getView with convertView reuse rather than RecyclerView
 * holders. The given context is used for inflation, colors, Glide loads and activity launches.
 */
class AgendaItemListAdapter(
    override val data: ArrayList<ConferenceTalkAgendaData> = ArrayList(),
    private val context: Context
) : CommonListAdapter<ConferenceTalkAgendaData>() {

    companion object {

        /**
         * Pattern gives month and day with no year; setupDateDisplay compares these strings to
         * decide whether two rows share a date header.
         */
        fun formatItemDate(timeMs: Long): String {
            val dayFormat = SimpleDateFormat("MMM d")
            return dayFormat.format(timeMs)
        }

        /**
         * Adds a four-digit year to the month-and-day pattern; any exception while formatting is
         * sent to Sentry, and an empty string is returned instead of throwing.
         */
        fun formatItemDateYear(timeMs: Long): String {
            return try {
                SimpleDateFormat("MMM d, yyyy").format(timeMs)
            } catch (e: Exception) {
                Sentry.captureException(e)
                ""
            }
        }

        /**
         * Twelve-hour clock with no AM/PM marker, so morning and evening times format the same
         * way.
         */
        fun formatItemTime(timeMs: Long): String {
            val timeFormat = SimpleDateFormat("h:mm")
            return timeFormat.format(timeMs)
        }

        fun formatItemTimeAmPm(timeMs: Long): String {
            val timeFormat = SimpleDateFormat("h:mm a")
            return timeFormat.format(timeMs)
        }

        /**
         * Joins start and end in h:mm a with a hyphen and appends only the zone abbreviation taken
         * at the start instant.
         */
        fun formatItemTimes(startTimeMs: Long, endTimeMs: Long): String {
            val timeFormat = SimpleDateFormat("h:mm a")
            val tzFormat = SimpleDateFormat("z")
            return timeFormat.format(startTimeMs) + " - " + timeFormat.format(endTimeMs) + " " + tzFormat.format(startTimeMs)
        }

        fun formatMonthDateTime(timeMs: Long): String {
            val timeFormat = SimpleDateFormat("MMM d, h:mm")
            return timeFormat.format(timeMs)
        }

        fun formatMonthDateTimeAmPm(timeMs: Long): String {
            val timeFormat = SimpleDateFormat("MMM d, h:mm a")
            return timeFormat.format(timeMs)
        }

        /**
         * Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5, so
         * the result is 1:02:05. 125,000 ms has zero hours and gives 2:05. Hours never wrap, so
         * 90,000,000 ms shows 25:00:00.
         */
        fun formatCountdown(timeMs: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(timeMs);
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % TimeUnit.HOURS.toMinutes(1);
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % TimeUnit.MINUTES.toSeconds(1);
            return if (hours > 0) {
                String.format("%01d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%01d:%02d", minutes, seconds)
            }
        }

        /**
         * Compares against the device's current time: a timestamp on the same day shows only its
         * clock time with AM/PM, and an older one shows only month and day.
         */
        fun formatThreadTime(lastTimeMs: Long):String {
            return if (SingleConferenceCheckinActivity.sameDay(Date().time, lastTimeMs)) {
                formatItemTimeAmPm(lastTimeMs)
            } else {
                formatItemDate(lastTimeMs)
            }
        }

        /**
         * Like formatThreadTime, except that timestamps from other days keep their clock time next
         * to month and day.
         */
        fun formatMessageTime(lastTimeMs: Long):String {
            return if (SingleConferenceCheckinActivity.sameDay(Date().time, lastTimeMs)) {
                formatItemTimeAmPm(lastTimeMs)
            } else {
                formatMonthDateTimeAmPm(lastTimeMs)
            }
        }
    }

    /**
     * Every avatar cell gets the spacing on both sides, so neighbours end up 2 × space apart
     * horizontally, and each cell gets twice the spacing below. For example, space 4 px gives 8 px
     * between columns and 8 px under each row. Being inner, each instance holds a reference to the
     * enclosing adapter.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = space * 2
            outRect.left = space
            outRect.right = space
        }

    }

    /**
     * Adapter for the avatar grid inside one agenda row; a null data gives zero items. Span sizes,
     * avatar size and alignment are all recomputed from itemCount, so they always follow the same
     * speaker list.
     */
    class GridAdapter(
        private val context: Context,
        var data: List<SpeakerData>? = null
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Inflated with no parent, so layout_ attributes on the item's root are not applied;
            // setupContainerSizeByCount later replaces the container's params.
            val inflater = LayoutInflater.from(parent.context)
            return AvatarHolder(
                inflater.inflate(
                    R.layout.agenda_transition_list_item_avatar,
                    null,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only positions 0 to 7 are bound; any later position keeps whatever its holder showed
            // before.
            if (position > 7) return
            initAvatars(position, holder as AvatarHolder)
        }

        /**
         * The field is copied into a local so the null check holds for the whole block. The old
         * image is cleared before the Glide load so a reused holder does not show the previous
         * speaker while loading.
         */
        private fun initAvatars(position: Int, holder: AvatarHolder) {
            val data = data
            if (data != null) {
                clearImage(holder.avatarView)
                Glide.with(context)
                    .load(data[position].profileImageUrl)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(appCtx.resources.getDimensionPixelSize(R.dimen.panel_avatar_background_radius))
                    )
                    .into(holder.avatarView)
                if (data[position].speakerType == MeetingSpeakerType.MODERATOR) {
                    holder.moderatorIcon.show()
                }
            }

            // adjust the avatar size to the number of speakers
            setupContainerSizeByCount(holder)

            // align the avatars of the last row when there are 5 or 7 speakers
            alignAvatarCenter(position, holder)
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        /**
         * Installs the span lookup on attach, so the RecyclerView's layout manager must already be
         * a GridLayoutManager or the cast throws; showImage sets it before the adapter.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            (recyclerView.layoutManager as GridLayoutManager).setSpanSizeLookup(object :
                GridLayoutManager.SpanSizeLookup() {
                // spans out of 12 per row, chosen by the number of speakers
                override fun getSpanSize(position: Int): Int {
                    // With 12 spans, 1 to 4 speakers fill one row at 12, 6, 4 or 3 spans each.
                    // Five speakers give three 4-span cells, then two 6-span cells. Six give two
                    // rows of three 4-span cells. Seven give four 3-span cells, then three 4-span
                    // cells. Eight or more give rows of four 3-span cells.
                    return if (itemCount <= 4) 12 / itemCount
                    else if (itemCount == 5) {
                        if (position >= 3) 6
                        else 4
                    } else if (itemCount == 6) {
                        4
                    } else if (itemCount == 7) {
                        if (position >= 4) 4
                        else 3
                    } else 3
                }
            })
        }

        /**
         * Zero items returns before touching the layout. Sizes step down from large to medium to
         * small for 1, 2 and 3 speakers, and stay tiny from 4 up. New RelativeLayout params
         * replace the container's, so any rules it had in XML are not kept.
         */
        private fun setupContainerSizeByCount(holder: AvatarHolder) {
            if (itemCount == 0) return

            // pick the avatar size by the number of speakers
            val dp = when (itemCount) {
                1 -> appCtx.resources.getDimensionPixelSize(R.dimen.agenda_avatar_large)
                2 -> appCtx.resources.getDimensionPixelSize(R.dimen.agenda_avatar_medium)
                3 -> appCtx.resources.getDimensionPixelSize(R.dimen.agenda_avatar_small)
                else -> appCtx.resources.getDimensionPixelSize(R.dimen.agenda_avatar_tiny)
            }
            holder.container.layoutParams =
                RelativeLayout.LayoutParams(dp, dp)
        }

        /**
         * The container's parent must be a RelativeLayout or the cast throws. With 5 speakers only
         * positions 3 and 4 are set; with 7, only positions 4 and 6. Every other case leaves the
         * parent's gravity as it was.
         */
        private fun alignAvatarCenter(position: Int, holder: AvatarHolder) {
            val parent = holder.container.parent as RelativeLayout
            if (itemCount == 5 && position == 3) parent.gravity = Gravity.RIGHT
            else if (itemCount == 5 && position == 4) parent.gravity =
                (Gravity.FILL_HORIZONTAL)
            else if (itemCount == 7 && position == 4) parent.gravity = (Gravity.RIGHT)
            else if (itemCount == 7 && position == 6) parent.gravity =
                (Gravity.FILL_HORIZONTAL)
        }

        /**
         * Looks up the three views once per holder: the container is resized by
         * setupContainerSizeByCount, and alignAvatarCenter sets its parent's gravity.
         */
        inner class AvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val container: ViewGroup = itemView.findViewById(R.id.avatarContainer)
            val avatarView: ImageView = itemView.findViewById(R.id.avatarView)
            val moderatorIcon: ImageView = itemView.findViewById(R.id.avatarModeratorIcon)

        }

    }

    /**
     * A non-null convertView is expected to come from this method, since its tag is cast straight
     * to AgendaItemViewHolder.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: AgendaItemViewHolder
        if (convertView != null) {
            view = convertView
            holder = view.tag as AgendaItemViewHolder
        } else {
            view = View.inflate(context, R.layout.agenda_transition_list_item, null)
            // Arguments are positional and must follow the AgendaItemViewHolder field order.
            // agendaSpeakersContainer becomes previewImage and profileImageVideoGradient becomes
            // backgroundCoverImage.
            holder = AgendaItemViewHolder(
                view.findViewById(R.id.agendaListItemContainer),
                view.findViewById(R.id.agenda_item_date),
                view.findViewById(R.id.agenda_item_time),
                view.findViewById(R.id.agendaItemTitle),
                view.findViewById(R.id.agendaItemLiveIndicator),
                view.findViewById(R.id.agendaItemSpeakerIndicator),
                view.findViewById(R.id.agendaItemSpeakerNames),
                view.findViewById(R.id.agendaSpeakersContainer),
                view.findViewById(R.id.agendaDateHeader),
                view.findViewById(R.id.agendaItemAttendeesIndicator),
                view.findViewById(R.id.profileImageVideoGradient),
            )
            view.tag = holder
        }
        val itemData = getItem(position)
        // setupViewContents may already call showImage, and setupVideoViews calls it again;
        // showImage clears the cover first, so the second load replaces the first.
        setupViewContents(holder, itemData)
        setupDateDisplay(holder, position)
        setupVideoViews(holder, itemData)
        return view
    }

    private fun setupViewContents(holder: AgendaItemViewHolder, data: ConferenceTalkAgendaData) {
        // The date text turns orange while isNow() is true and uses the tertiary text color
        // otherwise.
        val dateColor = if (data.isNow()) R.color.alert_orange else R.color.text_dark_tertiary
        holder.date.text = formatItemDate(data.startTime)
        holder.date.setTextColor(context.color(dateColor))
        holder.time.text = formatItemTimes(data.startTime, data.endTime)
        holder.title.text = data.title
        holder.amSpeaker.show(data.basicData().amSpeaker())
        val speakers = holder.speakers
        if (data.speakers.isNotEmpty()) {
            speakers.text = data.basicData().speakerNames
            speakers.visibility = View.VISIBLE
        } else {
            speakers.visibility = View.GONE
        }
        val isLive = holder.isLive
        // The badge is hidden only when the talk is neither ongoingFaux nor ended and has no
        // recordings. Otherwise recordings win over live, and live wins over past. For example,
        // ongoingFaux, not ended and no recordings gives live text in the primary color with a
        // live dot. Ended without recordings gives past text in the secondary color, with
        // leftDrawable() called with no arguments.
        if (!data.ongoingFaux && !data.hasEnded && data.recordingVideos.isEmpty()) {
            isLive.visibility = View.GONE
        } else {
            // liveBadgeColor is true only in the live branch and drives both the text color and
            // the live-dot icon below.
            val liveBadgeColor:Boolean = if (data.recordingVideos.isNotEmpty()) {
                isLive.setText(R.string.talk_has_recording_indicator_text)
                false
            } else if (!data.hasEnded) {
                isLive.setText(R.string.talk_is_live_indicator_text)
                true
            } else {
                isLive.setText(R.string.talk_is_past_indicator_text)
                false
            }
            isLive.setBackgroundResource(R.drawable.rounded_overlay_background)
            isLive.setTextColorRes(if (liveBadgeColor) R.color.text_dark_primary else R.color.text_dark_secondary)
            if (liveBadgeColor) {
                isLive.leftDrawable(
                    R.mipmap.icon_live_dot,
                    R.dimen.agenda_text_icon_tiny,
                    0,
                    R.color.text_dark_accent
                )
            } else {
                if (data.recordingVideos.isNotEmpty()) {
                    isLive.leftDrawable(
                        R.mipmap.icon_play_video,
                        R.dimen.icon_tiny,
                        0,
                        R.color.text_dark_secondary
                    )
                } else {
                    isLive.leftDrawable()
                }
            }
            isLive.visibility = View.VISIBLE
        }

        val viewersCountTextView = holder.viewersCount
        // The viewer count shows only for a talk that has not ended, has no recordings and has a
        // non-zero viewCount; a live talk with viewCount 0 hides it. When it shows, showImage is
        // also run from here.
        if (!data.hasEnded && data.recordingVideos.isEmpty() && data.viewCount != 0) {
            viewersCountTextView.text = data.viewCount.toString()
            viewersCountTextView.setBackgroundResource(R.drawable.rounded_overlay_background)
            viewersCountTextView.setTextColorRes(R.color.text_dark_primary)
            viewersCountTextView.leftDrawable(R.mipmap.icon_viewers, R.dimen.icon_tiny, 0, R.color.text_dark_primary)
            viewersCountTextView.visibility = View.VISIBLE
            showImage(holder, data)
        } else {
            viewersCountTextView.visibility = View.GONE
        }
    }

    /**
     * Holder kept in the row's tag; getView fills its fields positionally.
     */
    data class AgendaItemViewHolder(
        val container: ViewGroup,
        val date: TextView,
        val time: TextView,
        val title: TextView,
        val isLive: TextView,
        val amSpeaker: TextView,
        val speakers: TextView,
        val previewImage: View,
        val dateHeader: View,
        val viewersCount: TextView,
        val backgroundCoverImage: ImageView
    )

    /**
     * The header is shown first on every bind because a reused row may have had it gone. Row 0
     * always keeps it. Any other row hides it when its start time formats to the same month and
     * day as the previous row's, so a morning talk and an afternoon talk on one day share the
     * first row's header. The comparison ignores the year.
     */
    private fun setupDateDisplay(holder: AgendaItemViewHolder, position: Int) {
        holder.dateHeader.show()
        if (position == 0) return
        val thisItemDate = formatItemDate(data[position].startTime)
        val lastItemDate = formatItemDate(data[position - 1].startTime)
        if (thisItemDate == lastItemDate) holder.dateHeader.gone()
    }

    private fun setupVideoViews(
        holder: AgendaItemViewHolder,
        agendaData: ConferenceTalkAgendaData
    ) {
        // A new listener is set on every bind and captures this row's agendaData, so a reused row
        // opens its current item. The meeting id goes into UserStorage before any branch,
        // including the toast branches.
        holder.container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                logEvent(context, PushUpEvent.AGENDA_PAGE_CLICK_AGENDA_ITEM)
                AmplitudeTrigger.clickJoinStream(agendaData)
                UserStorage.currentMeetingId = agendaData.meetingId.toString()
                // cocktail hour meetings open the spark chat screens
                if (agendaData.format == MeetingFormatType.COCKTAIL_HOUR) {
                    // Cocktail-hour routing by time: at or after endTime opens the summary, and
                    // before startTime on another day shows the not-started toast. Otherwise,
                    // which covers earlier the same day or during the event, check-in opens; a
                    // start later today therefore opens check-in.
                    val now = Date().time
                    if (now >= agendaData.endTime) {
                        SparkChatSummaryActivity.launch(context, agendaData.basicData())
                        return
                    }
                    if (now < agendaData.startTime && !SingleConferenceCheckinActivity.sameDay(now, agendaData.startTime)) {
                        Toaster.normal(context, R.string.cocktail_check_in_not_started)
                    } else {
                        SparkChatCheckInActivity.launch(context, agendaData.basicData())
                    }
                    return
                }

                // Talks that are ongoing or not yet ended open the talk screen, possibly after a
                // no-network toast. Ended talks go to a recording or to the ended toast.
                if (agendaData.ongoing || !agendaData.hasEnded) {
                    NetworkUtil.maybeShowNoNetworkToast(context)
                    ConferenceTalkContainerActivity.launch(context, agendaData.basicData())
                } else if (agendaData.recordingVideos.isNotEmpty()) {
                    // The launch needs a recording whose district is GLOBAL; when none matches,
                    // the ended-talk toast is shown instead.
                    val globalRecording = agendaData.basicData()!!.recordingVideos.firstOrNull { it.district == District.GLOBAL }
                    if (globalRecording != null) {
                        WatchTalkRecordingActivity.launch(context, agendaData.basicData()?.title, globalRecording.uri.toString(), agendaData.basicData()?.speakerNames, agendaData.basicData()?.id, "conference_meeting_list");
                    } else {
                        Toaster.info(context, R.string.talk_already_ended_toast)
                    }
                } else {
                    Toaster.info(context, R.string.talk_already_ended_toast)
                }
            }
        })
        showImage(holder, agendaData)
    }

    private fun showImage(holder: AgendaItemViewHolder, data: ConferenceTalkAgendaData) {
        // clear the background image if already exists in case repeated load
        clearImage(holder.backgroundCoverImage)
        // Cocktail-hour rows hide the speaker grid and show the thumbnail as a rounded cover; all
        // other rows show the grid instead.
        if (data.format == MeetingFormatType.COCKTAIL_HOUR) {
            holder.previewImage.hide()
            Glide.with(context)
                .load(data.thumbnails.thumbnail)
                .transform(
                    CenterCrop(),
                    RoundedCorners(appCtx.resources.getDimensionPixelSize(R.dimen.panel_avatar_background_radius))
                )
                .into(holder.backgroundCoverImage)
        } else {
            holder.previewImage.show()
            val previewContainer: RecyclerView =
                holder.previewImage.findViewById(R.id.recyclerView)
            // Twelve spans match the divisions in GridAdapter's span lookup. The layout manager is
            // assigned before the adapter because GridAdapter.onAttachedToRecyclerView casts it.
            val horizontalGridManager =
                GridLayoutManager(context, 12)
            val itemDecoration = SpacesItemDecoration(
                appCtx.resources.getDimensionPixelSize(R.dimen.agenda_avatar_image_spacing)
            )
            // Rows are reused, so the spacing decoration is added only while the grid has none;
            // otherwise each bind would add another one.
            if (previewContainer.itemDecorationCount == 0) previewContainer.addItemDecoration(
                itemDecoration
            )
            previewContainer.layoutManager = horizontalGridManager
            // A new GridAdapter is made on every bind with this row's speakers.
            previewContainer.adapter = GridAdapter(
                context,
                data.speakers
            )
            // suppressLayout(true) holds back later layout and scroll requests on the nested grid,
            // and with nested scrolling off it takes no part in the list's scroll handling.
            previewContainer.suppressLayout(true)
            previewContainer.isNestedScrollingEnabled = false
        }
    }
}
