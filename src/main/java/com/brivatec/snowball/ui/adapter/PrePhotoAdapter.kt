/*
 * Shows image files as 70dp square thumbnails and draws a cover view over the one at
 * currentSelect. The list and the selected index live in the adapter. notifyData swaps the list,
 * and setCurrentSelect moves the cover without calling the listener. A tap moves the cover too,
 * then reports the tapped position through ISmallPhotoListener. Each of these changes rebinds
 * every item.
 */
package com.brivatec.snowball.ui.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPrePhotoBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.ui.widget.photo.Image
import java.io.File

class PrePhotoAdapter : RecyclerView.Adapter<PrePhotoAdapter.ViewHolder>() {

    private var list: List<Image> = emptyList()

    private var smallListener: ISmallPhotoListener? = null

    /**
     * This is an index into list, and the first item starts selected. No bounds check is made, so
     * if the index is out of range, no cell shows the cover.
     */
    private var currentSelect: Int = 0

    override fun getItemCount(): Int {
        return list.size
    }

    fun notifyData(mList: List<Image>) {
        list = mList
        notifyDataSetChanged()
    }

    fun setSmallListener(listener: ISmallPhotoListener) {
        smallListener = listener
    }

    fun setCurrentSelect(position: Int) {
        currentSelect = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }


    /**
     * The holder is inner so a tap can write currentSelect and call notifyDataSetChanged on the
     * adapter.
     */
    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder<Image, ItemPrePhotoBinding>(parent, R.layout.item_pre_photo) {
        override fun onBindViewHolder(obj: Image, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.clItem.layoutParams = RecyclerView.LayoutParams(
                dpToPx(niceContext(this), 70), dpToPx(niceContext(this), 70)
            )
            // The file path becomes a file URI, and then its percent escapes are decoded. For
            // example, a space in the path stays a literal space rather than "%20".
            val uri = Uri.decode(Uri.fromFile(File(obj.path)).toString())
            loadPic(mBinding.ivImage, uri)

            if (currentSelect == position) {
                mBinding.ivCover.visibility = View.VISIBLE
            } else {
                mBinding.ivCover.visibility = View.GONE
            }

            // Rebinding everything hides the cover on the old item before the listener is told
            // about the new selection.
            mBinding.clItem.setOnClickListener {
                currentSelect = position
                notifyDataSetChanged()
                smallListener?.onSelect(position)
            }

        }

    }


    interface ISmallPhotoListener {
        fun onSelect(position: Int)
    }

}
