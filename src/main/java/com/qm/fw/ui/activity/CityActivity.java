/*
 * Loads the city names from a string array resource and shows them in a list that narrows as the
 * search text changes. A tap returns the visible city at that position and closes the screen.
 */
package com.qm.fw.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * City list with a search box. Picking a city returns result code 6 with extra "city".
 */
public class CityActivity extends BaseActivity {
    /**
     * The full list is never changed after loading, so each filter pass starts from every city
     * again.
     */
    private final List<String> allCities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int initView() {
        return R.layout.activity_city;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_city);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        allCities.addAll(Arrays.asList(getResources().getStringArray(R.array.city_names)));
        // The adapter gets its own copy because ArrayAdapter.clear and addAll change the list they
        // were given. If it got allCities itself, the first filter would erase the source list.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(allCities));
        ListView listView = findViewById(R.id.city_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // getItem reads the filtered list, so the position maps to the city the user
                // actually sees.
                data.putExtra("city", adapter.getItem(position));
                setResult(6, data);
                finish();
            }
        });
        EditText searchEt = findViewById(R.id.city_search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is trimmed before it is matched.
                filter(s.toString().trim());
            }
        });
    }

    /**
     * Matching is a plain case-sensitive substring test. An empty key matches every city, so
     * clearing the box brings back the full list.
     */
    private void filter(String key) {
        List<String> matched = new ArrayList<>();
        for (String city : allCities) {
            if (city.contains(key)) {
                matched.add(city);
            }
        }
        // The visible list is cleared and then refilled with this pass's matches.
        adapter.clear();
        adapter.addAll(matched);
    }
}
