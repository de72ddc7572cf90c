/*
 * Navigation helper for the group set screen; its static method returns argument-free directions
 * for the action that leads to the group order fragment.
 */
package com.brivatec.snowball.ui.zgroup.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class GroupSetFragmentDirections {
  private GroupSetFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGroupSetFragmentToGroupOrderFragment() {
    return new ActionOnlyNavDirections(R.id.action_groupSetFragment_to_groupOrderFragment);
  }
}
