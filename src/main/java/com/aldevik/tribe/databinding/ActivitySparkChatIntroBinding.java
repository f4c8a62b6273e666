/*
 * Binds the activity_spark_chat_intro layout to a ViewPager and three page-indicator views held in
 * public final fields. Both inflate overloads build the tree from the layout resource and pass it
 * to bind. Bind looks up the four required descendants in order, throws at the first absent one,
 * and otherwise wraps them with the ConstraintLayout root through the private constructor.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.aldevik.tribe.R;

public final class ActivitySparkChatIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager chatIntroViewPager;

  /**
   * The indicators are typed as plain View, so any view class under these ids is accepted without
   * a cast failure.
   */
  @NonNull
  public final View sparkChatIntroPageIndicator1;

  @NonNull
  public final View sparkChatIntroPageIndicator2;

  @NonNull
  public final View sparkChatIntroPageIndicator3;

  /**
   * Private, so instances come only from bind, after all four lookups have succeeded.
   */
  private ActivitySparkChatIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager chatIntroViewPager, @NonNull View sparkChatIntroPageIndicator1,
      @NonNull View sparkChatIntroPageIndicator2, @NonNull View sparkChatIntroPageIndicator3) {
    this.rootView = rootView;
    this.chatIntroViewPager = chatIntroViewPager;
    this.sparkChatIntroPageIndicator1 = sparkChatIntroPageIndicator1;
    this.sparkChatIntroPageIndicator2 = sparkChatIntroPageIndicator2;
    this.sparkChatIntroPageIndicator3 = sparkChatIntroPageIndicator3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySparkChatIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the root detached, with no parent to supply
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySparkChatIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout parameters. When attachToParent is true,
    // parent must be non-null, otherwise the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_spark_chat_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resource ids here use underscores, such as chat_intro_view_pager, while error messages use the
   * camel-case field names. Only the first missing view is named, and the root must be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivitySparkChatIntroBinding bind(@NonNull View rootView) {
    // A missing view records its name and breaks out to the throw below.
    int id;
    String missingId;
    missingId: {
      id = R.id.chat_intro_view_pager;
      ViewPager chatIntroViewPager = rootView.findViewById(id);
      if (chatIntroViewPager == null) {
        missingId = "chatIntroViewPager";
        break missingId;
      }

      // The resource id is spark_chat_intro_page_indicator1, like those of indicators 2 and 3.
      // The error message uses the field name sparkChatIntroPageIndicator1.
      id = R.id.spark_chat_intro_page_indicator1;
      View sparkChatIntroPageIndicator1 = rootView.findViewById(id);
      if (sparkChatIntroPageIndicator1 == null) {
        missingId = "sparkChatIntroPageIndicator1";
        break missingId;
      }

      id = R.id.spark_chat_intro_page_indicator2;
      View sparkChatIntroPageIndicator2 = rootView.findViewById(id);
      if (sparkChatIntroPageIndicator2 == null) {
        missingId = "sparkChatIntroPageIndicator2";
        break missingId;
      }

      id = R.id.spark_chat_intro_page_indicator3;
      View sparkChatIntroPageIndicator3 = rootView.findViewById(id);
      if (sparkChatIntroPageIndicator3 == null) {
        missingId = "sparkChatIntroPageIndicator3";
        break missingId;
      }

      // The three indicators share the View type, so swapping any two of them in this call still
      // compiles but binds them to the wrong fields.
      return new ActivitySparkChatIntroBinding((ConstraintLayout) rootView, chatIntroViewPager,
          sparkChatIntroPageIndicator1, sparkChatIntroPageIndicator2, sparkChatIntroPageIndicator3);
    }
    // Reached only through a break. For example, a layout without the second indicator gives
    // Missing required view with ID: sparkChatIntroPageIndicator2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
