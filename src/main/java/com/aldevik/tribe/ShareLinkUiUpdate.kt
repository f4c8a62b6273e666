/*
 * Shows the latest share link in the talk room and keeps one call-to-action bottom dialog for it
 * in fragment.dialogCTA. It copies the query result into LatestShareLinkUpsertData and writes the
 * creator's name and message into the share text. Any dialog already shown is dismissed before a
 * new one replaces it.
 */
package com.aldevik.tribe

import android.net.Uri
import androidx.fragment.app.DialogFragment
import com.aldevik.tribe.common.openInBrowser
import com.aldevik.tribe.common.show
import com.aldevik.tribe.graphql.LatestShareLinkQuery
import com.aldevik.tribe.ui.profile.LatestShareLinkUpsertData
import com.aldevik.tribe.widget.SuperTextView

internal class ShareLinkUiUpdate(private val fragment: ConferenceTalkFragment,
                                 private val hidden: Boolean,
                                 private val link: LatestShareLinkQuery.LatestShareLink
) : () -> Unit {

  override fun invoke() {
    // Does nothing while the fragment is hidden or not visible, or when the share text view is
    // missing.
    if (fragment.isHidden || !fragment.currentFragmentIsVisible) return
    if (fragment.view!!.findViewById<SuperTextView>(R.id.shareLinkText) == null) return
    val linkData = LatestShareLinkUpsertData(
        link.id,
        link.meetingID,
        link.creatorUserID,
        link.url,
        link.buttonText,
        link.message,
        link.hidden,
        link.creatorProfile.userId,
        link.creatorProfile.firstName,
        link.creatorProfile.lastName,
        link.creatorProfile.headline,
        link.creatorProfile.bio
    )

    val shareLinkText: SuperTextView = fragment.view!!.findViewById(R.id.shareLinkText)
    shareLinkText.text = "${linkData.firstName} ${linkData.lastName}:${linkData.message}"
    // Reads fragment.dialogCTA when tapped, so the tap reopens whichever dialog is current then.
    fragment.view!!.findViewById<SuperTextView>(R.id.shareLinkText).setOnClickListener {
      val dialogMessage = fragment.dialogCTA
      if (dialogMessage != null) {
        fragment.launchDialog(dialogMessage as DialogFragment)
      }
    }
    shareLinkText.show(link.url.isNotEmpty() && !link.hidden)
    // For an empty or hidden link, a shown dialog is closed and cleared. Otherwise a new dialog is
    // still built below, but the launch check keeps it closed.
    if (link.url.isNullOrEmpty() || link.hidden) {
      if (fragment.dialogCTA?.isAdded == true) {
        fragment.dialogCTA?.dismissAllowingStateLoss()
        fragment.dialogCTA = null
        return
      }
    }

    if (fragment.dialogCTA?.isAdded == true) {
      fragment.dialogCTA?.dismissAllowingStateLoss()
    }

    fragment.dialogCTA = BottomDialogCTA.instance(linkData)
    fragment.dialogCTA?.setCatButtonxCallback { _ ->
      // Links without an http(s) scheme are opened as http
      val uri = if (linkData.url.startsWith("http://") || linkData.url.startsWith("https://")) {
        Uri.parse(linkData.url)
      } else {
        Uri.parse("http://" + linkData.url)
      }
      fragment.context?.let { it1 -> uri.openInBrowser(it1) }
      fragment.dialogCTA?.dismissAllowingStateLoss()
    }
    // Launches only for a non-empty, non-hidden link, with no poll or group file open and
    // joinAsSpeakerViewModel.isICPStarted false, when this update was not asked to stay hidden.
    if (fragment.dialogCTA != null && link.url.isNotEmpty() && !link.hidden && !fragment.isPoll && !fragment.isGroupFile &&
        !fragment.joinAsSpeakerViewModel.isICPStarted && !hidden) {
      fragment.launchDialog(fragment.dialogCTA as DialogFragment)
    }
  }
}
