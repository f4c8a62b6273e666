/*
 * Hosts the event creation flow. launch() starts this activity with a launch-source string in its
 * intent, and onCreate adds a CreateEventFragment built from that string to the container view.
 */
package com.aldevik.tribe.ui.event.createevent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.R

class CreateEventActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it. If the extra is missing, nothing is added and the container stays
        // empty.
        if (savedInstanceState == null) intent.getStringExtra(KEY_LAUNCH_SOURCE)?.let {
            val requestFragment = CreateEventFragment.newInstance(it)
            ft.add(R.id.container, requestFragment)
            ft.commit()
        }
    }

    companion object{
        fun launch(context: Context, launchSource: String){
            Intent(context, CreateEventActivity::class.java).run {
                putExtra(KEY_LAUNCH_SOURCE, launchSource)
                context.startActivity(this)
            }
        }
    }
}
