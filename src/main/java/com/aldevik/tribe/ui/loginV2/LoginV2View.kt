/*
 * Shows a login or sign-up form, checks the typed email and password, and hands the result to
 * whoever observes the LiveData objects it returns. Each presenter method (confirm, editor done,
 * forgot password, sign up) makes a new MutableLiveData, attaches a listener that posts into it,
 * and returns it, so the caller must observe the returned object. A submit builds the request from
 * the trimmed fields, checks the email, and checks the password only in LOGIN mode. setPageType
 * switches the layout to REGISTER mode, which also changes the validation path and its warning
 * texts.
 */
package com.aldevik.tribe.ui.loginV2

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.onDone
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.common.showKeyboard
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.login.LoginRequest
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.password.isEmailValid
import com.aldevik.tribe.ui.password.isPasswordValid
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

class LoginV2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    LoginV2Interactor.Presenter {

    /**
     * Starts as LOGIN and is changed only by setPageType. It is read by submit, both check methods
     * and setupEmailEditText, which runs from onFinishInflate and so sees whatever value is
     * current at that moment.
     */
    private var loginPageType = LoginPageType.LOGIN

    /**
     * The order matters because setupEmailEditText prefills the email before setupFocusView tests
     * it for blank. A remembered email therefore sends focus to the password field.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupEmailEditText()
        setupEditTextContainerClick()
        setupFocusView()
    }

    private fun setupFocusView() {
        if (findViewById<EditText>(R.id.emailEditText).text.isBlank()) {
            findViewById<EditText>(R.id.emailEditText).focus()
        } else {
            findViewById<EditText>(R.id.passwordEditText).focus()
        }
    }

    /**
     * The click listener posts only after validation passes, so invalid input produces a warning
     * toast and no emission. setOnClickListener replaces any earlier listener, so a LiveData
     * returned by a previous call stops receiving values.
     */
    override fun onConfirmButtonClick(): MutableLiveData<LoginRequest> {
        val loginRequest = MutableLiveData<LoginRequest>()
        findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener { submit(loginRequest) }
        return loginRequest
    }

    private fun submit(loginRequest: MutableLiveData<LoginRequest>) {
        val request = buildLoginRequest()
        if (!checkEmailIsValid(request.email)) {
            return
        }
        if (loginPageType == LoginPageType.LOGIN) {
            if (!checkPasswordIsValid(request.password)) {
                return
            }
            findViewById<EditText>(R.id.passwordEditText).hideKeyboard()
        }
        // postValue delivers the request to observers on the main thread at a later point, not
        // during this call.
        loginRequest.postValue(request)
        findViewById<EditText>(R.id.emailEditText).hideKeyboard()
    }

    /**
     * An empty stored email leaves the field untouched. Otherwise the email is filled in and the
     * cursor is placed after its last character.
     */
    private fun setupEmailEditText() {
        with(LoginStatus.userEmail) {
            findViewById<EditText>(R.id.emailEditText).run {
                if (isNotEmpty()) {
                    setText(this@with)
                    setSelection(this@with.length)
                }
            }
            // Only the subtitle text is set here; its visibility is left unchanged.
            if (isNotEmpty() && loginPageType == LoginPageType.LOGIN) {
                findViewById<TextView>(R.id.subtitleView).text = this
            }
        }
    }

    /**
     * Taps on the padded containers are forwarded to their fields, so the whole row is clickable.
     */
    private fun setupEditTextContainerClick() {
        findViewById<RelativeLayout>(R.id.emailEditTextContainer).setOnClickListener {
            findViewById<EditText>(R.id.emailEditText).focusEditText()
        }
        findViewById<RelativeLayout>(R.id.passwordContainer).setOnClickListener {
            findViewById<EditText>(R.id.passwordEditText).focusEditText()
        }
        findViewById<ImageView>(R.id.seepassword).setOnClickListener {
            var m: TransformationMethod? = null
            // The icon's selected state records whether the password is currently readable:
            // unselected means it is masked, so this tap reveals it.
            if (!findViewById<ImageView>(R.id.seepassword).isSelected) {// 如果未选中，显示密码
                m = HideReturnsTransformationMethod.getInstance()
            } else {
                // 否则隐藏密码
                m = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.passwordEditText).setTransformationMethod(m)
            // The state is flipped only after the transformation is applied, so the next tap takes
            // the opposite branch.
            findViewById<ImageView>(R.id.seepassword).setSelected(!findViewById<ImageView>(R.id.seepassword).isSelected())
        }
    }

    /**
     * An already focused field is skipped, so repeated taps do not open the keyboard again.
     */
    private fun EditText.focusEditText() {
        if (isFocused) return
        showKeyboard()
        requestFocusFromTouch()
    }

    /**
     * A submit can start from a hardware Enter, numpad Enter or Tab key-down, or from the onDone
     * handler. Both paths post into the same LiveData.
     */
    override fun onEditTextDone(): MutableLiveData<LoginRequest> {
        val loginRequest = MutableLiveData<LoginRequest>()
        val passwordEditText = findViewById<EditText>(R.id.passwordEditText)
        passwordEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {// 仅在按下回车、小键盘回车或 Tab 键时提交
                when (event.keyCode) {
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_TAB -> {
                        Log.d("onEditTextDone", "ACTION_DOWN")
                        submit(loginRequest)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return@OnEditorActionListener false
        })
        passwordEditText.onDone {
            Log.d("onEditTextDone", "ondone")
            submit(loginRequest)
        }
        return loginRequest
    }

    /**
     * Posts the trimmed email text without validating it, so an empty string can be posted.
     */
    override fun onForgetPasswordClick(): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        findViewById<TextView>(R.id.forgotPasswordButton).setOnClickListener {
            liveData.postValue(findViewById<EditText>(R.id.emailEditText).text.toString().trim())
        }
        return liveData
    }

    /**
     * Like the forgot-password handler, this posts the trimmed, unvalidated email text.
     */
    override fun onSignUpButtonClick(): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        findViewById<TextView>(R.id.signUpButton).setOnClickListener {
            liveData.postValue(findViewById<EditText>(R.id.emailEditText).text.toString().trim())
        }
        return liveData
    }

    /**
     * Both values are trimmed, so "  pw1 " becomes "pw1" before isPasswordValid sees it.
     */
    private fun buildLoginRequest(): LoginRequest {
        return LoginRequest(
            findViewById<EditText>(R.id.emailEditText).text.toString().trim(),
            findViewById<EditText>(R.id.passwordEditText).text.toString().trim()
        )
    }

    /**
     * Only REGISTER changes any views. Passing LOGIN just stores the type and leaves the current
     * layout as it is. Every REGISTER call also sends a LOGIN_SHOW analytics event with
     * current_page set to get_started_page.
     */
    override fun setPageType(loginPageType: LoginPageType) {
        this.loginPageType = loginPageType
        if (loginPageType == LoginPageType.REGISTER) {
            findViewById<TextView>(R.id.subtitleView).show()
            findViewById<TextView>(R.id.subtitleView).text = context.getString(R.string.login_register_ticket_hint)
            findViewById<RelativeLayout>(R.id.passwordContainer).gone()
            findViewById<TextView>(R.id.forgotPasswordButton).gone()
            findViewById<RelativeLayout>(R.id.emailEditTextContainer).show()
            findViewById<TextView>(R.id.titleView).text = context.resources.getText(R.string.login_title_create_account)
            findViewById<AppCompatButton>(R.id.confirmButton).text = context.resources.getText(R.string.login_continue_button)

            findViewById<TextView>(R.id.tv_login_other).show()

            findViewById<LinearLayout>(R.id.ll_login_other).show()

            findViewById<TextView>(R.id.signUpButton).hide()
            AmplitudeUtils.event(
                LogEvent.LOGIN_SHOW,
                JSONObject().put("current_page", "get_started_page")
            )
        }
    }

    /**
     * The indicator is made VISIBLE before show() is called. The hide branch relies on the
     * indicator's own hide().
     */
    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            findViewById<AVLoadingIndicatorView>(R.id.indicator).setVisibility(View.VISIBLE)
            findViewById<AVLoadingIndicatorView>(R.id.indicator).show()
        } else {
            findViewById<AVLoadingIndicatorView>(R.id.indicator).hide()
        }
    }

    /**
     * The blank-password message depends on the page type. Only a non-blank password reaches the
     * format rule in isPasswordValid.
     */
    private fun checkPasswordIsValid(password: String): Boolean {
        if (password.isBlank()) {
            val resId = if (loginPageType == LoginPageType.REGISTER) {
                R.string.login_create_password
            } else {
                R.string.login_type_password
            }
            Toaster.warning(context, resId)
            return false
        }

        if (!isPasswordValid(password)) {
            Toaster.warning(context, R.string.login_invalid_password)
            return false
        }
        return true
    }

    /**
     * Mirrors checkPasswordIsValid: a blank email gets a mode-specific prompt, and a non-blank one
     * is checked by isEmailValid.
     */
    private fun checkEmailIsValid(email: String): Boolean {
        if (email.isBlank()) {
            val resId = if (loginPageType == LoginPageType.REGISTER) {
                R.string.login_enter_email_create_password
            } else {
                R.string.login_enter_email_password
            }
            Toaster.warning(context, resId)
            return false
        }

        if (!isEmailValid(email)) {
            Toaster.warning(context, R.string.login_invalid_email)
            return false
        }
        return true
    }

    /**
     * Lets the presenter move focus to either field through the shared focus extension.
     */
    override fun focusEmailEditText() {
        findViewById<EditText>(R.id.emailEditText).focus()
    }

    override fun focusPasswordEditText() {
        findViewById<EditText>(R.id.passwordEditText).focus()
    }
}
