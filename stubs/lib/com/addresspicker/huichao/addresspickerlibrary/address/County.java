// Stand-in for AddressPicker (com.github.CHAOHUILI:AddressPicker): a county or district.
package com.addresspicker.huichao.addresspickerlibrary.address;

public class County {
    private final String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
