/*
 * Empty view model with no state or behaviour of its own.
 */
package com.brivatec.snowball.ui.zme.fragment

import androidx.lifecycle.ViewModel

class ContactCustomerViewModel : ViewModel()
