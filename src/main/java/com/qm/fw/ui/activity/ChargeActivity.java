/*
 * Lets the user choose a charge price and shows their level. initData restores the last saved
 * price label from MMKV into tv_date and requests chargeNorm; dealData turns the returned level
 * number into a label. Tapping rl_professional opens ChargePopWinow, which writes the picked label
 * back into tv_date. Tapping commit saves that label, sends it trimmed as the price, and on
 * success runs checkFinishAuth, which can send a user in the checking flow on to the next
 * unfinished certification screen.
 */
package com.qm.fw.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.R;

import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.ChargeModel;
import com.qm.fw.model.FinishAuthModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.Config;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.T;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;
import com.qm.fw.views.PopupWindow.ChargePopWinow;

import java.util.HashMap;
import java.util.Map;

public class ChargeActivity extends BaseActivity {
    @BindView(R.id.title)
    Work_TitleView titleView;
    @BindView(com.qm.fw.R.id.tv_tip)
    TextView tv_tip;
    /**
     * Holds the selected price label. It is both the display and the only source commit reads
     * from.
     */
    @BindView(com.qm.fw.R.id.tv_date)
    TextView tv_date;
    @BindView(com.qm.fw.R.id.tv_level)
    TextView tv_level;

    @Override
    public void initData() {
        titleView.setBg();
        // A failure while reading the saved price is only logged, so the level request still goes
        // out.
        try {
            String checkType = MMKVTools.getChargePrice();
            tv_date.setText(checkType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getData();
    }

    private void getData() {
        Utils.INSTANCE.getHttp().chargeNorm(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ChargeModel>() {
                    @Override
                    public void onNext(ChargeModel result) {
                        Log.e("TAG","message: "+result.getMsg());
                        // A non-success msg leaves tv_level unchanged and shows no toast.
                        if ("success".equals(result.getMsg())) {
                            dealData(result.getData().getYear(), result.getData().getLevel());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ChargeActivity.this.showToast("网络错误！");
                    }
                });
    }

    private void dealData(String year, int level) {
        String levels = "";
        // Maps levels 1 to 7 to their labels, e.g. 3 gives 三星. Any other value keeps the empty
        // string, so tv_level is cleared.
        switch (level) {
            case 1:
                levels = "新锐";
                break;
            case 2:
                levels = "先锋";
                break;
            case 3:
                levels = "三星";
                break;
            case 4:
                levels = "四星";
                break;
            case 5:
                levels = "五星";
                break;
            case 6:
                levels = "六星";
                break;
            case 7:
                levels = "七星";
                break;
        }
        tv_level.setText(levels);
    }

    @OnClick({com.qm.fw.R.id.commit, com.qm.fw.R.id.rl_professional})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.qm.fw.R.id.rl_professional:
                // The popup is anchored to tv_date, and its callback replaces the label. Nothing
                // is sent until commit is tapped.
                new ChargePopWinow(this, tv_date, new ChargePopWinow.Field() {
                    @Override
                    public void getData(String date) {
                        tv_date.setText(date);
                    }
                });
                break;
            case com.qm.fw.R.id.commit:
                commit();
                break;
        }
    }

    private void commit() {
        String checkType = tv_date.getText().toString();
        // An empty label sends nothing and shows no message.
        if (TextUtils.isEmpty(checkType)) {
            return;
        } else {
            // The full label is saved before trimming, so initData later shows it unchanged. The
            // request gets the label minus its last four characters: a 7-character label sends its
            // first 3. A label shorter than four characters throws
            // StringIndexOutOfBoundsException.
            MMKVTools.saveChargePrice(checkType);
            checkType = checkType.substring(0, checkType.length() - 4);
        }

        Map<String, String> map = new HashMap<>();
        map.put("price", checkType);
        Utils.INSTANCE.getHttp().choose(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel result) {
                        if ("success".equals(result.getMsg())) {
                            ChargeActivity.this.showToast("设置成功");
                            checkFinishAuth();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });

    }


    /**
     * Asks finish_auth, with an empty parameter map, for the status of each certification step. It
     * navigates only when the activity was started with Config.IS_CHECK set to true. A home step
     * still 待提交 or 已驳回 goes to ImageSetActivity; failing that, such an identity step goes to
     * IdentityActivity; otherwise the user goes to UserCertifyActivity.
     */
    private void checkFinishAuth() {
        L.e("checkFinishAuth 开始请求接口获取数据");
        HashMap<String, String> map = new HashMap<>();
        Utils.INSTANCE.getHttp().finish_auth(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<FinishAuthModel>() {

                    @Override
                    public void onNext(FinishAuthModel result) {
                        if ("success".equals(result.getMsg())) {
                            L.e(" checkFinishAuth 请求接口获取数据成功"+result.getData().toString());
                            FinishAuthModel.DataEntity data = result.getData();
                            // Without IS_CHECK, a successful response is only logged.
                            if (getIntent().getBooleanExtra(Config.IS_CHECK, false)) {
                                if ("待提交".equals(data.getHasHome()) || "已驳回".equals(data.getHasHome()) ){
                                    startActivity(new Intent(ChargeActivity.this, ImageSetActivity.class).putExtra(Config.IS_CHECK, true));
                                    finish();
                                }else if ("待提交".equals(data.getIdentity()) || "已驳回".equals(data.getIdentity())){
                                    startActivity(new Intent(ChargeActivity.this, IdentityActivity.class).putExtra(Config.IS_CHECK, true));
                                }else {
                                    startActivity(new Intent(ChargeActivity.this, UserCertifyActivity.class).putExtra(Config.IS_CHECK, true));
                                    finish();
                                }
                            }
                        }else {
                            // A non-success msg is shown as a toast through T.
                            T.s(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
        // finish is requested right after subscribing, before any response arrives. The activity
        // therefore closes whether the request succeeds or fails, and any navigation happens only
        // from the callback.
        finish();
    }

    @Override
    public int initView() {
        return com.qm.fw.R.layout.activity_charge;
    }
}
