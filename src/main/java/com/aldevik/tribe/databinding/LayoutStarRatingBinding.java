/*
 * Binds the five star ImageViews of the star rating layout, which is inflated straight into a
 * caller-supplied parent rather than under a root of its own. inflate adds the layout's views to
 * parent and then binds parent itself, so getRoot returns that parent. bind throws a
 * NullPointerException naming the first of imageView1 to imageView5 that it cannot find.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class LayoutStarRatingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  private LayoutStarRatingBinding(@NonNull View rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStarRatingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views go directly into it. A null parent fails here
    // with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A two-argument inflate with a non-null parent attaches the inflated views to parent, which
    // is why binding parent finds them. The returned view is ignored.
    inflater.inflate(R.layout.layout_star_rating, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStarRatingBinding bind(@NonNull View rootView) {
    int id;
    String missingView;
    // The stars are looked up in order from 1 to 5, and the lookup stops at the first absent id.
    // No cast is applied to rootView, so any View that contains all five ids can be bound.
    missingId: {
      id = R.id.imageView1;
      missingView = "imageView1";
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      missingView = "imageView2";
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      missingView = "imageView3";
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      missingView = "imageView4";
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      missingView = "imageView5";
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      return new LayoutStarRatingBinding(rootView, imageView1, imageView2, imageView3, imageView4,
          imageView5);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
