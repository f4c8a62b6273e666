/*
 * Shows a conference's about page: a description fetched through one of two GraphQL queries and
 * rendered from HTML, plus an optional sponsor list. onViewCreated installs a touch listener that
 * settles scrolling between this page and an outer scroll view, then requests the description.
 * onResume hides the parent's enter button, requests the description again and fills the sponsor
 * list, so the first display sends two description requests. Each request callback passes the HTML
 * to adjustBulletSpan, which on the UI thread hides the spinner, parses the HTML, swaps bullet
 * spans for ImprovedBulletSpan and sets the text.
 */
package com.aldevik.tribe.ui.agenda

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.ui.talk.TalkRoomSponsorListAdapter
import com.wang.avi.AVLoadingIndicatorView

class AgendaAboutFragment : Fragment() {

    /**
     * Read once when the fragment instance is constructed, so a later change to the current
     * conference in UserStorage is not seen by this instance.
     */
    private var conferenceData: ConferenceData = UserStorage.currentConferenceOrDefault()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_agenda_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<NestedScrollView>(R.id.aboutScrollView).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                // The outer scroll view is looked up through the root view hierarchy on every
                // touch event, because it lives outside this fragment's own layout.
                val scrollView: ScrollView = view.rootView.findViewById(R.id.event_list_item_speakers_scrollview)
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {

                        // canScrollVertically(1) checks whether the about page can still scroll
                        // down; only then is the outer view kept from taking the gesture.
                        if (requireView().findViewById<NestedScrollView>(
                                R.id.aboutScrollView
                            ).canScrollVertically(1)
                        ) {
                            // Sets the disallow-intercept flag on the outer scroll view, which
                            // also passes it up to that view's parents.
                            scrollView.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // The flag is cleared when the gesture ends so that the outer view can
                        // intercept later gestures again.
                        scrollView.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false leaves the event to the NestedScrollView, so it still scrolls
                // normally.
                return false
            }
        })
        setupDescription()
    }

    override fun onResume() {
        super.onResume()
        // requireParentFragment throws unless this fragment sits inside a parent fragment that has
        // a view.
        requireParentFragment().requireView().findViewById<View>(R.id.enterGroupBtn).gone()
        setupDescription()
        setupSponsorList()
    }

    private fun setupSponsorList() {
        // A null sponsor list counts as empty, and the early return leaves the header and list as
        // the layout defines them.
        val sponsors = conferenceData.sponsors ?: emptyList()
        if (sponsors.isEmpty()) {
            return
        }

        // The context is null when the fragment is detached; setup is skipped in that case.
        val context = this.context ?: return
        requireView().findViewById<TextView>(R.id.agenda_about_sponsor_header).show()
        // The adapter gets its own copy of the sponsor list.
        val adapter = TalkRoomSponsorListAdapter(
            ArrayList(sponsors),
            "conference_about",
            conferenceData.id
        )
        requireView().findViewById<RecyclerView>(R.id.conferenceSponsorListView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.conferenceSponsorListView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.conferenceSponsorListView).show()
    }

    private fun setupDescription() {
        // The spinner is shown before the request and hidden only in adjustBulletSpan once a
        // response arrives.
        val indicatorView = requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
        indicatorView?.show()

        if (conferenceData.isExplorEvents) {
            val manager = GraphqlMyConferenceList()
            manager.getLandingPageConferenceDetails(conferenceData.id.toInt()) { myConference ->
                adjustBulletSpan((myConference.richTextDescription ?: myConference.description))
            }
        } else {
            GraphqlConferenceAgenda.queryDescription(
                conferenceData.id.toInt()
            ) { description: String? ->
                adjustBulletSpan(description)
                runOnUiThread {

                }
            }
        }
    }

    private fun adjustBulletSpan(html: String?) {

        // Query callbacks may run off the main thread, so all view work is posted to the UI
        // thread.
        runOnUiThread {
            // If the view was destroyed before the callback ran, requireView throws and the catch
            // drops the update.
            try {
                val indicatorView =
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
                indicatorView?.hide()
                // findViewById returns null when the id is missing from the current view, and
                // nothing is rendered then.
                if (requireView().findViewById<TextView>(R.id.agenda_about_description) == null) {
                    return@runOnUiThread
                }
                // LinkMovementMethod makes links in the parsed HTML respond to taps.
                requireView().findViewById<TextView>(R.id.agenda_about_description).movementMethod =
                    LinkMovementMethod.getInstance()
                requireView().findViewById<TextView>(R.id.agenda_about_description).setLinkTextColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                // USE FROM HTML
                @Suppress("DEPRECATION")
                val text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        html,
                        Html.FROM_HTML_MODE_LEGACY
                    ) else Html.fromHtml(html)
                // Spannable text -> SpannableStringBuilder
                val spannableStringBuilder = SpannableStringBuilder(text)
                // Get bullet spans
                val spans = spannableStringBuilder.getSpans(
                    0, spannableStringBuilder.length,
                    BulletSpan::class.java
                )
                // Replace BulletSpans by ImprovedBulletSpan
                for (span in spans) {
                    // Start position
                    val spanStart = spannableStringBuilder.getSpanStart(span)
                    // End position
                    val spanEnd = spannableStringBuilder.getSpanEnd(span)
                    // Remove span
                    spannableStringBuilder.removeSpan(span)
                    // New span
                    val newSpan = ImprovedBulletSpan(
                        requireContext().resources.getDimensionPixelSize(R.dimen.dp3),
                        requireContext().resources.getDimensionPixelSize(R.dimen.dp8)
                    )
                    // Set span
                    spannableStringBuilder.setSpan(
                        newSpan, spanStart, spanEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // Before this assignment, each BulletSpan's range was kept and given an
                // ImprovedBulletSpan sized from the dp3 and dp8 dimensions, with
                // SPAN_INCLUSIVE_EXCLUSIVE flags.
                requireView().findViewById<TextView>(R.id.agenda_about_description).text =
                    spannableStringBuilder
            } catch (e: Exception) {
            }
        }
    }
}
