/*
 * Shows the main layout and, unless the current conference is flagged as explore-events, wires the
 * bottom navigation bar to the navigation host fragment's controller. Other screens open it
 * through the companion launch helper, and it reads its conference from UserStorage.
 */
package com.aldevik.tribe.ui.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.UserStorage

class EventActivity : AppCompatActivity() {
    private val activity: EventActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // UserStorage.currentConference must be set before launch, because if it is null, !!
        // throws NullPointerException.
        if (!UserStorage.currentConference!!.isExplorEvents) {
            initializeNavBar()
        }
    }

    private fun initializeNavBar() {
        val navHostFragment: Fragment =
            supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!
        val navController = navHostFragment.findNavController()
        val navView: BottomNavigationView = findViewById(R.id.mainNavView)
        navView.setupWithNavController(navController)
    }

    companion object {
        fun launch(activity: Activity) {
            // Explicit intent with no extras, so the conference must already be stored in
            // UserStorage.
            val intent = Intent(activity, EventActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
