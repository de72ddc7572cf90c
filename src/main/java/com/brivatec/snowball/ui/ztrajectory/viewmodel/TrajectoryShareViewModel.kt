/*
 * Declares an empty ViewModel with no state or behavior.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.ViewModel

class TrajectoryShareViewModel : ViewModel() {

}
