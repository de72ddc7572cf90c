// Stand-in for citypickerview's CityListLoader (com.lljjcoder.style.citylist, served by no
// registry): loads the city names once, here from the app's assets/province.json (provinces,
// each with a cityList of named cities), for CityListSelectActivity to list.
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.lljjcoder.style.citylist.bean.CityInfoBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();

    private final List<CityInfoBean> cities = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void loadCityData(Context context) {
        if (!cities.isEmpty()) return;
        try (InputStream in = context.getAssets().open("province.json")) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) read += in.read(bytes, read, bytes.length - read);
            JSONArray provinces = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
            for (int p = 0; p < provinces.length(); p++) {
                JSONArray cityList = provinces.getJSONObject(p).getJSONArray("cityList");
                for (int c = 0; c < cityList.length(); c++) {
                    cities.add(new CityInfoBean(cityList.getJSONObject(c).getString("name")));
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized List<CityInfoBean> getCityList() {
        return new ArrayList<>(cities);
    }
}
