/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.ViewModel

class SosCenterViewModel : ViewModel()
