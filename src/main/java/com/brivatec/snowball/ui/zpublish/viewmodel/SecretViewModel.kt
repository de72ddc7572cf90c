/*
 * Declares an empty view model with no state or behavior.
 */
package com.brivatec.snowball.ui.zpublish.viewmodel

import androidx.lifecycle.ViewModel

class SecretViewModel : ViewModel() {

}
