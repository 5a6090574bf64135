/*
 * A full-screen payment popup that shows a price and offers two pay options in a RadioGroup. Each
 * choice redraws both buttons' icons so that the check drawables swap. The confirm button starts
 * an Alipay payment through MyALipayUtils with a prebuilt order string. Two private methods chain
 * a create-order request into a recharge request: getParams stores the returned order id in
 * orderId and passes it to getSig. The context is used both for resources and as the Activity that
 * launches payment.
 */
package com.qm.fw.views.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.ConvertUtils;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.MyALipayUtils;
import com.qm.fw.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusPopWinow extends PopupWindow {
    /**
     * goPay casts this to Activity, so the popup must be built with an Activity context or confirm
     * throws ClassCastException.
     */
    private Context context;

    /**
     * Set only when the checked option changes. The initial setBounds call does not write it, so
     * it stays null until the user taps an option.
     */
    private String payTypeStr;
    private String orderId;

    public PlusPopWinow(Context context, View parent, String price) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_plus_popwindow, null);
        //获取充值按钮
        TextView tv_confirm = (TextView) view.findViewById(com.yz.common.R.id.tv_confirm);
        //设置充值的钱数
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        // The price is shown exactly as passed, prefixed with the yuan sign, e.g. "12" becomes
        // "￥12".
        tv_price.setText("￥" + price);
        // 4.1 设置默认支付方式
        RadioGroup payWay = (RadioGroup) view.findViewById(R.id.payWay);
        RadioButton rb1 = (RadioButton) payWay.findViewById(R.id.plus_rb1);
        RadioButton rb2 = (RadioButton) payWay.findViewById(R.id.plus_rb2);

        // 4.2 选择支付方式
        payWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.plus_rb1) {    //微信
                    // true selects the WeChat arrangement of the check icons.
                    setBounds(rb1, rb2, true);
                    payTypeStr = "微信";

                } else if (checkedId == R.id.plus_rb2) {    //支付宝

                    setBounds(rb1, rb2, false);
                    payTypeStr = "支付宝";
                }
            }
        });

        // Draws the initial icons with WeChat as the choice. This does not check a radio button,
        // so the listener does not fire and payTypeStr stays unset.
        setBounds(rb1, rb2, true);


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order string passed here is fixed. Neither the shown price nor the chosen
                // option goes into it.
                goPay("alipay_sdk=alipay-sdk-java-4.10.29.ALL&app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22body%22%3A%225d03abb7b2b841fb875f45c50a8a4a%22%2C%22disable_pay_channels%22%3A%22credit_group%22%2C%22out_trade_no%22%3A%225d03abb7b2b841fb875f45c50a8a4a%22%2C%22passback_params%22%3A%22%7B%5C%22orderType%5C%22%3A%5C%22%E5%85%A8%E6%B0%91%E6%B3%95%E5%8A%A1%E5%85%85%E5%80%BC%5C%22%7D%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22%E5%85%A8%E6%B0%91%E6%B3%95%E5%8A%A1%E5%85%85%E5%80%BC%22%2C%22timeout_express%22%3A%2260m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2F203.0.113.10%3A8080%2Fpay%2Fapi%2Falipay%2Fcallback&sign=YOUR_ALIPAY_SIGN&sign_type=RSA2&timestamp=2020-11-03+18%3A34%3A45&version=1.0");

            }
        });

        // Dismiss when touching above the popup content
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void getParams() {
        // A new random UUID per call gives each order request its own id.
        String orderUUid = UUID.randomUUID().toString();
        JSONObject params = new JSONObject();
        try {
            params.put("money", 12);
            params.put("orderUUID", orderUUid);
            params.put("payPassWd", "YOUR_PAY_PASSWORD");
            params.put("use", 1);
            params.put("way", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object becomes the request body through getReqbody, with the shared auth
        // header. A JSONException above is only logged, and the request is still sent.
        Utils.INSTANCE.getHttp().createOrder(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(params))
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel root) {
                        if ("success".equals(root.getMsg())) {
                            // The returned data's string form is taken as the order id. getSig
                            // runs only after a success, so no recharge request is made without an
                            // order.
                            orderId = root.getData().toString();
                            getSig(orderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    private void getSig(String orderId) {
        Log.e("TAG", "orderId123: " + orderId);
        // Guards the direct call path: a null id sends nothing.
        if (orderId == null) {
            return;
        }
        Map params = new HashMap<>();
        // Appending "" turns the uid into a string, so every map value is a String.
        params.put("uid", MMKVTools.getUID() + "");
        params.put("token", MMKVTools.getToken());
        params.put("orderId", orderId);
        params.put("payPassWd", "YOUR_PAY_PASSWORD");

        // The recharge result is only logged on success. Failures show a network-error toast.
        Utils.INSTANCE.getHttp().recharge(params).compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel root1) {

                        if ("success".equals(root1.getMsg())) {

                            Log.e("TAG", "orderId123: " + root1.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    private void goPay(String orderInfo) {
        MyALipayUtils myALipayUtils = new MyALipayUtils();
        myALipayUtils.toALiPay((Activity) context, orderInfo);
    }

    //设置图片
    private void setBounds(RadioButton rb1, RadioButton rb2, boolean isWX) {
        // All four drawables are loaded fresh on each call, so each selection change gets its own
        // instances to size.
        Drawable logo1 = context.getResources().getDrawable(R.drawable.weixin);
        Drawable logo2 = context.getResources().getDrawable(R.drawable.zhifubao);
        Drawable right1 = context.getResources().getDrawable(R.drawable.dagou);
        Drawable right2 = context.getResources().getDrawable(R.drawable.dagou1);

        // dp sizes converted to pixels: the first logo is 28×23dp, the second 23×23dp, and both
        // check icons are 17×17dp. setCompoundDrawables needs these bounds set or the drawables
        // would not show at a usable size.
        int width = ConvertUtils.dp2px(context, 28);
        int height = ConvertUtils.dp2px(context, 23);
        int right_wh = ConvertUtils.dp2px(context, 17);
        logo1.setBounds(0, 0, width, height);
        logo2.setBounds(0, 0, height, height);
        right1.setBounds(0, 0, right_wh, right_wh);
        right2.setBounds(0, 0, right_wh, right_wh);
        // true gives rb1 dagou1 and rb2 dagou. false swaps them, so the two check drawables always
        // sit on opposite buttons.
        if (isWX) {
            rb1.setCompoundDrawables(logo1, null, right2, null);
            rb2.setCompoundDrawables(logo2, null, right1, null);

        } else {
            rb1.setCompoundDrawables(logo1, null, right1, null);
            rb2.setCompoundDrawables(logo2, null, right2, null);
        }
    }


}
