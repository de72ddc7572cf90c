/*
 * Declares an empty ViewModel that holds no state and no behaviour of its own.
 */
package com.brivatec.snowball.ui.zintercom.viewmodel

import androidx.lifecycle.ViewModel

class CreateIntercomViewModel : ViewModel()
