/*
 * Hosts the home screen: a bottom navigation bar driving a navigation host, with a badge on the
 * chat tab, a once-only tip balloon and a double-back exit on the events tab. onCreate runs a
 * fixed sequence: server checks (token validity, minimum app version, gates), storage setup,
 * layout and bar wiring, push-token upload and incoming-call handling. Asynchronous replies are
 * posted back to the UI thread before they touch views. The companion's launch overloads store a
 * LaunchSource ordinal that onCreate reads back. notificationIntent carries a video call id that
 * needToShowIncomingCallDialog turns into the incoming-call dialog.
 */
package com.aldevik.tribe

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.appboy.Appboy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.TimeoutHandler
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.clearStack
import com.aldevik.tribe.common.orFalse
import com.aldevik.tribe.common.transitionLeft
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlAppInfo
import com.aldevik.tribe.graphql.GraphqlGateKeeper
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.GraphqlVideoChat
import com.aldevik.tribe.graphql.UserUpdateFirebaseTokenMutation
import com.aldevik.tribe.graphql.type.LoginDevice
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.notifications.NotificationChannels
import com.aldevik.tribe.ui.event.EventActivity
import com.aldevik.tribe.ui.sparkchat.videochat.VideoCallFragmentParcelable
import com.aldevik.tribe.widget.Utiltools.NClick
import com.skydoves.balloon.Balloon

private const val REQUEST_CODE: Int = 200
private const val DEBUG_TAG :String = "HomeActivity"

class HomeActivity : AppCompatActivity() {
    /**
     * Looked up in onCreate after setContentView and null until then; the bar listener and
     * onBackPressed both go through it.
     */
    private var controller: NavController? = null
    /**
     * Built in onCreate; onBackPressed calls its nClick() only while the events destination is
     * showing.
     */
    private var click: NClick<*>? = null
    /**
     * Read from the launch intent; only LaunchSource.Main leads to maybeDirectToEventActivity.
     */
    private var launchSource: LaunchSource? = null

    /**
     * Gives lambdas and anonymous objects, where this means something else, a handle on the
     * activity.
     */
    private val activity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A HomeActivity that is not the bottom of its task finishes at once and skips every later
        // step, setContentView included. The launch helpers start it with NEW_TASK and CLEAR_TASK,
        // so it becomes the root.
        if (!isTaskRoot) {
            finish()
            return
        }

        // The reply may arrive off the UI thread, so the logout is posted there; while the token
        // is still valid nothing happens.
        GraphqlUserProfile().queryMyCommonProfileAndTokenValidate { isTokenOutOfDate ->
            runOnUiThread {
                if(isTokenOutOfDate) {
                    GraphqlUserLogin().logoutUser(activity)
                }
            }
        }

        shouldForceUpgradeCheck()

        AppStorage.init(this)

        NotificationChannels(this).initAll()

        // The extra holds an enum ordinal, as launch stores source.ordinal, and the default -1
        // leaves launchSource null. For example, 0 maps to Main and 1 to Others, so reordering the
        // enum changes what a stored ordinal means.
        launchSource = intent?.getIntExtra(LaunchSource::class.qualifiedName, -1)
            ?.takeIf { it != -1 }
            ?.let { LaunchSource::class.java.enumConstants?.get(it) }

        if(launchSource == LaunchSource.Main)
            maybeDirectToEventActivity()

        getWebUrlGk()

        LoginStatus(this).maybeOpenCorrectCheckinPage()

        // Must come before initializeNavBar, the findNavController call and every findViewById
        // below, which all look up views in this layout.
        setContentView(R.layout.activity_home)

        initializeNavBar()

        // The tip points at the bar's middle item; a start sent on to login keeps it for the home that follows.
        if (!isFinishing) showCreateCocktailBalloon()

        initGateKeeper()

        try{
            // Exceptions thrown while setting up the token request are swallowed so the rest of
            // onCreate still runs.
            sendFirebaseToken()
        } catch(e: Exception) {

        }
        // Handles a start from notificationIntent. The subscribe call after it does nothing unless
        // a user is logged in and not already subscribed, per
        // MainApplication.subscribeToIncomingCalls.
        needToShowIncomingCallDialog()
        (application as MainApplication).subscribeToIncomingCalls()

        logScreenView(PushUpPage.HOME_ACTIVITY)

        click = object : NClick<Void?>(2, 2000) {
            override fun toDo(vararg t: Void?) {
                finish()
            }

            override fun noToDo() {
                super.noToDo()
                Toast.makeText(
                    this@HomeActivity,
                    R.string.app_exit_tip,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        controller = Navigation.findNavController(this, R.id.homeNavHostFragment)
        // addBadge(0) leaves the badge number unset, so any unread count shows as a plain dot
        // rather than a figure.
        if (GetStreamManager.getInstance().unreadMessageCount != 0) {
            addBadge(0)
        }

        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            init()
        }

        // Updates the chat badge for as long as this activity lives. An Int above 0 shows it,
        // while 0, a negative value or any non-Int payload removes it.
        LiveEventBus
            .get<Any>("total unread count")
            .observe(this, object : Observer<Any> {
                override fun onChanged(t: Any?) {
                    Log.d("KEY_TOTAL_UNREAD_COUNT", "count:$t")
                    if (t is Int && t > 0) {
                        addBadge(0)
                    } else {
                        removeBadge()
                    }
                }
            })
        // This listener replaces the one setupWithNavController installed in initializeNavBar, so
        // tab switches go through controller.navigate with the menu item id. That id must
        // therefore be a destination or action in the nav graph. Returning true keeps the item
        // shown as selected.
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.homeBottomNavigationView)
        (bottomNavigationView as BottomNavigationView).setOnNavigationItemSelectedListener(object :
                BottomNavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    // display fragments
                    when(item.itemId){
                        // Only these three tabs log an entry event; other items navigate without
                        // one.
                        R.id.home_activity_navigation_chat_threads -> AmplitudeUtils.event(LogEvent.ENTER_MESSAGE)
                        R.id.home_activity_navigation_conference_profile -> AmplitudeUtils.event(LogEvent.ENTER_PROFILE)
                        R.id.home_activity_navigation_explore -> AmplitudeUtils.event(LogEvent.ENTER_EXPLORE)
                    }
                    controller!!.navigate(item.itemId)
                    return true
                }
            }
        )

        themeBottomBarBackgroundWithReflection(bottomNavigationView)

        Appboy.getInstance(this).changeUser(UserStorage.profileCommon?.id)
    }

    /**
     * Stores whether the domain_migrate gate is on, writing the reply's value whenever it arrives.
     */
    private fun getWebUrlGk() {
        GraphqlGateKeeper.isTargetGKEnable("domain_migrate") {
            isEnabled -> UserStorage.setWebUrlGk(isEnabled)
        }
    }

    /**
     * When the current conference exists and isValid() is true, EventActivity is launched from a
     * post delayed by 10 ms. It therefore runs after the current main-thread work, including the
     * rest of onCreate, has finished. A null conference counts as false through orFalse.
     */
    private fun maybeDirectToEventActivity() {
        UserStorage.currentConference?.isValid().orFalse().let { shouldDirectToEventActivity ->
            if (shouldDirectToEventActivity) {
                ThreadUtil.runOnUiThread {
                    Handler().postDelayed({
                        EventActivity.launch(activity)
                    }, 10)
                }
            }
        }

    }

    /**
     * Both branches bind the bar to the nav host's controller; only the second also selects the
     * explore tab. The test reads as (size ?: -1) < 0, which is true when there is no conference
     * or no ticketInventories list. For example, a conference with 3 inventories and
     * isExplorEvents true opens on explore, while one with isExplorEvents false or null keeps the
     * bar's default selection.
     */
    private fun initializeNavBar() {
        val currentConference = UserStorage.currentConference
        if (currentConference?.ticketInventories?.size ?: -1 < 0 ||
            currentConference?.isExplorEvents.orFalse().not()) {
            val navHostFragment = supportFragmentManager.findFragmentById(
                R.id.homeNavHostFragment
            )!!
            val navController = navHostFragment.findNavController()
            val bottomNavigationView: BottomNavigationView = findViewById(
                R.id.homeBottomNavigationView)
            bottomNavigationView.setupWithNavController(navController)
        } else {
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.homeNavHostFragment)!!
            val navController = navHostFragment.findNavController()
            val bottomNavigationView: BottomNavigationView = findViewById(R.id.homeBottomNavigationView)
            bottomNavigationView.setupWithNavController(navController)
            bottomNavigationView.selectedItemId = R.id.home_activity_navigation_explore
        }
    }

    /**
     * The flag is written before the balloon is built, so the tip appears at most once per stored
     * AppStorage state, even if it is never actually seen.
     */
    fun showCreateCocktailBalloon() {
        if(!AppStorage.getBoolean(AppStorage.StorageKey.IS_SHOW_CREATE_COCKTAIL)) {
            AppStorage.putBoolean(AppStorage.StorageKey.IS_SHOW_CREATE_COCKTAIL, true)
            val balloon = Balloon.Builder(this).apply {
                text = resources.getString(R.string.createCocktail_create_tip)
                textSize = 14f
                textColor = ContextCompat.getColor(this@HomeActivity, android.R.color.white)
                backgroundColor = ContextCompat.getColor(this@HomeActivity, R.color.primary_blue1)
                arrowColor = ContextCompat.getColor(this@HomeActivity, R.color.primary_blue1)
                arrowSize = 20
                padding = 40
                setArrowPosition(0.5f)
                setLifecycleOwner(lifecycleOwner)
            }.build()
            balloon.showAlignTop(findViewById(R.id.homeBottomNavigationView))
        }
    }

    /**
     * Runs only when the intent carries videoCallID, as notificationIntent sets. The query reply
     * is handled on the UI thread and dropped when the bottom bar is not in the current layout or
     * the query failed. Otherwise the call goes to MainApplication.showIncomingCallDialog with 10
     * retries, which waits 500 ms between tries for an activity to hold the dialog.
     */
    private fun needToShowIncomingCallDialog() {
        val videoCallID = intent.getStringExtra("videoCallID")
        if(videoCallID == null) return

        GraphqlVideoChat.queryVideoCall(videoCallID) { result ->
            ThreadUtil.runOnUiThread {
                if(findViewById<BottomNavigationView>(R.id.homeBottomNavigationView) == null) return@runOnUiThread

                if (result.isSuccess) {
                    val videoInfo = result.getOrThrow()
                    val callInfo = VideoCallFragmentParcelable.getVideoCallFragmentParcelableFrom(videoInfo)
                    (application as MainApplication).showIncomingCallDialog(callInfo, 10)
                }
            }
        }
    }

    /**
     * A timeout report is scheduled as message 1000, 6000 ms ahead, and onComplete removes message
     * 1000 before anything else. The report therefore fires only when the instance ID request
     * outlasts that delay on the handler getInstance returns. A failed task is reported with its
     * exception and stops there. A successful one sends the token to the server and then stores it
     * in MainApplication.
     */
    private fun sendFirebaseToken() {
        TimeoutHandler().getInstance().setHandleMsgListener(object : TimeoutHandler.HandleMsgListener {
            override fun handleMsg(msg: Message) {
                when(msg.what){
                    1000 -> {
                        AmplitudeTrigger.getStreamErrorReport("addDevice", "general", "Timeout")
                    }
                }
            }
        })
        TimeoutHandler().getInstance().sendEmptyMessageDelayed(1000, 6000)
        (FirebaseInstanceId.getInstance()).instanceId.addOnCompleteListener(object:
            OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                TimeoutHandler().getInstance().removeMessages(1000)
                if (!task.isSuccessful) {
                    AmplitudeTrigger.getStreamErrorReport("addDevice", "general", task.exception.toString())
                    return
                }
                // Get new Instance ID token
                val token = task.result?.token

                GraphQLClient.mutate(
                    UserUpdateFirebaseTokenMutation(
                        token!!, LoginDevice.ANDROID)
                ) {
                }

                (application as MainApplication).setFirebaseToken(token)
            }
        })
    }

    /**
     * A count of 0 leaves BadgeDrawable.number unset, giving a dot; any other count, e.g. 5, is
     * shown as that number. getOrCreateBadge reuses an existing badge on the chat item.
     */
    private fun addBadge(count: Int) {
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.homeBottomNavigationView)
        val badgeDrawable: BadgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.home_activity_navigation_chat_threads)
        if (count != 0) {
            badgeDrawable.number = count
        }
        badgeDrawable.setVisible(true)
    }

    /**
     * Drops the badge entirely, so the next addBadge creates a fresh one.
     */
    private fun removeBadge() {
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.homeBottomNavigationView)
        bottomNavigationView.removeBadge(R.id.home_activity_navigation_chat_threads)
    }

    /**
     * AppStorage is initialised again on each resume, before super.onResume, on top of the calls
     * in onCreate and MainApplication.onCreate.
     */
    override fun onResume() {
        AppStorage.init(this)

        AmplitudeTrigger.clearDumplicateEvents()

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Releases the LaunchDarkly resources set up in MainApplication.onCreate once this activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        LaunchDarkly.INSTANCE.releaseResource()
    }

    /**
     * On a failed request nothing is written, so the stored ONBOARDING_ENABLED value stays as it
     * was. A successful list without the named gate stores true.
     */
    private fun initGateKeeper() {
        GraphqlGateKeeper.getGateKeeper { success, gates ->
            if (!success) return@getGateKeeper
            val onBoardingEnabled = gates.find {
                it.name == "user.new_onbaord_20200327"
            }?.enable ?: true

            AppStorage.putBoolean(AppStorage.StorageKey.ONBOARDING_ENABLED, onBoardingEnabled)
        }
    }


    /**
     * On the events destination, back goes to click.nClick(), which either finishes the activity
     * or shows the exit tip. From any other destination, back navigates to events instead of
     * popping the back stack, so every way out passes through events.
     */
    override fun onBackPressed() {
        if(controller?.currentDestination?.id == R.id.home_activity_navigation_events){
            if(controller?.currentDestination?.id == R.id.home_activity_navigation_events)
                click?.nClick()
            else
                super.onBackPressed()
            return
        }
        controller?.navigate(R.id.home_activity_navigation_events)
    }

    /**
     * Reads the menuView field of BottomNavigationView and the buttons array of
     * BottomNavigationMenuView, both by name, and gives every item view the
     * focused_icon_state_color list. If a field is missing, the NoSuchFieldException is printed
     * and the icons stay without the tint list cleared on the first line.
     */
    fun themeBottomBarBackgroundWithReflection(bottomBar: BottomNavigationView?) {
        try {
            bottomBar?.itemIconTintList = null
            val bottomNavigationMenuView = BottomNavigationView::class.java.getDeclaredField("menuView").run {
                isAccessible = true
                get(bottomBar) as BottomNavigationMenuView
            }
            BottomNavigationMenuView::class.java.getDeclaredField("buttons").run {
                isAccessible = true
                val bottomNavigationItemViews = get(bottomNavigationMenuView) as Array<BottomNavigationItemView>

                bottomNavigationItemViews.forEach {
                    it.setIconTintList(AppCompatResources.getColorStateList(this@HomeActivity, R.color.focused_icon_state_color))
                }
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The order of these constants matters, because the ordinal travels in the launch intent.
     */
    enum class LaunchSource {
        Main,
        Others
    }

    companion object {
        /**
         * This overload first calls tryToConnectGetStream(true), which the Activity overload does
         * not. Both clear the existing task, so the new HomeActivity passes the isTaskRoot check
         * in onCreate.
         */
        fun launch(context: Context, source: LaunchSource = LaunchSource.Others) {
            GetStreamManager.getInstance().tryToConnectGetStream(true)
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(LaunchSource::class.qualifiedName, source.ordinal)
            context.startActivity(intent)
        }

        /**
         * Kotlin picks this more specific overload for any Activity argument. With
         * reverseDirection true it also calls transitionLeft on the caller after starting.
         */
        fun launch(activity: Activity, source: LaunchSource = LaunchSource.Others, reverseDirection: Boolean = false) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(LaunchSource::class.qualifiedName, source.ordinal)
            activity.startActivity(intent)
            if (reverseDirection) {
                activity.transitionLeft()
            }
        }

        /**
         * The fixed request code 200 with FLAG_UPDATE_CURRENT makes each call update the same
         * PendingIntent's extras. The newest videoCallID therefore replaces an earlier one not yet
         * opened.
         */
        fun notificationIntent(context: Context, videoCallFragmentParcelable: VideoCallFragmentParcelable): PendingIntent {
            val intent = Intent(context, HomeActivity::class.java).clearStack()
            intent.putExtra("videoCallID", videoCallFragmentParcelable.videoCallId)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            return PendingIntent.getActivity(context, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Reads the server's minimum version. On the UI thread, it shows a non-cancelable upgrade
     * dialog only when the activity is still alive and the value is digits only and above 76. For
     * example, "80" shows it, while "76" or "7.6" do not.
     */
    private fun shouldForceUpgradeCheck() {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.aldevik.tribe")
        GraphqlAppInfo.getMinAppVersion { minAppVersion ->
            this.runOnUiThread {
                if (isDestroyed || isFinishing) {
                    return@runOnUiThread
                }

                if (minAppVersion == null || !TextUtils.isDigitsOnly(minAppVersion)) {

                    return@runOnUiThread
                }

                if (minAppVersion.toInt() <= 76) {
                    return@runOnUiThread
                }

                val alertDialog: AlertDialog? = AlertDialog.Builder(this, R.style.AlertDialogTheme).run {
                    setTitle("Upgrade notification")
                    setMessage("Current version will suspend support soon, please upgrade to the lastest version.")
                    setCancelable(false)
                    setPositiveButton(
                        R.string.app_android_homepage_upgrade_confirm, null
                    )
                    create()
                }
                // The positive button gets its own click listener once shown, replacing the
                // dialog's default handler. Tapping it opens the store without dismissing the
                // dialog, which together with setCancelable(false) keeps the dialog on screen.
                alertDialog?.setOnShowListener { dialog ->
                    val btn: Button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                    btn.setOnClickListener { v: View? ->
                        try {
                            val intent =
                                Intent(Intent.ACTION_VIEW)
                            intent.data = uri
                            // The Play Store package is tried first; if starting that intent
                            // throws, the same URI is opened with whichever app handles it.
                            intent.setPackage("com.android.vending")
                            startActivity(intent)
                        } catch (anfe: java.lang.Exception) {
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
                }

                alertDialog?.show()
            }
        }

    }

}
