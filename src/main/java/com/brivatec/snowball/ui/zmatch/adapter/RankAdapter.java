/*
 * Binds RankBean rows into a ListView in one of two modes set by flag at construction. With flag 0
 * each row shows a nickname and head image, and a tap opens UserDetailActivity. With flag 1 it
 * shows a club name and photo, and a tap opens ClubDetailActivity. Rows reuse inflated views
 * through a ViewHolder kept in the view's tag. An optional OnItemClickListener runs after the
 * built-in navigation for each tap whose account id is not null.
 */
package com.brivatec.snowball.ui.zmatch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.RankBean;
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity;
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {

    private Context context;//上下文
    private ArrayList<RankBean> beanArrayList;
    /**
     * Values other than 0 or 1 leave name, count and image unset in getView and open no page on
     * tap, though the external listener still runs.
     */
    private int flag = 0;//0-个人 1-俱乐部
    /**
     * Set through setOnItemClickListener and may stay null, which the click handler checks before
     * use.
     */
    private OnItemClickListener clicklistener;//声明自定义的监听

    public RankAdapter(Context context, ArrayList<RankBean> beanArrayList, int flag) {
        this.context = context;
        this.beanArrayList = beanArrayList;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return beanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        //ViewHolder的优化
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //解析布局
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_rank_list, null);

            viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            viewHolder.ivCir = (ImageView) convertView.findViewById(R.id.ivCir);
            viewHolder.itemview = (LinearLayout) convertView.findViewById(R.id.itemview);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rank text is offset by four, so position 0 shows "4": RankDetailsFragment gives this
        // adapter only the entries after the first three, which it shows in its header.
        viewHolder.tvRank.setText(position + 4 + "");

        if (flag == 0) {
            viewHolder.tvCount.setText(beanArrayList.get(position).getTotalMileage() + "km");
            viewHolder.tvName.setText(beanArrayList.get(position).getNickName());

            // No Glide request is made for an empty path, so the image view is left as it was.
            if (beanArrayList.get(position).getHeadImage() != null && !TextUtils.isEmpty(beanArrayList.get(position).getHeadImage())) {
                String pathNew = beanArrayList.get(position).getHeadImage();
                Glide.with(context).load(pathNew)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(viewHolder.ivCir);
            }
        } else if (flag == 1) {
            viewHolder.tvCount.setText(beanArrayList.get(position).getTotalMileage() + "km");
            viewHolder.tvName.setText(beanArrayList.get(position).getClubName());

            if (beanArrayList.get(position).getPhotoHead() != null && !TextUtils.isEmpty(beanArrayList.get(position).getPhotoHead())) {
                String pathNew = beanArrayList.get(position).getPhotoHead();
                Glide.with(context).load(pathNew)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(viewHolder.ivCir);
            }
        }


        // A new listener is set on each bind, so a recycled row acts on the position it was last
        // bound to.
        viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null account id ends the tap before both navigation and the external listener.
                if (beanArrayList.get(position).getAccountId() == null) {
                    return;
                }

                // Account ids "0" and "1" open no detail page but still reach the external
                // listener below.
                if (flag == 0 && !beanArrayList.get(position).getAccountId().equals("0") &&
                        !beanArrayList.get(position).getAccountId().equals("1")) {
                    UserDetailActivity.Companion.start(context, beanArrayList.get(position).getAccountId(), null);

                } else if (flag == 1 && !beanArrayList.get(position).getAccountId().equals("0") &&
                        !beanArrayList.get(position).getAccountId().equals("1")) {
                    // In club mode the account-id check gates the tap, while the page opened uses
                    // the club id and club name.
                    ClubDetailActivity.Companion.startActivityV2(context, beanArrayList.get(position).getClubId(), beanArrayList.get(position).getClubName());
                }

                // The size check keeps a tap on a row bound earlier from reading past the end if
                // the list has since shrunk.
                if (clicklistener != null && beanArrayList != null && beanArrayList.size() > position) {
                    clicklistener.onItemClick(beanArrayList.get(position), position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tvRank, tvName, tvCount;
        ImageView ivCir;
        LinearLayout itemview;
    }


    /**
     * 向外暴露一个自定义接口
     * 设置OnItemClickListener监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null turns the callback off.
        this.clicklistener = listener;
    }

    /**
     * 点击Item的自定义监听
     */
    public interface OnItemClickListener {
        void onItemClick(RankBean category, int pos);
    }


}
