/*
 * Lists voice options with a check icon, and remembers the chosen one in MMKV under
 * const_voice_key as Gson JSON. Every bind reads that stored value back and marks the row whose
 * realValue matches. Tapping a check icon stores the tapped option, rebinds every row and posts
 * the option on the voicechoice LiveEventBus channel.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemVoiceChoiceBinding
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.tencent.mmkv.MMKV

class VoiceChoiceAdapter(val data: List<VoiceChoiceData>) :
    RecyclerView.Adapter<VoiceChoiceAdapter.VoiceChoiceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceChoiceViewHolder {
        return VoiceChoiceViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VoiceChoiceViewHolder, position: Int) {
        holder.onBaseBindViewHolder(data[position], position)
    }

    inner class VoiceChoiceViewHolder(parent: ViewGroup) :
        BaseViewHolder<VoiceChoiceData, ItemVoiceChoiceBinding>(parent, R.layout.item_voice_choice) {
        override fun onBindViewHolder(obj: VoiceChoiceData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.root.apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            mBinding.txtName.text=obj.name
            mBinding.txtName2.text=obj.des
            // The stored choice is parsed again on every bind, so the check state follows storage,
            // not any field of this adapter.
            val old_voce=Gson().fromJson(MMKV.defaultMMKV().decodeString("const_voice_key", ""),VoiceChoiceData::class.java)
            // If nothing usable is stored, old_voce is null and no row shows as selected. Options
            // match on realValue alone, so two entries sharing one realValue would both show the
            // check.
            if (old_voce != null && old_voce.realValue==obj.realValue){
                mBinding.ivCheck.setImageResource(R.mipmap.ic_voice_selected)
            }else{
                mBinding.ivCheck.setImageResource(R.mipmap.ic_voice_select)
            }
            mBinding.ivCheck.setOnClickListener {
                // Storing before notifyDataSetChanged is needed: the rebinds that follow read the
                // new value, so the check moves from the old row to the tapped one.
                MMKV.defaultMMKV().encode("const_voice_key", Gson().toJson(obj))
                this@VoiceChoiceAdapter.notifyDataSetChanged()
                // Observers of the voicechoice channel receive the tapped option object itself.
                LiveEventBus.get().with("voicechoice").postValue(obj)
            }
        }
    }
}
