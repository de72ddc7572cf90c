/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.ViewModel

class FollowViewModel : ViewModel(){

}
