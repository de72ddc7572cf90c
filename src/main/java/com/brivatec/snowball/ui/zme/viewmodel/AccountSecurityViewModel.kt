/*
 * Empty ViewModel with no state or methods for its screen.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.ViewModel

class AccountSecurityViewModel : ViewModel() {
}
