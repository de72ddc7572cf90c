/*
 * Empty ViewModel with no fields, methods or state of its own.
 */
package com.brivatec.snowball.ui.zquick.viewmodel

import androidx.lifecycle.ViewModel

class SnowSelectLeftViewModel : ViewModel()
