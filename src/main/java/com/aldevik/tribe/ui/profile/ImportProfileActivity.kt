/*
 * Offers ways to start a profile. The three import buttons launch ImportFileDataActivity with a
 * type constant and remember a display name, the custom button opens ImportProfileEditActivity
 * with no data, and skip goes home and closes this screen. An imported result comes back through
 * onActivityResult and is passed to the edit screen along with the remembered name.
 */
package com.aldevik.tribe.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R

class ImportProfileActivity: AppCompatActivity() {


    companion object {

        fun launch(context:Context) {
            context.startActivity(Intent(context, ImportProfileActivity::class.java))
        }
    }

    /**
     * Label of the last chosen import source; it stays empty if no import button was tapped.
     */
    private var importName = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_profile)
        findViewById<AppCompatButton>(R.id.btnLinkedIn).setOnClickListener {
            importName = "LinkedIn"
            ImportFileDataActivity.launch(this, ImportFileDataActivity.LINKEDIN_TYPE)
        }

        findViewById<AppCompatButton>(R.id.btnFacebook).setOnClickListener {
            importName = "FaceBook"
            ImportFileDataActivity.launch(this, ImportFileDataActivity.FACEBOOK_TYPE)
        }

        findViewById<AppCompatButton>(R.id.btngoogle).setOnClickListener {
            importName = "Google"
            ImportFileDataActivity.launch(this, ImportFileDataActivity.GOOGLE_TYPE)
        }

        findViewById<AppCompatButton>(R.id.btnCustom).setOnClickListener {
            ImportProfileEditActivity.launch(this, null)
        }

        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            // finish removes this screen from the back stack, so going back from home does not
            // return here.
            HomeActivity.launch(this)
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, and only request code 60103 is handled. A
        // missing extra passes null profile data to the edit screen.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 60103) {
            val mResult:CommonProfileData ? = data?.getParcelableExtra(ImportFileDataActivity.RESULT_TYPE)
            ImportProfileEditActivity.launch(this,mResult,importName)
        }
    }
}
