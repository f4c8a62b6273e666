/*
 * Supplies navigation from the explore events screen: the static factory returns an action with no
 * arguments built from a fixed action ID, and no instances can be created.
 */
package com.aldevik.tribe.ui.event;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.aldevik.tribe.R;

public class ExploreEventsFragmentDirections {
  private ExploreEventsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHomeActivityNavigationExploreToEventDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_home_activity_navigation_explore_to_eventDetailFragment);
  }
}
