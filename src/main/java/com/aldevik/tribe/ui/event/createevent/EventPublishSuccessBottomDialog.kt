/*
 * Bottom dialog shown after an event is published. It offers a tip line with a link, a copy-link
 * button and a share button. Both buttons build the same invitation link: a domain chosen by
 * BuildConfig.BUILD_TYPE ("debug", "staging", otherwise production) followed by the current
 * conference id from UserStorage. In viewInit, setClickableSpan runs after the HTML text is set
 * and replaces that text with its own spanned string.
 */
package com.aldevik.tribe.ui.event.createevent

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.R
import com.aldevik.tribe.common.AldeVikLinks
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.openInBrowser
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.agenda.DEV_RTW_DOMAIN_INVITATION
import com.aldevik.tribe.ui.agenda.PROD_RTW_DOMAIN_INVITATION
import com.aldevik.tribe.ui.agenda.STAGING_RTW_DOMAIN_INVITATION
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment
import com.aldevik.tribe.ui.verification.ClickableColorSpan

import splitties.resources.color

class EventPublishSuccessBottomDialog : BaseBottomDialogFragment() {
    override fun getViewLayout() = R.layout.fragment_create_event_success_bottom

    override fun viewInit() {
        val url: String = getString(R.string.text_organizer_url)
        val clickString: String =
            getString(R.string.createCocktail_successTip) + "<a href=\"" + url + "\">" + url + "</a>"
        requireView().findViewById<TextView>(R.id.successTip).text = Html.fromHtml(clickString)
        // LinkMovementMethod is what lets clickable spans in this TextView receive taps, including
        // the span added later by setClickableSpan.
        requireView().findViewById<TextView>(R.id.successTip).movementMethod =
            LinkMovementMethod.getInstance()
        setClickableSpan()
        requireView().findViewById<AppCompatButton>(R.id.copyLink).setOnClickListener { setClipboard() }
        requireView().findViewById<AppCompatButton>(R.id.shareEvent).setOnClickListener {
            var link = ""
            // The link is built and shared only while a context is available. Otherwise the tap
            // does nothing.
            context?.let {
                link = when {
                    BuildConfig.BUILD_TYPE == "debug" -> {
                        DEV_RTW_DOMAIN_INVITATION + UserStorage.getCurrentConference()?.id
                    }

                    BuildConfig.BUILD_TYPE == "staging" -> {
                        STAGING_RTW_DOMAIN_INVITATION + UserStorage.getCurrentConference()?.id
                    }

                    else -> {
                        // Production
                        PROD_RTW_DOMAIN_INVITATION + UserStorage.getCurrentConference()?.id
                    }
                }
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, link)
                sendIntent.type = "text/plain"
                // The chooser lets the user pick which app receives the plain-text link. A null
                // title leaves the system default in place.
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
        }
    }

    /**
     * Builds the text from the tip plus EVENT_SHOW_URL and colours only the URL part. For example,
     * a 20-character tip and a 30-character URL give a span over [20, 50). Tapping that span opens
     * the organizer URL for the current build type, not the displayed URL, and then closes the
     * dialog.
     */
    private fun setClickableSpan() {
        val eventUrl: String = AldeVikLinks.EVENT_SHOW_URL
        val clickString: String = getString(R.string.createCocktail_successTip)
        val spannableString: SpannableStringBuilder =
            SpannableStringBuilder(clickString + eventUrl)
        // The !! requires the fragment to be attached when this runs.
        val primaryColor: Int = context!!.color(R.color.primary_blue1)
        val customSpan: ClickableColorSpan = ClickableColorSpan(primaryColor)
        spannableString.setSpan(
            customSpan,
            clickString.length, clickString.length + eventUrl.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val url = when {
            BuildConfig.BUILD_TYPE == "debug" -> {
                "${AldeVikLinks.EVENT_ORGANIZER_DEV_URL}"
            }

            BuildConfig.BUILD_TYPE == "staging" -> {
                "${AldeVikLinks.EVENT_ORGANIZER_STAGING_URL}"
            }

            else -> {
                // Production
                "${AldeVikLinks.EVENT_ORGANIZER_URL}"
            }
        }

        customSpan.setOnClickListener {
            val intentApp: Uri = Uri.parse(url)
            context?.let {
                openInBrowser(intentApp, it)
            }
            dismiss()
        }

        // BufferType.SPANNABLE keeps the span attached to the displayed text.
        requireView().findViewById<TextView>(R.id.successTip)
            .setText(spannableString, TextView.BufferType.SPANNABLE)
    }


    /**
     * Copies the build-type invitation link to the clipboard and shows a success toast. The toast
     * is skipped when there is no context.
     */
    fun setClipboard() {
        var link = ""
        link = when {
            BuildConfig.BUILD_TYPE == "debug" -> {
                DEV_RTW_DOMAIN_INVITATION + UserStorage.getCurrentConference()?.id
            }

            BuildConfig.BUILD_TYPE == "staging" -> {
                STAGING_RTW_DOMAIN_INVITATION + UserStorage.getCurrentConference()?.id
            }

            else -> {
                // Production
                PROD_RTW_DOMAIN_INVITATION + UserStorage.getCurrentConference()?.id
            }
        }

        // The cast to a non-null ClipboardManager requires the fragment to have an activity.
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", link)
        clipboard.setPrimaryClip(clip)
        context?.run {
            Toaster.success(this, this.resources.getString(R.string.text_success))
        }
    }
}
