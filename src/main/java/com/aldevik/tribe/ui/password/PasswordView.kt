package com.aldevik.tribe.ui.password

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.common.onDone
import com.aldevik.tribe.common.show
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.android.synthetic.main.activity_forgot_password_v2.view.*

private const val MIN_PASSWORD_CHAR = 8


fun isEmailValid(username: String): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(username).matches()
}

/**
 * The password must be at least 8 characters with no space character. For example, "abcdefgh"
 * passes, while "abcd efg" is 8 characters but fails.
 */
fun isPasswordValid(password: String): Boolean {
    return password.length >= MIN_PASSWORD_CHAR && !password.contains(' ')
}

class PasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PasswordInteractor.Presenter {

    private var passwordPageType: PasswordPageType = PasswordPageType.EMAIL_INPUT

    /**
     * Each call makes a new LiveData and replaces the click listener, so only the most recently
     * returned LiveData receives values.
     */
    override fun onConfirmButtonClick(): MutableLiveData<String> {
        val liveData: MutableLiveData<String> = MutableLiveData()
        confirmButton.setOnClickListener {
            submit(liveData)
        }
        return liveData
    }

    override fun onEditTextDone(): MutableLiveData<String> {
        val liveData: MutableLiveData<String> = MutableLiveData()
        // This replaces any earlier done handler, so only the latest returned LiveData is fed.
        passwordEditText.onDone {
            submit(liveData)
        }
        return liveData
    }

    private fun submit(liveData: MutableLiveData<String>) {
        val context = context

        // This only shows a toast. Validation and posting still go ahead without a network.
        NetworkUtil.maybeShowNoNetworkToast(context)

        when (passwordPageType) {
            PasswordPageType.EMAIL_INPUT -> {
                val email = emailEditText.text.toString().trim()
                if (!checkEmailIsValid(email)) {
                    return
                }
                liveData.postValue(email)
            }
            PasswordPageType.RESET, PasswordPageType.PASSWORD_CREATE -> {
                // In password modes `emailEditText` holds the new password and `passwordEditText`
                // the confirmation. Both are trimmed, so edge spaces never reach the no-space
                // check.
                val email = emailEditText.text.toString().trim()
                val confirmPassword = passwordEditText.text.toString().trim()
                if (!checkPasswordIsValid(email, confirmPassword)) {
                    return
                }
                // The posted value is the new password, not an email.
                liveData.postValue(email)
            }
        }
        // Reached only when validation passed, since failures return early.
        logEvent(context, PushUpEvent.LOGIN_PAGE_INPUT_PASSWORD)
        emailEditText.hideKeyboard()
    }

    /**
     * `submit` branches on the type stored here. Until this is called it stays `EMAIL_INPUT`.
     */
    override fun setViewType(passwordPageType: PasswordPageType, email: String) {
        this.passwordPageType = passwordPageType
        seepassword.setOnClickListener {

            // The state before the click decides the mode: unselected switches both fields to
            // plain text, selected masks them again.
            if (!seepassword.isSelected) {
                emailEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                emailEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            seepassword.isSelected = !seepassword.isSelected
        }

        when (passwordPageType) {
            PasswordPageType.EMAIL_INPUT -> {
                setEmail(email)
            }
            PasswordPageType.RESET -> {
                showPasswordPage(
                    resources.getText(R.string.login_password_reset_title)
                )
                show(seepassword)
            }
            PasswordPageType.PASSWORD_CREATE -> {
                showPasswordPage(
                    resources.getText(R.string.login_password_title_create)
                )
                // Only create mode relabels the button and offers skip.
                confirmButton.text = resources.getText(R.string.login_password_submit_button)
                focus(emailEditText)
                show(seepassword)
                show(tv_skip)

            }
        }
    }

    /**
     * This reuses the email field as the first password field. Its text is cleared and it gets a
     * password input type.
     */
    private fun showPasswordPage(title: CharSequence) {
        titleView.text = title
        subtitleView.text = resources.getText(R.string.login_password_subtitle_requirement)
        emailHint.text = resources.getText(R.string.login_forgot_password_edit_text_hint)
        emailEditText.text.clear()
        emailEditText.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The live check uses the untrimmed text, while `submit` trims first, so the icon
                // and submit can disagree on edge spaces.
                if (isPasswordValid(s.toString())) {
                    show(passwordCheckIcon)
                } else {
                    hide(passwordCheckIcon)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

        })
        focus(emailEditText)
        show(password2Container)
    }

    /**
     * Validity is checked before equality, so an invalid first entry reports invalid even when the
     * two entries differ.
     */
    private fun checkPasswordIsValid(email: String, confirmPassword: String): Boolean {
        if (!isPasswordValid(email)) {
            Toaster.warning(context, R.string.login_invalid_password)
            return false
        }

        if (email != confirmPassword) {
            Toaster.warning(context, R.string.login_reset_passwords_different)
            return false
        }
        return true
    }

    private fun checkEmailIsValid(email: String): Boolean {
        // Blank input is caught first so it gets its own message instead of the format error.
        if (email.isBlank()) {
            Toaster.warning(context, R.string.login_empty_reset_password_email_error)
            return false
        }
        if (!isEmailValid(email)) {
            Toaster.warning(context, R.string.login_invalid_email)
            return false
        }
        return true
    }

    fun setEmail(email: String) {
        emailEditText.setText(email)
        // Places the cursor after the prefilled text.
        emailEditText.setSelection(email.length)
    }

    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            // Visibility is forced on before `show()`. Hiding relies only on the indicator's own
            // `hide()`.
            indicator.visibility = View.VISIBLE
            indicator.show()
        } else {
            indicator.hide()
        }
    }
}
