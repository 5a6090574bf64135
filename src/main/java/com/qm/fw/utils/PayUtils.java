/*
 * Collects app-wide helpers on a one-value enum: one reused styled toast, JSON bodies and
 * uid/token headers for the HTTP server, OSS object keys and public URLs, amount checks, a login
 * redirect and a key=value parser. The main flow is getAliContent, which creates an order, feeds
 * the returned id into a recharge call and hands the recharge result to the caller's Handler. The
 * zfbContent field and the static toast are shared by every caller, since INSTANCE is the only
 * value.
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.server.HttpMethods;
import com.qm.fw.server.HttpServer;
import com.qm.fw.ui.activity.SelectIdentityActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public enum PayUtils {
    INSTANCE;
    /**
     * Matches a non-zero integer part with no leading zero and up to two decimals, a lone 0, or
     * one digit with one or two decimals: "12.5", "0" and "0.05" match, while "012", "1.234" and
     * ".5" do not.
     */
    String Money = "(^[1-9](\\d+)?(\\.\\d{1,2})?$)|(^0$)|(^\\d\\.\\d{1,2}$)";

    /**
     * Holder class: the Toast is made from the application context only when Single.INSTANCE is
     * first read, and that one object then serves every call.
     */
    private static class Single {
        private static final Toast INSTANCE = Toast.makeText(MyApp.getContext(), "", Toast.LENGTH_SHORT);
    }


    private static final String TAG = "Utils";

    public static PayUtils getInstance() {
        return PayUtils.INSTANCE;
    }


    private static Toast mtoast;
    private String zfbContent = "";

    /**
     * Each call restyles the one shared Toast and swaps its text, so a new message replaces the
     * shown text rather than queueing another toast.
     */
    public static void showToast(Activity context, String str) {
//      防止重复点击，影响Toast的显示
        if (mtoast == null) {
            mtoast = Single.INSTANCE;
        }
        mtoast.getView().setBackgroundResource(R.drawable.yuanxing22);//修改Toast的背景
        TextView message = mtoast.getView().findViewById(android.R.id.message);
        message.setTextColor(Color.WHITE);
        mtoast.setText(str);
        mtoast.show();
    }

    public static void toast(String str) {
        showToast(null, str);
    }

    public RequestBody getReqbody(JSONObject obj) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
    }

    public HttpServer getHttp() {
        return HttpMethods.INSTANCE.getServer();

    }

    /**
     * A fresh map is built on each call from the uid and token stored through MMKVTools, so
     * headers follow the current login.
     */
    public Map<String, String> getHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("uid", "" + MMKVTools.getUID());
        headers.put("token", MMKVTools.getToken());
        headers.put("os_type", "xxx");
        Log.e(TAG, "getHeader: " + MMKVTools.getUID());
        return headers;
    }

    public static void e(String title, String content) {
        Log.e(title, content);
    }

    /**
     * execute runs synchronously and blocks the calling thread until a response or an IOException;
     * failures are only logged.
     */
    public void get() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("path").build();
        Call call = client.newCall(request);
        String response = null;
        try {
            response = call.execute().body().string();
            Log.e("TAG", "success" + response);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG", "onError: 请求数据异常");
        }

    }

    /**
     * A new formatter is made per call; output is a four-digit year, two-digit month and two-digit
     * day joined by hyphens.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The key depends on MyApp.isLawyer(): with uid 42 and name "a.jpg" it is "user/42_a.jpg" when
     * false and "lvshi/42_a.jpg" when true, so a later upload with the same name, uid and role
     * reuses that key.
     */
    public String upload(String uploadFilePath, String name) {
        String objectKey = "";
        if (!MyApp.isLawyer()) {
            objectKey = "user/" + MMKVTools.getUID() + "_" + name;
        } else {
            objectKey = "lvshi/" + MMKVTools.getUID() + "_" + name;
        }
        PutObjectRequest put = new PutObjectRequest("quanminfawu", objectKey, uploadFilePath);
        Log.e("Utils", "upload: " + uploadFilePath);
        // The put is asynchronous and its callbacks only log, so the URL below is built and
        // returned before the upload finishes, and is returned even when the upload fails.
        MyApp.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("PutObject", "UploadSuccess");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        //返回对象的公开访问路径
        String content = MyApp.getOss().presignPublicObjectURL("quanminfawu", objectKey);
        Log.e("Utils", "upload---: " + content);
        return content;
    }

    /**
     * Builds a key of the form paths + uid + "_" + photo time + "_" + name and returns the public
     * URL for it; paths is joined with no separator, so a folder prefix needs its own trailing
     * slash.
     */
    public String upload(String uploadFilePath, String name, String paths) {
        String objectKey = "";
        objectKey = paths + MMKVTools.getUID() + "_" + TimeUtil.getPhotoTime() + "_" + name;
        PutObjectRequest put = new PutObjectRequest("quanminfawu", objectKey, uploadFilePath);
        L.e("upload: " + uploadFilePath);
        L.e("objectKey: " + objectKey);
        L.e("name: " + name);
        //返回对象的公开访问路径
        String content = MyApp.getOss().presignPublicObjectURL("quanminfawu", objectKey);
        Log.e("Utils", "upload---: " + content);
        return content;
    }

    /**
     * Null or empty input shows a toast and fails; input that misses the Money pattern fails with
     * no toast; "0" and "0.00" match the pattern but fail the positive check, while "0.01" passes.
     */
    public boolean ifCanChargeMoney(Activity context, String money) {
        if (TextUtils.isEmpty(money)) {
            PayUtils.showToast(context, "请输入金额");
            return false;
        }
        if (!money.matches(Money)) {
            return false;
        }
        double v = Double.parseDouble(money);
        return !(v <= 0);
    }

    /**
     * Chains two requests: createOrder with a random order UUID, then recharge with the order id
     * it returns; only when both reply with msg "success" is the recharge data sent to mHandler,
     * and any other msg or error ends in a toast.
     */
    public void getAliContent(String now_money, int pay_type, int payway, Handler mHandler) {
        String orderid = UUID.randomUUID().toString();

        JSONObject param = new JSONObject();
        try {
            param.put("money", now_money);
            param.put("orderUUID", orderid);
            param.put("payPassWd", "123456");
            param.put("use", payway);
            param.put("way", pay_type);
        } catch (JSONException w) {
            w.printStackTrace();
        }
        L.e("创建订单参数：" + param.toString());
        getHttp().createOrder(getHeader(), getReqbody(param))
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel result) {
                        Log.e(TAG, "getParams: " + result.getMsg());
                        L.e("创建订单返回" + result.getMsg());
                        if ("success".equals(result.getMsg())) {
                            // The order id is the data's string form; an empty one stops the chain
                            // here.
                            String orderId = ((result.getData().toString()));
                            if (TextUtils.isEmpty(orderId)) {
                                PayUtils.showToast(null, "获取订单失败");
                            } else {
                                Map<String, String> maps = new HashMap<>();
                                maps.put("uid", "" + MMKVTools.getUID());
                                maps.put("token", MMKVTools.getToken());
                                maps.put("orderId", orderId);
                                maps.put("payPassWd", "123456");
                                L.e("发起支付，创建支付订单参数：" + orderId);
                                // Unlike createOrder, recharge takes uid and token inside a plain
                                // map rather than as headers from getHeader.
                                getHttp().recharge(maps)
                                        .compose(CommonSchedulers.tomain())
                                        .subscribe(new BaseObserver<BaseModel>() {
                                            @Override
                                            public void onNext(BaseModel result1) {
                                                Log.e(TAG, "getSig: " + orderId);
                                                L.e("发起支付 创建支付订单返回: " + result1.getMsg());
                                                if ("success".equals(result1.getMsg())) {
                                                    zfbContent = ((result1.getData().toString()));
                                                    // what carries the pay_type passed in, so the
                                                    // Handler can branch on it, and obj carries the same
                                                    // string just stored in zfbContent.
                                                    Message message = mHandler.obtainMessage();
                                                    message.what = pay_type; //SDK支付流程
                                                    message.obj = zfbContent;
                                                    mHandler.sendMessage(message);
                                                } else {
                                                    PayUtils.showToast(null, result1.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                                PayUtils.showToast(null, "网络错误！");
                                            }
                                        });
                            }
                        } else {
                            PayUtils.showToast(null, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        PayUtils.showToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Returns true and opens SelectIdentityActivity when no login is stored; returns false with no
     * side effect otherwise.
     */
    public boolean LoginFirst() {
        if (!MMKVTools.isLogin()) {
            Intent tosearch = new Intent(MyApp.getContext(), SelectIdentityActivity.class);
            // Required because the activity is started from the application context, which is not
            // an Activity and has no task of its own.
            tosearch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(tosearch);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses comma-separated key=value pairs: "a=1,b=2" gives {a=1, b=2}; a repeated key keeps its
     * last value, and "a=1=2" keeps only "1".
     */
    public static Map<String, String> mapStringToMap1(String str) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            String[] arrays = str.split(",");
            for (String string : arrays) {
                map.put(string.split("=")[0], string.split("=")[1]);
            }

        } catch (Exception e) {
            // A null string or a pair without '=' throws inside the loop; pairs parsed before it
            // stay in the returned map and the rest are dropped.
            e.printStackTrace();
        }
        return map;
    }
}
