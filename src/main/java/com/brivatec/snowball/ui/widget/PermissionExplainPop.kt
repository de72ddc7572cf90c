/*
 * Shows a dimmed popup that lists permissions, each row with a name and a description, and runs a
 * caller callback when its confirm button is pressed. showExplain inflates the popup layout, gives
 * it a vertical RecyclerView and backs it with PermissionExplainAdapter, which holds the caller's
 * list itself, not a copy. PermiisionExplainViewHolder binds each row and falls back to changeDes
 * when a row has no description. The popup is built and shown in one call.
 */
package com.brivatec.snowball.ui.widget

import android.Manifest
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPermissionExplainBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.zyyoona7.popup.EasyPopup

class PermissionExplainPop(val context: Context) {

    /**
     * Called from the btnOk click handler, just before the popup is dismissed.
     */
    interface IPermissionExplain {
        fun callBack()
    }

    /**
     * des defaults to an empty string and may also be null; either case makes the row call
     * changeDes instead of showing des.
     */
    data class PermissionExplainData(val permission: String, val name: String, val des: String? = "")

    class PermissionExplainAdapter(val datas: ArrayList<PermissionExplainData>) :
        BaseAdapter<PermissionExplainData, PermissionExplainAdapter.PermiisionExplainViewHolder>() {

        class PermiisionExplainViewHolder(parent: ViewGroup) :
            BaseViewHolder<PermissionExplainData, ItemPermissionExplainBinding>(
                parent,
                R.layout.item_permission_explain
            ) {


            override fun onBindViewHolder(obj: PermissionExplainData, position: Int) {
                super.onBindViewHolder(obj, position)
                // Replaces the row's layout params on every bind, so each row spans the list's
                // full width and wraps its own height.
                mBinding.root.layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                mBinding.txtContent.text = obj.name
                if ((obj.des.isNullOrEmpty())) {
                    changeDes(mBinding.txtDes, obj.permission)
                } else {
                    mBinding.txtDes.text = obj.des
                }


            }

            /**
             * Only the four permissions compared here change txtDes; any other permission string
             * leaves whatever text the TextView already holds.
             */
            private fun changeDes(txtDes: TextView, permission: String) {
                //如果指定这几个权限，就取指定的权限名称
                if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    txtDes.text = ""
                } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                    txtDes.text = ""

                } else if (permission == Manifest.permission.CAMERA) {
                    txtDes.text = ""

                } else if (permission == Manifest.permission.RECORD_AUDIO) {
                    txtDes.text = ""

                }
            }
        }


        /**
         * Clears and refills the held list in place, so the list passed to the constructor changes
         * with it, then redraws every row.
         */
        override fun notify(isRefresh: Boolean, data: ArrayList<PermissionExplainData>) {
            datas.clear()
            datas.addAll(data)
            notifyDataSetChanged()
        }


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PermiisionExplainViewHolder {
            return PermiisionExplainViewHolder(parent)
        }


        override fun onBindViewHolder(holder: PermiisionExplainViewHolder, position: Int) {
            holder.onBaseBindViewHolder(datas.get(position), position)
        }

        override fun getItemCount(): Int {
            return datas.size
        }
    }

    fun showExplain(
        rootView: View,
        datas: ArrayList<PermissionExplainData>,
        callback: IPermissionExplain
    ) {
        //创建popup布局
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_permission_explain, null)
        val rvList = contentView.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val adapter = PermissionExplainAdapter(datas)
        rvList.adapter = adapter
        // Outside touches dismiss-enabled focus, a background dim of 0.2, and a width of the
        // screen width less dpToPx(60).
        val mSharePop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(context.screenWidth() - context.dpToPx(60))
            .setDimValue(0.2f)
            .apply()

        // The click runs the callback first and only then dismisses, so the callback runs while
        // the popup is still showing.
        mSharePop.findViewById<Button>(R.id.btnOk).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                callback.callBack()
                mSharePop.dismiss()
            }

        })

        //显示弹窗
        mSharePop.showAtAnchorView(
            rootView,
            4,
            0,
            0,
            0
        )
    }
}
