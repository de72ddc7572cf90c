/*
 * Builds argument-free navigation actions from the login screen to the forget-password, register,
 * fix-user-info and first registration screens. Each call returns a new ActionOnlyNavDirections
 * wrapping one action id.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class LoginFragmentDirections {
  /**
   * The private constructor blocks instances; callers use only the static methods.
   */
  private LoginFragmentDirections() {
  }

  public static NavDirections actionLoginFragmentToForgetPassFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgetPassFragment);
  }

  public static NavDirections actionLoginFragmentToRegisterFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment);
  }

  public static NavDirections actionLoginFragmentToFixUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_fixUserInfoFragment);
  }

  public static NavDirections actionLoginFragmentToRegisterFirstFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFirstFragment);
  }
}
