/*
 * Builds the navigation directions for the two argument-free actions leaving the EquipList
 * destination, with one static factory each.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class EquipListFragmentDirections {

    /**
     * Private so the class is used only through its static factories.
     */
    private EquipListFragmentDirections() {
    }

    public static NavDirections actionEquipListFragmentToEquipAddFragment() {
        return new ActionOnlyNavDirections(R.id.action_equipListFragment_to_equipAddFragment);
    }

    public static NavDirections actionEquipListFragmentToEquipSunListFragment() {
        return new ActionOnlyNavDirections(R.id.action_equipListFragment_to_equipSunListFragment);
    }
}
