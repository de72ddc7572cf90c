/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel

import androidx.lifecycle.ViewModel

class SearchAllViewModel:ViewModel() {
}
