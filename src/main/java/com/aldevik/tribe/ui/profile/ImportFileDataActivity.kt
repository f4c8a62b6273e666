/*
 * Runs a third-party sign-in or profile import and hands the outcome back to the calling screen.
 * The DATA_TYPE extra selects the flow: LinkedIn (authorization code), Facebook (login, then a
 * Graph "me" request) or Google (sign-in intent). Without the ISLOGIN extra, each flow downloads
 * the profile picture into the external cache, builds CommonProfileData and returns it under
 * RESULT_TYPE. With ISLOGIN true, the provider code or token goes to NewLoginFlow instead; a
 * successful response runs storeLogin, which may show the user survey before returning
 * ISLOGINSUCCESS. The Facebook callback must be registered in onCreate before login starts, and
 * onActivityResult routes each provider's result back into its flow.
 */
package com.aldevik.tribe.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.amplitude.api.Amplitude
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.facebook.FaceBookData
import com.aldevik.tribe.graphql.GraphqlExternalProfileQuery
import com.aldevik.tribe.graphql.NewLoginFlow
import com.aldevik.tribe.graphql.fragment.SignResponseFragment
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.UserSignAction
import com.aldevik.tribe.graphql.type.UserStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.GoogleSignManager
import com.aldevik.tribe.ui.analysis.UserSurveyActivity
import com.ssw.linkedinmanager.dto.LinkedInAccessToken
import com.ssw.linkedinmanager.dto.LinkedInEmailAddress
import com.ssw.linkedinmanager.dto.LinkedInUserProfile
import com.ssw.linkedinmanager.events.LinkedInManagerResponse
import com.ssw.linkedinmanager.ui.LinkedInRequestManager
import com.wang.avi.AVLoadingIndicatorView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Also serves as the LinkedIn callback receiver: LinkedInRequestManager reports each step of its
 * authorization to the overrides below.
 */
class ImportFileDataActivity: AppCompatActivity(), LinkedInManagerResponse {

    /**
     * Created in onCreate and used by onActivityResult, which hands Facebook login results back to
     * the SDK so the registered FacebookCallback fires.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Set only when Facebook reports a successful login before its Profile has loaded; it stops
     * itself after the first change.
     */
    var mProfileTracker: ProfileTracker? = null

    var profileTracker: ProfileTracker? = null
    /**
     * Filled in by the Facebook callback and read later by getFlilePath for first and last name;
     * while it is null those names are passed as null.
     */
    var profile: Profile? = null

    private var linkedInRequestManager: LinkedInRequestManager? = null

    /**
     * The same value goes to LinkedInRequestManager and to signWithLinkin, because an OAuth code
     * exchange needs the same redirect URI that was used to obtain the code.
     */
    private val redirectUrl = "https://www.sample-host.example/linkedin/oauth"

    companion object {
        /**
         * onCreate compares DATA_TYPE against these three values; any other value starts no flow
         * and leaves the spinner showing.
         */
        val LINKEDIN_TYPE = "linkedIn_tyoe"
        val FACEBOOK_TYPE = "facebook_tyoe"
        val GOOGLE_TYPE = "Google_tyoe"

        /**
         * Intent extra keys shared with callers: DATA_TYPE picks the provider, RESULT_TYPE carries
         * the imported CommonProfileData back.
         */
        public val DATA_TYPE = "data_type"
        public val RESULTCODE = 0
        public val RESULT_TYPE = "result"

        /**
         * A true ISLOGIN switches every flow from profile import to sign-in; ISLOGINSUCCESS is set
         * true in the result when sign-in completes.
         */
        public val ISLOGIN = "islogin"
        val ISLOGINSUCCESS = "isloginsuccess"

        /**
         * Callers get the result in onActivityResult under request code 60103. islogin defaults to
         * false, so the two-argument form imports a profile.
         */
        fun launch(activity: Activity, type: String, islogin: Boolean = false) {
            val intent = Intent(activity, ImportFileDataActivity::class.java)
            intent.putExtra(DATA_TYPE, type)
            intent.putExtra(ISLOGIN, islogin)
            activity.startActivityForResult(intent, 60103)
        }

        /**
         * Puts no ISLOGIN extra, and getBooleanExtra falls back to false, so a fragment can only
         * start the import flow.
         */
        fun launch(fragment: Fragment, type: String) {
            val intent = Intent(fragment.context, ImportFileDataActivity::class.java)
            intent.putExtra(DATA_TYPE, type)
            fragment.startActivityForResult(intent, 60103)
        }
    }

    /**
     * Shows the spinner, registers the Facebook callback, then starts exactly one provider flow;
     * completion arrives later through callbacks or onActivityResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_view)

        findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()

        val type = intent.getStringExtra(DATA_TYPE)
        // The callback has to be registered before logInWithReadPermissions below. Otherwise the
        // result passed to callbackManager has no receiver.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = AccessToken.getCurrentAccessToken()
                    // Graph data is requested only with a live, unexpired token; otherwise
                    // onSuccess records the profile and nothing else happens.
                    if (accessToken != null && !accessToken.isExpired) {
                        requestPersonInfo(accessToken)
                    }


                    // Right after login the Profile may not be loaded yet, so a tracker waits for
                    // the first profile change and stores it in profile.
                    if (Profile.getCurrentProfile() == null) {
                        mProfileTracker = object : ProfileTracker() {
                            override fun onCurrentProfileChanged(
                                oldProfile: Profile?,
                                currentProfile: Profile
                            ) {
                                profile = currentProfile
                                Log.v("facebook - profile", currentProfile.firstName)

                                mProfileTracker!!.stopTracking()


                            }
                        }
                    } else {
                        profile = Profile.getCurrentProfile()
                        Log.v("facebook - profile", profile?.firstName)
                    }
                }

                // Cancel and error finish without setResult, so the caller receives
                // RESULT_CANCELED.
                override fun onCancel() {
                    finish()
                    Log.e("onCancel", "onCancel")
                }

                override fun onError(exception: FacebookException) {
                    finish()
                    Log.e("exception", exception.toString())
                }
            })

        // Constructed for every type but used only by the LinkedIn branch; this activity is both
        // the context and the LinkedInManagerResponse listener.
        linkedInRequestManager = LinkedInRequestManager(
            this@ImportFileDataActivity,
            this,
            "YOUR_LINKEDIN_CLIENT_ID",
            redirectUrl
        )
        if (type == LINKEDIN_TYPE) {
            linkedInRequestManager?.showAuthenticateView(2)
        } else if (type == FACEBOOK_TYPE) {

            // Any existing session is logged out first, so the flow always goes through a new
            // login and reaches onSuccess with a fresh token.
            if (AccessToken.getCurrentAccessToken() != null)
                LoginManager.getInstance().logOut()

            // Forces the web login dialog rather than the installed Facebook app before requesting
            // profile and email read permissions.
            LoginManager.getInstance().loginBehavior = LoginBehavior.WEB_ONLY
            LoginManager.getInstance()
                .logInWithReadPermissions(this, listOf("public_profile", "email"))
        } else if (type == GOOGLE_TYPE) {

            GoogleSignManager.init(this)

            // Sign-in starts only if GoogleSignManager produced a client; the result comes back to
            // onActivityResult under GOOGLEREQUESTCODE.
            if (GoogleSignManager.getSignClient() != null) {
                val signInIntent = GoogleSignManager.getSignClient()!!.signInIntent
                startActivityForResult(signInIntent, GOOGLEREQUESTCODE)
            }
        }

    }

    /**
     * Only logs: this activity waits for the authorization code in onGetCodeSuccess, not for a
     * token.
     */
    override fun onGetAccessTokenFailed() {
        Log.e("onGetAccessTokenFailed", "onGetAccessTokenFailed")
    }

    override fun onGetAccessTokenSuccess(linkedInAccessToken: LinkedInAccessToken?) {
        Log.e("linkedInAccessToken", "onGetAccessTokenSuccess")
    }

    /**
     * A failed code request finishes without setResult, so the caller sees RESULT_CANCELED.
     */
    override fun onGetCodeFailed() {
        Log.e("onGetCodeFailed", "onGetCodeFailed")
        finish()
    }

    /**
     * Picks sign-in or import from the ISLOGIN extra. A null code runs neither path and the
     * activity stays open.
     */
    override fun onGetCodeSuccess(code: String?) {
        Log.e("onGetCodeSuccess", code)

        if (intent.getBooleanExtra(ISLOGIN, false)) {
            code?.let {
                loginLinkedInData(it)}
        } else
            code?.let {
                queryLinkedInData(it)
            }
    }

    /**
     * Sends the LinkedIn code to NewLoginFlow and handles the reply on the UI thread, where
     * Toaster and finish must run. An error shows a toast, logs a fail LOGIN_RESULT event and
     * finishes without a result.
     */
    private fun loginLinkedInData(code: String) {
        NewLoginFlow.signWithLinkin(code, redirectUrl) { response, error ->
            runOnUiThread(Runnable {
                if (error != null) {
                    Toaster.error(this@ImportFileDataActivity, error)
                    val value = JSONObject()
                    value.put("login_way", "linkedin")
                    value.put("login_type","sign_in")
                    value.put("result","fail")
                    value.put("error_msg", error)
                    AmplitudeUtils.event(LogEvent.LOGIN_RESULT,value)
                    finish()
                } else
                    if (response!!.status == ResponseStatus.SUCCESS) {
                        storeLogin(response!!)
                        val value = JSONObject()
                        value.put("login_way", "linkedin")
                        value.put("login_type","sign_in")
                        value.put("result","success")
                        value.put("error_msg", "")
                        AmplitudeUtils.event(LogEvent.LOGIN_RESULT,value)
                    }
            }
            )
        }
    }

    /**
     * Used by all three sign-in paths. Email, userId and userStatus are unwrapped with !!, so a
     * null in any of them throws. userId arrives as a string and is parsed with toInt, for example
     * "42" becomes 42. Any status other than EMAIL_NOT_VERIFIED counts as verified.
     */
    fun storeLogin(response: SignResponseFragment) {
        val userEmail = response.email!!
        val userId = response.userId!!.toInt()
        val userRID = response.userRID
        val accessToken = response.accessToken
        val isEmailVerified = response.userStatus!! != UserStatus.EMAIL_NOT_VERIFIED

        UserStorage.storeUserAccountDetails(
            userEmail,
            userId,
            userRID,
            accessToken,
            isEmailVerified,
            this
        )

        // The Amplitude identity is read back from LoginStatus rather than from the response.
        val value = JSONObject()
        value.put("email", LoginStatus.userEmail)
        Amplitude.getInstance().setUserId(LoginStatus.userId.toString())
        Amplitude.getInstance().setUserProperties(value)

        // Existing users finish immediately with ISLOGINSUCCESS. A SIGN_UP first goes through
        // shouldLaunchUserSurvey and sets the same result only in its callback.
        if (response.signAction != UserSignAction.SIGN_UP) {
            val intent = Intent()
            intent.putExtra(ISLOGINSUCCESS,true)
            setResult(Activity.RESULT_OK,intent)
            finish()
        } else
            shouldLaunchUserSurvey {
                val intent = Intent()
                intent.putExtra(ISLOGINSUCCESS,true)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

    }

    override fun onGetProfileDataFailed() {
        Log.e("onGetProfileDataFailed", "onGetProfileDataFailed")
    }

    /**
     * Only logs the name; the LinkedIn import path gets its data from GraphqlExternalProfileQuery
     * instead.
     */
    override fun onGetProfileDataSuccess(linkedInUserProfile: LinkedInUserProfile?) {
        val name = linkedInUserProfile?.userName?.firstName?.localized
        Log.e("linkedInUserProfile", name.toString())
    }

    override fun onGetEmailAddressFailed() {
        Log.e("EmailAddressFailed", "EmailAddressFailed")
    }

    override fun onGetEmailAddressSuccess(linkedInEmailAddress: LinkedInEmailAddress?) {
        Log.e("EmailAddressSuccess", linkedInEmailAddress?.emailAddress)
    }

    override fun onDestroy() {
        super.onDestroy()
        // profileTracker is stopped here, but mProfileTracker, used by the Facebook callback, is
        // stopped only by its own first callback.
        profileTracker?.stopTracking()
        findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
    }

    /**
     * Trades the authorization code for ExternalProfileData, then downloads the picture on an IO
     * thread. Glide's downloadOnly(...).get() blocks, so it must not run on the main thread. The
     * main thread receives the copied file and returns it with the names as CommonProfileData.
     */
    private fun queryLinkedInData(authCode: String) {
        var dataLinkedIn: ExternalProfileData? = null
        GraphqlExternalProfileQuery.queryExternalProfile(authCode) {
            dataLinkedIn = it
            Observable.create<File> {
                val cacheFile = Glide.with(this)
                    .load(dataLinkedIn?.profilePictureURL)

                    .downloadOnly(500, 500).get()
                Log.e("cacheFile", cacheFile.absolutePath)

                // The copy is named by the current millisecond time, so each import writes a new
                // file in externalCacheDir rather than overwriting an earlier one.
                val desFile = File(File(externalCacheDir?.absolutePath), "${System.currentTimeMillis()}.jpg")
                copy(cacheFile, desFile)
                it.onNext(desFile)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<File> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(file: File) {
                        // Parsing a bare absolute path gives a Uri with no scheme, only the path.
                        val filePath = Uri.parse(file.absolutePath)
                        Log.e("uriFile", filePath.toString())

                        val commonData =
                            CommonProfileData.create(
                                userId = LoginStatus.userId,
                                userRId = LoginStatus.userRID,
                                headline = "",
                                firstName = dataLinkedIn?.firstName,
                                lastName = dataLinkedIn?.lastName,
                                profileImageUrl = filePath
                            )

                        val intent = Intent()
                        intent.putExtra(RESULT_TYPE, commonData)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    // A failed download or copy finishes without setResult, so the caller sees
                    // RESULT_CANCELED.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        finish()
                    }
                })
        }
    }

    /**
     * Requests id, name, email and a picture of 500 by 500 pixels for the logged-in user. The
     * response is handled on the callback only when it has a JSON body.
     */
    fun requestPersonInfo(token: AccessToken) {

        val request = GraphRequest.newMeRequest(
            token
        ) { response, graphResponse ->
            if (graphResponse != null && graphResponse.jsonObject != null) {
                Log.e("response", graphResponse.jsonObject.toString())

                val email = response.optString("email")

                getFlilePath(graphResponse, email, token )
            }
        }
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email,picture.width(500).height(500)")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Gson maps the whole Graph JSON into FaceBookData, and its picture.data.url is downloaded and
     * copied like the LinkedIn picture. A missing picture URL surfaces through onError, which
     * finishes the activity. Names come from the shared profile field, not from this JSON.
     */
    private fun getFlilePath(graphResponse: GraphResponse, email: String, token: AccessToken) {
        var faceBookData: FaceBookData? = null
        Observable.create<File> {
            val gson = Gson()
            val json = graphResponse.jsonObject.toString()
            faceBookData = gson.fromJson(json, FaceBookData::class.java)

            val cacheFile = Glide.with(this)
                .load(faceBookData!!.picture?.data?.url)
                .downloadOnly(500, 500).get()
            Log.e("cacheFile", cacheFile.absolutePath)

            val desFile = File(File(externalCacheDir?.absolutePath), "${System.currentTimeMillis()}.jpg")
            copy(cacheFile, desFile)
            it.onNext(desFile)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<File> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(file: File) {
                    val filePath = Uri.parse(file.absolutePath)
                    Log.e("uriFile", filePath.toString())

                    val commonData =
                        CommonProfileData.create(
                            userId = LoginStatus.userId,
                            userRId = LoginStatus.userRID,
                            headline = "",
                            firstName = profile?.firstName,
                            lastName = profile?.lastName,
                            profileImageUrl = filePath
                        )


                    val intent = Intent()
                    // In sign-in mode the Facebook user id and token string go to NewLoginFlow.
                    // The reply is handled the same way as the LinkedIn sign-in, and commonData is
                    // not returned.
                    if (this@ImportFileDataActivity.intent.getBooleanExtra(ISLOGIN, false)) {
                        NewLoginFlow.signWithFacebook(token.userId, token.token) { response, error ->
                            runOnUiThread(Runnable {
                                if (error != null) {
                                    Toaster.error(this@ImportFileDataActivity, error)
                                    val value = JSONObject()
                                    value.put("login_way", "facebook")
                                    value.put("login_type","sign_in")
                                    value.put("result","fail")
                                    value.put("error_msg", error)
                                    AmplitudeUtils.event(LogEvent.LOGIN_RESULT,value)

                                    finish()
                                } else
                                    if (response!!.status == ResponseStatus.SUCCESS) {
                                        storeLogin(response!!)
                                        val value = JSONObject()
                                        value.put("login_way", "facebook")
                                        value.put("login_type","sign_in")
                                        value.put("result","success")
                                        value.put("error_msg", "")
                                        AmplitudeUtils.event(LogEvent.LOGIN_RESULT,value)
                                    }
                            }
                            )
                        }


                    } else {

                        intent.putExtra(RESULT_TYPE, commonData)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    finish()
                }
            })
    }

    /**
     * Copies with a 1024-byte buffer until read returns -1. A 2500-byte file is written as 1024,
     * 1024 and 452 bytes. An exception inside the try block is printed rather than rethrown, and
     * both streams are closed in finally.
     */
    fun copy(source: File, target: File) {
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            fis = FileInputStream(source)
            fos = FileOutputStream(target)
            val b = ByteArray(1024)
            var n: Int
            while (fis.read(b).also { n = it } > 0) {
                fos.write(b, 0, n)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis!!.close()
                fos!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Facebook codes are offered to callbackManager first. Code 1 is the Google sign-in, and
     * everything else goes to super, which for ComponentActivity also dispatches results for
     * launchers such as launcherUserSurvey.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass the activity result back to the Facebook SDK
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            if (callbackManager?.onActivityResult(requestCode, resultCode, data)!!)
                return
        }

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == GOOGLEREQUESTCODE) {
            try {
                // getSignedInAccountFromIntent does not throw itself; the ApiException caught
                // below comes from task.getResult inside handleSignInResult.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)

            } catch (e: ApiException) {
                // Failure hides the spinner, shows a generic message and reports the exception
                // text to AmplitudeTrigger, but does not finish the activity.
                findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
                e.message?.let {
                    val getString = resources.getString(R.string.login_failed_unexpectedly)
                    Toaster.error(this@ImportFileDataActivity, getString)
                    AmplitudeTrigger.androidLoginFailed(e.message?:"")
                }
            }

        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it. Being a
     * property, it is set at construction, before onCreate uses it.
     */
    private var GOOGLEREQUESTCODE = 1

    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        // getResult rethrows a failed sign-in as ApiException for onActivityResult to catch; a
        // null account skips the rest.
        val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)

        account?.let { googleAccount ->
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                e.printStackTrace()
                // Any exception in the download or copy ends the activity on the UI thread without
                // a result.
                runOnUiThread { finish() }
            }) {
                val httpUri = googleAccount.photoUrl.toString()

                // Downloads the Google photo on Dispatchers.IO, where the blocking get is allowed,
                // then copies it to a timestamped file in externalCacheDir.
                val cacheFile = Glide.with(this@ImportFileDataActivity)
                    .load(httpUri)
                    .downloadOnly(500, 500).get()

                val desFile =
                    File(File(externalCacheDir?.absolutePath), "${System.currentTimeMillis()}.jpg")
                copy(cacheFile, desFile)

                // A child coroutine on Main, because building the result, setResult and finish
                // must run on the UI thread.
                launch(Dispatchers.Main) {

                    val photoUri = Uri.parse(desFile.absolutePath)
                    val commonData =
                        CommonProfileData.create(
                            userId = LoginStatus.userId,
                            userRId = LoginStatus.userRID,
                            headline = "",
                            firstName = googleAccount.givenName,
                            lastName = googleAccount.familyName,
                            profileImageUrl = photoUri
                        )

                    // The same completed task is read again for the ID token, and sign-in mode
                    // requires it to be non-null.
                    val token = task.getResult(ApiException::class.java)?.idToken

                    val intent = Intent()
                    // In sign-in mode the ID token goes to NewLoginFlow; errors and success are
                    // handled as in the LinkedIn and Facebook sign-ins. Otherwise the profile is
                    // returned under RESULT_TYPE.
                    if (this@ImportFileDataActivity.intent.getBooleanExtra(ISLOGIN, false)) {
                        NewLoginFlow.signWithGoogle(token!!) { response, error ->
                            runOnUiThread(Runnable {
                                if (error != null) {
                                    Toaster.error(this@ImportFileDataActivity, error)
                                    val value = JSONObject()
                                    value.put("login_way", "google")
                                    value.put("login_type","sign_in")
                                    value.put("result","fail")
                                    value.put("error_msg", error)
                                    AmplitudeUtils.event(LogEvent.LOGIN_RESULT,value)

                                    finish()
                                } else
                                    if (response!!.status == ResponseStatus.SUCCESS) {
                                        storeLogin(response!!)
                                        val value = JSONObject()
                                        value.put("login_way", "google")
                                        value.put("login_type","sign_in")
                                        value.put("result","success")
                                        value.put("error_msg", "")
                                        AmplitudeUtils.event(LogEvent.LOGIN_RESULT,value)
                                    }
                            }
                            )
                        }

                    } else {
                        intent.putExtra(RESULT_TYPE, commonData)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                }
            }

        }
    }

    // Registered at construction: registering once the activity is started throws.
    private var surveyFinished: (() -> Unit)? = null
    /**
     * The survey's result code and data are ignored; whenever it returns, the stored continuation
     * runs and finishes sign-up.
     */
    private val launcherUserSurvey = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        surveyFinished?.invoke()
    }

    private fun shouldLaunchUserSurvey(finishCallback: () -> Unit) {
        // Already surveyed or flag off calls back now; flag on runs the survey and then calls back.
        if (AppStorage.isUserSurveyed) {
            finishCallback()
        } else if (LaunchDarkly.INSTANCE.checkFlagOpenOrNot("new-user-survey")) {
            val intent = Intent(this, UserSurveyActivity::class.java)
            // The continuation is stored before launching, so the launcher callback can run it
            // when the survey returns.
            surveyFinished = finishCallback
            launcherUserSurvey.launch(intent)
        } else finishCallback()
    }

}
