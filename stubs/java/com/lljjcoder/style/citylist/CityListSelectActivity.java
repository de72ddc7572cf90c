// Stand-in for citypickerview's CityListSelectActivity (com.lljjcoder.style.citylist, served by no
// registry): lists the cities CityListLoader has loaded; tapping one finishes with RESULT_OK and
// the city as the Parcelable extra "cityinfo".
package com.lljjcoder.style.citylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.ArrayList;
import java.util.List;

public class CityListSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityListLoader.getInstance().loadCityData(this);
        List<CityInfoBean> cities = CityListLoader.getInstance().getCityList();
        List<String> names = new ArrayList<>();
        for (CityInfoBean city : cities) names.add(city.getName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("cityinfo", cities.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
    }
}
