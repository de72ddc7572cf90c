/*
 * Supplies the single argument-free navigation action from the register screen to the
 * fix-user-info screen.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class RegisterFragmentDirections {
  private RegisterFragmentDirections() {
  }

  public static NavDirections actionRegisterFragmentToFixUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerFragment_to_fixUserInfoFragment);
  }
}
