/*
 * Sends the search text to fuzzyQuery when the search button or the keyboard's search action is
 * used, and shows the matching institutions in a list. Each reply replaces the adapter's contents.
 * Tapping an entry returns its name and id to the caller and closes the screen.
 */
package com.qm.fw.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.adapter.PoiKeywordSearchAdapter;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.FuzzyModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches practice institutions by name (fuzzyQuery). Picking one returns result code 8 with
 * extras "jigou" (name) and "OfficeId".
 */
public class FuzzyQueryActivity extends BaseActivity {
    private EditText searchEt;
    private TextView emptyTv;
    private PoiKeywordSearchAdapter adapter;

    @Override
    public int initView() {
        return R.layout.activity_fuzzy_query;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_fuzzy_query);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEt = findViewById(R.id.fuzzy_search_et);
        emptyTv = findViewById(R.id.fuzzy_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.fuzzy_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is attached before any search, so every later reply only
        // swaps its data through replaceAll.
        adapter = new PoiKeywordSearchAdapter(new ArrayList<FuzzyModel.DataBean>(), this);
        // The adapter supplies the tapped institution's name and id, which go back under result
        // code 8.
        adapter.setOnViewItemClickListener(new PoiKeywordSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String message, String id) {
                Intent data = new Intent();
                data.putExtra("jigou", message);
                data.putExtra("OfficeId", id);
                setResult(8, data);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.fuzzy_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        // Only the keyboard's search action starts a query and is consumed. Other actions return
        // false so the default handling still runs.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The trimmed text is sent even when it is empty; the reply decides what an empty query finds.
     */
    private void search() {
        Map<String, String> params = new HashMap<>();
        params.put("fuzzyOfficeName", searchEt.getText().toString().trim());
        Utils.INSTANCE.getHttp().fuzzyQuery(Utils.INSTANCE.getHeader(), params)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<FuzzyModel>() {
                    @Override
                    public void onNext(FuzzyModel model) {
                        // On a non-success reply the msg is toasted (a null msg shows as "null"),
                        // and the current results stay on screen.
                        if (!"success".equals(model.getMsg())) {
                            Utils.showToast(null, "" + model.getMsg());
                            return;
                        }
                        // An empty or missing result clears the previous matches, so stale entries
                        // are never left beside the empty view.
                        if (model.getData() == null || model.getData().isEmpty()) {
                            adapter.replaceAll(new ArrayList<FuzzyModel.DataBean>());
                            emptyTv.setVisibility(View.VISIBLE);
                        } else {
                            emptyTv.setVisibility(View.GONE);
                            adapter.replaceAll(model.getData());
                        }
                    }

                    // A network failure only toasts; the list and the empty view keep their
                    // previous state.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }
}
