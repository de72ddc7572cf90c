/*
 * A ViewModel that adds no state or behaviour of its own.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.ViewModel

class GroupCheckOrderViewModel : ViewModel()
