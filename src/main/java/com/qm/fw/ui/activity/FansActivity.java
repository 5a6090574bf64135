/*
 * Requests the fan list once on open and shows it in a vertical list, or shows the empty view
 * instead. Nothing reloads or pages the list after that first reply.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.adapter.FansAdapter;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.FansModel2;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.Utils;

/**
 * The lawyer's fans (getFansList).
 */
public class FansActivity extends BaseActivity {

    @Override
    public int initView() {
        return R.layout.activity_fans;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_fans);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // These are final so that the anonymous observer can update them when the reply arrives.
        final RecyclerView recyclerView = findViewById(R.id.fans_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TextView emptyTv = findViewById(R.id.fans_empty_tv);
        // The request carries only the shared header built by Utils.
        Utils.INSTANCE.getHttp().getFansList(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<FansModel2>() {
                    @Override
                    public void onNext(FansModel2 model) {
                        // The list is shown only for a "success" reply with non-null, non-empty
                        // data. Any other reply, including success with no fans, shows the empty
                        // view. A new adapter is built from each accepted reply.
                        if ("success".equals(model.getMsg()) && model.getData() != null && !model.getData().isEmpty()) {
                            emptyTv.setVisibility(View.GONE);
                            recyclerView.setAdapter(new FansAdapter(model.getData(), FansActivity.this));
                        } else {
                            emptyTv.setVisibility(View.VISIBLE);
                        }
                    }

                    // On a network failure this shows the empty view plus a toast, in place of the
                    // base class's logging.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        emptyTv.setVisibility(View.VISIBLE);
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }
}
