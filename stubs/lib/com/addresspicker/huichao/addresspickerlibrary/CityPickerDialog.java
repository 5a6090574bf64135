// Stand-in for AddressPicker (com.github.CHAOHUILI:AddressPicker): a dialog with province, city and county lists side by side; the confirm button reports the picked three.
package com.addresspicker.huichao.addresspickerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityPickerDialog extends Dialog {
    private final List<Province> provinces;
    private final onCityPickedListener listener;
    private Province province;
    private City city;
    private County county;
    private ListView provinceList;
    private ListView cityList;
    private ListView countyList;

    public CityPickerDialog(Context context, List<Province> provinces, Province province, City city,
                            County county, onCityPickedListener listener) {
        super(context);
        this.provinces = provinces != null ? provinces : Collections.<Province>emptyList();
        this.province = province;
        this.city = city;
        this.county = county;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout columns = new LinearLayout(context);
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        provinceList = column(columns, height);
        cityList = column(columns, height);
        countyList = column(columns, height);
        root.addView(columns);
        Button ok = new Button(context);
        ok.setText("确定");
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            province = provinces.get(position);
            city = null;
            county = null;
            showCities();
        });
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            city = province.getCities().get(position);
            county = null;
            showCounties();
        });
        countyList.setOnItemClickListener((parent, view, position, id) -> county = city.getCounties().get(position));
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPicked(province, city, county);
            }
            dismiss();
        });

        if (province == null && !provinces.isEmpty()) {
            province = provinces.get(0);
        }
        fill(provinceList, names(provinces), provinces.indexOf(province));
        showCities();
    }

    private ListView column(LinearLayout columns, int height) {
        ListView list = new ListView(getContext());
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        columns.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private void showCities() {
        List<City> cities = province != null ? province.getCities() : Collections.<City>emptyList();
        if (city == null && !cities.isEmpty()) {
            city = cities.get(0);
        }
        fill(cityList, names(cities), cities.indexOf(city));
        showCounties();
    }

    private void showCounties() {
        List<County> counties = city != null ? city.getCounties() : Collections.<County>emptyList();
        if (county == null && !counties.isEmpty()) {
            county = counties.get(0);
        }
        fill(countyList, names(counties), counties.indexOf(county));
    }

    private void fill(ListView list, List<String> names, int checked) {
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
    }

    private static List<String> names(List<?> areas) {
        List<String> names = new ArrayList<>();
        for (Object area : areas) {
            if (area instanceof Province) {
                names.add(((Province) area).getAreaName());
            } else if (area instanceof City) {
                names.add(((City) area).getAreaName());
            } else {
                names.add(((County) area).getAreaName());
            }
        }
        return names;
    }

    public interface onCityPickedListener {
        void onPicked(Province selectProvince, City selectCity, County selectCounty);
    }
}
