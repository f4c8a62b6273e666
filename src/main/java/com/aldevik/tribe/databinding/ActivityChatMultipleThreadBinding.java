/*
 * Holds direct references to the views of the multiple-thread chat screen: header, three tab items
 * in a TabLayout, a pager and status views. inflate builds the layout and passes its root to bind,
 * which checks twelve ids in alphabetical order of field name. bind calls the private constructor
 * only after every lookup succeeds; the first miss throws instead. getRoot returns the
 * ConstraintLayout that bind received.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.aldevik.tribe.R;
import com.aldevik.tribe.chat.DisableAnimationViewPager;
import com.aldevik.tribe.widget.KeyboardDetector;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityChatMultipleThreadBinding implements ViewBinding {
    public final ImageView chatMultipleThreadBackArrow;
    /**
     * bind requires all three TabItem fields and the TabLayout, so the layout must let each of
     * them be found by its id.
     */
    public final TabItem chatMultipleThreadChatTab;
    public final LinearLayout chatMultipleThreadHeader;
    public final ImageView chatMultipleThreadHomeButton;
    public final TabItem chatMultipleThreadMemberTab;
    public final TabLayout chatMultipleThreadTabLayout;
    public final TabItem chatMultipleThreadThreadTab;
    public final TextView chatMultipleThreadTitle;
    /**
     * Typed as this app's DisableAnimationViewPager, so the view under
     * chat_multiple_thread_viewpager must be that class or a subclass, or the cast in bind fails.
     */
    public final DisableAnimationViewPager chatMultipleThreadViewpager;
    public final KeyboardDetector keyboardDetector;
    public final AVLoadingIndicatorView loadingIndicator;
    public final ImageView moreAction;
    /**
     * Set from the view passed to bind after a cast to ConstraintLayout; getRoot is its only
     * accessor.
     */
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this. The order of the twelve view arguments must match the call in bind,
     * since several share a type (ImageView, TabItem) and a swap would still compile.
     */
    private ActivityChatMultipleThreadBinding(ConstraintLayout rootView, ImageView chatMultipleThreadBackArrow, TabItem chatMultipleThreadChatTab, LinearLayout chatMultipleThreadHeader, ImageView chatMultipleThreadHomeButton, TabItem chatMultipleThreadMemberTab, TabLayout chatMultipleThreadTabLayout, TabItem chatMultipleThreadThreadTab, TextView chatMultipleThreadTitle, DisableAnimationViewPager chatMultipleThreadViewpager, KeyboardDetector keyboardDetector, AVLoadingIndicatorView loadingIndicator, ImageView moreAction) {
        this.rootView = rootView;
        this.chatMultipleThreadBackArrow = chatMultipleThreadBackArrow;
        this.chatMultipleThreadChatTab = chatMultipleThreadChatTab;
        this.chatMultipleThreadHeader = chatMultipleThreadHeader;
        this.chatMultipleThreadHomeButton = chatMultipleThreadHomeButton;
        this.chatMultipleThreadMemberTab = chatMultipleThreadMemberTab;
        this.chatMultipleThreadTabLayout = chatMultipleThreadTabLayout;
        this.chatMultipleThreadThreadTab = chatMultipleThreadThreadTab;
        this.chatMultipleThreadTitle = chatMultipleThreadTitle;
        this.chatMultipleThreadViewpager = chatMultipleThreadViewpager;
        this.keyboardDetector = keyboardDetector;
        this.loadingIndicator = loadingIndicator;
        this.moreAction = moreAction;
    }

    @Override 
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChatMultipleThreadBinding inflate(LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    public static ActivityChatMultipleThreadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the layout root itself, which bind needs; attaching is
        // done below.
        View root = inflater.inflate(R.layout.activity_chat_multiple_thread, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds these ids, but that view must itself be a
     * ConstraintLayout for the cast in the final constructor call.
     */
    public static ActivityChatMultipleThreadBinding bind(View rootView) {
        String missingId;
        ImageView chatMultipleThreadBackArrow = (ImageView) rootView.findViewById(R.id.chat_multiple_thread_back_arrow);
        if (chatMultipleThreadBackArrow != null) {
            // The cast happens before the null check, so a view of another class under this id
            // throws ClassCastException rather than reaching the missing-view message.
            TabItem chatMultipleThreadChatTab = (TabItem) rootView.findViewById(R.id.chat_multiple_thread_chat_tab);
            if (chatMultipleThreadChatTab != null) {
                LinearLayout chatMultipleThreadHeader = (LinearLayout) rootView.findViewById(R.id.chat_multiple_thread_header);
                if (chatMultipleThreadHeader != null) {
                    ImageView chatMultipleThreadHomeButton = (ImageView) rootView.findViewById(R.id.chat_multiple_thread_home_button);
                    if (chatMultipleThreadHomeButton != null) {
                        TabItem chatMultipleThreadMemberTab = (TabItem) rootView.findViewById(R.id.chat_multiple_thread_member_tab);
                        if (chatMultipleThreadMemberTab != null) {
                            TabLayout chatMultipleThreadTabLayout = (TabLayout) rootView.findViewById(R.id.chat_multiple_thread_tab_layout);
                            if (chatMultipleThreadTabLayout != null) {
                                TabItem chatMultipleThreadThreadTab = (TabItem) rootView.findViewById(R.id.chat_multiple_thread_thread_tab);
                                if (chatMultipleThreadThreadTab != null) {
                                    TextView chatMultipleThreadTitle = (TextView) rootView.findViewById(R.id.chat_multiple_thread_title);
                                    if (chatMultipleThreadTitle != null) {
                                        // The view must be a DisableAnimationViewPager, not just
                                        // any ViewPager, for this cast to pass.
                                        DisableAnimationViewPager chatMultipleThreadViewpager = (DisableAnimationViewPager) rootView.findViewById(R.id.chat_multiple_thread_viewpager);
                                        if (chatMultipleThreadViewpager != null) {
                                            KeyboardDetector keyboardDetector = (KeyboardDetector) rootView.findViewById(R.id.keyboardDetector);
                                            if (keyboardDetector != null) {
                                                AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.loadingIndicator);
                                                if (loadingIndicator != null) {
                                                    ImageView moreAction = (ImageView) rootView.findViewById(R.id.more_action);
                                                    if (moreAction != null) {
                                                        // Reached only when all twelve lookups have returned
                                                        // views.
                                                        return new ActivityChatMultipleThreadBinding((ConstraintLayout) rootView, chatMultipleThreadBackArrow, chatMultipleThreadChatTab, chatMultipleThreadHeader, chatMultipleThreadHomeButton, chatMultipleThreadMemberTab, chatMultipleThreadTabLayout, chatMultipleThreadThreadTab, chatMultipleThreadTitle, chatMultipleThreadViewpager, keyboardDetector, loadingIndicator, moreAction);
                                                    }
                                                    // moreAction is checked last, so it is reported only
                                                    // when all eleven earlier views were found. When
                                                    // several views are missing, the one whose field
                                                    // name sorts first is named.
                                                    missingId = "moreAction";
                                                } else {
                                                    missingId = "loadingIndicator";
                                                }
                                            } else {
                                                missingId = "keyboardDetector";
                                            }
                                        } else {
                                            missingId = "chatMultipleThreadViewpager";
                                        }
                                    } else {
                                        missingId = "chatMultipleThreadTitle";
                                    }
                                } else {
                                    missingId = "chatMultipleThreadThreadTab";
                                }
                            } else {
                                missingId = "chatMultipleThreadTabLayout";
                            }
                        } else {
                            missingId = "chatMultipleThreadMemberTab";
                        }
                    } else {
                        missingId = "chatMultipleThreadHomeButton";
                    }
                } else {
                    missingId = "chatMultipleThreadHeader";
                }
            } else {
                missingId = "chatMultipleThreadChatTab";
            }
        } else {
            missingId = "chatMultipleThreadBackArrow";
        }
        // The message carries the field name rather than the resource name, e.g.
        // "chatMultipleThreadTabLayout" for R.id.chat_multiple_thread_tab_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
