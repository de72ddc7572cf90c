/*
 * Shows a four-column grid of every image path from MediaStore, newest first. Tapping a cell picks
 * or unpicks it, and picked cells are drawn at half opacity. The caller's earlier selection and
 * the multi flag come through companion state set by start. The done button posts a copy of the
 * picks and finishes.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import kotlinx.android.synthetic.main.activity_pic_select.*

/**
 * Picks photos from the device's images; "完成" posts the picked paths on "picselect" and closes.
 * Up to 9 photos, counting the ones already chosen; with multi false, one.
 */
class PicSelectActivity : AppCompatActivity() {

    companion object {
        /**
         * These are companion fields, shared by all instances. They hold the values from the most
         * recent start call, and start must set them before the activity opens.
         */
        private var chosen = ArrayList<String>()
        private var multi = true

        fun start(context: Context, selected: ArrayList<String>, multiSelect: Boolean) {
            // The caller's list is kept itself. Only its size is read, to cap the total.
            chosen = selected
            multi = multiSelect
            context.startActivity(Intent(context, PicSelectActivity::class.java))
        }
    }

    private val images = ArrayList<String>()
    private val picked = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_select)
        // Column 0 is the DATA path, sorted by DATE_ADDED descending. A null cursor skips the loop
        // and leaves the grid empty.
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) images.add(it.getString(0))
        }
        rvList.layoutManager = GridLayoutManager(this, 4)
        rvList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = images.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_photo, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val iv = holder.itemView.findViewById<ImageView>(R.id.ivPhoto)
                val path = images[position]
                iv.loadPic(path)
                iv.alpha = if (picked.contains(path)) 0.5f else 1f
                iv.setOnClickListener {
                    // A tap on a picked path unpicks it. In single mode the tap replaces the pick.
                    // Otherwise it adds only while the earlier and new picks total under 9. For
                    // example, with 7 earlier and 1 new, 8 < 9 adds a second; the next tap checks
                    // 9 < 9 and is ignored.
                    when {
                        picked.remove(path) -> Unit
                        !multi -> { picked.clear(); picked.add(path) }
                        chosen.size + picked.size < 9 -> picked.add(path)
                    }
                    // The whole grid is redrawn so every cell's alpha follows picked.
                    notifyDataSetChanged()
                    // The counter shows only this screen's picks, not the earlier ones.
                    textView69.text = "${picked.size}"
                }
            }
        }
        txtPre.setOnClickListener {
            // A copy is posted so the receiver's list is separate from this activity's picked.
            LiveEventBus.get().with("picselect").postValue(ArrayList(picked))
            finish()
        }
    }
}
