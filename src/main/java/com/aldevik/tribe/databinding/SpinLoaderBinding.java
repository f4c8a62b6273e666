/*
 * Holds a view binding for the spin_loader layout, whose root is itself an AVLoadingIndicatorView.
 * inflate produces the root and hands it to bind. bind looks up the spinLoader id and throws an
 * exception naming that id when the lookup finds nothing.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class SpinLoaderBinding implements ViewBinding {
    @NonNull
    private final com.wang.avi.AVLoadingIndicatorView rootView;

    @NonNull
    public final com.wang.avi.AVLoadingIndicatorView spinLoader;

    private SpinLoaderBinding(@NonNull com.wang.avi.AVLoadingIndicatorView rootView,
            @NonNull com.wang.avi.AVLoadingIndicatorView spinLoader) {
        this.rootView = rootView;
        this.spinLoader = spinLoader;
    }

    @Override
    @NonNull
    public com.wang.avi.AVLoadingIndicatorView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinLoaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still takes parent's layout parameters. The view is
        // added by hand only when asked, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.spin_loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinLoaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.spinLoader;
            // findViewById also checks the view it is called on, so if the root carries this id
            // both fields refer to the same view.
            com.wang.avi.AVLoadingIndicatorView spinLoader = rootView.findViewById(id);
            if (spinLoader == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not an AVLoadingIndicatorView.
            return new SpinLoaderBinding((com.wang.avi.AVLoadingIndicatorView) rootView,
                    spinLoader);
        }
        // Reached only through break missingId, when the lookup returned null.
        String missingId = "spinLoader";
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
