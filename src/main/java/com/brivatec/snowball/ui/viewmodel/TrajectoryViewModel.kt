/*
 * Empty ViewModel with no state or methods of its own.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.ViewModel

class TrajectoryViewModel : ViewModel()
