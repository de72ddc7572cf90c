/*
 * Shows the member summary: mileage, count and scores from MyMemberViewModel, plus a horizontal
 * list built from lvConf. It also wires a back button and a link to IntegralRulesActivity.
 * onActivityCreated sets the loading state, registers the observer, and sets up the list layout
 * and click handlers before calling getMemberInfo last. This order ensures every view the observer
 * touches is ready before a result can arrive.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.zme.activity.IntegralRulesActivity
import com.brivatec.snowball.ui.zme.adapter.MyMembersAdapter
import com.brivatec.snowball.ui.zme.viewmodel.MyMemberViewModel

class MyMemberFragment : Fragment() {

    companion object {
        fun newInstance() = MyMemberFragment()
    }

    private lateinit var viewModel: MyMemberViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.my_member_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showLoading()
        // Scoped to this fragment through ViewModelProviders, so the same instance is returned for
        // as long as the fragment's ViewModelStore lives.
        viewModel = ViewModelProviders.of(this).get(MyMemberViewModel::class.java)
        viewModel.myMemberInfo.observe(this, Observer {
            // A null value means the load failed. Only the error state is shown, and the text
            // fields keep their previous contents.
            if (it == null) {
                requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showError()
            } else {
                requireView().findViewById<TextView>(R.id.tvkm).text = it.data.mileage.toString()
                requireView().findViewById<TextView>(R.id.tvnumber).text = it.data.count.toString()
                // mileage appears twice: as a bare number in tvkm and embedded in a sentence here.
                requireView().findViewById<TextView>(R.id.tvMyMileage).text =
                    "可用里程${it.data.mileage}公里"
                requireView().findViewById<TextView>(R.id.tvMyIntegral).text =
                    "可用积分${it.data.scores}分"
                val mMyMembersAdapter = MyMembersAdapter(it.data.lvConf)
                requireView().findViewById<RecyclerView>(R.id.recycle).adapter = mMyMembersAdapter

                // The content state is switched on only after every field and the adapter have
                // been bound.
                requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showContent()

            }

        })


        var mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recycle).layoutManager = mLayoutManager

        // Finishes the host activity. The cast requires the fragment's context to be an Activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }


        requireView().findViewById<LinearLayout>(R.id.line2).setOnClickListener {
            context?.let {
                IntegralRulesActivity.startActivity(it)
            }
        }

        viewModel.getMemberInfo()
    }

}
