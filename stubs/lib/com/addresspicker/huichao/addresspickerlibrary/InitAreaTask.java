// Stand-in for AddressPicker (com.github.CHAOHUILI:AddressPicker): fills the given list from a small built-in area table, on the main thread after execute() returns, then tells the listener.
package com.addresspicker.huichao.addresspickerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;

import java.util.ArrayList;

public class InitAreaTask {
    /** Province, then each city followed by its counties: "city:county,county". */
    private static final String[][] AREAS = {
            {"北京市", "北京市:东城区,西城区,朝阳区,海淀区"},
            {"上海市", "上海市:黄浦区,徐汇区,浦东新区"},
            {"广东省", "广州市:越秀区,天河区,海珠区", "深圳市:福田区,罗湖区,南山区"},
            {"浙江省", "杭州市:上城区,西湖区,滨江区", "宁波市:海曙区,江北区"},
            {"四川省", "成都市:锦江区,青羊区,武侯区"},
    };

    private final ArrayList<Province> provinces;
    private onLoadingAddressListener listener;

    public InitAreaTask(Context context, ArrayList<Province> provinces) {
        this.provinces = provinces;
    }

    public void setOnLoadingAddressListener(onLoadingAddressListener listener) {
        this.listener = listener;
    }

    public void execute(Integer... params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoading();
            }
            provinces.clear();
            for (String[] row : AREAS) {
                Province province = new Province(row[0]);
                for (int i = 1; i < row.length; i++) {
                    String[] parts = row[i].split(":");
                    City city = new City(parts[0]);
                    for (String county : parts[1].split(",")) {
                        city.getCounties().add(new County(county));
                    }
                    province.getCities().add(city);
                }
                provinces.add(province);
            }
            if (listener != null) {
                listener.onLoadFinished();
            }
        });
    }

    public interface onLoadingAddressListener {
        void onLoading();

        void onLoadFinished();
    }
}
