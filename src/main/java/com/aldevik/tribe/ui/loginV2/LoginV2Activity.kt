/*
 * Hosts the login and registration screen. It reads the page from an ordinal in the launch intent
 * and hands it to LoginV2Interactor, with the inflated root view as presenter. The activity itself
 * acts as that interactor's router and tracker, so navigation and analytics requests come back
 * through its overrides. A successful third-party sign-in reported to onActivityResult sends the
 * user to HomeActivity.
 */
package com.aldevik.tribe.ui.loginV2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.PushUpValue
import com.aldevik.tribe.analytics.Tracker
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.ui.password.PasswordActivityV2
import com.aldevik.tribe.ui.password.PasswordPageType
import com.aldevik.tribe.ui.profile.ImportFileDataActivity
import com.aldevik.tribe.ui.verification.VerificationActivityV2
import com.aldevik.tribe.ui.verification.VerificationType
import org.json.JSONObject

class LoginV2Activity : AppCompatActivity(), LoginV2Router, Tracker {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Storage is set up first, before build creates the interactor.
        AppStorage.init(this)
        // launch writes the enum ordinal under the class's qualified name, so REGISTER arrives as
        // 1 and enumConstants[1] maps it back. A missing extra gives -1, becomes null, and the !!
        // below throws.
        val loginPageType = intent.getIntExtra(LoginPageType::class.qualifiedName, -1).takeIf { it != -1 }
            ?.let { LoginPageType::class.java.enumConstants?.get(it) }
        build(loginPageType!!)
        logScreenView(this, PushUpPage.LOGIN_PAGE)
    }

    private fun build(loginPageType: LoginPageType) {
        // The root is inflated without a parent and cast to the presenter interface, so the
        // layout's root view class must implement LoginV2Interactor.Presenter or the cast throws.
        val view = layoutInflater.inflate(R.layout.activity_login_v2, null).also {
            setContentView(it)
        } as LoginV2Interactor.Presenter

        // This activity is passed in four positions, covering the roles it implements, alongside
        // the presenter view and the chosen page.
        LoginV2Interactor(this, this, view, this, loginPageType, this)
        findViewById<ImageView>(R.id.iv_linkin).setOnClickListener {
            // Each social icon starts the import flow with its provider constant and true, then
            // logs the tapped login way from the get-started page.
            ImportFileDataActivity.launch(
                this,
                ImportFileDataActivity.LINKEDIN_TYPE,
                true
            )
            AmplitudeUtils.event(
                LogEvent.CLICK_LOGIN_WAY,
                JSONObject().apply {
                    put("current_page", "get_started_page")
                    put("login_way", "linkedin")
                }
            )
        }
        findViewById<ImageView>(R.id.iv_facebook).setOnClickListener {
            ImportFileDataActivity.launch(
                this,
                ImportFileDataActivity.FACEBOOK_TYPE,
                true
            )
            AmplitudeUtils.event(
                LogEvent.CLICK_LOGIN_WAY,
                JSONObject().apply {
                    put("current_page", "get_started_page")
                    put("login_way", "facebook")
                }
            )
        }
        findViewById<ImageView>(R.id.iv_google).setOnClickListener {
            ImportFileDataActivity.launch(
                this,
                ImportFileDataActivity.GOOGLE_TYPE,
                true
            )
            AmplitudeUtils.event(
                LogEvent.CLICK_LOGIN_WAY,
                JSONObject().apply {
                    put("current_page", "get_started_page")
                    put("login_way", "google")
                }
            )
        }

    }

    /**
     * Both this and startSelectConferenceActivity open HomeActivity without finishing this screen.
     */
    override fun startMainActivity() {
        HomeActivity.launch(this)

    }

    override fun startSelectConferenceActivity() {
        HomeActivity.launch(this)
    }

    override fun startForgotPasswordActivity(passwordPageType: PasswordPageType, email: String) {
        PasswordActivityV2.launch(this, email, passwordPageType = passwordPageType)
    }

    override fun startVerifyActivity(email: String, type: VerificationType, hasPassword: Boolean) {
        VerificationActivityV2.launch(this, email, hasPassword, type)
    }

    override fun startSignUpActivity() {
        // Opens a new instance on the registration page while the current one stays underneath.
        launch(this, LoginPageType.REGISTER)
    }

    //跳转到邮箱登录页面
    override fun startSignInActivity() {
        launch(this, LoginPageType.LOGIN)
        // The email choice is logged with the same fields the social icons send.
        AmplitudeUtils.event(
            LogEvent.CLICK_LOGIN_WAY,
            JSONObject().apply {
                put("current_page", "get_started_page")
                put("login_way", "email")
            }
        )
    }

    override fun finishActivity() {
        finish()
    }

    override fun traceEvent(event: PushUpEvent) {
        logEvent(this, event)
    }

    override fun traceEvent(event: PushUpEvent, key: PushUpValue, value: String) {
        logEvent(this, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 60103 whose ISLOGINSUCCESS extra is true (false when
        // absent) moves on to HomeActivity and finishes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 60103) {
            if (data != null && data.getBooleanExtra (ImportFileDataActivity.ISLOGINSUCCESS,false)) {
                HomeActivity.launch(this)
                finish()
            }
        }

    }

    companion object {
        fun launch(
            context: Context,
            loginPageType: LoginPageType = LoginPageType.LOGIN
        ) {
            Intent(context, LoginV2Activity::class.java).apply {
                // The ordinal is turned back into a constant by index in onCreate, so the enum's
                // declaration order defines the mapping.
                putExtra(LoginPageType::class.qualifiedName, loginPageType.ordinal)
            }.run(context::startActivity)
        }
    }
}
