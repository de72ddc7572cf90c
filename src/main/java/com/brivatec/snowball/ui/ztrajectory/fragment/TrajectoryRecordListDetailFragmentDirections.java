/*
 * Provides the single argument-free navigation action from the record detail destination to the
 * share destination as a static factory; instances are never created.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class TrajectoryRecordListDetailFragmentDirections {

    private TrajectoryRecordListDetailFragmentDirections() {
    }

    public static NavDirections actionTrajectoryRecordListDetailFragmentToTrajectoryShareFragment() {
        return new ActionOnlyNavDirections(R.id.action_trajectoryRecordListDetailFragment_to_trajectoryShareFragment);
    }
}
