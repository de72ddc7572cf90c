/*
 * A view model with no state or methods of its own.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.ViewModel

class MedalDetailsViewModel : ViewModel()
