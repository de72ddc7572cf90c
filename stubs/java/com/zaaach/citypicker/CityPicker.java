// Stand-in for CityPicker (com.zaaach.citypicker, served by no registry): a dialog listing the
// located city and the hot cities it is given; tapping one hands it to OnPickListener.onPick, the
// last line "重新定位" asks onLocate, and closing it without a pick reports onCancel.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final Context context;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;

    private CityPicker(Context context) {
        this.context = context;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment.requireContext());
    }

    /** The dialog here has no animation to turn on or off. */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    /** The dialog here has no animation to style. */
    public CityPicker setAnimationStyle(int style) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        List<City> cities = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (locatedCity != null) {
            cities.add(locatedCity);
            names.add("当前定位：" + locatedCity.getName());
        }
        for (HotCity city : hotCities) {
            cities.add(city);
            names.add(city.getName());
        }
        names.add("重新定位");
        final boolean[] picked = {false};
        new AlertDialog.Builder(context)
                .setTitle("选择城市")
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    picked[0] = true;
                    if (listener == null) return;
                    if (which < cities.size()) {
                        listener.onPick(which, cities.get(which));
                    } else {
                        listener.onLocate();
                    }
                })
                .setOnDismissListener(dialog -> {
                    if (!picked[0] && listener != null) listener.onCancel();
                })
                .show();
    }
}
