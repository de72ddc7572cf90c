/*
 * Supplies the single argument-free navigation action from the registration hobby screen on to the
 * registration head screen.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class RegisterHobbyFragmentDirections {
  private RegisterHobbyFragmentDirections() {
  }

  public static NavDirections actionRegisterHobbyFragmentToRegisterHeadFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerHobbyFragment_to_registerHeadFragment);
  }
}
