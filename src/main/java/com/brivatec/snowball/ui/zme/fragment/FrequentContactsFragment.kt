/*
 * Shows the user's frequent contacts in a list and runs in one of two modes chosen by the "type"
 * argument. Type "1" is a capped multi-select picker that posts the chosen contacts on the
 * "personalist" event and closes the activity; any other value opens a management view with an add
 * entry. The selection, the cap and the mode live in the companion object, so every instance of
 * this fragment shares them. Contact data flows from FrequentContactsViewModel through LiveData
 * into the adapter, and each add, delete or refresh event triggers a new getContacts call.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ContactsDataResult
import com.brivatec.snowball.ui.zme.activity.EditCommonlyContactActivity
import com.brivatec.snowball.ui.zme.adapter.FrequentContactsAdapter
import com.brivatec.snowball.ui.zme.viewmodel.FrequentContactsViewModel
import kotlinx.android.synthetic.main.frequent_contacts_fragment.*

class FrequentContactsFragment : Fragment() {

    companion object {
        const val TYPE = "type"
        const val COUNTSIZE = "count"

        /**
         * Maximum number of contacts that may be picked, parsed from the COUNTSIZE argument in
         * selection mode.
         */
        var count: Int = 0
        var type: Int = 1
        var countBean = ArrayList<ContactsDataResult.ContactsDataList>()
        /**
         * Contacts currently picked; items are matched with contains/remove, so the equality of
         * ContactsDataList decides whether a tap selects or deselects.
         */
        var personal = ArrayList<ContactsDataResult.ContactsDataList>()
        /**
         * Both values are stored as strings; initData compares type with "1" and parses count with
         * parseInt.
         */
        fun newInstance(type: String, count: String): FrequentContactsFragment {
            val fragment = FrequentContactsFragment()
            val bundle = Bundle()
            bundle.apply {
                putString(TYPE, type)
                putString(COUNTSIZE, count)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: FrequentContactsViewModel
    var list = ArrayList<ContactsDataResult.ContactsDataList>()
    var adapter: FrequentContactsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.frequent_contacts_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fetch starts before the observers are attached in initBus; LiveData then delivers
        // the latest value once this fragment is started.
        viewModel = ViewModelProviders.of(this).get(FrequentContactsViewModel::class.java)
        viewModel.getContacts()
        initAdapter()
        initData()
        initListener()
        initBus()
    }

    private fun initBus() {
        // Every reload clears the selection and the counter, so picks do not carry over a refresh,
        // add or delete.
        viewModel.contactsList.observe(this, Observer {
            personal?.clear()
            countBean.clear()
            tvCount.text = ""
            // Both branches pass the data on; only the visibility of the empty-state image
            // differs.
            if (it.data.isEmpty()){
                recyclePeople.defaulImg.visibility = View.VISIBLE
                adapter?.notifyData(it.data, type)
            }else{
                recyclePeople.defaulImg.visibility = View.GONE
                adapter?.notifyData(it.data, type)
            }

        })
        LiveEventBus.get().with("refreshListPersonal").observe(this, Observer {
            viewModel.getContacts()
        })
        viewModel.sitePersonal.observe(this, Observer {
            viewModel.getContacts()
        })
        // The event payload is turned into a string and passed straight to deleteContacts; the
        // delete result then triggers a reload through viewModel.delete.
        LiveEventBus.get().with("deletePersonal").observe(this, Observer {
            viewModel.deleteContacts(it.toString())
        })
        viewModel.delete.observe(this, Observer {
            viewModel.getContacts()
        })
    }

    private fun initData() {
        if (arguments?.getString(TYPE) == "1") {
            type = 1
            // Throws if COUNTSIZE is missing (`!!`) or not a number.
            count = Integer.parseInt(arguments?.getString(COUNTSIZE)!!)
            tvSure.visibility = View.VISIBLE
            tvCount.visibility = View.VISIBLE
            linerAdd.visibility = View.VISIBLE
            tvTitle.text = "选择联系人"
            tvAdd.visibility = View.GONE
            adapter?.setOnItemClickListener(object : FrequentContactsAdapter.OnItemClickListener {
                override fun onItemClick(list: ArrayList<ContactsDataResult.ContactsDataList>, position: Int) {
                    // countBean is copied from personal once a tap is accepted below, so the
                    // counter matches the selection.
                    if (personal.size>count){
                        context?.apply {
                            niceToast("最多只能选$count" + "人")
                        }
                        return
                    }
                    when {
                        // Trace with count = 2 and two contacts picked: tapping a third shows the
                        // limit toast and changes nothing, while tapping one of the two removes
                        // it.
                        personal.size == count -> {
                            if (!personal.contains(list[position])) {
                                context?.apply {
                                    niceToast("最多只能选$count" + "人")
                                }
                                return
                            }
                            personal?.remove(list[position])
                        }
                        // Below the cap, a tap toggles the contact, so taps on A, B, then A leave
                        // only B selected.
                        personal.contains(list[position]) -> personal?.remove(list[position])
                        else -> personal?.add(list[position])
                    }
                    countBean.clear()
                    countBean.addAll(personal)
                    tvCount.text = "(${countBean?.size})"
                }
            })
        } else {
            // Management mode hides the picker controls, and tapping tvAdd opens the contact
            // editor.
            type = 2
            tvSure.visibility = View.GONE
            tvCount.visibility = View.GONE
            linerAdd.visibility = View.GONE
            tvTitle.text = "常用联系人管理"
            tvAdd.visibility = View.VISIBLE
            tvAdd.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    context?.let { it1 -> EditCommonlyContactActivity.start(it1) }
                }
            })
        }
    }

    private fun initListener() {
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (context as Activity).finish()
            }
        })
        // Resets the shared selection, which may still hold picks from an earlier instance of this
        // fragment.
        personal!!.clear()
        countBean.clear()
        relAddContact.setOnClickListener {
            context?.let { it1 -> EditCommonlyContactActivity.start(it1) }
        }
        tvChild.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Needs exactly one picked contact; zero or several only show a toast.
                if (personal.size == 0) {
                    context?.apply { niceToast("请选择要跟随的成人") }
                } else if (personal.size == 1) {
                    // Sends the picked contact's fields together with the constant "2"; the reply
                    // on sitePersonal reloads the list.
                    viewModel.addSitePersonal(
                        personal[0].name, personal[0].cardID, personal[0].phone,
                        "2", personal[0].sex, personal[0].idType, personal[0].level,personal[0].email
                    )
                } else {
                    context?.apply { niceToast("只能跟随一个成人") }
                }
            }
        })
        tvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when {
                    personal.size <= 0 -> context?.apply {
                        niceToast("请选择滑雪人")
                    }
                    // Guards the cap again on confirm, even though onItemClick already stops taps
                    // that go past count.
                    personal.size > count -> {
                        context?.apply { niceToast("选择滑雪人超数") }
                    }
                    else -> {
                        // The receiver gets the shared personal list before the activity finishes.
                        LiveEventBus.get().with("personalist").postValue(personal)
                        (context as Activity).finish()
                    }
                }
            }
        })
    }

    private fun initAdapter() {
        val layoutMAnager = LinearLayoutManager(context)
        recyclePeople!!.wrapRecyclerView.layoutManager = layoutMAnager!!
        // Starts with the empty list; rows arrive later through notifyData in the contactsList
        // observer.
        adapter = FrequentContactsAdapter(list, type)
        recyclePeople.wrapRecyclerView.adapter = adapter!!
    }
}
