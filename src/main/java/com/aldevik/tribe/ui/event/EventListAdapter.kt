/*
 * Backs a RecyclerView list that mixes four kinds of BrowseEventData rows: section titles,
 * conference cards, one featured-events carousel and load-more buttons. getItemViewType and
 * onBindViewHolder each choose a row's layout and binding from the same item flags. A tap on a
 * card goes through onClickEvent, which checks the profile, logs analytics and stores the current
 * conference in UserStorage. It then either loads the organizer profile through
 * fetchOrganizerProfile or opens EventDetailActivity directly. onJumpLoading gets false when this
 * async work starts and true when it ends, and the featured items are updated in place from
 * network results.
 */
package com.aldevik.tribe.ui.event

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.loadImage
import com.aldevik.tribe.common.orFalse
import com.aldevik.tribe.common.px
import com.aldevik.tribe.common.removeOnClickListener
import com.aldevik.tribe.common.setTextSizeRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.toUSD
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.maxPrice
import com.aldevik.tribe.data.minPrice
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ImportProfileEditActivity
import com.aldevik.tribe.widget.Utiltools.DateUtil
import com.aldevik.tribe.widget.flowlayout.StateTextView

import org.json.JSONObject

import splitties.init.appCtx
import splitties.resources.color

/**
 * data is indexed by adapter position. isExplorePage switches card pricing, the click route and
 * the title text. onLoadClick gets the status of the tapped load-more row, and featured is the
 * list shown in the carousel pager.
 */
class EventListAdapter(
    private val data: ArrayList<BrowseEventData> = arrayListOf(),
    val activity: Activity,
    private val isExplorePage: Boolean = false,
    private val onLoadClick: ((ConferenceStatus) -> Unit)? = null,
    val onJumpLoading: ((Boolean) -> Unit)? = null,
    private val featured: List<ConferenceData> = arrayListOf()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The host activity doubles as the Context for resources, colors and px conversions.
     */
    private val context: Context get() = activity

    /**
     * Flags are checked in this order, so an item with both isLoadMoreButton and isFeatured set
     * gets type 4. An item with none of the three flags is a title row (type 1).
     */
    override fun getItemViewType(position: Int): Int = data[position].let { item ->
        when {
            item.isLoadMoreButton -> 4
            item.isFeatured -> 3
            item.isDataNode -> 2
            else -> 1
        }
    }

    /**
     * Types 1, 3 and 4 have their own branches. Type 2 and any other value fall to the else branch
     * and get a conference card, and inflating with attachToRoot false leaves attaching to
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                1 -> {
                    TitleViewHolder(
                        inflater.inflate(
                            R.layout.your_event_list_title,
                            parent,
                            false
                        )
                    )
                }
                3 -> FeaturedEventsViewHolder(
                    inflater.inflate(
                        R.layout.featured_event_list_section,
                        parent,
                        false
                    )
                )
                4 -> LoadMoreEventsButtonViewHolder(
                    inflater.inflate(
                        R.layout.explore_event_load_more_button,
                        parent,
                        false
                    )
                )
                else -> {
                    ConferenceViewHolder(
                        inflater.inflate(
                            R.layout.your_event_list_item,
                            parent,
                            false
                        )
                    )
                }
            }
        }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of data returns without binding, so the holder keeps whatever it
        // showed before.
        if (position >= data.size) return
        // Binding checks isFeatured before isLoadMoreButton. Each cast relies on
        // onCreateViewHolder having built the matching holder for this item's type.
        data[position].let { item ->
            when {
                item.isFeatured -> setupFeaturedEventsSectionContents(holder as FeaturedEventsViewHolder)
                item.isLoadMoreButton -> setupLoadMoreButton(item, holder as LoadMoreEventsButtonViewHolder)
                item.isDataNode -> setupConferenceContents(item, holder as ConferenceViewHolder)
                else -> setupTitleViewContents(item, holder as TitleViewHolder)
            }
        }
    }

    /**
     * Clears per-row state so a reused holder does not briefly show the previous cover image or
     * title, and does not keep a load-more listener bound to an old status. Featured holders are
     * left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ConferenceViewHolder -> {
                holder.photo.clearImage()
                holder.speakerScrollView.isHorizontalScrollBarEnabled = false
            }
            is TitleViewHolder -> {
                holder.title.text = ""
            }
            is LoadMoreEventsButtonViewHolder -> {
                holder.button.removeOnClickListener()
            }
        }
    }

    /**
     * Setting conference data to UI.
     */
    private fun setupConferenceContents(event: BrowseEventData, holder: ConferenceViewHolder) {
        holder.view.tag = event
        Log.d(
            "YourEventListAdapter",
            "setupViewContent:${event.conference?.id},${event.conference?.title},${event.conference?.speakers?.size}"
        )
        // Everything below runs only when the item carries a conference. Otherwise only the tag is
        // updated.
        event.conference?.run {
            holder.title.text = this.title
            holder.time.text = DateUtil.formatEventTime(startTime, endTime)
            // Ongoing events get orange time text, and all other statuses use the tertiary text
            // color.
            var colorId = R.color.text_dark_tertiary
            if (event.status == ConferenceStatus.ONGOING) {
                colorId = R.color.alert_orange
            }
            holder.time.setTextColor(holder.view.context.color(colorId))
            holder.pastEventTag.visibility =
                if (event.status == ConferenceStatus.PAST) View.VISIBLE else View.GONE
            // The price pill shows only on the explore page, for ticketed events that are not
            // past. For example, min 0 and max 50 gives the free label followed by " - ", the
            // symbol and 50.toUSD(). Min 10 and max 10 gives only the symbol and 10.toUSD().
            if (isExplorePage && ticketsEnabled() && event.status != ConferenceStatus.PAST) {
                val minPrice = ticketInventories.minPrice()
                val maxPrice = ticketInventories.maxPrice()
                var price = if (minPrice > 0) currencySymbol + minPrice.toUSD() else
                    context.resources.getString(R.string.event_price_free)
                if (minPrice != maxPrice) {
                    price += " - $currencySymbol${maxPrice.toUSD()}"
                }
                // State 1 is used when the lowest price is above zero, and state 2 when the event
                // is free.
                if (minPrice > 0) {
                    holder.price.setStateEnabled(1, true)
                } else {
                    holder.price.setStateEnabled(2, true)
                }
                holder.price.text = price
                holder.price.show()
            } else {
                // Speakers shown as "you are speaking" when the user is the speaker or the organizer
                val filter =
                    speakers.filter { speaker ->
                        LoginStatus.userId == speaker.userId ||
                                event.conference?.organizerUserID?.toInt() == LoginStatus.userId
                    }
                // The organizer check does not depend on the speaker, so an organizer sees the
                // pill whenever the conference has any speakers. An organizer of a conference with
                // no speakers still gets it hidden.
                if (filter.isEmpty()) {
                    holder.price.gone()
                } else {
                    holder.price.setStateEnabled(3, true)
                    holder.price.text = appCtx.resources.getString(R.string.agenda_you_are_speaking)
                    holder.price.show()
                }
            }
            // Rounds only the top two corners, by 30 each. The dark foreground color fills the
            // image while it loads and when loading fails.
            Glide.with(activity)
                .load(coverPhotoStandard)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(GranularRoundedCorners(30f, 30f, 0f, 0f))
                .placeholder(R.color.colorDarkForeground)
                .error(R.color.colorDarkForeground)
                .into(holder.photo)
            // The card body and the speaker strip both route to onClickEvent, so a tap on the
            // avatars also opens the event.
            holder.container.setOnClickListener {
                onClickEvent(event)
            }
            holder.speakerContainer.setOnClickListener{
                onClickEvent(event)
            }
            setupSpeakers(this, holder)
        }
    }

    /**
     * Returns at once when the item has no conference. Only users with a valid common profile, or
     * anyone on the explore page, go on to the event. Everyone else is sent to
     * ImportProfileEditActivity with the current profile.
     */
    private fun onClickEvent(data: BrowseEventData) {
        val conference = data.conference ?: return
        if(UserStorage.getProfileCommon()?.isValid.orFalse() || isExplorePage){
            conference.isExplorEvents =  isExplorePage

            AmplitudeUtils.event(LogEvent.ENTER_EVENT,JSONObject().apply {
                put("conference_id", conference.id)
                put("enter_from", if(isExplorePage) "explore_events" else "my_events")
            })

            // Signals that loading has started. Each branch below calls it again with true once
            // its async result comes back, or at once when there is no organizer id.
            onJumpLoading?.invoke(false)
            val organizerUserID = DataTransformer.getUserId(conference.organizerProfile)
            val organizerRUserID = DataTransformer.getUserRId(conference.organizerProfile)

            // On the explore page the conference's isExplorEvents flag is reset once membership is
            // known, which overrides the value set above. Members have the organizer profile
            // loaded before the detail screen opens. Non-members open it right away.
            if (isExplorePage) {
                GraphqlMyConferenceList().isMyConference(conference.id) { isMyConference ->
                    ThreadUtil.runOnUiThread {
                        conference.isExplorEvents = !isMyConference
                        UserStorage.setCurrentConference(conference)
                        if (isMyConference) {
                            fetchOrganizerProfile(organizerUserID, organizerRUserID)
                        } else {
                            onJumpLoading?.invoke(true)
                            EventDetailActivity.launch(activity)
                        }
                    }
                }
            }else{
                UserStorage.setCurrentConference(conference)
                fetchOrganizerProfile(organizerUserID, organizerRUserID)
            }
            // Logged right after the navigation work is started, without waiting for any callback.
            activity.logEvent(PushUpEvent.CONFERENCE_SELECTION_PAGE_CLICK_CONFERENCE_ITEM)
        } else {
            ImportProfileEditActivity.launch(context, UserStorage.getProfileCommon())
        }
    }

    /**
     * An empty organizer id stops the loading state and opens nothing. A null profile from the
     * query also stops loading, but the detail screen is not launched.
     */
    fun fetchOrganizerProfile(userid:String, userRid:String){
        if(userid.isEmpty()){
            onJumpLoading?.invoke(true)
            return
        }
        GraphqlUserProfile().queryCommonProfile(userid, userRid){ profile ->
            ThreadUtil.runOnUiThread {
                onJumpLoading?.invoke(true)
                if (profile != null) {
                    UserStorage.setOrganizerProfile(profile)
                    EventDetailActivity.launch(activity)
                }
            }
        }
    }

    /**
     * Setting up the speaker profile as an icon image.
     */
    private fun setupSpeakers(conference: ConferenceData, holder: ConferenceViewHolder) {
        // Counts speakers that have an image or a name. For example, with three speakers of which
        // one has neither, the count is 2. With no such speakers, the showcase count is used
        // instead.
        var speakers = conference.speakers.filter { speaker ->
            (speaker.profileImageUrl != null) || !speaker.name.isNullOrEmpty()
        }
          .size
        val showcaseSpeakers = conference.showcaseSpeakers.size
        if (speakers == 0 && showcaseSpeakers == 0) {
            holder.speakerText.gone()
            holder.speakerScrollView.gone()
            return
        }
        holder.speakerText.show()
        holder.speakerScrollView.show()
        if (speakers == 0) speakers = showcaseSpeakers
        // Resizes the avatar row to match the count. For example, with 5 children and a count of
        // 2, the first 3 have their images cleared and are removed from index 0. With 1 child and
        // a count of 4, three speaker layouts are inflated and appended.
        if (speakers > holder.speakerContainer.childCount) {
            val addCount = speakers - holder.speakerContainer.childCount
            for (i in 0 until addCount) {
                View.inflate(activity, R.layout.your_events_speaker, holder.speakerContainer)
            }
        } else if (speakers < holder.speakerContainer.childCount) {
            val removeCount = holder.speakerContainer.childCount - speakers
            for (i in 0 until removeCount) {
                (holder.speakerContainer.getChildAt(i) as? ImageView)?.clearImage()
            }
            holder.speakerContainer.removeViews(0, removeCount)
        }
        // Showcase speakers take precedence; otherwise show the speakers that have a name
        if (conference.showcaseSpeakers.isNotEmpty()) {
            for (i in 0 until conference.showcaseSpeakers.size) {
                // Each slot is filled by position. A child that is not an ImageView is removed,
                // and a showcase speaker with no cover URL leaves its slot's image unchanged.
                when (val child = holder.speakerContainer.getChildAt(i)) {
                    is ImageView -> {
                        conference.showcaseSpeakers[i].coverImageUrl?.run {
                            showImageProfile(child, this)
                        }
                    }
                    else -> {
                        holder.speakerContainer.removeView(child)
                    }
                }
            }
        } else {
            // Filters on name only, so this list can be shorter than the count above when some
            // speakers have an image but no name.
            val namedSpeakers = conference.speakers.filter { speaker -> !speaker.name.isNullOrEmpty() }
            for (i in namedSpeakers.indices) {
                when (val child = holder.speakerContainer.getChildAt(i)) {
                    is ImageView -> {
                        namedSpeakers[i].userData.profileImageUrl?.run {
                            showImageProfile(child, this)
                        }
                    }
                    else -> {
                        holder.speakerContainer.removeView(child)
                    }
                }
            }
        }
    }

    /**
     * Loads one avatar cropped to a circle, with the same dark placeholder and error color as the
     * cover.
     */
    private fun showImageProfile(imageView: ImageView, uri: Uri) {
        Glide
            .with(activity)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CircleCrop())
            .placeholder(R.color.colorDarkForeground)
            .error(R.color.colorDarkForeground)
            .into(imageView)
    }

    /**
     * Setting a title that categorizes each conference such as ONGOING and UPCOMING.
     */
    private fun setupTitleViewContents(
        item: BrowseEventData,
        holder: TitleViewHolder
    ) {
        holder.view.tag = item
        if(item.status == ConferenceStatus.TITLE) {
            holder.title.setTextSizeRes(R.dimen.fragment_title_text_size)
        }
        holder.title.setTextSizeRes(R.dimen.text_medium)
        // The when covers every ConferenceStatus. The TITLE heading reads explore events or my
        // events depending on the page, and the other statuses map to their section labels.
        holder.title.text = when (item.status) {
            ConferenceStatus.TITLE ->
                if (isExplorePage) activity.getString(R.string.text_tab_title_explore_events)
                else activity.getString(R.string.text_tab_title_my_events)
            ConferenceStatus.ONGOING ->
                activity.getString(R.string.event_ongoing_events)
            ConferenceStatus.UPCOMING ->
                activity.getString(R.string.event_upcoming_events)
            ConferenceStatus.PAST ->
                activity.getString(R.string.event_past_events)
        }
    }

    /**
     * The pager adapter and page listener are created only on the first bind of this holder, so
     * the listener is never added twice. Later binds only refresh the adapter.
     */
    private fun setupFeaturedEventsSectionContents(holder: FeaturedEventsViewHolder) {
        val viewPager = holder.viewPager
        val adapter = viewPager.adapter
        if (adapter == null) {
            viewPager.adapter = FeaturedEventListAdapter(featured, context)
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    setActiveCircle(holder, position)
                }
            })
        } else {
            adapter.notifyDataSetChanged()
        }
        // Starts one detail request per featured item on every bind of this section.
        makeupFeaturedData(viewPager.adapter)
        // A negative margin makes neighboring pages overlap by the medium spacing.
        viewPager.pageMargin = -context.px(R.dimen.medium_element_spacing)
        // Hides the whole section when there are no featured events.
        holder.section.gone(featured.isEmpty())
        holder.icon
            .clearImage()
            .loadImage(FEATURED_ITEM_ICON)
        // The dots are rebuilt on each bind, one per featured item. Each dot is a circle the size
        // of the medium spacing, with a start margin equal to the small spacing.
        holder.dots.removeAllViews()
        repeat(featured.size) {
            val circleColor = context.color(R.color.text_dark_primary)
            val dot = GradientDrawable().apply {
                setColor(circleColor)
                shape = GradientDrawable.OVAL
            }
            val dotView = ImageView(context).apply {
                background = dot
                val size = this@EventListAdapter.context.px(R.dimen.medium_element_spacing)
                val spacing = this@EventListAdapter.context.px(R.dimen.small_element_spacing)
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    marginStart = spacing
                }
            }
            holder.dots.addView(dotView)
        }
        // Marks the dot for the page that is already showing, since the page listener only fires
        // when the page changes.
        setActiveCircle(holder, viewPager.currentItem)
    }

    /**
     * Each featured item is fetched by its id and updated in place. Start and end times are always
     * overwritten, while the other fields change only when the response has a value. The pager is
     * refreshed after each response.
     */
    private fun makeupFeaturedData(pagerAdapter: PagerAdapter?) {
        featured.forEach { highlight ->
            GraphqlMyConferenceList().getLandingPageConferenceDetails(highlight.id.toInt()) {
                highlight.startTime = it.startTime
                highlight.endTime = it.endTime
                it.coverPhoto?.run { highlight.coverPhoto = this }
                it.coverPhotoStandard?.run { highlight.coverPhotoStandard = this }
                it.title?.run { highlight.title = this }
                it.ticketInventories?.run { highlight.ticketInventories = this }
                it.sponsors?.run { highlight.sponsors = this }
                pagerAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The active dot is fully opaque at full scale, and the rest are at 0.5 alpha and 0.7 scale.
     * For example, with three dots and page 1 showing, dots 0 and 2 are faded.
     */
    private fun setActiveCircle(holder: FeaturedEventsViewHolder, active: Int) {
        for (i in 0 until holder.dots.childCount) {
            holder.dots.getChildAt(i)?.apply {
                alpha = if (i == active) 1f else 0.5f
                val scale = if (i == active) 1f else 0.7f
                scaleX = scale
                scaleY = scale
            }
        }
    }

    private fun setupLoadMoreButton(
        item: BrowseEventData,
        holder: LoadMoreEventsButtonViewHolder
    ) {
        // Passes this row's status so the caller knows which section to extend. The listener is
        // removed again in onViewRecycled.
        holder.button.setOnClickListener {
            onLoadClick?.invoke(item.status)
        }
    }

    /**
     * Looks up every card view once when the holder is created, so binding does no findViewById
     * calls.
     */
    inner class ConferenceViewHolder(val view: View) : ViewHolder(view) {
        val container: ViewGroup = view.findViewById<ConstraintLayout>(R.id.event_list_item_container)
        val time: TextView = view.findViewById(R.id.event_list_item_time)
        val title: TextView = view.findViewById(R.id.event_list_item_title)
        val photo: ImageView = view.findViewById(R.id.event_list_item_image)
        val speakerContainer: ViewGroup = view.findViewById<LinearLayout>(R.id.eventItemSpeakersLayout)
        val speakerText: TextView = view.findViewById(R.id.eventItemSpeakersHint)
        val speakerScrollView: HorizontalScrollView =
            view.findViewById(R.id.event_list_item_speakers_scrollview)
        val price: StateTextView = view.findViewById(R.id.eventItemPrice)
        val pastEventTag: AppCompatTextView =view.findViewById(R.id.pastEventTag)
    }

    inner class TitleViewHolder(val view: View) : ViewHolder(view) {
        val container: ViewGroup = view.findViewById<ConstraintLayout>(R.id.title_container)
        val title: TextView = view.findViewById(R.id.conference_title)
    }

    inner class FeaturedEventsViewHolder(view: View) : ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.featured_event_list_title)
        /**
         * The pager is looked up as a DynamicViewPager but exposed as a plain ViewPager.
         */
        val viewPager: ViewPager = view.findViewById<DynamicViewPager>(R.id.featured_event_view_pager)
        val icon: ImageView = view.findViewById(R.id.featured_event_list_icon)
        val dots: ViewGroup = view.findViewById<LinearLayout>(R.id.featured_event_list_header_dot_container)
        val section: ConstraintLayout = view.findViewById(R.id.featured_event_list_section)
    }

    inner class LoadMoreEventsButtonViewHolder(view: View) : ViewHolder(view) {
        val button: Button = view.findViewById<AppCompatButton>(R.id.explore_event_load_more_button)
    }
}
