package com.aldevik.tribe.ui.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.ui.verification.VerificationActivityV2
import com.aldevik.tribe.ui.verification.VerificationType
import com.aldevik.tribe.data.storage.AppStorage

private const val KEY_EMAIL = "KEY_EMAIL"

private const val KEY_TOKEN = "KEY_TOKEN"

class PasswordActivityV2 : AppCompatActivity(), PasswordRouter {

    private val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStorage.init(context)
        // -1 marks a missing page type extra
        val pageTypeVal =
            intent.getIntExtra(PasswordPageType::class.qualifiedName, -1).takeUnless { it == -1 }
        // The page type travels as an enum ordinal. A missing extra makes `!!` throw, and an
        // out-of-range ordinal makes `get` throw, so this screen must be opened through `launch`.
        val pageType = pageTypeVal?.let { PasswordPageType::class.java.enumConstants?.get(it) }!!
        // A missing email or token becomes an empty string rather than null.
        val email = intent.getStringExtra(KEY_EMAIL) ?: ""
        val token = intent.getStringExtra(KEY_TOKEN) ?: ""


        build(email, token, pageType)
        logScreenView(PushUpPage.PASSWORD_PAGE)
    }

    private fun build(email: String, token: String, passwordPageType: PasswordPageType) {

        val passwordView = layoutInflater.inflate(R.layout.activity_forgot_password_v2, null)
        setContentView(passwordView)

        // The root of `activity_forgot_password_v2` must implement `PasswordInteractor.Presenter`,
        // or this cast throws `ClassCastException`.
        val presenter = passwordView as PasswordInteractor.Presenter
        // The instance is not stored; nothing in this class refers to it after construction.
        PasswordInteractor(
            context,
            this,
            presenter,
            this,
            passwordPageType,
            email,
            token
        )
        // Skip opens home without finishing this activity. In create mode `emailEditText` holds
        // the new password, so the keyboard is hidden from that field.
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            val emailEdit = findViewById<EditText>(R.id.emailEditText)
            emailEdit.hideKeyboard()
            HomeActivity.launch(this)
        }

    }

    companion object {
        fun launch(
            context: Context,
            email: String = "",
            token: String = "",
            passwordPageType: PasswordPageType = PasswordPageType.EMAIL_INPUT
        ) {
            val intent = Intent(context, PasswordActivityV2::class.java)
            // The key and the ordinal encoding must match the read in `onCreate`. Reordering
            // `PasswordPageType` changes which page an ordinal selects.
            intent.putExtra(PasswordPageType::class.qualifiedName, passwordPageType.ordinal)
            intent.putExtra(KEY_EMAIL, email)
            intent.putExtra(KEY_TOKEN, token)
            context.startActivity(intent)
        }
    }


    override fun startVerificationActivity(email: String, verificationType: VerificationType) {
        VerificationActivityV2.launch(this, email, false, verificationType)
    }

    override fun startMainActivity() {
        HomeActivity.launch(context)
    }

    override fun startLoginActivity() {
        LoginV2Activity.launch(context)
    }

    override fun finishActivity() {
        this.finish()
    }
}
