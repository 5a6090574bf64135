// Stand-in for AddressPicker (com.github.CHAOHUILI:AddressPicker): a city with its counties.
package com.addresspicker.huichao.addresspickerlibrary.address;

import java.util.ArrayList;

public class City {
    private final String areaName;
    private final ArrayList<County> counties = new ArrayList<>();

    public City(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<County> getCounties() {
        return counties;
    }
}
