/*
 * Onboarding screen offering email registration, three social import buttons and Google One Tap
 * sign-in, then sending signed-in users on to a survey or home. onCreate wires the click handlers,
 * makes two ranges of the agreement text clickable and starts One Tap straight away. Results come
 * back through onActivityResult: code 60103 is read for an ISLOGINSUCCESS extra, and code 60104
 * carries the One Tap credential. The One Tap token goes to NewLoginFlow, and on success the
 * account is stored, the user is identified in Amplitude and shouldLaunchUserSurvey picks the next
 * screen.
 */
package com.aldevik.tribe.ui.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.AldeVikLinks
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.clearStack
import com.aldevik.tribe.common.openInBrowser
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.NewLoginFlow
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.UserStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.GoogleSignManager
import com.aldevik.tribe.ui.analysis.UserSurveyActivity
import com.aldevik.tribe.ui.loginV2.LoginPageType
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.ui.profile.ImportFileDataActivity
import com.aldevik.tribe.ui.verification.ClickableColorSpan

import com.amplitude.api.Amplitude

import org.json.JSONObject

import splitties.resources.color

class OnboardingActivity : AppCompatActivity() {

  /**
   * Both are set in setGoogleOneTap; oneTapClient is used again in onActivityResult to read the
   * credential from the returned intent.
   */
  private var oneTapClient: SignInClient? = null
  private var signInRequest: BeginSignInRequest? = null
  /**
   * Lets lambdas reach the activity where `this` means something else, such as inside the
   * ClickableColorSpan apply blocks, where it is the span.
   */
  private val context: Context = this

  // Registered at construction: registering once the activity is started throws.
  private val userSurveyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    // The result code and data are ignored, so any return from the survey, including back, leads
    // home.
    HomeActivity.launch(this)
    finish()
  }

  companion object {
    fun launch(context: Context) {
      context.startActivity(Intent(context, OnboardingActivity::class.java).clearStack())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_onboarding)

    findViewById<TextView>(R.id.onboardingEmailView).setOnClickListener {
      LoginV2Activity.launch(context, LoginPageType.REGISTER)
      logEvent(PushUpEvent.ONBOARD_PAGE_CLICK_EMAIL_INPUT)
    }

    setAgreement()
    initLoginBtn()
    // This runs on every onCreate, so One Tap is requested without any tap whenever the activity
    // is created.
    setGoogleOneTap()

    logScreenView(PushUpPage.ONBOARD_PAGE)

    AmplitudeUtils.event(
      LogEvent.LOGIN_SHOW, JSONObject()
      .put("current_page", "onboard_page")
    )
  }

  private fun setGoogleOneTap() {
    oneTapClient = Identity.getSignInClient(this)
    signInRequest = BeginSignInRequest.builder()
      .setPasswordRequestOptions(
        BeginSignInRequest.PasswordRequestOptions.builder()
          .setSupported(true)
          .build()
      )
      .setGoogleIdTokenRequestOptions(
        BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
          .setSupported(true)
          .setServerClientId(GoogleSignManager.clientId)
          .setFilterByAuthorizedAccounts(true)
          .build()
      )
      .build()
    // signInRequest is non-null here because it was assigned just above.
    oneTapClient?.beginSignIn(signInRequest!!)
      ?.addOnSuccessListener(this) { result ->
        try {
          val intentSenderRequest = result.pendingIntent.intentSender
          // 60104 must match the One Tap branch in onActivityResult, or the result is dropped.
          startIntentSenderForResult(intentSenderRequest, 60104, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {

        }
      }
      ?.addOnFailureListener(this) {

      }
  }

  /**
   * The three buttons differ only in the type constant given to ImportFileDataActivity and the
   * login_way value logged.
   */
  private fun initLoginBtn() {
    findViewById<ImageView>(R.id.linkin).setOnClickListener {
      ImportFileDataActivity.launch(this, ImportFileDataActivity.LINKEDIN_TYPE, true)

      AmplitudeUtils.event(
        LogEvent.CLICK_LOGIN_WAY, JSONObject()
        .put("current_page", "onboard_page")
        .put("login_way", "linkedin")
      )
    }
    findViewById<ImageView>(R.id.facebook).setOnClickListener {
      ImportFileDataActivity.launch(this, ImportFileDataActivity.FACEBOOK_TYPE, true)

      AmplitudeUtils.event(
        LogEvent.CLICK_LOGIN_WAY, JSONObject()
        .put("current_page", "onboard_page")
        .put("login_way", "facebook")
      )
    }
    findViewById<ImageView>(R.id.google).setOnClickListener {
      ImportFileDataActivity.launch(this, ImportFileDataActivity.GOOGLE_TYPE, true)

      AmplitudeUtils.event(
        LogEvent.CLICK_LOGIN_WAY, JSONObject()
        .put("current_page", "onboard_page")
        .put("login_way", "google")
      )
    }
  }

  private fun setAgreement() {
    val text = findViewById<TextView>(R.id.agreementView).text
    val stringBuilder = SpannableStringBuilder(text)
    val clickableColorSpan1 = ClickableColorSpan(color(R.color.primary_blue1)).apply {
      setOnClickListener {
        AldeVikLinks.PRIVACY_POLICY_URL.openInBrowser(context)
        logEvent(PushUpEvent.LOGIN_PAGE_CLICK_PRIVACY_POLICY)
      }
    }
    val clickableColorSpan2 = ClickableColorSpan(color(R.color.primary_blue1)).apply {
      setOnClickListener {
        AldeVikLinks.TERMS_OF_SERVICE_URL.openInBrowser(context)
        logEvent(PushUpEvent.LOGIN_PAGE_CLICK_TERMS_OF_SERVICE)
      }
    }
    stringBuilder.apply {
      // The offsets are fixed character positions in the agreement string: [40,54) spans 14 chars
      // and [59,72) spans 13. Any text or translation must keep the links at these places, and
      // text shorter than 72 chars makes setSpan throw IndexOutOfBoundsException.
      setSpan(clickableColorSpan1, 40, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      setSpan(clickableColorSpan2, 59, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Stops the TextView from painting a highlight behind a span when it is tapped.
    findViewById<TextView>(R.id.agreementView).highlightColor = Color.TRANSPARENT
    // Without LinkMovementMethod, taps never reach the ClickableColorSpan listeners.
    findViewById<TextView>(R.id.agreementView).movementMethod = LinkMovementMethod.getInstance()
    findViewById<TextView>(R.id.agreementView).setText(
        stringBuilder,
        TextView.BufferType.SPANNABLE
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results other than RESULT_OK, such as a dismissed One Tap sheet, are ignored for both
    // request codes.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        60103 -> {
          data?.let {
            // A missing extra counts as false, so the user stays on onboarding.
            if (it.getBooleanExtra(ImportFileDataActivity.ISLOGINSUCCESS, false)) {
              HomeActivity.launch(this)
              finish()
            }
          }
        }
        60104 -> {
          try {
            // Throws ApiException when the intent holds no usable credential; the empty catch
            // below leaves the user on this screen.
            val credential = oneTapClient?.getSignInCredentialFromIntent(data)
            val idToken = credential?.googleIdToken
            when {
              idToken != null -> {
                // The lambda's `data` is the login response and hides the Intent parameter. Work
                // that touches UI is posted to the main thread through runOnUiThread.
                NewLoginFlow.signWithGoogle(idToken) { data, errormessage ->
                  runOnUiThread {
                    // A non-null error message wins: toast, log a failure, and skip the success
                    // steps.
                    if (errormessage != null) {
                      Toaster.error(this, errormessage)

                      AmplitudeUtils.event(
                        LogEvent.LOGIN_RESULT, JSONObject()
                        .put("login_way", "google_onetap")
                        .put("login_type", "sign_in")
                        .put("result", "fail")
                        .put("error_msg", errormessage)
                      )
                      return@runOnUiThread
                    }
                    // A status other than SUCCESS without an error message does nothing, with no
                    // toast and no navigation.
                    if (data!!.status == ResponseStatus.SUCCESS) {
                      // The flag passed fifth is true for every status except EMAIL_NOT_VERIFIED,
                      // and is also true when userStatus is any other value.
                      UserStorage.storeUserAccountDetails(
                          data.email!!,
                          data.userId!!.toInt(),
                          data.userRID,
                          data.accessToken,
                          data.userStatus!! != UserStatus.EMAIL_NOT_VERIFIED,
                          this
                      )

                      // The Amplitude email and user id come from LoginStatus, read only after the
                      // account has been stored.
                      val userInfoData = JSONObject().apply {
                        put("email", LoginStatus.userEmail)
                      }
                      val instance = Amplitude.getInstance()
                      instance.setUserId(LoginStatus.userId.toString())
                      Amplitude.getInstance().setUserProperties(userInfoData)

                      // Runs before the success event is logged; the survey route leaves this
                      // activity open until userSurveyLauncher returns.
                      shouldLaunchUserSurvey()

                      AmplitudeUtils.event(
                        LogEvent.LOGIN_RESULT, JSONObject()
                        .put("login_way", "google_onetap")
                        .put("login_type", "sign_in")
                        .put("result", "success")
                        .put("error_msg", "")
                      )
                    }
                  }
                }
              }
            }
          } catch (e: ApiException) {
          }
        }
      }
    }
  }

  /**
   * Already surveyed goes home, the flag on opens the survey (home when it returns), and otherwise
   * home as well.
   */
  private fun shouldLaunchUserSurvey() {
    if (AppStorage.isUserSurveyed) {
      HomeActivity.launch(this)
      finish()
    } else if (LaunchDarkly.INSTANCE.checkFlagOpenOrNot("new-user-survey")) {
      // Launched through the registered launcher, so finishing and going home happen in its
      // callback, not here.
      val intent = Intent(context, UserSurveyActivity::class.java)
      userSurveyLauncher.launch(intent)
    } else {
      HomeActivity.launch(this)
      finish()
    }
  }

}
