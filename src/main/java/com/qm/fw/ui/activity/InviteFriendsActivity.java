/*
 * Shows how many friends the user invited and lists their names, using one myInvitation request
 * made when the screen is set up. initData first prepares the title bar and back button and shows
 * a total of 0. It then subscribes to the request through CommonSchedulers.tomain. A good response
 * fills the total and a plain one-line list of names, and an empty-state text shows when there is
 * nothing to list or the request fails.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.bean.InvitationBean;
import com.qm.fw.bean.InvitationUserDetail;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends this user invited (myInvitation): the total and their names.
 */
public class InviteFriendsActivity extends BaseActivity {

    @Override
    public int initView() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_invite_friends);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final TextView totalTv = findViewById(R.id.invite_total_tv);
        final TextView emptyTv = findViewById(R.id.invite_empty_tv);
        final ListView listView = findViewById(R.id.invite_list);
        // A total of 0 is shown until the response arrives, and it stays when the response is
        // unusable or the request fails.
        totalTv.setText(getString(R.string.invite_total, 0));
        Utils.INSTANCE.getHttp().myInvitation(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<InvitationBean>() {
                    @Override
                    public void onNext(InvitationBean bean) {
                        // A msg other than "success", or a missing data block, counts as no
                        // result: the empty text shows and the list stays unset.
                        if (!"success".equals(bean.getMsg()) || bean.getData() == null) {
                            emptyTv.setVisibility(View.VISIBLE);
                            return;
                        }
                        totalTv.setText(getString(R.string.invite_total, bean.getData().getTotal()));
                        List<String> names = new ArrayList<>();
                        // A null detail list leaves names empty while the server total is still
                        // shown; e.g. total 3 with no details shows 3 together with the empty
                        // text.
                        if (bean.getData().getUserDetails() != null) {
                            for (InvitationUserDetail detail : bean.getData().getUserDetails()) {
                                names.add(detail.getName());
                            }
                        }
                        emptyTv.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
                        listView.setAdapter(new ArrayAdapter<>(InviteFriendsActivity.this,
                                android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the empty text and a network-error toast, and the
                        // total keeps its 0.
                        e.printStackTrace();
                        emptyTv.setVisibility(View.VISIBLE);
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }
}
