/*
 * Lists price-detail rows, each showing a date, a price prefixed with ¥, and a summary line built
 * from the row's session type, its time ranges, the number of time entries as the hour count, and
 * an out-model label. onBindViewHolder does all the text work. It splits the time entries into
 * time points and drops every point that occurs more than once, so adjacent ranges merge, then
 * pairs the rest back into ranges. The two string lists are scratch space shared by every bind.
 */
package com.brivatec.snowball.ui.zgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceDetailDateAdapter extends RecyclerView.Adapter<PriceDetailDateAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; setData swaps it and redraws all rows.
     */
    private ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.ParameterBean> list;

    private List<String> stringList = new ArrayList<>();
    private List<String> stringListnew = new ArrayList<>();

    public void setData(ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.ParameterBean> list){
        this.list = list;
        notifyDataSetChanged();
    }


    public PriceDetailDateAdapter(Context context, ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.ParameterBean> list) {
        stringList.clear();
        stringListnew.clear();
        this.context = context;
        this.list = list;
    }

    /**
     * 创建条目视图
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_price_detail, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        PriceDetailDateAdapter.ViewHolder holder = new PriceDetailDateAdapter.ViewHolder(view);
        return holder;
    }


    /**
     * 数据展示于界面
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(@NonNull PriceDetailDateAdapter.ViewHolder holder, final int position) {
        if (list.size()>0){
            // The scratch lists are fields shared by all rows, so they are emptied first; without
            // this, points from earlier rows would be merged into this one.
            stringList.clear();
            stringListnew.clear();

            String str = "";
            // outModel 1 and 2 pick the weekend and holiday labels; every other value falls to the
            // weekday label.
            if (list.get(position).getOutModel() == 1){

                str = "周末出导";
            }else if (list.get(position).getOutModel() == 2){

                str = "节假日出导";
            }else {
                str = "平日出导";

            }

            String sessionLabel = "";
            // dateType 0 is the day session; any other value is treated as the night session.
            if (list.get(position).getDateType() == 0){
                sessionLabel = "日场";

            }else {

                sessionLabel = "夜场";


            }


            holder.tvDate.setText(list.get(position).getDate());

            holder.price.setText("¥  "+list.get(position).getPrice());

            // For a time list printing as [09:00-10:00, 10:00-11:00, 13:00-14:00], dashes become
            // commas and spaces vanish, so the split gives the tokens [09:00, 10:00, 10:00, 11:00,
            // 13:00 and 14:00], with the brackets still on the end tokens until the final replace.
            String timeText = list.get(position).getTime().toString().replace("-", ",").replace(" ", "");

            String[] timePoints = timeText.trim().split(",");

            for(String i:timePoints){
                stringList.add(i);
            }


            // 收集重复出现的时间点（相邻时段的衔接点）
            for (int i = stringList.size()-1;i>0;i--){
                for (int j = i-1;j >=0; j--){
                    if (stringList.get(i).trim().equals(stringList.get(j).trim())){
                        stringListnew.add(stringList.get(i).trim());
                        stringListnew.add(stringList.get(j).trim());
                    }
                }
            }
            // Removes every occurrence of a recorded point, leaving [09:00, 11:00, 13:00 and
            // 14:00] in the example; a point used three times is removed entirely as well.
            Iterator<String> ss = stringList.iterator();
            while (ss.hasNext()){
                String strs = ss.next();
                for (int i =0;i<stringListnew.size();i++){
                    if (strs.trim().equals(stringListnew.get(i))){
                        ss.remove();
                        break;
                    }

                }

            }


            List<String> replaceList = new ArrayList<>();

            // Each odd index closes a pair with the point before it, giving [09:00-11:00 and
            // 13:00-14:00] in the example; an unpaired last point is dropped.
            for (int i =0;i<stringList.size();i++){

                if (i%2 == 1){
                    String sss = stringList.get(i-1)+"-"+stringList.get(i);
                    replaceList.add(sss);
                }
            }


            // Removing all brackets strips both the list's own and the ones left on the end
            // tokens, producing 09:00-11:00, 13:00-14:00.
            String endList = replaceList.toString().replace("[","").replace("]","");

            // The hour count is the number of time entries, 3 in the example, not the length of
            // the merged ranges.
            holder.tvDetail.setText(sessionLabel+":"+endList+"; "+"共"+list.get(position).getTime().size()+"小时  "+str);


        }

    }

    /**
     * 获取集合中子条目的个数
     * @return
     */
    @Override
    public int getItemCount() {


        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate, tvDetail,price;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            price = itemView.findViewById(R.id.price);

        }
    }
}
