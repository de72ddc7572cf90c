/*
 * Base for the lottery screens: each subclass must hand back the lottery detail data it holds, so
 * callers need not know the concrete screen.
 */
package com.brivatec.snowball.ui.zlottery.fragment

import androidx.fragment.app.Fragment

import com.brivatec.snowball.net.data.LotteryDetailResult

abstract class LotteryFragment : Fragment() {
    abstract fun getLottery(): LotteryDetailResult.LotteryDetailData
}
