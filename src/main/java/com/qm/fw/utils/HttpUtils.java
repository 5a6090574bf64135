/*
 * Central helper for network calls, used as an enum singleton: it builds headers and JSON bodies,
 * exposes the server from HttpMethods, and shows one reused, styled Toast. Its main flow starts a
 * video call with a lawyer. voucher_list checks for vouchers and either signals the caller's
 * Handler or falls through to genToken. genToken requests a room, caches its details in CacheBean
 * and navigates to the RTC screen through ARouter. Balance replies lead to getMoneyData, which
 * opens a recharge dialog kept in dialogFragment so hidenDialog can dismiss it.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.bean.VoucherBean;
import com.qm.fw.model.SigModel;
import com.qm.fw.model.UserInfoModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.server.HttpMethods;
import com.qm.fw.server.HttpServer;
import com.qm.fw.ui.activity.LoginActivity;
import com.qm.fw.ui.activity.SelectIdentityActivity;
import com.qm.fw.ui.fragment.RechargeDialogFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 *
 * @des 网络请求公共方法
 */
public enum HttpUtils {
    /**
     * The single enum constant is the only instance; getInstance returns it.
     */
    INSTANCE;//实例化对象

    /**
     * Filled from Single.INSTANCE on the first showToast. After that every message reuses this
     * Toast, so new text replaces what is shown instead of queuing.
     */
    private static Toast mtoast;
    private static final String TAG = "TAG";

    DialogFragment dialogFragment;
    /**
     * 私有的Toast单例
     */
    private static class Single {
        /**
         * Built with the application context when Single is first touched, so it does not depend
         * on any activity.
         */
        private static final Toast INSTANCE = Toast.makeText(MyApp.getContext(), "", Toast.LENGTH_SHORT);
    }
    /**
     * 外部获取方式
     */
    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Toast单例
     */
    public static void showToast(Activity act,String msg) {
        if (mtoast == null) {
            mtoast=Single.INSTANCE;
        }
        // Restyles the toast view on each call; android.R.id.message is the text view of the
        // default Toast layout.
        mtoast.getView().setBackgroundResource(R.drawable.yuanxing22);
        TextView vv = (TextView) mtoast.getView().findViewById(android.R.id.message);
        vv.setTextColor(Color.WHITE);
        mtoast.setText(msg);
        mtoast.show();
    }
    public static void toast(String msg){
        showToast(null,msg);
    }

    /**
     * 将json类型的参数换成okhttp专用
     */
    public RequestBody getReqbody(JSONObject jsonObject){
        // The JSON object is serialised once with toString and sent as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return  body;
    }

    public HttpServer getHttp(){
        return HttpMethods.INSTANCE.getServer();
    }

    public Map<String, String> getHeader(){
        Map<String, String> headers = new HashMap<>();
        headers.put("uid", ""+MMKVTools.getUID());
        headers.put("token", MMKVTools.getToken());
        headers.put("os_type", "xxx");
        Log.e("TAG", "getHeader: "+MMKVTools.getUID());
        return headers;
    }
    public static void e(String tag,String msg){
        Log.e(tag,msg);
    }

    public void voucher_list(String lvshiId,String lvshiName,
                             Handler handler,int cardId,String
                                     headImg
            ,String office){
        // Returns at once when LoginFirst has launched the identity screen, so logged-out users
        // trigger no request.
        if (LoginFirst()) return;
        Map map = new HashMap();
        map.put("status","1");
        map.put("lawyer",""+lvshiId);
        L.e("map="+map.toString());
        L.e("获取是否有优惠券接口收到的数据：lawyer="+lvshiId);
        L.e("获取是否有优惠券接口收到的数据：cardId="+cardId);
        L.e("获取是否有优惠券接口收到的数据：headImg="+headImg);
        L.e("获取是否有优惠券接口收到的数据：name="+lvshiName);
        // CommonSchedulers.tomain delivers the callbacks below, which post to the Handler and show
        // toasts.
        getHttp().voucher_list(Utils.INSTANCE.getHeader(),map).compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<VoucherBean>() {
            @Override
            public void onNext(VoucherBean voucherBean) {
                // Only the exact msg "success" counts as a valid answer. Any other msg is shown
                // and genToken still runs.
                if ("success".equals(voucherBean.getMsg())){
                    //能正常获取
                    if (voucherBean.getData()==null||voucherBean.getData().size()<=0){
                        //没有优惠券
                        L.e("没有优惠券");
                        genToken(lvshiId,lvshiName,cardId,headImg
                                ,office);
                    }else {
                        //有优惠券
                        L.e("有优惠券");
                        // Vouchers exist: the caller's Handler receives what == 1 and decides what
                        // happens next. No call is started here.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }else {
                    //报错，去获取token
                    T.s(voucherBean.getMsg());
                    L.e("voucher_list接口报错，去获取token");
                    genToken(lvshiId,lvshiName,cardId,headImg
                            ,office);
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(null,"网络错误!");
            }
        });

    }
    /**
     * 获取token
     */
    public void genToken(String lvshiId,String lvshiName,int cardId,String
            headImg
    ,String office){
        // Stored before the login check, so the lawyer id is cached even when the user is sent to
        // log in.
        CacheBean.INSTANCE.setClientId_lvshi(lvshiId);
        if (LoginFirst())return;
        Map map = new HashMap();
        map.put("uid",""+MMKVTools.getUID());
        map.put("token",MMKVTools.getToken());
        map.put("answerUserId",lvshiId);
        map.put("isLawyer",MyApp.getUsetType());
        L.e("HttpUtils--开始获取token map="+map.keySet());

        L.e("获取token收到的数据：lawyer="+lvshiId);
        L.e("获取token收到的数据：cardId="+cardId);
        L.e("获取token收到的数据：name="+lvshiName);
        L.e("获取token收到的数据：headImg="+headImg);
        getHttp().genToken(map).compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<SigModel>() {
            @Override
            public void onNext(SigModel sigModel) {
                L.e("HttpUtils--获取token返回msg="+sigModel.getMsg());
                // Branches on server msg text in this order: invalid token, success, lawyer may
                // not call, low balance, recharge required, and any other text shown as a toast.
                if ("无效token".equals(sigModel.getMsg())){
                    // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an
                    // activity, starts the login screen.
                    Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getContext().startActivity(intent);
                    Log.e(TAG, "HttpUtils--无效token: "+sigModel.getMsg());
                }else if ("success".equals(sigModel.getMsg())){
                    SigModel.DataBean data = sigModel.getData();
                    Log.e(TAG, "genSig: "+data.getRoomId());
                    Log.e(TAG, "genSig: "+data.getAppId());
                    // An empty roomId counts as a failed call setup; a null roomId passes this
                    // check.
                    if (!"".equals(data.getRoomId())){
                        CacheBean.INSTANCE.setClientId_lvshi(lvshiId);
                        CacheBean.INSTANCE.setRoomId(""+data.getRoomId());
                        CacheBean.INSTANCE.setSdkappid(data.getAppId());
                        L.e("HttpUtils--获取sig成功，设置房间getRoomId="+data.getRoomId());
                        L.e("HttpUtils--获取sig成功，设置房间getAppId="+data.getAppId());
                        Utils.INSTANCE.sendVideo(data.getRoomId());
                        // Opens the RTC screen by route path with the lawyer details as extras.
                        // card_id is passed through unchanged from voucher_list.
                        ARouter.getInstance().build("/app/activity/RTCActivity")
                                .withString("room_id",data.getRoomId())
                                .withString("lvshi_name",lvshiName)
                                .withString("lvshi_lvsuo",office)
                                .withString("lvshi_head",headImg)
                                .withString("lvshi_id",lvshiId)
                                .withString("user_id",""+MMKVTools.getUID())
                                .withInt("card_id",cardId)
                                .navigation();
                    }else {
                        Utils.showToast(null,"请求视频失败");
                    }
                }else if ("律师不能拨打电话".equals(sigModel.getMsg())) {
                    showToast(null,sigModel.getMsg());
                }else if (sigModel.getMsg().contains("当前余额不足  可通话时长不足五分钟")) {
                    //弹窗提示充值
                    L.e("HttpUtils--当前余额不足五分钟，弹窗提示充值");
                    // Uses contains because the message may carry extra text. The type (1 here, 2
                    // below) is passed through getMoneyData to RechargeDialogFragment.
                    getMoneyData(1);
                }else if (sigModel.getMsg().contains("请充值后再通话")) {
                    //弹窗提示充值并挂断电话
                    L.e("HttpUtils--请充值后再通话，弹窗提示充值并挂断电话");
                    getMoneyData(2);
                }else {
                    showToast(null,sigModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(null,"网络错误!");
            }
        });
    }

    /**
     * Fetches user info with the standard headers and shows the recharge dialog with the wallet
     * balance and the given type.
     */
    private void getMoneyData(int type) {
        L.e("getMoneyData");
        getInstance().getHttp().getUserInfo(getInstance().getHeader()).compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<UserInfoModel>() {
            @Override
            public void onNext(UserInfoModel userInfoModel) {
                L.e("getMoneyData返回"+userInfoModel.getMsg());
                if ("success".equals(userInfoModel.getMsg())) {
                    UserInfoModel.DataBean dataBean = userInfoModel.getData();
                    if (!TextUtils.isEmpty("" + dataBean.getUserWallet())) {
                        L.e("显示充值弹窗");
                        showDialog(dataBean.getUserWallet(),type);
                    }
                } else {
                    T.s(userInfoModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(null, "网络错误！");
            }
        });
    }

    public void showDialog(double money,int type) {
        // Dismisses any earlier dialog and then always creates a new RechargeDialogFragment, so at
        // most one is tracked at a time.
        hidenDialog();
        dialogFragment=null;
        if (dialogFragment == null) {
            dialogFragment = new RechargeDialogFragment(money,type);
        }
        try {
            // Shown on the activity ActivityManagerUtil reports as current. A failure there, such
            // as a fragment transaction after state was saved, is logged instead of thrown.
            dialogFragment.show(ActivityManagerUtil.getAppManager().currentActivity().getSupportFragmentManager(), "recharge_dialog");
        } catch (Exception e) {
            L.e("显示充值弹窗异常："+e.toString());
        }
    }

    public void hidenDialog() {
        try {
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                // Cleared after dismissing, so a repeat call does nothing.
                dialogFragment = null;
            }
        } catch (Exception e) {
            L.e("关闭充值弹窗异常："+e.toString());
        }
    }
    /**
     * Returns true when no user is logged in, after opening SelectIdentityActivity in a new task.
     * Callers stop on true.
     */
    public boolean LoginFirst(){
        if (!MMKVTools.isLogin()){
            Intent intentLogin = new Intent(MyApp.getContext(), SelectIdentityActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intentLogin);
            return true;
        }
        return false;
    }

}
