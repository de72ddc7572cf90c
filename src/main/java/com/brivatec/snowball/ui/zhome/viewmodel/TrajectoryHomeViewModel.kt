package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.ViewModel

/**
 * description  ：轨迹页
 */
class TrajectoryHomeViewModel : ViewModel(){}
