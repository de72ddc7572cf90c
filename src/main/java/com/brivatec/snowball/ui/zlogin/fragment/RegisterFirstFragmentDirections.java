/*
 * Supplies the single argument-free navigation action from the first registration step to the
 * second, wrapped in a new ActionOnlyNavDirections.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class RegisterFirstFragmentDirections {
  private RegisterFirstFragmentDirections() {
  }

  public static NavDirections actionRegisterFirstFragmentToRegisterSecondFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerFirstFragment_to_registerSecondFragment);
  }
}
