/*
 * Declares an empty view model that holds no state and has no methods.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.ViewModel

class SnowMapLoctionViewModel:ViewModel()
