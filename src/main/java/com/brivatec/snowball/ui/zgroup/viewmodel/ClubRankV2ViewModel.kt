/*
 * Holds no state or behavior and exists only as a ViewModel type.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.ViewModel

class ClubRankV2ViewModel : ViewModel()
