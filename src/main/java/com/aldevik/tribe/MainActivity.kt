package com.aldevik.tribe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.gms.common.util.CollectionUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.openInBrowser
import com.aldevik.tribe.common.transitionRight
import com.aldevik.tribe.common.AldeVikLinks
import com.aldevik.tribe.data.minPrice
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.event.createevent.EventPublishSuccessBottomDialog

import org.json.JSONObject

/**
 * Extra key shared by launch and onCreate; both must use this same string.
 */
private const val KEY_PUBLISH_EVENT_SUCCESS = "publish event success"
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Only publishEventSuccess goes into the intent; reverseDirection applies transitionRight
         * after startActivity.
         */
        fun launch(
            activity: Activity,
            reverseDirection: Boolean = false,
            publishEventSuccess: Boolean = false,
            Id: String = ""
        ) {
            val launchIntent = Intent(activity, MainActivity::class.java)
             launchIntent.putExtra(KEY_PUBLISH_EVENT_SUCCESS, publishEventSuccess)
            activity.startActivity(launchIntent)
            if (reverseDirection) {
                activity.transitionRight()
            }
        }
    }

    private var publishEventSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to false, so a plain launch shows no publish dialog.
        publishEventSuccess =intent.getBooleanExtra(KEY_PUBLISH_EVENT_SUCCESS,false)
        setContentView(R.layout.activity_main)
        initializeNavBar()
        setTicketBuy()
        if(publishEventSuccess){
            val eventPublishSuccessBottomDialog = EventPublishSuccessBottomDialog()
            eventPublishSuccessBottomDialog.show(
                supportFragmentManager,
                this::class.simpleName
            )
        }
        ImmersionBar.with(this).transparentStatusBar().init()

        //show message count
        if(GetStreamManager.getInstance().unreadMessageCount !=0){
            // Passing 0 leaves badge.number unset, so the badge shows without a number.
            addBadge(0)
        }
        // observeSticky delivers the last posted value on subscribe, so a count posted before this
        // activity existed still updates the badge. Only a positive Int shows the badge; anything
        // else removes it.
        LiveEventBus.get<Any>("total unread count")
            .observeSticky(this,
                Observer<Any> {
                    if (it is Int && it > 0) {
                        addBadge(0)
                    } else {
                        removeBadge()
                    }
                })
    }

    //add receive message count
    private fun addBadge(count:Int){
        val badge = findViewById<BottomNavigationView>(R.id.mainNavView).getOrCreateBadge(R.id.main_activity_navigation_message_threads)
        // Zero keeps the current number and only makes the badge visible.
        if(count!=0){
            badge.number =count
        }
        badge.isVisible = true
    }

    private fun removeBadge(){
        findViewById<BottomNavigationView>(R.id.mainNavView).removeBadge(R.id.main_activity_navigation_message_threads)
    }

    private fun setTicketBuy() {
        // Price text and the ticket button are set up only for a current conference with
        // isExplorEvents true.
        if(UserStorage.currentConference== null){
            return
        }
        val isExplore = UserStorage.currentConference?.isExplorEvents
        if(!isExplore!!){
            return
        }
        val conferenceData = UserStorage.currentConference
        Log.e("conferenceData", conferenceData.toString())
        // Shows currencyCode, currencySymbol, then the minimum price, e.g. "USD" + "$" + "25.0"
        // gives "USD$25.0".
        findViewById<TextView>(R.id.priceStarted).text = (conferenceData?.currencyCode).plus(conferenceData?.currencySymbol)
            .plus( conferenceData?.ticketInventories?.let { minPrice(it) }.toString())
        // Compares the string form, so only a price rendered exactly as "0.0" gets the green
        // background.
        if (conferenceData?.ticketInventories?.let { minPrice(it) }.toString() == "0.0"){
            findViewById<TextView>(R.id.getTickets).setBackgroundResource(R.drawable.action_button_green_background)
        }
        findViewById<TextView>(R.id.getTickets).setOnClickListener {
            if(isExplore){
                AmplitudeUtils.event(
                    LogEvent.CLIICK_GETTICKET, JSONObject().apply {
                        put("conference_id", conferenceData?.id)
                        // The ticket type is taken from the first ticket inventory only.
                        put("ticket_type", conferenceData?.ticketInventories?.get(0)?.type?.rawValue)
                    }
                )
                AldeVikLinks.getConferenceInvitePageUrlAddress(UserStorage.currentConference!!.id)
                    .openInBrowser(this)
            }
        }

    }


    private fun initializeNavBar() {
        // A ticket-based conference (explore on, non-empty inventories, ongoing or upcoming) hides
        // the bottom nav; otherwise it is bound to the nav host's controller, which needs
        // setContentView to have run.
        if(UserStorage.currentConference != null && !CollectionUtils.isEmpty(UserStorage.currentConference?.ticketInventories) && UserStorage.currentConference!!.isExplorEvents==true && (UserStorage.currentConference!!.ongoing==true || UserStorage.currentConference!!.upcoming==true)){ //ticket based conference
            findViewById<BottomNavigationView>(R.id.mainNavView).gone()
        }else{
            supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!
                .findNavController()
                .also { navController ->
                    findViewById<BottomNavigationView>(R.id.mainNavView)
                        .setupWithNavController(navController)
                }
        }
    }
}
