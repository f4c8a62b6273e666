/*
 * Holds direct references to the views of the agenda chat thread layout so callers don't repeat
 * findViewById. inflate builds the layout and passes its root to bind, which looks up each
 * required view in alphabetical order of field name. bind also wraps the included message list in
 * its own FragmentChatThreadMessageBinding before calling the private constructor. A lookup that
 * finds nothing ends the chain with an exception, so every view field of an instance holds a found
 * view. getRoot returns the ConstraintLayout that bind received.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.KeyboardDetector;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityChatAgendaThreadBinding implements ViewBinding {
    public final ImageView chatThreadAgendaBackArrow;
    public final ImageView chatThreadAgendaDivider;
    public final LinearLayout chatThreadAgendaHeader;
    /**
     * This is a nested binding rather than a view. bind builds it from the view with id
     * chat_thread_agenda_list_view and keeps only the wrapper.
     */
    public final FragmentChatThreadMessageBinding chatThreadAgendaListView;
    public final Button chatThreadAgendaPlaybackButton;
    /**
     * Each of the eight speaker slots is looked up and required on its own, so the layout must
     * contain all of speaker1 through speaker8.
     */
    public final ImageView chatThreadAgendaSpeaker1;
    public final ImageView chatThreadAgendaSpeaker2;
    public final ImageView chatThreadAgendaSpeaker3;
    public final ImageView chatThreadAgendaSpeaker4;
    public final ImageView chatThreadAgendaSpeaker5;
    public final ImageView chatThreadAgendaSpeaker6;
    public final ImageView chatThreadAgendaSpeaker7;
    public final ImageView chatThreadAgendaSpeaker8;
    public final TextView chatThreadAgendaTitle;
    public final KeyboardDetector keyboardDetector;
    public final AVLoadingIndicatorView loadingIndicator;
    public final ImageView multipleThreadHomeButton;
    /**
     * bind casts whatever root it is given to ConstraintLayout, so a root of any other type fails
     * with ClassCastException before this field is set.
     */
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, after every lookup has succeeded. The argument order must match the
     * call in bind, since many parameters share the ImageView type and a swap would still compile.
     */
    private ActivityChatAgendaThreadBinding(ConstraintLayout rootView, ImageView chatThreadAgendaBackArrow, ImageView chatThreadAgendaDivider, LinearLayout chatThreadAgendaHeader, FragmentChatThreadMessageBinding chatThreadAgendaListView, Button chatThreadAgendaPlaybackButton, ImageView chatThreadAgendaSpeaker1, ImageView chatThreadAgendaSpeaker2, ImageView chatThreadAgendaSpeaker3, ImageView chatThreadAgendaSpeaker4, ImageView chatThreadAgendaSpeaker5, ImageView chatThreadAgendaSpeaker6, ImageView chatThreadAgendaSpeaker7, ImageView chatThreadAgendaSpeaker8, TextView chatThreadAgendaTitle, KeyboardDetector keyboardDetector, AVLoadingIndicatorView loadingIndicator, ImageView multipleThreadHomeButton) {
        this.rootView = rootView;
        this.chatThreadAgendaBackArrow = chatThreadAgendaBackArrow;
        this.chatThreadAgendaDivider = chatThreadAgendaDivider;
        this.chatThreadAgendaHeader = chatThreadAgendaHeader;
        this.chatThreadAgendaListView = chatThreadAgendaListView;
        this.chatThreadAgendaPlaybackButton = chatThreadAgendaPlaybackButton;
        this.chatThreadAgendaSpeaker1 = chatThreadAgendaSpeaker1;
        this.chatThreadAgendaSpeaker2 = chatThreadAgendaSpeaker2;
        this.chatThreadAgendaSpeaker3 = chatThreadAgendaSpeaker3;
        this.chatThreadAgendaSpeaker4 = chatThreadAgendaSpeaker4;
        this.chatThreadAgendaSpeaker5 = chatThreadAgendaSpeaker5;
        this.chatThreadAgendaSpeaker6 = chatThreadAgendaSpeaker6;
        this.chatThreadAgendaSpeaker7 = chatThreadAgendaSpeaker7;
        this.chatThreadAgendaSpeaker8 = chatThreadAgendaSpeaker8;
        this.chatThreadAgendaTitle = chatThreadAgendaTitle;
        this.keyboardDetector = keyboardDetector;
        this.loadingIndicator = loadingIndicator;
        this.multipleThreadHomeButton = multipleThreadHomeButton;
    }

    @Override 
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout_ attributes are not resolved against
     * any container.
     */
    public static ActivityChatAgendaThreadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChatAgendaThreadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false so the returned view is the layout root itself, which bind needs;
        // attaching is done separately below. A non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_chat_agenda_thread, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the expected ids, not only one made by inflate, but the
     * view itself must be a ConstraintLayout for the final cast.
     */
    public static ActivityChatAgendaThreadBinding bind(View rootView) {
        String missingId;
        // Each cast assumes the id belongs to the stated class; a view of another type under the
        // same id throws ClassCastException before the null check runs.
        ImageView chatThreadAgendaBackArrow = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_back_arrow);
        if (chatThreadAgendaBackArrow != null) {
            ImageView chatThreadAgendaDivider = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_divider);
            if (chatThreadAgendaDivider != null) {
                LinearLayout chatThreadAgendaHeader = (LinearLayout) rootView.findViewById(R.id.chat_thread_agenda_header);
                if (chatThreadAgendaHeader != null) {
                    // Fetched as a plain View because it is handed to
                    // FragmentChatThreadMessageBinding.bind instead of being stored directly.
                    View chatThreadAgendaListView = rootView.findViewById(R.id.chat_thread_agenda_list_view);
                    if (chatThreadAgendaListView != null) {
                        // The nested bind runs here, before the remaining lookups, so any failure
                        // inside it surfaces ahead of checks for the playback button, speakers,
                        // title and the rest.
                        FragmentChatThreadMessageBinding chatThreadAgendaListViewBinding = FragmentChatThreadMessageBinding.bind(chatThreadAgendaListView);
                        Button chatThreadAgendaPlaybackButton = (Button) rootView.findViewById(R.id.chat_thread_agenda_playback_button);
                        if (chatThreadAgendaPlaybackButton != null) {
                            ImageView chatThreadAgendaSpeaker1 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker1);
                            if (chatThreadAgendaSpeaker1 != null) {
                                ImageView chatThreadAgendaSpeaker2 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker2);
                                if (chatThreadAgendaSpeaker2 != null) {
                                    ImageView chatThreadAgendaSpeaker3 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker3);
                                    if (chatThreadAgendaSpeaker3 != null) {
                                        ImageView chatThreadAgendaSpeaker4 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker4);
                                        if (chatThreadAgendaSpeaker4 != null) {
                                            ImageView chatThreadAgendaSpeaker5 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker5);
                                            if (chatThreadAgendaSpeaker5 != null) {
                                                ImageView chatThreadAgendaSpeaker6 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker6);
                                                if (chatThreadAgendaSpeaker6 != null) {
                                                    ImageView chatThreadAgendaSpeaker7 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker7);
                                                    if (chatThreadAgendaSpeaker7 != null) {
                                                        ImageView chatThreadAgendaSpeaker8 = (ImageView) rootView.findViewById(R.id.chat_thread_agenda_speaker8);
                                                        if (chatThreadAgendaSpeaker8 != null) {
                                                            TextView chatThreadAgendaTitle = (TextView) rootView.findViewById(R.id.chat_thread_agenda_title);
                                                            if (chatThreadAgendaTitle != null) {
                                                                // keyboardDetector and loadingIndicator use
                                                                // camelCase ids, unlike the snake_case ids above.
                                                                // ActivityChatMultipleThreadBinding looks up the
                                                                // same two ids.
                                                                KeyboardDetector keyboardDetector = (KeyboardDetector) rootView.findViewById(R.id.keyboardDetector);
                                                                if (keyboardDetector != null) {
                                                                    AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.loadingIndicator);
                                                                    if (loadingIndicator != null) {
                                                                        ImageView multipleThreadHomeButton = (ImageView) rootView.findViewById(R.id.multiple_thread_home_button);
                                                                        if (multipleThreadHomeButton != null) {
                                                                            // Reached only when all seventeen lookups have
                                                                            // succeeded; the root is cast to ConstraintLayout
                                                                            // here and was not checked earlier.
                                                                            return new ActivityChatAgendaThreadBinding((ConstraintLayout) rootView, chatThreadAgendaBackArrow, chatThreadAgendaDivider, chatThreadAgendaHeader, chatThreadAgendaListViewBinding, chatThreadAgendaPlaybackButton, chatThreadAgendaSpeaker1, chatThreadAgendaSpeaker2, chatThreadAgendaSpeaker3, chatThreadAgendaSpeaker4, chatThreadAgendaSpeaker5, chatThreadAgendaSpeaker6, chatThreadAgendaSpeaker7, chatThreadAgendaSpeaker8, chatThreadAgendaTitle, keyboardDetector, loadingIndicator, multipleThreadHomeButton);
                                                                        }
                                                                        // Each else branch records the first lookup that
                                                                        // failed, and the chain stops there, so only one
                                                                        // name is reported. For example, if speaker3 and the
                                                                        // title are both missing, the message names
                                                                        // chatThreadAgendaSpeaker3, because the lookups run
                                                                        // in alphabetical order.
                                                                        missingId = "multipleThreadHomeButton";
                                                                    } else {
                                                                        missingId = "loadingIndicator";
                                                                    }
                                                                } else {
                                                                    missingId = "keyboardDetector";
                                                                }
                                                            } else {
                                                                missingId = "chatThreadAgendaTitle";
                                                            }
                                                        } else {
                                                            missingId = "chatThreadAgendaSpeaker8";
                                                        }
                                                    } else {
                                                        missingId = "chatThreadAgendaSpeaker7";
                                                    }
                                                } else {
                                                    missingId = "chatThreadAgendaSpeaker6";
                                                }
                                            } else {
                                                missingId = "chatThreadAgendaSpeaker5";
                                            }
                                        } else {
                                            missingId = "chatThreadAgendaSpeaker4";
                                        }
                                    } else {
                                        missingId = "chatThreadAgendaSpeaker3";
                                    }
                                } else {
                                    missingId = "chatThreadAgendaSpeaker2";
                                }
                            } else {
                                missingId = "chatThreadAgendaSpeaker1";
                            }
                        } else {
                            missingId = "chatThreadAgendaPlaybackButton";
                        }
                    } else {
                        missingId = "chatThreadAgendaListView";
                    }
                } else {
                    missingId = "chatThreadAgendaHeader";
                }
            } else {
                missingId = "chatThreadAgendaDivider";
            }
        } else {
            missingId = "chatThreadAgendaBackArrow";
        }
        // Reached only after a failed lookup. missingId holds the field name, not the resource
        // name, e.g. "chatThreadAgendaSpeaker1" for R.id.chat_thread_agenda_speaker1.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
