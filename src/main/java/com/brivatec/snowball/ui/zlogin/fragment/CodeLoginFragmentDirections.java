/*
 * Builds navigation actions from the code-login screen to the password-login screen and to the
 * fix-user-info screen. Each action carries no arguments.
 */
package com.brivatec.snowball.ui.zlogin.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class CodeLoginFragmentDirections {
  /**
   * The private constructor blocks instances; only the static factories are used.
   */
  private CodeLoginFragmentDirections() {
  }

  public static NavDirections actionCodeLoginFramgentToPwdLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_codeLoginFramgent_to_pwdLoginFragment);
  }

  public static NavDirections actionCodeLoginFramgentToFixUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_codeLoginFramgent_to_fixUserInfoFragment);
  }
}
