/*
 * Drives a two-page pager for a talk panel: page 0 shows a title text, and page 1 holds a grid
 * RecyclerView listing either speaker avatars or live Agora video streams. One GridVideoAdapter
 * and one GridLayoutManager are shared. refreshSpeakers and refreshVideoStreams switch the
 * adapter's type and size the grid's columns to the item count. changeOrientation moves that
 * adapter between the portrait grid, built when page 1 is instantiated, and a landscape
 * RecyclerView passed in through landscapeAvatar, so only one of them shows it. initTitle must run
 * before page 0 is instantiated, because the title is read only then.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout
import com.aldevik.tribe.R
import com.aldevik.tribe.common.addViewSafe
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.px
import com.aldevik.tribe.common.show
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.video.VideoUser
import com.aldevik.tribe.video.agora.AgoraRtcSetup
import com.aldevik.tribe.video.agora.AgoraUtil
import io.agora.rtc.RtcEngine
import splitties.init.appCtx

private const val DEBUG_TAG = "PanelViewerAdapter"

/**
 * View-type codes: GridVideoAdapter returns its single type field for every position, so all items
 * in the list share one of these.
 */
private const val TYPE_AVATAR = 1
private const val TYPE_AGORA_VIDEO = 3

class PanelViewerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Page index maps to a layout, 0 for the title and 1 for the avatar list; getCount and
     * getPageTitle read this list, so its size is the page count.
     */
    private val layouts = listOf(R.layout.view_panel_title, R.layout.view_panel_avatar_list)

    private var portraitAvatar: RecyclerView? = null
    /**
     * Each assignment of a non-null view adds one more LandSpacesItemDecoration to it; the view
     * only receives the shared adapter through changeOrientation.
     */
    var landscapeAvatar: RecyclerView? = null
        set(value) {
            field = value

            value?.also {
                val spacing = appCtx.resources.getDimensionPixelSize(R.dimen.panel_recyclerview_spacing)
                it.addItemDecoration(LandSpacesItemDecoration(spacing))
            }
        }

    /**
     * Read only in instantiateItem for page 0, so a later initTitle does not update a page that is
     * already built.
     */
    private var title = ""

    private val gradVideoAdapter =
        GridVideoAdapter(
            context
        )
    /**
     * Starts at four columns until setSpanCount changes it; only the portrait grid uses it, so the
     * landscape list keeps whatever manager it already has.
     */
    private val layoutManager = GridLayoutManager(context, 4)

    fun setOnVideoItemClickListener(
        onVideoItemClickListener: OnVideoItemClickListener
    ) {
        gradVideoAdapter.setOnVideoItemClickListener(onVideoItemClickListener)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so the check is identity.
        return view === `object`
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val layout = layouts[position]
        // Inflated with attachToRoot false and then added by hand, so the returned object is
        // exactly the view placed in the pager.
        val view = LayoutInflater.from(context).inflate(layout, collection, false) as ViewGroup
        collection.addView(view)
        // Position 1 is the list page; any other position is treated as the title page.
        if (1 == position) {
            initRecyclerView(view)
        } else {
            view.findViewById<TextView>(R.id.panelTitle).apply {
                text = title
            }
        }
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return layouts.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The title is the layout resource id written as a decimal number, not readable text.
        return layouts[position].toString()
    }

    fun initTitle(title: String) {
        this.title = title
    }

    /**
     * Switches the adapter to avatar mode and sizes the columns, e.g. 3 speakers give 3 columns, 6
     * speakers give 4, and an empty list gives 4.
     */
    fun refreshSpeakers(speakers: List<SpeakerData>) {
        gradVideoAdapter.data = speakers
        gradVideoAdapter.type = TYPE_AVATAR
        gradVideoAdapter.notifyDataSetChanged()
        gradVideoAdapter.data = speakers
        setSpanCount(speakers.size)
        gradVideoAdapter.notifyDataSetChanged()
    }

    fun setHighlightingSpeaker(speaker: SpeakerData) {
        gradVideoAdapter.highlightingSpeaker = speaker
        gradVideoAdapter.notifyDataSetChanged()
    }

    fun getSpeakers(): List<SpeakerData>? {
        return gradVideoAdapter.data
    }

    /**
     * With the default null engine, initAgoraVideos returns before binding anything, so the cells
     * are created but stay empty.
     */
    fun refreshVideoStreams(videos: List<VideoUser>, rtcEngine: RtcEngine? = null) {
        gradVideoAdapter.rtcEngine = rtcEngine
        gradVideoAdapter.videoData = videos
        gradVideoAdapter.type = TYPE_AGORA_VIDEO
        gradVideoAdapter.notifyDataSetChanged()
        setSpanCount(videos.size)
        gradVideoAdapter.notifyDataSetChanged()
    }

    // One column per item, at most four; four columns when the count is out of range
    private fun setSpanCount(size: Int) {
        if (1 > size || 4 < size) {
            layoutManager.spanCount = 4
        } else {
            layoutManager.spanCount = size
        }
    }

    /**
     * Runs each time page 1 is instantiated; the new RecyclerView replaces portraitAvatar and gets
     * the shared layout manager, the adapter and a four-column spacing decoration.
     */
    private fun initRecyclerView(view: ViewGroup) {
        portraitAvatar = (view.findViewById<View>(R.id.recyclerView) as RecyclerView).apply {
            layoutManager = this@PanelViewerAdapter.layoutManager
        }

        portraitAvatar?.apply {
            adapter = gradVideoAdapter
        }

        portraitAvatar?.also {
            val spacing = appCtx.resources.getDimensionPixelSize(R.dimen.panel_recyclerview_spacing)
            it.addItemDecoration(SpacesItemDecoration(spacing, 4))
        }
    }

    /**
     * Landscape detaches the adapter from the portrait grid and attaches it to landscapeAvatar;
     * any other value does the reverse. The orientation is also stored in the adapter so that new
     * and rebound video cells pick the matching size. A null list is skipped silently.
     */
    fun changeOrientation(orientation: Int) {
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            portraitAvatar?.adapter = null
            landscapeAvatar?.adapter = gradVideoAdapter
            landscapeAvatar?.apply {
                adapter = gradVideoAdapter
                (adapter as GridVideoAdapter).setOritention(orientation)
                (adapter as GridVideoAdapter).notifyDataSetChanged()
            }
        } else {
            portraitAvatar?.adapter = gradVideoAdapter
            landscapeAvatar?.adapter = null
            portraitAvatar?.apply {
                (adapter as GridVideoAdapter).setOritention(orientation)
                (adapter as GridVideoAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Adds a top gap above every item except the one at adapter position 0, spacing a vertical
     * landscape list without padding above the first entry.
     */
    class LandSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (0 != parent.getChildAdapterPosition(view)) {
                outRect.top = space
            }

        }
    }

    /**
     * Serves both display modes from one adapter: type picks which list drives getItemCount and
     * which holder is created. With the initial type 0, the count comes from videoData and holders
     * are AvatarHolder.
     */
    class GridVideoAdapter(
        private val context: Context,
        var data: List<SpeakerData>? = null,
        var highlightingSpeaker: SpeakerData? = null,
        var videoData: List<VideoUser>? = null,
        var type: Int = 0,
        var rtcEngine: RtcEngine? = null
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var onVideoItemClickListener: OnVideoItemClickListener? = null

        var orientation: Int = Configuration.ORIENTATION_PORTRAIT



        inner class AvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById<ImageView>(R.id.avatarView)
            val avatarBorder: View = itemView.findViewById<View>(R.id.avatarBorder)
        }

        /**
         * The CardView is the item root and clips its rounded corners; video views go into the
         * FlexboxLayout inside it.
         */
        inner class AgoraVideoHolder(
            var flexboxLayout: FlexboxLayout,
            var cardView: CardView
        ) : RecyclerView.ViewHolder(cardView)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (TYPE_AGORA_VIDEO == viewType) {
                // Cell size: in portrait, 1 or 2 videos use the one-speaker size, 3 use the
                // three-speaker size, and other counts use icon_large_photo; landscape always uses
                // the landscape size. Portrait mode needs videoData to be non-null here.
                var size = context.px(R.dimen.icon_large_photo)
                if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    size = when (videoData!!.size) {
                        1,2 ->  context.px(R.dimen.icon_large_photo_onespeaker)
                        3 -> context.px(R.dimen.icon_large_photo_threespeaker)
                        else -> size
                    }
                } else {
                    size = context.px(R.dimen.icon_large_photo_landscrip)
                }
                // Flexbox and card are both size×size, so the video fills a square, rounded cell.
                val flexboxLayout =FlexboxLayout(context).apply { layoutParams = ViewGroup.LayoutParams(size, size) }

                val cardView = CardView(context).apply {
                    radius = context.px(R.dimen.radius_10).toFloat()
                    layoutParams = ViewGroup.LayoutParams(size, size)
                    this.addView(flexboxLayout)
                }

                holder = AgoraVideoHolder(flexboxLayout, cardView)
            } else {
                // Inflated without a parent, so the holder is created without inflating into this
                // list's layout params.
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_panel_avatar_list_item, null, false)
                holder = AvatarHolder(layout)
            }
            return holder
        }

        fun setOritention(orientation: Int) {
            this.orientation = orientation
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Dispatches on the holder class, which follows the type that was active when the
            // holder was created.
            if (holder is AvatarHolder) {
                initAvatars(position, holder)
            } else if (holder is AgoraVideoHolder) {
                initAgoraVideos(holder, position)
            }
        }

        private fun initAvatars(
            position: Int,
            holder: AvatarHolder
        ) {
            // A null data list leaves the cell unbound; the position indexes data directly, so it
            // relies on getItemCount matching data's size.
            data?.also {
                val builder = Glide.with(context)
                    .load(it[position].profileImageUrl)
                val dimensionPixelSize = appCtx.resources.getDimensionPixelSize(R.dimen.panel_avatar_background_radius)
                builder.transform(
                    CenterCrop(),
                    RoundedCorners(dimensionPixelSize)
                  )
                    .into(holder.imageView)

                // Compared with SpeakerData equality, so only the item equal to
                // highlightingSpeaker shows the border; every other item has it hidden, including
                // recycled ones.
                if (it[position] == highlightingSpeaker) {
                    holder.avatarBorder.show()
                } else {
                    holder.avatarBorder.hide()
                }
            }
        }

        fun setOnVideoItemClickListener(
            onVideoItemClickListener: OnVideoItemClickListener
        ) {
            this.onVideoItemClickListener = onVideoItemClickListener
        }

        private fun initAgoraVideos(
            holder: AgoraVideoHolder,
            position: Int
        ) {
            val engine = rtcEngine
            val videos = videoData
            // Returns early with no engine, no list or a position past the end; the holder then
            // keeps whatever views it held before.
            if (null == engine || null == videos || position >= videos.size) {
                return
            }
            // A null streamId skips the cell; the id is converted with toInt and used both to
            // fetch the view and to look it up in the muted set.
            videos[position].streamId?.also {
                val userId = it.toInt()
                val videoView = AgoraRtcSetup.getStreamUserVideoView(
                    userId, engine, context, onVideoItemClickListener
                )
                videoView.apply {
                    showName(false)
                    showCamera(false)
                    showMuteAudio(false)
                    showDisconnect(false)
                    // Shows the photo in place of video only when this user is in
                    // AgoraUtil.talkSpeakersMuted.
                    showPhoto(AgoraUtil.talkSpeakersMuted.contains(userId), false)
                }
                var size = context.px(R.dimen.icon_large_photo)
                if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    size = when (videoData!!.size) {
                        1,2 ->  context.px(R.dimen.icon_large_photo_onespeaker)
                        3 -> context.px(R.dimen.icon_large_photo_threespeaker)
                        else -> size
                    }
                } else {
                    size = context.px(R.dimen.icon_large_photo_landscrip)
                }
                // Layout params are replaced only when they are missing or their height differs
                // from the computed size.
                videoView.layoutParams?.also {
                    if (it.height != size) {
                        videoView.layoutParams = flexboxVideoParams(size)
                    }
                } ?: run {
                    videoView.layoutParams = flexboxVideoParams(size)
                }
                videoView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The click reads the list and position captured at bind time and forwards
                        // that entry's data only when it is non-null.
                        val speaker = videos[position].data
                        speaker?.also {
                            onVideoItemClickListener?.onVideoItemClick(it)
                        }
                    }
                })

                // Clears the previous video and resizes both containers, because a recycled holder
                // may have been built for a different count or orientation.
                holder.flexboxLayout.run {
                    removeAllViews()
                    layoutParams.height = size
                    layoutParams.width = size
                }
                holder.cardView.run {
                    layoutParams.height = size
                    layoutParams.width = size
                }
                holder.flexboxLayout.addViewSafe(videoView)
            }
        }

        private fun flexboxVideoParams(size: Int): FlexboxLayout.LayoutParams {
            return FlexboxLayout.LayoutParams(size, size).apply {
                // No grow or shrink, so the video stays exactly size pixels inside the flexbox.
                flexGrow = 0f
                flexShrink = 0f
            }
        }

        override fun getItemViewType(position: Int): Int {
            return type
        }

        override fun getItemCount(): Int {
            // The count follows the active type: speakers in avatar mode, video users otherwise; a
            // null list counts as zero.
            return if (TYPE_AVATAR == type) {
                data?.size ?: 0
            } else {
                videoData?.size ?: 0
            }
        }
    }
}
