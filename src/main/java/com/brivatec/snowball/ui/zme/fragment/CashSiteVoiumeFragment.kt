/*
 * Lists the cash vouchers available for a site and lets the user pick one for a given price.
 * newInstance stores the site id and price as arguments. The site id drives the view model's load,
 * and the price is checked against the tapped item's minSpendAmount. A voucher that qualifies is
 * posted on the LiveEventBus "cash" channel, and the activity closes.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.ui.zme.adapter.CashSiteVolumeAdapter
import com.brivatec.snowball.ui.zme.viewmodel.CashSiteVoiumeViewModel

import java.util.ArrayList

class CashSiteVoiumeFragment : Fragment() {

    private lateinit var viewModel: CashSiteVoiumeViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.cash_site_voiume_fragment, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CashSiteVoiumeViewModel::class.java)
        // The list is requested only when a site id argument is present; otherwise nothing loads.
        arguments?.let {
            it.getString(SITEID)?.let { siteId -> viewModel.cashVolumeList(siteId.toString()) }
        }
        val manager = LinearLayoutManager(context)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener { (context as Activity).finish() }
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycle).layoutManager = manager

        viewModel.getCashVolume().observe(this, object : Observer<CashVolumeResult> {
            override fun onChanged(t: CashVolumeResult?) {
                // A new adapter is built on every emission. "type" is read with getInt, which
                // gives 0 when the key was never put. t!! throws if a null result is emitted.
                val adapter = arguments?.run {
                    CashSiteVolumeAdapter(t!!.data.list, getInt("type"))
                }

                requireView().findViewById<RecyclerView>(R.id.recycle).adapter = adapter


                adapter?.setOnItemClickListener(object : CashSiteVolumeAdapter.OnItemClickListener {
                    override fun onItemClick(
                        s: ArrayList<CashVolumeResult.CashVolumeBean.CashVolume>,
                        position: Int
                    ) {
                        // The price argument is parsed as a Double and must be at least the item's
                        // minimum spend. For example, price "50" passes a minimum of 50 but fails
                        // one of 80, which shows the toast.
                        if (arguments?.getString(PRICE)
                                ?.toDouble()!! >= s?.get(position)?.minSpendAmount!!
                        ) {
                            // Subscribers on the "cash" channel receive the chosen voucher object
                            // before the activity finishes.
                            LiveEventBus.get().with("cash").postValue(s.get(position))
                            (context as Activity).finish()
                        } else {
                            context?.niceToast("价格不能低于最低消费")
                        }


                    }

                })
            }
        })
    }

    companion object {
        val SITEID = "siteId"
        val PRICE = "price"
        /**
         * Only the site id and price are stored, both as strings; the price must later parse as a
         * number.
         */
        fun newInstance(siteId: String, price: String): CashSiteVoiumeFragment {
            return CashSiteVoiumeFragment().apply {
                arguments = Bundle().apply {
                    putString(SITEID, siteId)
                    putString(PRICE, price)
                }
            }

        }
    }

}
