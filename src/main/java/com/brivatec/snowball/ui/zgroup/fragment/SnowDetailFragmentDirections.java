/*
 * Navigation helper for the snow detail screen; its only method returns argument-free directions
 * for the action leading to the group set fragment, and the private constructor blocks
 * instantiation.
 */
package com.brivatec.snowball.ui.zgroup.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class SnowDetailFragmentDirections {
  private SnowDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSnowDetailFragmentToGroupSetFragment() {
    return new ActionOnlyNavDirections(R.id.action_snowDetailFragment_to_groupSetFragment);
  }
}
