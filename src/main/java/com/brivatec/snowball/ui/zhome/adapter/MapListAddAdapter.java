/*
 * Feeds a ListView with AMap POI search results, one row per PoiItem showing its title and an
 * assembled address. setData refills the held list and notifies the view, and getView reuses row
 * views through a holder stored in the view's tag.
 */
package com.brivatec.snowball.ui.zhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.project.snowballs.snowballs.R;

import java.util.ArrayList;

public class MapListAddAdapter extends BaseAdapter {
    private Context context;
    /**
     * Passed in by reference; when it is not null, setData clears and refills this same list, so
     * the caller's list changes too.
     */
    private ArrayList<PoiItem> beanArrayList;

    public MapListAddAdapter(Context context, ArrayList<PoiItem> beanArrayList) {
        this.context = context;
        this.beanArrayList = beanArrayList;
    }

    @Override
    public int getCount() {
        return beanArrayList.size();
    }

    /**
     * Copies the new items into the existing list and creates a new list only when none is held.
     */
    public void setData(ArrayList<PoiItem> arrayList){

        if (beanArrayList!=null){
            beanArrayList.clear();
            beanArrayList.addAll(arrayList);
        }else {
            beanArrayList = new ArrayList<>(arrayList);
        }
        notifyDataSetChanged();

    }

    @Override
    public Object getItem(int i) {
        return beanArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (beanArrayList != null && beanArrayList.size() > 0) {
            ViewHolder viewHolder = null;
            // Inflates the row and looks up its views only for a fresh row; recycled rows get
            // their holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_item_maplist, null);
                viewHolder.tv_adresss = (TextView) convertView.findViewById(R.id.tv_adresss);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // When the trimmed province name equals the city name, the province is left out so it
            // is not printed twice; otherwise the address starts with the province, and then city,
            // district, direction and snippet follow in that order.
            if (beanArrayList.get(i).getProvinceName().trim().equals(beanArrayList.get(i).getCityName()) ){
                viewHolder.tv_adresss.setText(beanArrayList.get(i).getCityName()+beanArrayList.get(i).getAdName() + beanArrayList.get(i).getDirection()+beanArrayList.get(i).getSnippet());
            }else{
                viewHolder.tv_adresss.setText(beanArrayList.get(i).getProvinceName()+beanArrayList.get(i).getCityName()+beanArrayList.get(i).getAdName() + beanArrayList.get(i).getDirection()+beanArrayList.get(i).getSnippet());
            }
            viewHolder.tv_title.setText(beanArrayList.get(i).getTitle());
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv_adresss;
        TextView tv_title;
        RelativeLayout item;
    }
}
