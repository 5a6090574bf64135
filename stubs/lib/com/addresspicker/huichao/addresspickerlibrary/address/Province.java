// Stand-in for AddressPicker (com.github.CHAOHUILI:AddressPicker): a province with its cities.
package com.addresspicker.huichao.addresspickerlibrary.address;

import java.util.ArrayList;

public class Province {
    private final String areaName;
    private final ArrayList<City> cities = new ArrayList<>();

    public Province(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<City> getCities() {
        return cities;
    }
}
