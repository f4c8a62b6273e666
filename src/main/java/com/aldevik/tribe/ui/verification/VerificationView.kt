/*
 * Implements the verification-code screen as the presenter for VerificationInteractor. Each on…()
 * method returns a fresh MutableLiveData and wires a child view's listener to post into it, so
 * taps and a completed code reach the observer as LiveData events. The other overrides push
 * subtitle text, loading, keyboard and button state into child views found by id. onFinishInflate
 * must run before any lookup can succeed.
 */
package com.aldevik.tribe.ui.verification

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.common.setLinkTextColorRes
import com.aldevik.tribe.common.showKeyboard
import com.wang.avi.AVLoadingIndicatorView
import splitties.resources.color

class VerificationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), VerificationInteractor.Presenter {
    override fun onRetry(): MutableLiveData<String> {
        return  MutableLiveData()
    }

    /**
     * Each call creates a new LiveData and registers a new completion listener on the code input,
     * which posts the entered code when the input reports completion.
     */
    override fun onInputFinished(): MutableLiveData<String> {
        return MutableLiveData<String>().apply {
            findViewById<VerificationCodeInput>(R.id.verificationCodeInput)
                .setOnCompleteListener(object : VerificationCodeInput.Listener {
                    override fun onComplete(content: String) {
                        postValue(content)
                    }
                })
        }
    }

    /**
     * A second call replaces the button's click listener, so only the newest LiveData receives
     * clicks. The null value serves only as a signal.
     */
    override fun onContactButtonClick(): MutableLiveData<Void?> {
        return MutableLiveData<Void?>().apply {
            findViewById<TextView>(R.id.contactButton).setOnClickListener {
                postValue(null)
            }
        }
    }

    override fun setSubtitle(email: String) {
        val emailTip = context.resources.getString(
            R.string.login_verification_hint, email
        )
        val styledEmailTip = SpannableStringBuilder(emailTip)
        // The color assumes the email ends the formatted hint. For a 40-character hint and a
        // 12-character email, the span covers indices 28 to 40.
        val start = emailTip.length - email.length
        val end = emailTip.length
        val color = context.color(R.color.primary_blue1)
        styledEmailTip.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.subtitleView).apply {
            // A zero highlight color is transparent, so a tap shows no highlight while
            // LinkMovementMethod keeps clickable spans working.
            highlightColor = 0
            movementMethod = LinkMovementMethod.getInstance()
            setText(styledEmailTip, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Colors a fixed range of six characters, starting at index 24 of the resend text, and makes
     * it clickable. A tap posts null.
     */
    override fun onResendButtonClick(): MutableLiveData<Void?> {
        return MutableLiveData<Void?>().apply {
            findViewById<TextView>(R.id.resendTextView)
                .setLinkTextColorRes(
                    R.color.primary_blue1,
                    start = 24,
                    length = 6,
                    onLinkClick = {
                        postValue(null)
                    })
        }
    }

    override fun hideAlternativeButton() {
        findViewById<TextView>(R.id.resendTextView)
            .setText(R.string.login_forgot_password_resend_code_hint)
        findViewById<TextView>(R.id.alternativeButton).visibility = View.GONE
    }

    /**
     * The event is logged when this method is called, not when the button is clicked.
     */
    override fun onAlternativeButtonClick(): MutableLiveData<Void?> {
        context.logEvent(PushUpEvent.LOGIN_PAGE_CLICK_VERIFY_CODE_SUCCESSFULLY)
        return MutableLiveData<Void?>().apply {
            findViewById<TextView>(R.id.alternativeButton).setOnClickListener { postValue(null) }
        }
    }

    override fun hideKeyboard() {
        findViewById<VerificationCodeInput>(R.id.verificationCodeInput).focusingEditText.hideKeyboard()
    }

    /**
     * Only the show path sets visibility; hiding just calls hide().
     */
    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            findViewById<AVLoadingIndicatorView>(R.id.indicator).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.indicator).show()
        } else {
            findViewById<AVLoadingIndicatorView>(R.id.indicator).hide()
        }
    }

    /**
     * Runs after the children are inflated, so the lookups succeed. It raises the keyboard on the
     * code input and makes the confirm button ask the input to check and commit its code.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<VerificationCodeInput>(R.id.verificationCodeInput)
            .focusingEditText.showKeyboard()
        findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
            findViewById<VerificationCodeInput>(R.id.verificationCodeInput).checkAndCommit()
        }
    }
}
