/*
 * Lists the user's trainings and adds people picked on a selection screen to one of them. onCreate
 * wires the back and create buttons, loads the list from the repository and subscribes to the
 * "addpeople2" bus event. The adapter stores the chosen training's id in the shared TRAINID before
 * it opens the picker. The event handler then reads that id together with
 * PeopleSelectActivity.selectList, joins the people to the training and reloads the list, so
 * TRAINID has to be set before the event arrives.
 */
package com.brivatec.snowball.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MyTrainResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_train_history.*

class TrainHistoryActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_train_history
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        initNet()
        initBus()
    }

    // Adds the selected people to the training chosen in the list
    private fun initBus() {
        // The observer uses this activity as its lifecycle owner, so it is bound to the activity's
        // lifecycle.
        LiveEventBus.get().with("addpeople2").observe(this, Observer<Any> {
            // Joins the selected accountIds with commas; the substring removes the trailing comma,
            // so ids 5 and 7 give "5,7," and then "5,7".
            val sb=StringBuilder()
            for(p in PeopleSelectActivity.selectList){
                sb.append(p.accountId)
                sb.append(",")
            }
            SnowApp.instance.mDataRepository.joinTrainGroup(TRAINID,sb.substring(0,sb.length-1)).subscribe(Consumer {
                if(it.code==200) {
                    // Reloads the trainings so the member counts and names are current.
                    initNet()
                }else{
                    niceToast(niceContext().getString(R.string.error_message))
                }

            }, Consumer {
                niceToast(niceContext().getString(R.string.error_network))
            })
        })
    }

    private fun initNet() {
        // A 200 reply with null data leaves the list as it is; any other code shows the generic
        // error toast.
        SnowApp.instance.mDataRepository.myTrain().subscribe(Consumer{
            when (it.code) {
                200 -> {
                    it.data?.let { data ->
                        initData(data)
                    }
                }
                else -> {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }
        }, Consumer{
            niceToast(niceContext().getString(R.string.error_network))
        })
    }

    private fun initData(data: List<MyTrainResult.MyTrainData>) {
        // Every load creates a new layout manager and adapter, which replaces the rows shown
        // before.
        rvList.layoutManager=LinearLayoutManager(this)
        rvList.adapter=TrainHistoryAdpater(data)
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        txtCreate.setOnClickListener {
            startActivity(Intent(this,CoachClientActivity::class.java))
        }
    }

    override fun initLoading(): View? {
        return null
    }

    companion object{
        /**
         * Written by the adapter's add button and read by the bus handler; it holds an empty
         * string until a training is chosen.
         */
        var TRAINID=""
    }

}
