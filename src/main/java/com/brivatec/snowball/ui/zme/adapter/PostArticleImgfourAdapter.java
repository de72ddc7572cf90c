/*
 * Shows a list of image paths in a RecyclerView, each loaded by Glide with a center crop and
 * rounded corners, and hides every item from the tenth on. setData swaps in a new list and redraws
 * all rows.
 */
package com.brivatec.snowball.ui.zme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.GlideApp;
import com.brivatec.snowball.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PostArticleImgfourAdapter extends RecyclerView.Adapter<PostArticleImgfourAdapter.MyViewHolder> {


    private final Context mContext;
    private List<String> mDatas;
    private final LayoutInflater mLayoutInflater;

    public PostArticleImgfourAdapter(final Context mContext, final List<String> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数据
     */
    public void setData(final ArrayList<String> datas) {
        // When a different list arrives, the old one is cleared before the reference changes,
        // which also empties it for any caller still holding it. For the same instance nothing is
        // cleared, since that would wipe the incoming data.
        if (this.mDatas != null && this.mDatas != datas) {
            this.mDatas.clear();
            this.mDatas = datas;
        } else {
            this.mDatas = datas;
        }

        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.item_post_four_activity, parent, false));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only positions 0 to 8 are shown. With 12 paths, positions 9, 10 and 11 are bound but set
        // to GONE, so at most nine images appear.
        if (position >= 9) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }
        String  pathNew = mDatas.get(position);
        // The load runs for hidden positions too. The corner radius is ScreenUtils.dip2px applied
        // to 10.0.
        GlideApp.with(mContext)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(mContext,10.0F)))
                )

                .into(holder.imageView);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no items show until setData supplies one.
        return mDatas == null ? 0 : mDatas.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The image view is the R.id.sdv child of item_post_four_activity.
            imageView = itemView.findViewById(R.id.sdv);
        }
    }

}
