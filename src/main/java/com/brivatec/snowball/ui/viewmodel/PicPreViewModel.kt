/*
 * Keeps one PrePhotoAdapter per view model, created on first access.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.brivatec.snowball.ui.adapter.PrePhotoAdapter

class PicPreViewModel : ViewModel() {
    val adapter by lazy { PrePhotoAdapter() }
}
