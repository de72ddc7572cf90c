/*
 * Lets the user choose who may see a post from four options (public, private, only chosen people,
 * or everyone except chosen people) and hands the choice back through the event bus. Tapping an
 * option row runs setImageResouse, which ticks that row's icon, greys the other three and stores a
 * code in secret. The last two options also record the option in dex and open
 * PeopleSelectActivity. When an "addpeople" event carrying true arrives, the nicknames held by
 * PeopleSelectActivity are joined and shown under the option named by dex. Tapping the title posts
 * secret on the "secret" channel and closes the screen.
 */
package com.brivatec.snowball.ui.zhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.PeopleListResult;
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity;

import java.util.ArrayList;

public class FriendPermissionFragment extends Fragment implements View.OnClickListener{



    private View view;

    private RelativeLayout relPub;
    private ImageView ivSelector_pub;
    private RelativeLayout relPri;
    private ImageView ivSelector_pri;
    private  RelativeLayout relPart;
    private ImageView ivSelector_part;
    private RelativeLayout relNor;
    private ImageView ivSelector_normal;
    private  TextView bar_text_title;
    /**
     * Visibility code sent on save: "0" public, "1" private, "3" chosen people only, "4" everyone
     * except chosen people; it starts as "0" until a row is tapped.
     */
    private String secret = "0";
    private StringBuilder sb;
    private String aatePeo = "";
    private String visible = "";
    private String invisible = "";
    private TextView tvPart;
    private TextView relNor1;
    /**
     * Option that receives the next nickname list: 3 shows it under the partial row and 4 under
     * the excluded row. It stays 0 until one of those rows is tapped, and with any other value the
     * built list is not shown.
     */
    private int dex = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view   = inflater.inflate(R.layout.fragment_friend_permisson,container,false);
        relPub = view.findViewById(R.id.relPub);
        ivSelector_pub = view.findViewById(R.id.ivSelector_pub);
        relPri = view.findViewById(R.id.relPri);
        ivSelector_pri = view.findViewById(R.id.ivSelector_pri);
        relPart = view.findViewById(R.id.relPart);
        ivSelector_part = view.findViewById(R.id.ivSelector_part);
        relNor = view.findViewById(R.id.relNor);
        ivSelector_normal = view.findViewById(R.id.ivSelector_normal);
        bar_text_title    = view.findViewById(R.id.bar_text_title);
        bar_text_title.setOnClickListener(this);
        relPub.setOnClickListener(this);
        relPri.setOnClickListener(this);
        relPart.setOnClickListener(this);
        relNor.setOnClickListener(this);
        tvPart = view.findViewById(R.id.tvPart);
        relNor1 = view.findViewById(R.id.tvNor);
        // 订阅消息
        LiveEventBus.get().with("addpeople").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Log.e("FriendPermissionFragment","=="+o);
            }
        });

        ImageView bar_button_left = view.findViewById(R.id.bar_button_left);
        bar_button_left.setOnClickListener(this);
        LiveEventBus.get().with("addpeople").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The payload is cast to Boolean, so only a true flag rebuilds the text; a fresh
                // builder each time replaces the previous names rather than appending to them.
                if(true==(Boolean)o){
                    sb = new StringBuilder();
                    ArrayList<PeopleListResult.PeopleData> selectList = PeopleSelectActivity.Companion.getSelectList();
                    for (int i = 0;i < selectList.size();i ++){
                        sb.append(selectList.get(i).getNickName());
                        // A comma goes only between names, so two picks A and B give "A,B", and an
                        // empty selection gives an empty string.
                        if( i != selectList.size() - 1){
                            sb.append(",");
                        }
                    }
                    if(dex==3)
                    tvPart.setText(sb.toString());

                    else if(dex==4)
                    relNor1.setText(sb.toString());
                }
            }
        });
        return view ;
    }

    /**
     * The parameter shadows the dex field, so cases 3 and 4 write this.dex to remember which
     * option opened the picker. Values outside 1 to 4 change nothing.
     */
    private void setImageResouse(int dex) {
        switch (dex) {
            case 1: //公开
                ivSelector_pub.setImageResource(R.mipmap.icon_yes);
                ivSelector_pri.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_part.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_normal.setImageResource(R.mipmap.icon_gray_yuan);
                secret = "0";
                break;
            case 2: //私有
                Log.e("setImageResouse","dianivSelector_priivSelector_prijile");

                ivSelector_pub.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_pri.setImageResource(R.mipmap.icon_yes);
                ivSelector_part.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_normal.setImageResource(R.mipmap.icon_gray_yuan);
                secret = "1";
                break;
            case 3://部分可见
                this.dex = 3;
                ivSelector_pub.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_pri.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_part.setImageResource(R.mipmap.icon_yes);
                ivSelector_normal.setImageResource(R.mipmap.icon_gray_yuan);
                // The picker opens after the icons change; its selection comes back later through
                // the "addpeople" event, not as an activity result.
                Intent intent0 = new Intent(getActivity(), PeopleSelectActivity.class);
                startActivity(intent0);
                secret = "3";
                break;
            case 4: //不给谁看
                this.dex = 4;
                ivSelector_pub.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_pri.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_part.setImageResource(R.mipmap.icon_gray_yuan);
                ivSelector_normal.setImageResource(R.mipmap.icon_yes);
                secret = "4";
                Intent intent1 = new Intent(getActivity(), PeopleSelectActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Only the code is posted; the chosen names stay in PeopleSelectActivity and the text views.
     * The screen then closes through the host's back handling.
     */
    private void savePer() {
        LiveEventBus.get().with("secret").postValue(secret);
        getActivity().onBackPressed();
    }
    @Override
    public void onClick(View v) {
        // Each row maps to its option number, while the back button leaves without posting
        // anything.
        switch (v.getId()){
            case R.id.bar_button_left:
                getActivity().onBackPressed();
                break;

            case R.id.bar_text_title:
                savePer();
                break;

            case R.id.relNor:
                setImageResouse(4);
                break;
            case R.id.relPart:
                setImageResouse(3);
                break;

            case R.id.relPri:
                setImageResouse(2);
                break;

            case R.id.relPub:
                setImageResouse(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
