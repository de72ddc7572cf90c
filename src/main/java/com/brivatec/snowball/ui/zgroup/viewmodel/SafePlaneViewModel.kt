/*
 * An empty ViewModel that holds no state and defines no behaviour.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.ViewModel

class SafePlaneViewModel : ViewModel() {
}
