/*
 * Declares a view model with no fields or methods.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.ViewModel

class MatchViewModel : ViewModel() {
}
