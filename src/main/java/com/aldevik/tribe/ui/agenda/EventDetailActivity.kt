/*
 * Shows an event's detail screen under a transparent status bar, with a bottom bar giving the
 * starting ticket price and a button that opens the conference invite page in a browser. Every
 * value comes from UserStorage.currentConference when the screen is created. The bar is hidden for
 * events that are not explore events and for past explore events.
 */
package com.aldevik.tribe.ui.agenda

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.AldeVikLinks
import com.aldevik.tribe.common.openInBrowser
import com.aldevik.tribe.data.minPrice
import com.aldevik.tribe.data.storage.UserStorage
import org.json.JSONObject

class EventDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Passes no extras; the screen reads the current conference from UserStorage.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, EventDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

        setTicketBuy()
    }

    private fun setTicketBuy() {
        // With no current conference the bar keeps its layout state and no listener is set.
        if (UserStorage.currentConference == null) {
            return
        }

        val isExplore = UserStorage.currentConference?.isExplorEvents
        // Explore events keep the bar unless they are past; other events hide it and stop here.
        if (isExplore!!) {
            if (UserStorage.currentConference?.past == true) {
                val bottomBuyContainer = findViewById<FrameLayout>(R.id.bottomContainer)
                bottomBuyContainer.visibility = View.GONE
                return
            }
        } else {
            val bottomBuyContainer = findViewById<FrameLayout>(R.id.bottomContainer)
            bottomBuyContainer.visibility = View.GONE
            return
        }

        val conferenceData = UserStorage.currentConference
        Log.e("conferenceData", conferenceData.toString())

        val priceStart = findViewById<TextView>(R.id.priceStarted)
        // Joins the code, symbol and minimum price, e.g. "USD", "$" and 25.0 give "USD$25.0".
        priceStart.text = "${conferenceData?.currencyCode}${conferenceData?.currencySymbol}${conferenceData?.ticketInventories?.minPrice()?.toString()}"

        // When the minimum price's text is exactly "0.0", the button gets the green background.
        if (conferenceData?.ticketInventories?.minPrice()?.toString().equals("0.0")) {
            val ticketBuy = findViewById<TextView>(R.id.getTickets)
            ticketBuy.setBackgroundResource(R.drawable.action_button_green_background)
        }

        findViewById<TextView>(R.id.getTickets)
            .setOnClickListener {
                // Non-explore events returned earlier, so this is true whenever the listener
                // exists.
                if (isExplore) {
                    if (!conferenceData?.ticketInventories.isNullOrEmpty()) {

                        // The click is logged only when inventories exist, using the first
                        // inventory's type.
                        AmplitudeUtils.event(LogEvent.CLIICK_GETTICKET, JSONObject().apply {
                            put("conference_id", conferenceData?.id)
                            put("ticket_type", conferenceData?.ticketInventories?.get(0)?.type?.rawValue)
                        })
                    }

                    // The browser opens whether or not the click was logged.
                    AldeVikLinks.getConferenceInvitePageUrlAddress(UserStorage.currentConference!!.id)
                        .openInBrowser(this@EventDetailActivity)
                }
            }
        }
}
