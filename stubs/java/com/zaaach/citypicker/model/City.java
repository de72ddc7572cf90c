// Stand-in for CityPicker's City (com.zaaach.citypicker, served by no registry): a city's name,
// province and code (the callers read the name).
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String province;
    private final String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
