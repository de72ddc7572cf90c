/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.brivatec.snowball.ui.zsign.viewmodel

import androidx.lifecycle.ViewModel

class SignSnowDetailViewModel : ViewModel() {
}
