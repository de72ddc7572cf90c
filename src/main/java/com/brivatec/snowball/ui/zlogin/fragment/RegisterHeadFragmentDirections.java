/*
 * Supplies the single argument-free navigation action from the registration head screen back to
 * the register screen.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class RegisterHeadFragmentDirections {
  private RegisterHeadFragmentDirections() {
  }

  public static NavDirections actionRegisterHeadFragmentToRegisterFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerHeadFragment_to_registerFragment);
  }
}
