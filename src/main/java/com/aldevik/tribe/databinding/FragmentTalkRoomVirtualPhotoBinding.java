/*
 * Wraps the talk-room virtual photo layout, with its camera preview, result image and action
 * buttons, in one object with a field per view. inflate creates the view tree unattached,
 * optionally adds it to a parent, and passes the root to bind. bind resolves ten views by id in
 * declaration order and throws at the first one missing, so a returned binding always has every
 * field set. The root is exposed as a FrameLayout through getRoot.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTalkRoomVirtualPhotoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicatorPhoto;
    /**
     * The camera view comes from an external camera library; this class only holds the reference
     * and never starts or stops it.
     */
    @NonNull
    public final CameraView virtualPhotoCamera;
    @NonNull
    public final RelativeLayout virtualPhotoCameraBorder;
    @NonNull
    public final ImageView virtualPhotoCameraResult;
    @NonNull
    public final ImageView virtualPhotoCancel;
    @NonNull
    public final ConstraintLayout virtualPhotoContainer;
    @NonNull
    public final ImageView virtualPhotoOk;
    @NonNull
    public final ImageView virtualPhotoTake;
    @NonNull
    public final ImageView virtualPhotoTitleArrow;
    @NonNull
    public final LinearLayout virtualPhotoTitleContainer;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentTalkRoomVirtualPhotoBinding(@NonNull FrameLayout root
        , @NonNull AVLoadingIndicatorView loadingIndicatorPhoto
        , @NonNull CameraView virtualPhotoCamera
        , @NonNull RelativeLayout virtualPhotoCameraBorder
        , @NonNull ImageView virtualPhotoCameraResult
        , @NonNull ImageView virtualPhotoCancel
        , @NonNull ConstraintLayout virtualPhotoContainer
        , @NonNull ImageView virtualPhotoOk
        , @NonNull ImageView virtualPhotoTake
        , @NonNull ImageView virtualPhotoTitleArrow
        , @NonNull LinearLayout virtualPhotoTitleContainer) {
        this.rootView = root;
        this.loadingIndicatorPhoto = loadingIndicatorPhoto;
        this.virtualPhotoCamera = virtualPhotoCamera;
        this.virtualPhotoCameraBorder = virtualPhotoCameraBorder;
        this.virtualPhotoCameraResult = virtualPhotoCameraResult;
        this.virtualPhotoCancel = virtualPhotoCancel;
        this.virtualPhotoContainer = virtualPhotoContainer;
        this.virtualPhotoOk = virtualPhotoOk;
        this.virtualPhotoTake = virtualPhotoTake;
        this.virtualPhotoTitleArrow = virtualPhotoTitleArrow;
        this.virtualPhotoTitleContainer = virtualPhotoTitleContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Gives callers the top view, for example to return from a fragment's onCreateView.
        return rootView;
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout params are not resolved against
        // any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passes false so the inflater returns the layout root rather than the parent, which bind
        // needs. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_talk_room_virtual_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTalkRoomVirtualPhotoBinding bind(@NonNull View rootView) {
        String missingId;
        // The labelled block lets any failed lookup jump straight to the throw with missingId
        // already naming that view.
        missingId: {
            missingId = "loadingIndicatorPhoto";
            // The resource id is loadingIndicator_photo, but the recorded name is
            // loadingIndicatorPhoto, so a failure here reports the field name.
            AVLoadingIndicatorView loadingIndicatorPhoto = rootView.findViewById(R.id.loadingIndicator_photo);
            if (loadingIndicatorPhoto == null) {
                break missingId;
            }
            missingId = "virtualPhotoCamera";
            CameraView virtualPhotoCamera = rootView.findViewById(R.id.virtualPhotoCamera);
            // A missing camera stops binding at this point; the later lookups for the border,
            // result and buttons are not tried.
            if (virtualPhotoCamera == null) {
                break missingId;
            }
            missingId = "virtualPhotoCameraBorder";
            RelativeLayout virtualPhotoCameraBorder = rootView.findViewById(R.id.virtualPhotoCameraBorder);
            if (virtualPhotoCameraBorder == null) {
                break missingId;
            }
            missingId = "virtualPhotoCameraResult";
            ImageView virtualPhotoCameraResult = rootView.findViewById(R.id.virtualPhotoCameraResult);
            if (virtualPhotoCameraResult == null) {
                break missingId;
            }
            missingId = "virtualPhotoCancel";
            ImageView virtualPhotoCancel = rootView.findViewById(R.id.virtualPhotoCancel);
            if (virtualPhotoCancel == null) {
                break missingId;
            }
            missingId = "virtualPhotoContainer";
            // Example: a layout without virtualPhotoContainer passes the first five checks, breaks
            // here, and throws "Missing required view with ID: virtualPhotoContainer".
            ConstraintLayout virtualPhotoContainer = rootView.findViewById(R.id.virtualPhotoContainer);
            if (virtualPhotoContainer == null) {
                break missingId;
            }
            missingId = "virtualPhotoOk";
            ImageView virtualPhotoOk = rootView.findViewById(R.id.virtualPhotoOk);
            if (virtualPhotoOk == null) {
                break missingId;
            }
            missingId = "virtualPhotoTake";
            ImageView virtualPhotoTake = rootView.findViewById(R.id.virtualPhotoTake);
            if (virtualPhotoTake == null) {
                break missingId;
            }
            missingId = "virtualPhotoTitleArrow";
            ImageView virtualPhotoTitleArrow = rootView.findViewById(R.id.virtualPhotoTitleArrow);
            if (virtualPhotoTitleArrow == null) {
                break missingId;
            }
            missingId = "virtualPhotoTitleContainer";
            LinearLayout virtualPhotoTitleContainer = rootView.findViewById(R.id.virtualPhotoTitleContainer);
            if (virtualPhotoTitleContainer == null) {
                break missingId;
            }

            // The argument order matches the private constructor's parameter list.
            return new FragmentTalkRoomVirtualPhotoBinding((FrameLayout) rootView, loadingIndicatorPhoto,
                virtualPhotoCamera, virtualPhotoCameraBorder, virtualPhotoCameraResult,
                virtualPhotoCancel, virtualPhotoContainer, virtualPhotoOk, virtualPhotoTake,
                virtualPhotoTitleArrow, virtualPhotoTitleContainer);
        }
        // Reached only through a break, since the block itself ends in a return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
