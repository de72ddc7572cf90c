/*
 * Declares an empty ViewModel; it holds no state and makes no requests.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.ViewModel

class SettingViewModel : ViewModel() {
}
