// Stand-in for CityPicker's HotCity (com.zaaach.citypicker): a city offered among the popular ones.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
