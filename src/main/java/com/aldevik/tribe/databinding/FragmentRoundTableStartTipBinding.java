/*
 * Holds the round-table start-tip layout as one object with a field for each required view.
 * inflate builds the view tree and hands its root to bind. bind looks up each view by id in a
 * fixed order. It then either returns a binding holding all four views or throws, naming the first
 * one that is missing.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentRoundTableStartTipBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the root to ConstraintLayout, so a layout with another root
     * type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton emailMe;
    @NonNull
    public final TextView hostInfo;
    @NonNull
    public final TextView roundTableStartTitle;
    @NonNull
    public final ImageView sparkChatIntroIcon;

    private FragmentRoundTableStartTipBinding(@NonNull ConstraintLayout root
        , @NonNull AppCompatButton emailMe
        , @NonNull TextView hostInfo
        , @NonNull TextView roundTableStartTitle
        , @NonNull ImageView sparkChatIntroIcon) {
        this.rootView = root;
        this.emailMe = emailMe;
        this.hostInfo = hostInfo;
        this.roundTableStartTitle = roundTableStartTitle;
        this.sparkChatIntroIcon = sparkChatIntroIcon;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoundTableStartTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and the inflater has no parent to build
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoundTableStartTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always inflated unattached so the call returns the layout root itself, which is what
        // bind expects. Passing true for attachToParent needs a non-null parent, because addView
        // is called on it.
        View root = inflater.inflate(R.layout.fragment_round_table_start_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoundTableStartTipBinding bind(@NonNull View rootView) {
        String missingId;
        // Each lookup first stores its own name in missingId, so any break leaves the name of the
        // view that was not found.
        missingId: {
            missingId = "emailMe";
            AppCompatButton emailMe = rootView.findViewById(R.id.emailMe);
            // findViewById searches the root and all its descendants, so the view may sit at any
            // depth.
            if (emailMe == null) {
                break missingId;
            }
            missingId = "hostInfo";
            TextView hostInfo = rootView.findViewById(R.id.hostInfo);
            // Example: if no hostInfo view exists, the break leaves "hostInfo" and the exception
            // reads "Missing required view with ID: hostInfo".
            if (hostInfo == null) {
                break missingId;
            }
            missingId = "roundTableStartTitle";
            TextView roundTableStartTitle = rootView.findViewById(R.id.roundTableStartTitle);
            if (roundTableStartTitle == null) {
                break missingId;
            }
            missingId = "sparkChatIntroIcon";
            ImageView sparkChatIntroIcon = rootView.findViewById(R.id.sparkChatIntroIcon);
            if (sparkChatIntroIcon == null) {
                break missingId;
            }

            // Reached only when all four lookups returned a view.
            return new FragmentRoundTableStartTipBinding((ConstraintLayout) rootView, emailMe,
                hostInfo, roundTableStartTitle, sparkChatIntroIcon);
        }
        // The message carries the field name rather than a resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
