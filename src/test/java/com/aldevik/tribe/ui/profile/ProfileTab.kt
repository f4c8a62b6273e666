package com.aldevik.tribe.ui.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home screen with its own profile tab chosen, once the profile has loaded. */
class ProfileTab {
    val home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val fragment: ProfileV2Fragment

    init {
        home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).selectedItemId =
            R.id.home_activity_navigation_conference_profile
        waitUntil { text(R.id.profile_detail_name).isNotEmpty() }
        fragment = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<ProfileV2Fragment>().single()
    }

    /** The handshake list's video page, as the screen lays it out once the user has swiped to it. */
    fun videoPage(): View {
        val list = home.findViewById<RecyclerView>(R.id.handshakeList)
        list.scrollToPosition(0)
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.run { isLaidOut && left == 0 } == true }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    fun text(id: Int) = home.findViewById<TextView>(id)?.text?.toString().orEmpty()
}

/** Waits with the clock running, for the app's delayed posts. */
fun waitFor(done: () -> Boolean) = waitUntil(30_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done()
}
