/*
 * A bottom sheet offering ways to create a live event. The cocktail option logs the cocktail_party
 * choice, opens CreateEventActivity with LAUNCH_COCK_TAIL and dismisses the sheet. The video
 * button plays the tutorial, with an intro title chosen by AppStorage.isEventNoAlcohol. The
 * session option logs create_more_session_on_web and shows an OK-only dialog, and the sheet stays
 * open.
 */
package com.aldevik.tribe.ui.event.createevent

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity
import com.aldevik.tribe.widget.CommonDialog
import org.json.JSONObject

class CreateLiveEventBottomDialog: BaseBottomDialogFragment() {
    override fun getViewLayout(): Int {
        return R.layout.bottom_dialog_create_live_event
    }

    override fun viewInit() {
        requireView().findViewById<LinearLayout>(R.id.createCocktail).setOnClickListener {
           AmplitudeUtils.event(LogEvent.CLICK_CREAT_LIVE_EVENTS,
                JSONObject().apply { put("option", "cocktail_party") })
            CreateEventActivity.launch(requireActivity(),LAUNCH_COCK_TAIL)
            // Dismissed after the launch call, so the sheet is closed when the user returns.
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.video).setOnClickListener {
            // The no-alcohol flag picks between two intro strings. The video URL is the same
            // either way.
            val introRes = if (AppStorage.isEventNoAlcohol)
                R.string.cocktail_inro_no_alcohol else R.string.cocktail_inro
            WatchTalkRecordingActivity.launch(requireContext(),  getString(introRes),
                "https://static.events.example/cocktail-party/cocktail_party_toturial_mobile.mp4",
                "",
                "")
        }
        requireView().findViewById<LinearLayout>(R.id.createSession).setOnClickListener {
           AmplitudeUtils.event(LogEvent.CLICK_CREAT_LIVE_EVENTS,
                JSONObject().apply { put("option","create_more_session_on_web") })
            // context!! throws if the fragment is detached when the click arrives. The cancel
            // button is hidden, so OK is the only action.
            CommonDialog(requireContext()).setTitle(context!!.resources.getString(R.string.event_more_event_on_web))
                .setContent(context!!.resources.getString(R.string.event_more_event_on_web_desc))
                .setPositiveText(context!!.resources.getString(R.string.text_ok))
                .setVisibleCancel(View.GONE)
                .show()
        }
    }
}
