/*
 * Hosts a two-page panel pager with page-point dots at the top of a talk screen, and switches its
 * constraints between portrait and landscape layouts. Speaker lists, video streams, title,
 * highlight and orientation all go to one shared PanelViewerAdapter. Each change of page or
 * content re-runs the height logic, which animates the pager between single-row and double-row
 * heights, with page 1 taking the double row. The page-change listener keeps currentPosition, the
 * dots and the height in step. Setting screenOrientation re-applies the layout and then the
 * share-screen visibility through setIsShare, so the share containers must already be supplied by
 * setLandscapeAvatar for them to be toggled.
 */
package com.aldevik.tribe.ui.talk

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.aldevik.tribe.R
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.plusTapArea
import com.aldevik.tribe.common.show
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.video.VideoUser
import com.aldevik.tribe.widget.ChildViewPager
import io.agora.rtc.RtcEngine

/**
 * Length in milliseconds of each pager height animation.
 */
private const val ANIMATION_DURATION = 100L

class PanelTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var rtcEngine: RtcEngine? = null
    /**
     * One adapter instance, used by the pager and by every setter that refreshes speakers,
     * streams, title, highlight or orientation.
     */
    private val panelViewerAdapter = PanelViewerAdapter(context!!)
    /**
     * Last page reported by onPageSelected; setSpeakers uses it to pick the height for the page
     * already showing.
     */
    private var currentPosition = 0
    /**
     * Set true only by enableViewPager and false only by disableViewPager; nothing in this class
     * reads it.
     */
    var pagePointsShowing: Boolean = false

    /**
     * Share-screen flag, read when choosing page-point and container visibility and written
     * through setIsShare.
     */
    var isShreSceen: Boolean = false
    var shareScreenLeftContainer: View? = null
    var shareScreenRightContainer: View? = null
    /**
     * The setter runs setupLayout on every assignment, even of the same value, so each write
     * re-applies constraints and, in portrait, restarts the height animation.
     */
    var screenOrientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            field = value
            setupLayout()
        }

    /**
     * Stored by showSponsorsIndicator; nothing in this class reads it.
     */
    var hasSponsors: Boolean = false

    init {
        // Attaches the inflated layout to this view so the later findViewById lookups resolve
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.view_panel_title_bar, this, true)
        initViews()
    }

    fun setOnVideoItemClickListener(onVideoItemClickListener: OnVideoItemClickListener) {
        panelViewerAdapter.setOnVideoItemClickListener(onVideoItemClickListener)
    }

    fun setLogoutClickListener(onClick: () -> Unit) {
        findViewById<ImageView>(R.id.logoutBtn).setOnClickListener { onClick() }
    }

    fun showSponsorsIndicator(hasSponsors: Boolean) {
        this.hasSponsors = hasSponsors
    }

    private fun initViews() {
        findViewById<ChildViewPager>(R.id.talkPanelViewPager).run {
            adapter = panelViewerAdapter
        }

        findViewById<ChildViewPager>(R.id.talkPanelViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                /* NO-OP */
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                /* NO-OP */
            }

            // Keeps the recorded position, the enlarged dot and the pager height matched to the
            // page the user lands on.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                setPagePoint(position)
                setHeightBaseOnSpeakers(position)
            }
        })

        // Starts with dot 0 large and dot 1 small, matching the pager's first page before any
        // selection event arrives.
        setPagePoint(0)
    }

    /**
     * Picks a target height and animates the pager to it from its current layout height. An
     * explicit streamCount of 0 forces the single-row height even on page 1; a null or non-zero
     * count falls back to the page rule, so position 1 with streamCount 3 gives the double-row
     * height and position 0 the single-row one.
     */
    private fun setHeightBaseOnSpeakers(position: Int, streamCount: Int? = null) {
        val streamCountLocal = streamCount ?: panelViewerAdapter.getSpeakers()?.size
        val shouldDoubleHeight = position == 1


        findViewById<ChildViewPager>(R.id.talkPanelViewPager).let {
            val layoutParams = it.layoutParams
            val initialHeight = layoutParams.height

            // Only an explicit stream count of zero forces the single row height
            val targetHeight = when (streamCount) {
                0 -> {
                    resources.getDimensionPixelSize(R.dimen.panel_viewpager_single_row_height)
                }
                else -> {
                    if (shouldDoubleHeight) {
                        resources.getDimensionPixelSize(R.dimen.panel_viewpager_double_row_height)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.panel_viewpager_single_row_height)
                    }
                }
            }

            setViewPagerExpandingAnimation(initialHeight, targetHeight, layoutParams)
        }
    }

    /**
     * Reassigns the layout params on every animation frame so the pager requests a new layout at
     * each intermediate height.
     */
    private fun setViewPagerExpandingAnimation(initialHeight: Int, targetHeight: Int, layoutParams: ViewGroup.LayoutParams) {
        ValueAnimator.ofInt(initialHeight, targetHeight)
            .apply {
                addUpdateListener {
                    layoutParams.height = it.animatedValue as Int
                    findViewById<ChildViewPager>(R.id.talkPanelViewPager).layoutParams = layoutParams
                }
                interpolator = DecelerateInterpolator()
                duration = ANIMATION_DURATION
            }
            .start()
    }

    /**
     * Enlarges the dot at position and shrinks the other; position xor 1 maps 0 to 1 and 1 to 0,
     * so this relies on exactly two dots at child indices 0 and 1.
     */
    fun setPagePoint(position: Int) {
        setSizeOfPagePoint(position, true, R.dimen.panel_page_point_large)
        setSizeOfPagePoint(position xor 1, false, R.dimen.panel_page_point_small)
    }

    private fun setSizeOfPagePoint(position: Int, isEnabled: Boolean, dimenResId: Int) {
        findViewById<LinearLayout>(R.id.pagePoints).getChildAt(position).run {
            this.isEnabled = isEnabled
            this.layoutParams = this.layoutParams.apply {
                width = context.resources.getDimensionPixelSize(dimenResId)
                height = context.resources.getDimensionPixelSize(dimenResId)
            }
        }
    }

    /**
     * Two or more speakers fill the adapter and resize the pager for the current page, showing the
     * dots only while sharing. Fewer than two clears the speakers, jumps to page 0 without
     * animation and hides the dots.
     */
    fun setSpeakers(speakers: List<SpeakerData>) {
        if (speakers.size >= 2) {
            panelViewerAdapter.refreshSpeakers(speakers)
            setHeightBaseOnSpeakers(currentPosition)

            if (isShreSceen) {
                enableViewPager()
            }
        } else {
            panelViewerAdapter.refreshSpeakers(emptyList())
            findViewById<ChildViewPager>(R.id.talkPanelViewPager).setCurrentItem(0, false)
            disableViewPager()
        }
    }

    /**
     * Refreshes the adapter with the streams and engine, then jumps from page 0 to page 1; that
     * jump fires onPageSelected, which updates currentPosition before the height call reads it.
     * With an empty list the explicit count of 0 gives the single-row height, the dots are hidden
     * and the pager returns to page 0; otherwise the dots are shown.
     */
    fun setVideoStreams(streams: List<VideoUser>) {
        panelViewerAdapter.refreshVideoStreams(streams, rtcEngine)

        if (findViewById<ChildViewPager>(R.id.talkPanelViewPager).currentItem == 0) {
            findViewById<ChildViewPager>(R.id.talkPanelViewPager).setCurrentItem(1, false)
        }

        setHeightBaseOnSpeakers(currentPosition, streams.size)

        if (streams.isEmpty()) {
            findViewById<LinearLayout>(R.id.pagePoints).hide()
            findViewById<ChildViewPager>(R.id.talkPanelViewPager).setCurrentItem(0, false)
        } else {
            findViewById<LinearLayout>(R.id.pagePoints).show()
        }
    }

    private fun enableViewPager() {
        // Returns early when the dots are already visible, so pagePointsShowing is set only on the
        // change to visible.
        if (findViewById<LinearLayout>(R.id.pagePoints).visibility == View.VISIBLE) return
        pagePointsShowing = true
        findViewById<LinearLayout>(R.id.pagePoints).show()
    }

    private fun disableViewPager() {
        pagePointsShowing = false
        findViewById<LinearLayout>(R.id.pagePoints).gone()
    }

    fun setVideoListener() {
    }

    /**
     * Hands the landscape avatar list to the adapter and keeps the two containers that setIsShare
     * shows or hides.
     */
    fun setLandscapeAvatar(r: RecyclerView, right: View, left: View) {
        panelViewerAdapter.landscapeAvatar = r
        this.shareScreenRightContainer = right
        this.shareScreenLeftContainer = left
    }

    /**
     * The title goes to the adapter and also straight to the landscape title view.
     */
    fun setTitle(title: String) {
        panelViewerAdapter.initTitle(title)
        findViewById<TextView>(R.id.panelTitleBarTitleLandscape).setText(title)
    }

    fun setActiveSpeaker(speaker: SpeakerData) {
        panelViewerAdapter.setHighlightingSpeaker(speaker)
    }

    fun setOnAttendeesCountClickListener(onClick: () -> Unit) {
        // Widens the touch area by the large spacing dimension before the click handler is
        // attached.
        findViewById<TextView>(R.id.panelTitleBarCountContainer).plusTapArea(R.dimen.large_element_spacing)
        findViewById<TextView>(R.id.panelTitleBarCountContainer).setOnClickListener { onClick() }
    }

    /**
     * Applies the landscape or portrait constraint set to the container and starts a delayed
     * transition on it. In portrait it also animates the height from the pager's current item,
     * page 1 getting the double row, and when the pager has more than one child it shows the dots
     * only while sharing. Both branches end by passing the orientation to the adapter and
     * re-applying the share flag.
     */
    private fun setupLayout() {
        if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation) {
            ConstraintSet().apply {
                this.clone(context, R.layout.view_panel_title_bar_land)
                applyTo(findViewById(R.id.view_panel_title_bar_container))
            }
            TransitionManager.beginDelayedTransition(findViewById(R.id.view_panel_title_bar_container))
        } else {
            ConstraintSet().apply {
                this.clone(context, R.layout.view_panel_title_bar)
                applyTo(findViewById(R.id.view_panel_title_bar_container))
            }
            TransitionManager.beginDelayedTransition(findViewById(R.id.view_panel_title_bar_container))
            findViewById<ChildViewPager>(R.id.talkPanelViewPager).let {
                val layoutParams = it.layoutParams
                val initialHeight = layoutParams.height

                val targetHeight = if (it.currentItem == 1) {
                    resources.getDimensionPixelSize(R.dimen.panel_viewpager_double_row_height)
                } else {
                    resources.getDimensionPixelSize(R.dimen.panel_viewpager_single_row_height)
                }

                setViewPagerExpandingAnimation(initialHeight, targetHeight, layoutParams)
            }
            if (findViewById<ChildViewPager>(R.id.talkPanelViewPager).childCount > 1) {
                if (isShreSceen) {
                    findViewById<LinearLayout>(R.id.pagePoints).show()
                } else {
                    findViewById<LinearLayout>(R.id.pagePoints).gone()
                }
            }
        }
        panelViewerAdapter.changeOrientation(screenOrientation)
        setIsShare(isShreSceen)
    }

    /**
     * The share containers are visible only when sharing in landscape and gone in every other
     * case; a container that was never supplied is skipped.
     */
    fun setIsShare(share: Boolean) {
        isShreSceen = share
        if (share) {
            if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation) {
                shareScreenLeftContainer?.show()
                shareScreenRightContainer?.show()
            } else {
                shareScreenLeftContainer?.gone()
                shareScreenRightContainer?.gone()
            }
        } else {
            shareScreenLeftContainer?.gone()
            shareScreenRightContainer?.gone()
        }
    }
}
