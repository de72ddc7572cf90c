/*
 * Holds no state or logic; it is an empty ViewModel.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.ViewModel

class CoachTotalViewModel : ViewModel()
