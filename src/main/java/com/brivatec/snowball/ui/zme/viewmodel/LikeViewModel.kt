/*
 * Declares an empty ViewModel with no state or methods.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.ViewModel

class LikeViewModel: ViewModel() {
}
