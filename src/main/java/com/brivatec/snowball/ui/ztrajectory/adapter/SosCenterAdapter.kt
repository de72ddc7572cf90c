/*
 * Shows a list of SOS entries and lets the current user answer one. Each entry is a Gson-parsed
 * map with an avatar, name, helper count, account id and help flag. Each bind reads the map again,
 * so changes made by updateData or update show once their notify call runs. The action button is
 * hidden on the user's own entry, offered when isHelp is 0, and shown as done otherwise. Pressing
 * it sends a C2S_User_SOS_Answer message through SessionManager with that entry's account id.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSosCenterBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.adapter.BaseViewHolder

/**
 * The list passed in is kept, and updateData and update change it in place, so the caller's list
 * changes too.
 */
class SosCenterAdapter(val data: ArrayList<LinkedTreeMap<String, Any>>) : RecyclerView.Adapter<SosCenterAdapter.SosCenterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SosCenterViewHolder {
        return SosCenterViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SosCenterViewHolder, position: Int) {
        holder.onBaseBindViewHolder(data[position], position = position)
    }

    inner class SosCenterViewHolder(parent: ViewGroup) :
        BaseViewHolder<LinkedTreeMap<String,Any>, ItemSosCenterBinding>(parent,R.layout.item_sos_center) {
        override fun onBindViewHolder(obj: LinkedTreeMap<String,Any>, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.ivAvatar.loadRoundPic(obj["headImage"].toString(),25)
            mBinding.txtName.text = obj["nickName"].toString()
            // Gson stores numbers as Double, so the value is read as text, parsed, then cut to an
            // Int: "3.0" becomes 3. A missing or non-numeric value throws.
            mBinding.txtNums.text = "已应援"+obj["helperCount"].toString().toDouble().toInt()+"人"
            val account = SnowApp.getInstance().mDataRepository.getUser()
             val id = obj["accountId"].toString()
            // If no user is stored, account is null and the ids never match, so the button is
            // shown.
            if(id == account?.accountId){
                mBinding.btnAction.visibility = View.GONE
            } else {
                // Both branches set visibility, background, text and listener because holders are
                // reused and would otherwise keep the previous row's state.
                if(obj["isHelp"].toString().toDouble().toInt() == 0){
                    mBinding.btnAction.visibility = View.VISIBLE
                    mBinding.btnAction.setBackgroundResource(R.drawable.shape_round_blue)
                    mBinding.btnAction.text = "前往应援"
                    mBinding.btnAction.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val vo = C2SRequestVO()
                            val user = SnowApp.getInstance().mDataRepository.getUser()
                            // The !! throws if no user is stored or its id is null, and toInt
                            // needs a numeric id.
                            vo.accountId = user?.accountId?.toInt()!!
                            vo.messageId = MessageType.C2S.C2S_User_SOS_Answer
                            vo.messageTime = System.currentTimeMillis()
                            // The row is not changed here; in this adapter only updateData marks
                            // it as helped.
                            vo.body = arrayOf(obj["accountId"].toString())
                            SessionManager.getInstance().writeToServer(vo)
                        }
                    })
                } else{
                    mBinding.btnAction.visibility = View.VISIBLE
                    mBinding.btnAction.setBackgroundResource(R.drawable.shape_round_dark_gray)
                    mBinding.btnAction.text = "已应援"
                    // An empty listener replaces any listener a reused holder still carries, so a
                    // helped row sends nothing.
                    mBinding.btnAction.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {

                        }
                    })
                }
            }
        }

    }


    /**
     * Marks every row whose accountId equals uid as helped and adds one to its count, then redraws
     * all rows. A count of 3.0 becomes 4.0, which binds as 4, and isHelp 1 selects the gray
     * button.
     */
    fun updateData(uid: String){
        for(row in data){
        if(row["accountId"].toString() == uid){
            row["isHelp"] = 1
            row["helperCount"] = row["helperCount"].toString().toDouble()+1
        }
      }
      notifyDataSetChanged()
    }

    fun update(datas: List<LinkedTreeMap<String, Any>>) {
        data.clear()
        data.addAll(datas)
        notifyDataSetChanged()
    }

}
