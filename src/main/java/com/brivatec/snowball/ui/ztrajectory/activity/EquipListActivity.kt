/*
 * Opens the equipment library list. start() stores the requested type in the static CURRENTTYPE
 * before launching, so readers see the last type passed.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

/**
 * 描述：装备库列表
 */
class EquipListActivity : BaseActivity() {

	companion object {
		var CURRENTTYPE = 0

		fun start(context: Context, type: Int) {
			// The context need not be an Activity, and no result is expected.
			CURRENTTYPE = type
			context.startActivity(Intent(context, EquipListActivity::class.java))
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.equip_list_activity
	}

	override fun initLoading(): View? {
		return null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}
}
