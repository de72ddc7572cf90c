/*
 * Supplies the single argument-free navigation action from the second registration step on to the
 * registration hobby screen.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class RegisterSecondFragmentDirections {
  private RegisterSecondFragmentDirections() {
  }

  public static NavDirections actionRegisterSecondFragmentToRegisterHobbyFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerSecondFragment_to_registerHobbyFragment);
  }
}
