/*
 * Handles an action on a chat comment at a given position by opening a bottom dialog with delete,
 * reply and copy callbacks. Delete first asks for confirmation in a second dialog, then asks the
 * fragment's message view model to remove the message for the current conference. Reply records
 * the parent message id on the fragment and fills the bottom bar's reply area. Copy puts the
 * comment text on the clipboard and shows a toast. All three read and write the fields and views
 * of the given fragment.
 */
package com.aldevik.tribe

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.widget.ImageView
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.talk.TalkRoomBottomBar
import com.aldevik.tribe.widget.BottomDialogDeleteMessage
import com.aldevik.tribe.widget.CommonDialog
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

internal class CommentActionsListener(
        private val fragment: ConferenceTalkFragment
) : (Int, TalkUserCommentData) -> Unit {

    /**
     * pos is handed to the dialog factory, and the speaker flag and comment data are set on the
     * dialog before launchDialog shows it.
     */
    override fun invoke(pos: Int, commentData: TalkUserCommentData) {
        fragment.launchDialog(

                BottomDialogDeleteMessage.instance(pos)
                        .setIsSpeaker(fragment.isSpeaker)
                        .setCommentData(commentData)
                        .setOndeleteCallback {
                            CommonDialog(fragment.requireContext())
                                    .setTitle(fragment.getString(R.string.im_delete_title))
                                    .setContent(fragment.context!!.resources.getString(R.string.im_delete_description))
                                .setNegativeText(fragment.context!!.resources.getString(R.string.text_action_cancel))
                                .setPositiveText(fragment.context!!.resources.getString(R.string.text_delete))
                                .setPositiveCallback {

                                    val conference = UserStorage.currentConference
                                    if (conference != null) {
                                        conference.id?.let {
                                            // Deletion needs the comment id, the talk id and the
                                            // conference id; with no stored conference, or a
                                            // conference without an id, nothing is deleted and
                                            // nothing is reported.
                                            fragment.getStreamMessageViewModel.deleteMessage(
                                                commentData.id,
                                                fragment.mTalkData.id, it
                                            )
                                        }
                                    }
                                }
                                .show()
                        }

                        .setOnreplyCallback { it ->

                            try {

                                // The callback's index is looked up in fragment.chatMessages and
                                // cast to TalkUserCommentData; a wrong type or an out-of-range
                                // index throws into the empty catch below, so the reply is skipped
                                // silently.
                                fragment.parent_message_id = (fragment.chatMessages[it] as TalkUserCommentData).messageVo?.id

                                Log.e("parent_message_id", fragment.parent_message_id)


                                // The close icon's listener is set again on each reply, and here
                                // it only hides the keyboard.
                                fragment.view!!
                                        .findViewById<ImageView>(R.id.replyClose).setOnClickListener {

                                            UIUtil.hideKeyboard(
                                                fragment.requireActivity()
                                            )
                                        }


                                // The bottom bar gets the comment this listener was invoked with,
                                // not the element looked up by index above.
                                fragment.view!!
                                        .findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar)
                                        .replyContent(commentData)

                            } catch (e: Exception) {

                            }

                        }


                        .setOnCopyListenerCallback {


                            val clipboard: ClipboardManager =
                                fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The clip has no label and carries only the comment text.
                            val clip: ClipData = ClipData.newPlainText(null, commentData.comment)
                            clipboard.setPrimaryClip(clip)

                            fragment.context?.let {

                                // The confirmation toast appears only while the fragment still has
                                // a context.
                                Toaster.success(
                                    it,
                                    fragment.context!!.resources.getString(R.string.text_copy)
                                )
                            }

                        }
        )
    }
}
