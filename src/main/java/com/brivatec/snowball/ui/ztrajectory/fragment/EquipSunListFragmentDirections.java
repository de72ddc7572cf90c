/*
 * Provides the single argument-free navigation action from EquipSunList to EquipSelect as a static
 * factory, with no instances needed.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class EquipSunListFragmentDirections {

    private EquipSunListFragmentDirections() {
    }

    public static NavDirections actionEquipSunListFragmentToEquipSelectFragment() {
        return new ActionOnlyNavDirections(R.id.action_equipSunListFragment_to_equipSelectFragment);
    }
}
