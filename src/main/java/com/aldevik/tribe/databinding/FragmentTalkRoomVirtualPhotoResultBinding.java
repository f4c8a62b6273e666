/*
 * Wraps the virtual-photo result layout, with its avatar, text, loader and the save and share
 * buttons, in one object with a field per view. inflate builds the tree without attaching it,
 * optionally adds it to a parent, and calls bind on the root. bind resolves nine views by id in a
 * fixed order and either returns a complete binding or throws, naming the first view it could not
 * find. Once constructed, the fields are final and never change.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTalkRoomVirtualPhotoResultBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout talkVirtualPhotoSave;
    @NonNull
    public final RelativeLayout talkVirtualPhotoShare;
    @NonNull
    public final ImageView virtualPhotoResultAvatar;
    /**
     * Typed as plain View, so any view with this id satisfies the lookup whatever its class.
     */
    @NonNull
    public final View virtualPhotoResultBg;
    @NonNull
    public final ConstraintLayout virtualPhotoResultContainer;
    @NonNull
    public final TextView virtualPhotoResultContent;
    /**
     * A loading spinner from an external library; this class only holds the reference.
     */
    @NonNull
    public final AVLoadingIndicatorView virtualPhotoResultLoader;
    @NonNull
    public final ImageView virtualPhotoResultTitleArrow;
    @NonNull
    public final LinearLayout virtualPhotoResultTitleContainer;

    private FragmentTalkRoomVirtualPhotoResultBinding(@NonNull FrameLayout root
        , @NonNull RelativeLayout talkVirtualPhotoSave
        , @NonNull RelativeLayout talkVirtualPhotoShare
        , @NonNull ImageView virtualPhotoResultAvatar
        , @NonNull View virtualPhotoResultBg
        , @NonNull ConstraintLayout virtualPhotoResultContainer
        , @NonNull TextView virtualPhotoResultContent
        , @NonNull AVLoadingIndicatorView virtualPhotoResultLoader
        , @NonNull ImageView virtualPhotoResultTitleArrow
        , @NonNull LinearLayout virtualPhotoResultTitleContainer) {
        this.rootView = root;
        this.talkVirtualPhotoSave = talkVirtualPhotoSave;
        this.talkVirtualPhotoShare = talkVirtualPhotoShare;
        this.virtualPhotoResultAvatar = virtualPhotoResultAvatar;
        this.virtualPhotoResultBg = virtualPhotoResultBg;
        this.virtualPhotoResultContainer = virtualPhotoResultContainer;
        this.virtualPhotoResultContent = virtualPhotoResultContent;
        this.virtualPhotoResultLoader = virtualPhotoResultLoader;
        this.virtualPhotoResultTitleArrow = virtualPhotoResultTitleArrow;
        this.virtualPhotoResultTitleContainer = virtualPhotoResultTitleContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // The top view of this layout, for use as the fragment's content view.
        return rootView;
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root is left detached and gets no parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the call return the layout root itself, the view bind must
        // receive. Attaching is then done by hand, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_talk_room_virtual_photo_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoResultBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is set before each lookup, so a break carries the name of the view that failed
        // to the throw below.
        missingId: {
            missingId = "talkVirtualPhotoSave";
            RelativeLayout talkVirtualPhotoSave = rootView.findViewById(R.id.talkVirtualPhotoSave);
            // findViewById searches the whole subtree under rootView, not only its direct
            // children.
            if (talkVirtualPhotoSave == null) {
                break missingId;
            }
            missingId = "talkVirtualPhotoShare";
            RelativeLayout talkVirtualPhotoShare = rootView.findViewById(R.id.talkVirtualPhotoShare);
            if (talkVirtualPhotoShare == null) {
                break missingId;
            }
            missingId = "virtualPhotoResultAvatar";
            ImageView virtualPhotoResultAvatar = rootView.findViewById(R.id.virtualPhotoResultAvatar);
            if (virtualPhotoResultAvatar == null) {
                break missingId;
            }
            missingId = "virtualPhotoResultBg";
            View virtualPhotoResultBg = rootView.findViewById(R.id.virtualPhotoResultBg);
            // Example: if the background view is absent, the first three lookups succeed, the
            // break leaves "virtualPhotoResultBg", and the thrown message ends with that name.
            if (virtualPhotoResultBg == null) {
                break missingId;
            }
            missingId = "virtualPhotoResultContainer";
            ConstraintLayout virtualPhotoResultContainer = rootView.findViewById(R.id.virtualPhotoResultContainer);
            if (virtualPhotoResultContainer == null) {
                break missingId;
            }
            missingId = "virtualPhotoResultContent";
            TextView virtualPhotoResultContent = rootView.findViewById(R.id.virtualPhotoResultContent);
            if (virtualPhotoResultContent == null) {
                break missingId;
            }
            missingId = "virtualPhotoResultLoader";
            AVLoadingIndicatorView virtualPhotoResultLoader = rootView.findViewById(R.id.virtualPhotoResultLoader);
            // An absent loader stops binding here, so the arrow and title container are never
            // looked up.
            if (virtualPhotoResultLoader == null) {
                break missingId;
            }
            missingId = "virtualPhotoResultTitleArrow";
            ImageView virtualPhotoResultTitleArrow = rootView.findViewById(R.id.virtualPhotoResultTitleArrow);
            if (virtualPhotoResultTitleArrow == null) {
                break missingId;
            }
            missingId = "virtualPhotoResultTitleContainer";
            // Split over two lines only for length; it behaves like the other lookups.
            LinearLayout virtualPhotoResultTitleContainer =
                rootView.findViewById(R.id.virtualPhotoResultTitleContainer);
            if (virtualPhotoResultTitleContainer == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two views of the same
            // type would compile but bind the wrong views.
            return new FragmentTalkRoomVirtualPhotoResultBinding((FrameLayout) rootView,
                talkVirtualPhotoSave, talkVirtualPhotoShare, virtualPhotoResultAvatar,
                virtualPhotoResultBg, virtualPhotoResultContainer, virtualPhotoResultContent,
                virtualPhotoResultLoader, virtualPhotoResultTitleArrow,
                virtualPhotoResultTitleContainer);
        }
        // Only reachable by a break out of the labelled block, with missingId naming the first
        // view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
