/*
 * Builds argument-free navigation actions from the password-login screen to the code-login,
 * register and fix-user-info screens. Each method wraps one action id in a new
 * ActionOnlyNavDirections.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class PwdLoginFragmentDirections {
  private PwdLoginFragmentDirections() {
  }

  public static NavDirections actionPwdLoginFragmentToCodeLoginFramgent() {
    return new ActionOnlyNavDirections(R.id.action_pwdLoginFragment_to_codeLoginFramgent);
  }

  public static NavDirections actionPwdLoginFragmentToRegisterFragment() {
    return new ActionOnlyNavDirections(R.id.action_pwdLoginFragment_to_registerFragment);
  }

  public static NavDirections actionPwdLoginFragmentToFixUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_pwdLoginFragment_to_fixUserInfoFragment);
  }
}
