/*
 * Wraps the talk-room virtual photo tips layout in one object with a field for each of its six
 * views. Creation goes through inflate, which builds the tree and calls bind, or through bind
 * directly on an existing root view. bind looks up the views by id in a fixed order, stops at the
 * first missing one, and throws with that name. Otherwise it constructs the binding with all views
 * present.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentTalkRoomVirtualPhotoTipsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView talkVirtualPhotoCamera;
    @NonNull
    public final TextView talkVirtualPhotoCancel;
    @NonNull
    public final TextView talkVirtualPhotoContent;
    @NonNull
    public final TextView talkVirtualPhotoJoin;
    @NonNull
    public final ImageView talkVirtualPhotoTitleArrow;
    @NonNull
    public final LinearLayout talkVirtualPhotoTitleContainer;

    /**
     * Private, so bind is the only path in, and it passes only views it has found.
     */
    private FragmentTalkRoomVirtualPhotoTipsBinding(@NonNull FrameLayout root
        , @NonNull ImageView talkVirtualPhotoCamera
        , @NonNull TextView talkVirtualPhotoCancel
        , @NonNull TextView talkVirtualPhotoContent
        , @NonNull TextView talkVirtualPhotoJoin
        , @NonNull ImageView talkVirtualPhotoTitleArrow
        , @NonNull LinearLayout talkVirtualPhotoTitleContainer) {
        this.rootView = root;
        this.talkVirtualPhotoCamera = talkVirtualPhotoCamera;
        this.talkVirtualPhotoCancel = talkVirtualPhotoCancel;
        this.talkVirtualPhotoContent = talkVirtualPhotoContent;
        this.talkVirtualPhotoJoin = talkVirtualPhotoJoin;
        this.talkVirtualPhotoTitleArrow = talkVirtualPhotoTitleArrow;
        this.talkVirtualPhotoTitleContainer = talkVirtualPhotoTitleContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the FrameLayout that holds the camera icon, texts and title row.
        return rootView;
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the inflater does not build layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the returned view is the layout root that bind expects.
        // addView then attaches it when asked, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_talk_room_virtual_photo_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoTipsBinding bind(@NonNull View rootView) {
        String missingId;
        // Recording each name before its lookup means a break always carries the name of the view
        // that failed.
        missingId: {
            missingId = "talkVirtualPhotoCamera";
            ImageView talkVirtualPhotoCamera = rootView.findViewById(R.id.talkVirtualPhotoCamera);
            if (talkVirtualPhotoCamera == null) {
                break missingId;
            }
            missingId = "talkVirtualPhotoCancel";
            // The cancel and join controls are TextViews here, so the layout must declare them as
            // TextView or a subclass.
            TextView talkVirtualPhotoCancel = rootView.findViewById(R.id.talkVirtualPhotoCancel);
            if (talkVirtualPhotoCancel == null) {
                break missingId;
            }
            missingId = "talkVirtualPhotoContent";
            TextView talkVirtualPhotoContent = rootView.findViewById(R.id.talkVirtualPhotoContent);
            if (talkVirtualPhotoContent == null) {
                break missingId;
            }
            // Example: with cancel and content present but no join view, the break leaves
            // "talkVirtualPhotoJoin" and the exception names it.
            missingId = "talkVirtualPhotoJoin";
            TextView talkVirtualPhotoJoin = rootView.findViewById(R.id.talkVirtualPhotoJoin);
            if (talkVirtualPhotoJoin == null) {
                break missingId;
            }
            missingId = "talkVirtualPhotoTitleArrow";
            ImageView talkVirtualPhotoTitleArrow = rootView.findViewById(R.id.talkVirtualPhotoTitleArrow);
            if (talkVirtualPhotoTitleArrow == null) {
                break missingId;
            }
            missingId = "talkVirtualPhotoTitleContainer";
            // The last lookup; passing it means all six views were found.
            LinearLayout talkVirtualPhotoTitleContainer = rootView.findViewById(R.id.talkVirtualPhotoTitleContainer);
            if (talkVirtualPhotoTitleContainer == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order.
            return new FragmentTalkRoomVirtualPhotoTipsBinding((FrameLayout) rootView,
                talkVirtualPhotoCamera, talkVirtualPhotoCancel, talkVirtualPhotoContent,
                talkVirtualPhotoJoin, talkVirtualPhotoTitleArrow, talkVirtualPhotoTitleContainer);
        }
        // Reached only after a break, with missingId naming the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
