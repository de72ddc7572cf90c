/*
 * An empty view model with no state or behaviour of its own.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.ViewModel

class ActViewModel : ViewModel()
