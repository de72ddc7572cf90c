/*
 * Declares an empty ViewModel that holds no state and defines no methods.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.ViewModel

class UnifiedScreeningViewModel : ViewModel(){}
