/*
 * Provides the single argument-free navigation action from the record list destination to its
 * detail destination as a static factory; instances are never created.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.project.snowballs.snowballs.R;

public class TrajectoryRecordListFragmentDirections {

    private TrajectoryRecordListFragmentDirections() {
    }

    public static NavDirections actionTrajectoryRecordListFragmentToTrajectoryRecordListDetailFragment() {
        return new ActionOnlyNavDirections(R.id.action_trajectoryRecordListFragment_to_trajectoryRecordListDetailFragment);
    }
}
