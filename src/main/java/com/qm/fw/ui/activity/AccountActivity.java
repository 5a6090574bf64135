/*
 * Shows the account screen. initData styles the status bar and title, then asks the server whether
 * WeChat and Alipay accounts are bound. A reply that carries data is saved as two MMKV booleans
 * and handed to the MyRecycleview for display. A reply without data shows its message, a network
 * failure shows an error toast, and both back views close the screen.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.HasBindModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.T;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.PullableView.MyRecycleview;

import java.util.HashMap;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.my_recycleview)
    MyRecycleview myRecycleview;
    @BindView(R.id.rl_title)
    RelativeLayout title;


    /**
     * Both back views share one case and only finish the activity.
     */
    @OnClick({R.id.account_back, R.id.account_back1})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.account_back:
            case R.id.account_back1:
                finish();
                break;
        }
    }


    @Override
    public void initData() {
        // statebar_view is looked up here rather than bound by annotation, then passed with the
        // activity to Utils.statusBarBg.
        View stateBarView = findViewById(R.id.statebar_view);
        Utils.statusBarBg(mActivity, stateBarView);
        changeNight(title);


        // Runs on every initData call; no earlier result is reused, so each visit asks the server
        // again.
        getHasBind();
    }

    @Override
    public int initView() {
        return R.layout.activity_account;
    }


    /**
     * Sends the shared header with an empty parameter map, and the observer below handles both the
     * reply and the failure.
     */
    public void getHasBind() {
        HashMap<String, String> map = new HashMap<>();
        Utils.INSTANCE.getHttp().hasBinding(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<HasBindModel>() {
                               @Override
                               public void onNext(HasBindModel infos) {
                                   HasBindModel.DataBean lawyerBank = infos.getData();
                                   // A null data object means no binding info, so only the reply
                                   // message is shown and neither flag is written; values stored
                                   // by an earlier call stay as they were.
                                   if (lawyerBank != null) {
                                       L.e("保存是否绑定支付宝和微信的结果" + lawyerBank.toString());
                                       // The flags are stored under bind_wechat and bind_zfb
                                       // first, and then the same bean fills the list.
                                       MMKVTools.setBoolean("bind_wechat", lawyerBank.isHasBindWx());
                                       MMKVTools.setBoolean("bind_zfb", lawyerBank.isHasBindingAli());
                                       myRecycleview.startYeWu4(lawyerBank);
                                   } else {
                                       // Concatenating with an empty string turns a null message
                                       // into the text null rather than passing null to the toast.
                                       T.s(""+infos.getMsg());
                                   }

                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   Utils.showToast(null, "网络错误！");
                               }

                           }

                );
    }
}
