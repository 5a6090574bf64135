/*
 * Lets the user recharge or withdraw from a balance passed in the intent. changState switches flag
 * between recharge (0) and withdrawal (1) and restyles the tabs and payment buttons, the radio
 * group sets payTypeStr, and the confirm button runs chongzhi with the typed amount. Recharge
 * builds a payment string and starts an Alipay or WeChat payment. Withdrawal checks the balance,
 * calls tixian for the server request, and posts a send_money RxBus event whose handler writes
 * resultMoney into the balance label.
 */
package com.qm.fw.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.ConvertUtils;
import com.qm.fw.utils.MyALipayUtils;
import com.qm.fw.utils.Utils;
import com.qm.fw.utils.WXPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBalanceActivity extends BaseActivity {


    /**
     * Balance text from the intent extra yue; chongzhi parses it as a double, so it must be
     * numeric when confirm is pressed.
     */
    private String yue;
    /**
     * Payment label kept in step with the radio group; it starts on the WeChat label to match the
     * initial setBounds(true) call.
     */
    private String payTypeStr = "微信";
    /**
     * Intent extra: the value 2 changes the title and blocks recharge, and the value is sent
     * unchanged in the withdrawal request.
     */
    private String type;

    @OnClick({R.id.ab_tv_back, R.id.ab_back, R.id.tv_balance_recharge, R.id.tv_balance_withdrawal, R.id.tv_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ab_tv_back:
            case R.id.ab_back:
                finish();
                break;
            case R.id.tv_balance_recharge:
                changState(0);
                break;
            case R.id.tv_balance_withdrawal:
                changState(1);
                break;
            // The amount is read only here, trimmed; an empty value is rejected inside chongzhi.
            case R.id.tv_confirm:
                chongzhi(et_money.getText().toString().trim());
                break;
        }
    }

    private RadioButton button1;
    private RadioButton button2;

    @Override
    public void initData() {
        changeNight(rl_layout);
        // Non-lawyer users get a different coin image.
        if (!MyApp.isLawyer()){
            iv_qian.setBackgroundResource(R.drawable.qian_user);
        }

        Intent intent = getIntent();
        yue = intent.getStringExtra("yue");
        type = intent.getStringExtra("type");
        tv_yue.setText(yue);
        et_money.requestFocus();

        if ("2".equals(type)) {
            title.setText("我的收益");
        }

        RadioGroup radio_group = findViewById(R.id.radio_group);
        button1 = (RadioButton) radio_group.findViewById(R.id.rb_weixin);
        button2 = (RadioButton) radio_group.findViewById(R.id.rb_zhifubao);
        // Only the two known ids change the label and the markers; any other id leaves payTypeStr
        // unchanged.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_weixin) {
                    setBounds(button1, button2, true);
                    payTypeStr = "微信";
                } else if (checkedId == R.id.rb_zhifubao) {
                    setBounds(button1, button2, false);
                    payTypeStr = "支付宝";
                }

                RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
                String text = checkedButton.getText().toString();

            }
        });
        // Starts in recharge mode: flag is already 0, so only the tab selection and markers are
        // set, without calling changState.
        tv_recharge.setSelected(true);
        setBounds(button1, button2, true);
        initListener();

    }

    private void initListener() {
        // The event payload is ignored; the label shows whatever resultMoney holds when the event
        // arrives, for example 80.0 after withdrawing 20 from 100.
        RxBus.getDefault().subscribe(this,"send_money", new RxBus.Callback<String>(){
            @Override
            public void onEvent(String success) {
               tv_yue.setText(""+String.valueOf(resultMoney));
            }
        });
    }
    /**
     * Computed balance after the last confirm: yue plus the amount for a recharge, yue minus it
     * for a withdrawal; starts at 0.0.
     */
    private Double resultMoney=0.0;
    /**
     * Both the balance and the amount are parsed before any branch, so a non-numeric value in
     * either throws NumberFormatException, even when type 2 would refuse a recharge.
     */
    private void chongzhi(String money1) {
        if (TextUtils.isEmpty(money1)) {
            showToast("请输入金额");
        } else {
            Double yueDouble = Double.parseDouble(yue);
            Double moneyDouble = Double.parseDouble(money1);
            if (flag == 0) {
                if ("2".equals(type)) {
                    showToast("收益只能提现");
                } else {
                     if ("支付宝".equals(payTypeStr)) {
                        // The second argument 1 requests the Alipay order string; the payment
                        // starts only when that string is non-empty.
                        String alipayParam = Utils.INSTANCE.getAliContent(money1, 1);
                         Log.e("TAG", "chongzhi: "+alipayParam);
                        if (!TextUtils.isEmpty(alipayParam))
                            new MyALipayUtils().toALiPay(this, alipayParam);
                    } else {
                        String www = Utils.INSTANCE.getAliContent(money1, 2);
                        // Braces and spaces are removed so that a map-like string such as
                        // {mch_id=1, nonce_str=x} becomes mch_id=1,nonce_str=x, which
                        // mapStringToMap1 then splits into keys.
                        Map<String, String> wxPayParamMap1 = mapStringToMap1(www.replace("{", "").replace("}", "").replace(" ", ""));


                        Map<String, String> wxPayParamMap = wxPayParamMap1;
                        WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                        // A key missing from the parsed map passes null into that builder field.
                        wxPayBuilder.setAppId("YOUR_WECHAT_APP_ID")
                                .setPartnerId(wxPayParamMap.get("mch_id"))
                                .setPrepayId(wxPayParamMap.get("prepay_id"))
                                .setPackageValue("Sign=WXPay")
                                .setNonceStr(wxPayParamMap.get("nonce_str"))
                                .setTimeStamp(wxPayParamMap.get("timestamp"))
                                .setSign(wxPayParamMap.get("sign"))
                                .build()
                                .toWXPayAndSign(this, "YOUR_WECHAT_APP_ID", wxPayParamMap.get("key"));
                    }
                    // Set as soon as the payment is started, without waiting for its result, and
                    // no send_money event is posted on this path; a balance of 100 and an amount
                    // of 50 give 150.0.
                    resultMoney=yueDouble + moneyDouble;

                }
            } else {
                // Equal amounts pass, so the whole balance can be withdrawn; a balance of 100 with
                // an amount of 120 ends at the shortfall toast.
                if (yueDouble >= moneyDouble) {
                    resultMoney=yueDouble - moneyDouble;

                    // tixian only starts an asynchronous request, so the event below is posted,
                    // and the label updated, before the server answers.
                    tixian();
                    try {
                        RxBus.getDefault().post("", "send_money");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("可提现余额不足");
                }
            }
        }
    }


    /**
     * Splits on commas, then each pair on '=': "a=1,b=2" gives {a=1, b=2}. A later duplicate key
     * overwrites an earlier one and text after a second '=' is dropped. A pair with no '=' throws
     * inside the try, so the returned map keeps only the pairs before it.
     */
    public static Map<String, String> mapStringToMap1(String str) {
        Map<String, String> map = new HashMap<>();
        try {
            List<String> list = new ArrayList<>();
            String[] split = str.split(",");
            for (String s : split) {
                list.add(s);
            }
            for (String s : list) {
                map.put(s.split("=")[0], s.split("=")[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same parsing as mapStringToMap1, but the pairs are separated by '&', as in a=1&b=2.
     */
    public static Map<String, String> mapStringToMap(String str) {
        Map<String, String> map = new HashMap<>();
        try {
            List<String> list = new ArrayList<>();
            String[] split = str.split("&");
            for (String s : split) {
                list.add(s);
            }
            for (String s : list) {
                map.put(s.split("=")[0], s.split("=")[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Sends type, the trimmed amount, an empty payPassword and way 1 as a JSON body. A reply whose
     * message is exactly success shows a toast and closes the screen; any other message is shown
     * as it is.
     */
    private void tixian() {
        "1".equals(type);
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            // Reads the field again instead of taking chongzhi's argument; both are the same
            // trimmed text.
            obj.put("money", et_money.getText().toString().trim());
            obj.put("payPassword", "");
            obj.put("way", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Utils.INSTANCE.getHttp().tixian(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(obj))
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel info) {
                        if ("success".equals(info.getMsg())) {
                            showToast("提现成功");
                            finish();
                        } else {
                          showToast(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }

                });
    }

    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_balance_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_balance_withdrawal)
    TextView tv_withdrawal;
    @BindView(R.id.tv_text_tip)
    TextView tv_tip;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    /**
     * 0 means recharge and 1 means withdrawal; only changState writes it.
     */
    private int flag = 0;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_qian)
    ImageView iv_qian;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;

    /**
     * Withdrawal hides button1 and moves the marker to button2, and recharge shows button1 again.
     * Neither case checks a radio button, so payTypeStr keeps its last value.
     */
    private void changState(int fla) {
        flag = fla;
        if (flag == 0) {
            tv_tip.setText("确定充值");
            tv_confirm.setText("确认充值");
            tv_recharge.setSelected(true);
            tv_withdrawal.setSelected(false);
            button1.setVisibility(View.VISIBLE);
            setBounds(button1, button2, true);
        } else if (flag == 1) {
            tv_tip.setText("确定提现");
            tv_confirm.setText("确认提现");
            tv_recharge.setSelected(false);
            tv_withdrawal.setSelected(true);
            button1.setVisibility(View.GONE);
            setBounds(button1, button2, false);

        }
    }

    @Override
    public int initView() {
        return R.layout.activity_account_balance;
    }


    /**
     * Loads fresh drawables on every call and gives each explicit bounds, because
     * setCompoundDrawables uses the bounds as they are set. The icons are 28x23 dp and 23x23 dp
     * and the markers 17x17 dp. true puts xuanzhong1 beside button1 and xuanzhong beside button2,
     * and false swaps them.
     */
    private void setBounds(RadioButton button1, RadioButton button2, boolean bl_type) {
        Drawable drawable1 = getResources().getDrawable(R.drawable.weixin);
        Drawable drawable2 = getResources().getDrawable(R.drawable.zhifubao);
        Drawable drawable3 = getResources().getDrawable(R.drawable.xuanzhong);
        Drawable drawable4 = getResources().getDrawable(R.drawable.xuanzhong1);

        int a = ConvertUtils.dp2px(this, 28);
        int b = ConvertUtils.dp2px(this, 23);
        int c = ConvertUtils.dp2px(this, 17);
        drawable1.setBounds(0, 0, a, b);
        drawable2.setBounds(0, 0, b, b);
        drawable3.setBounds(0, 0, c, c);
        drawable4.setBounds(0, 0, c, c);
        if (bl_type) {
            button1.setCompoundDrawables(drawable1, null, drawable4, null);
            button2.setCompoundDrawables(drawable2, null, drawable3, null);
        } else {
            button1.setCompoundDrawables(drawable1, null, drawable3, null);
            button2.setCompoundDrawables(drawable2, null, drawable4, null);
        }
    }
}
