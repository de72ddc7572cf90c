/*
 * Empty ViewModel with no state, created by BaseFragment in onActivityCreated.
 */
package com.brivatec.snowball.ui.base

import androidx.lifecycle.ViewModel

class BaseFragmentViewModel : ViewModel()
