/*
 * Gathers app-wide helpers in one enum singleton: toasts, HTTP request headers and bodies,
 * status-bar sizing, camera and gallery choosers, a date-picker dialog, uploads to an OSS bucket,
 * and several chained server calls. Some features keep state in the singleton's fields and need a
 * set call order. fileUri links showChoiceP's camera intent to a later getUri read. mDialog is
 * filled by initTimePicker and shown by showDialog. zfbContent is filled at the end of the
 * getParams/getSig chain and read by getAliContent, and error is set by genSig's observer and read
 * through getError. Server calls go through getHttp with getHeader or ad hoc maps, switch to the
 * main thread with CommonSchedulers.tomain, and report outcomes by toast or log.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.RestoreObjectRequest;
import com.alibaba.sdk.android.oss.model.RestoreObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.base.Logic;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.SigModel;
import com.qm.fw.model.UserInfoModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.server.HttpMethods;
import com.qm.fw.server.HttpServer;
import com.qm.fw.ui.activity.LoginActivity;
import com.qm.fw.ui.activity.SelectIdentityActivity;
import com.qm.fw.ui.fragment.RechargeDialogFragment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An enum with a single constant gives one JVM-wide instance, and INSTANCE and getInstance return
 * the same object, so every instance field below is shared by all callers.
 */
public enum Utils {

    INSTANCE;

    private static final String TAG = "Utils";
    public static String localtupianurl = "/storage/emulated/0/application";

    /**
     * Holds genSig's last outcome: false after a success reply, true after any other reply or a
     * network error, and left unchanged when the server reports an invalid token.
     */
    private Boolean error = false;
    /**
     * Content URI of the file the camera was told to write; replaced on each camera tap in
     * showChoiceP and read back through getUri when the caller handles request code 4011.
     */
    private Uri fileUri;

    public Uri getUri() {
        return fileUri;
    }

    /**
     * Receives the yyyy-MM-dd string chosen in initTimePicker's dialog, after the bound TextView
     * has already been updated.
     */
    public interface TimePickCallBack {
        void back(String time);
    }

    /**
     * The most recently inflated chooser layout; showChoiceP's touch listener reads this field
     * rather than a local, so it always measures the latest popup.
     */
    private View popupView;
    private TimePickCallBack timePickCallBack;
    private TranslateAnimation animation;
    /**
     * Dialog built by the last initTimePicker call; showDialog does nothing until it is set.
     */
    private Dialog mDialog;

    /**
     * Holder class: the shared Toast is created only when Single is first loaded, on the first
     * showToast call, and uses the application context so it does not depend on any activity.
     */
    private static class Single {
        private static final Toast INSTANCE = Toast.makeText(MyApp.getContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Copy of the holder's toast, so every message reuses one Toast and replaces its text instead
     * of queuing new toasts.
     */
    private static Toast mtoast;
    /**
     * Alipay order content; starts empty and only changes when getSig's request comes back with
     * "success".
     */
    private String zfbContent = "";



    public static Utils getInstance() {
        return Utils.INSTANCE;
    }

    /**
     * The context argument is never used, which is why callers pass null. Both the full-width and
     * ASCII exclamation variants of the network-error text are only logged, so the "网络错误" toasts
     * sent elsewhere in this class never appear.
     */
    public static void showToast(Activity context, String info) {
        if (mtoast == null) {
            mtoast = Single.INSTANCE;
        }
        if ("网络错误！".equals(info) || "网络错误!".equals(info)) {
            L.e("网络错误不显示了" + info);
            return;
        }
        // Restyles the toast's default view on every call: a rounded background and white message
        // text.
        mtoast.getView().setBackgroundResource(R.drawable.yuanxing22);
        TextView v = mtoast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.WHITE);
        mtoast.setText(info);
        mtoast.show();
    }

    /**
     * Passing null is fine because showToast ignores its context.
     */
    public static void toast(String info) {
        showToast(null, info);
    }

    /**
     * True for null or zero-length input; " " returns false because whitespace counts as content.
     */
    public static boolean checkNull(String cont) {
        if (TextUtils.isEmpty(cont)) {
            return true;
        }
        return false;
    }

    /**
     * Serializes the JSONObject with toString and wraps it as a utf-8 JSON body for the HTTP
     * service.
     */
    public RequestBody getReqbody(JSONObject jo) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
    }

    /**
     * Gson turns any object into JSON; FormBody.create here is the static create that FormBody
     * inherits from RequestBody, so the body is plain JSON, not form-encoded.
     */
    public RequestBody getReqbody1(Object c) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String strEntity = new Gson().toJson(c);
        return FormBody.create(mediaType, strEntity);
    }

    public HttpServer getHttp() {
        return HttpMethods.INSTANCE.getServer();
    }

    /**
     * Builds a fresh map on each call with uid and token from MMKVTools plus a fixed os_type;
     * concatenating with "" turns a numeric uid into a string.
     */
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("uid", "" + MMKVTools.getUID());
        header.put("token", MMKVTools.getToken());
        header.put("os_type", "xxx");
        L.e("请求头head: " + header.toString());
        return header;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Returns the manifest versionName, or an empty string when the package lookup throws.
     */
    public static String getAppVersion(Activity context) {
        String verison = "";
        try {
            verison = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verison;

    }

    //检查是否有网络连接
    public static boolean isNetworkAvalible(Context context) {
        //得到连接管理器对象
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service no network is reported.
        if (connectivityManager == null) {
            return false;

        } else {
            //获取所有网络连接的信息
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            //判断是否有网络连接
            if (networkInfo != null) {
                // Returns true at the first network of any type whose state is CONNECTED; a null
                // array or no connected entry falls through to false.
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }

        }
        return false;

    }

    //相机
    public void showChoiceP(final Context context, View parent) {
        // Inflates a new chooser on each call and stores it in popupView, which the touch listener
        // below depends on.
        popupView = LayoutInflater.from(context).inflate(R.layout.go_to_market_evaluation_popup, null);
        Button btn1 = popupView.findViewById(R.id.go_to_market_popup_photo);
        Button btn2 = popupView.findViewById(R.id.go_to_market_popup_dele);

        Button btn_pic = popupView.findViewById(R.id.go_to_market_popup_pic);
        // The popup fills the screen so that taps above the visible panel still land on popupView
        // and can dismiss it.
        final PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = Environment.getExternalStorageState();
                // The camera path needs mounted external storage; otherwise it only toasts and
                // closes the chooser.
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    Utils.showToast((Activity) context, "未检测到内存卡，相机调用失败！");
                } else {
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Each shot gets a new timestamped file; its URI is kept in fileUri so the
                    // caller can load the photo once the result for request code 4011 arrives.
                    fileUri = getOutputMediaFileUri();
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // Grants the receiving camera app read access to the FileProvider content URI.
                    getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ((Activity) context).startActivityForResult(getImageByCamera, 4011);
                }
                // The chooser closes whether or not the camera was launched.
                popup.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        btn_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick uses request code 1; the selected image URI comes back in the
                // caller's onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) context).startActivityForResult(intent, 1);
                popup.dismiss();
            }
        });
        if (popup.isShowing()) {
            popup.dismiss();
        }
        // Focusable plus outside-touchable lets the popup take all touches and the back key.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Because the popup is full screen, a tap outside the panel lands on popupView itself; an
        // ACTION_UP whose y lies above pop_layout's top edge dismisses it. Returning true consumes
        // every touch that reaches this view.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 点击空白区域时隐藏布局
                int Top = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < Top) {
                        popup.dismiss();
                    }
                }
                return true;
            }
        });
        // Anchored to the bottom of the parent's window with no offset.
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public Uri getOutputMediaFileUri() {
        // getUriForFile needs a FileProvider declared with authority "<package>.provider" whose
        // paths include the app's external pictures directory.
        return FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".provider", getOutputMediaFile());
    }

    /**
     * Creates the MyCameraApp folder under the app-specific external pictures directory if needed
     * and returns null when it cannot be made. The name IMG_yyyyMMdd_HHmmss.png has one-second
     * resolution, so two calls in the same second give the same file.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyCameraApp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        return mediaFile;
    }

    /**
     * 子提框
     */
    private void showZiti(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, leaving the height at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 沉浸式状态栏  透明变色
     *
     * @param activity      activity
     * @param status_height linearLayout linearLayout
     * @param color         颜色资源
     */

    public static void statusBarClor(Activity activity, View status_height, int color) {
        //设置color 透明色
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        // The spacer view is given LinearLayout.LayoutParams, so it is expected to sit inside a
        // LinearLayout; its height becomes the status bar height.
        status_height.setLayoutParams(layoutParams);
        // color is a color resource id, not an ARGB value.
        status_height.setBackgroundColor(activity.getResources().getColor(color));

        // On API 21 and up the layout extends under a transparent status bar, so the spacer's
        // color shows where the bar is.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //状态栏导航栏透明。
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        }
    }

    //状态栏自适应高度 替换背景图

    public static void statusBarBg(Activity activity, View status_height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        status_height.setLayoutParams(layoutParams);
        // The spacer's background follows the user type: the lawyer title image for lawyers, the
        // user title image otherwise.
        if ((MyApp.isLawyer())) {
            status_height.setBackgroundResource(R.drawable.bg_title_lawyer);
        } else {
            status_height.setBackgroundResource(R.drawable.bg_title_user);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //状态栏导航栏透明。
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    //设置颜色可以 替换背景图
    public static void statusBarBg(Activity activity, View status_height, int statusBarBg) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        status_height.setLayoutParams(layoutParams);
        // Same as the two-argument version but with a caller-supplied drawable resource instead of
        // the role-based choice.
        status_height.setBackgroundResource(statusBarBg);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //状态栏导航栏透明。
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    //网络请求
    public static String sendGetRequest(String path) throws Exception {
        // Blocking call; Android rejects network I/O on the main thread, so callers must run this
        // on a worker thread.
        String content = "";
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");// 提交模式
        conn.setRequestProperty("Content-Type", "text/plain");
        conn.setRequestProperty("Charset", "utf-8");
        conn.setConnectTimeout(5000);
        //开始获取数据
        BufferedReader bis = null;
        // Any status other than 200 returns a fixed error string instead of throwing, so callers
        // must compare against that literal to detect failure.
        if (conn.getResponseCode() == 200) {
            bis = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line = "";
            // Lines are joined with no separator, so line breaks in the response body are lost.
            while ((line = bis.readLine()) != null) {
                content += line;
            }
            bis.close();
            return content;
        } else {
            return "sendGetRequest error!";
        }
    }

    public void get() {
        OkHttpClient client = new OkHttpClient();
        //add request path
        Request request = new Request.Builder().url("path").build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            Log.e("TAG", "success" + response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG", "onError: 请求数据异常");
        }
    }
    //分享弹框
    private void shareTo(Context context) {
        View popupViewShare;
        popupViewShare = LayoutInflater.from(context).inflate(R.layout.share_popup, null);
        PopupWindow popupWindowShare = new PopupWindow(popupViewShare, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowShare.setOutsideTouchable(true);
        popupWindowShare.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 判断手机号码是否合理
     */
    public static boolean dial(String phone) {
        // Matches exactly 11 digits starting with 1 and then 3–9: 13812345678 passes, 12812345678
        // fails on the second digit, and a 10-digit number fails on length.
        Pattern p = Pattern.compile("^(1[3-9])\\d{9}$");
        Matcher match = p.matcher(phone);//判断输入的内容和正则表达式是否匹配
        if (match.matches() == false) {//如果不匹配
            return false;
        }
        return true;
    }

    public void setImage(Context context, ImageView imageView) {
        String filepath;
        // Looks for a per-user avatar cached in internal storage as "<uid>head_pic.png" and falls
        // back to the default round image.
        filepath = context.getFilesDir() + "/" + MMKVTools.getUID() + "head_pic.png";
        File f = new File(filepath);
        if (f.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(filepath));
        } else {
            imageView.setImageResource(R.drawable.yuanxing);
        }
    }

    private String dealByteStr() {
        String str = "";
        StringBuilder str2 = new StringBuilder(str);
        str2.append("");
        return str2.toString();
    }

    public String convertIconToString(Bitmap bitmap) {
        //输出流
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        /*
        format

        The format of the compressed image

        quality

        Hint to the compressor, 0-100. 0 meaning compress for small size, 100 meaning compress for max quality. Some formats, like PNG which is lossless, will ignore the quality setting

        stream

        The outputstream to write the compressed data.*/
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // PNG is lossless, so the quality value 100 is ignored; Base64.DEFAULT wraps its output
        // with line breaks, so the string contains newlines.
        String icon = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        return icon;
    }

    private String getimage(String srcPath) {
        // Compresses the source image into a fresh timestamped file in the camera directory and
        // returns that file's path.
        File outputMediaFile = getOutputMediaFile();
        PicOperation.compressImage(srcPath, outputMediaFile);
        String newFilePath = outputMediaFile.getAbsolutePath();
        return newFilePath;
    }

    /**
     * The callback stays in the singleton and is used by every later date picker until it is
     * replaced.
     */
    public void setTimePickCallBack(TimePickCallBack pickCallBack) {
        timePickCallBack = pickCallBack;
    }

    public void initTimePicker(final Context context, TextView view) {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1949, 0, 1) is January 1, 1949; the range ends at
        // the current moment, so future dates cannot be picked.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1949, 0, 1);
        // On confirm, the date is formatted by getTime, written into the given TextView, and then
        // passed to the optional callback.
        final TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String selectedTime = getTime(date);
                view.setText(selectedTime);
                if (timePickCallBack != null) {
                    timePickCallBack.back(selectedTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择时间")
                .setLabel("", "", "", "", "", "")
                .setDate(selectedDate)
                .setRangDate(startDate, Calendar.getInstance())
                .isDialog(true)
                .build();

        // Finds the picker's built-in confirm and cancel buttons by id from the dialog container's
        // root, so their default backgrounds can be cleared.
        Button btnSubmit = timePickerView.getDialogContainerLayout().getRootView().findViewById(R.id.btnSubmit);
        Button btnCancel = timePickerView.getDialogContainerLayout().getRootView().findViewById(R.id.btnCancel);
        //去除按钮背景
        btnSubmit.setBackground(null);
        btnCancel.setBackground(null);

        //改变dialog的位置
        mDialog = timePickerView.getDialog();

        if (mDialog != null) {

            // The container spans the full width and sits at the bottom, and the window slides in
            // with the picker animation.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {

                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);

            }
        }
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by hyphens, in the
     * device's default locale.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /*
     * 显示的
     * */
    public Utils showDialog() {
        // Returns this for chaining and shows nothing if initTimePicker has not yet run.
        if (mDialog != null) {
            mDialog.show();
        }
        return this;
    }

    //检测焦点
    public void showFocus(Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    View currentFocus = activity.getWindow().getDecorView();
                    if (currentFocus != null) {
                        currentFocus = currentFocus.findFocus();
                        if (currentFocus != null) {
                            Log.e("焦点123412121", currentFocus.toString());
                        }
                    }

                }
            }
        }).start();
    }

    //上传图片到阿里云
    public String upload(String path, String name) {
        // The object key is a role folder plus "<uid>_<name>": uid 42 uploading a.png as a
        // non-lawyer gives "user/42_a.png". The same name therefore reuses the same key.
        String objectKey;
        if (!MyApp.isLawyer()) {
            objectKey = "user/" + MMKVTools.getUID() + "_" + name;
        } else {
            objectKey = "lvshi/" + MMKVTools.getUID() + "_" + name;
        }
        PutObjectRequest put = new PutObjectRequest("quanminfawu", objectKey, path);
        Log.e(TAG, "upload: " + path);
        // The put runs asynchronously; success and failure are only logged, so this method never
        // learns the outcome.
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
        // The public URL is built from bucket and key alone, so it is returned at once while the
        // put may still be in flight.
        String info = MyApp.getOss().presignPublicObjectURL("quanminfawu", objectKey);
        Log.e(TAG, "upload---: " + info);
        return info;
    }

    public String upload(String path, String name, String keyword) {
        // Unlike the two-argument version, keyword supplies the whole prefix and the value from
        // TimeUtil.getPhotoTime sits between uid and name.
        String objectKey = keyword + MMKVTools.getUID() + "_" + TimeUtil.getPhotoTime() + "_" + name;
        PutObjectRequest put = new PutObjectRequest("quanminfawu", objectKey, path);
        L.e("upload: " + path);
        L.e("objectKey: " + objectKey);
        L.e("name: " + name);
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
        String info = MyApp.getOss().presignPublicObjectURL("quanminfawu", objectKey);
        Log.e(TAG, "upload---: " + info);
        return info;
    }

    public void uploadNew(String path, String name, String keyword, int type, Handler handler) {
        // Builds its key the same way as the three-argument upload, but reports back through the
        // handler instead of returning a URL.
        String objectKey = keyword + MMKVTools.getUID() + "_" + TimeUtil.getPhotoTime() + "_" + name;
        PutObjectRequest put = new PutObjectRequest("quanminfawu", objectKey, path);
        L.e("upload: " + path);
        L.e("objectKey: " + objectKey);
        L.e("name: " + name);
        MyApp.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("PutObject", "UploadSuccess");
                // The SDK callback thread posts to the handler's looper with what = type, so one
                // handler can tell several concurrent uploads apart.
                Message message = handler.obtainMessage();
                message.what = type;
                // The URL is built only after the put succeeds and travels in message.obj.
                String url = MyApp.getOss().presignPublicObjectURL("quanminfawu", objectKey);
                message.obj = url;
                handler.sendMessage(message);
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
                // Failure sends the same what with an empty string as obj, so receivers must treat
                // an empty obj as a failed upload.
                Message message = handler.obtainMessage();
                message.what = type;
                message.obj = "";
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Returns the text after the last dot: "a.b.png" gives "png". Input with no dot, a trailing
     * dot, an empty string or null is returned unchanged.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public void lieju() {
        // 构造ListObjectsRequest请求。
        ListObjectsRequest listObjects = new ListObjectsRequest("<bucketName>");

        // 可选设置。
        listObjects.setPrefix("file");

        OSSAsyncTask task = MyApp.getOss().asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest,
                ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                Log.d("AyncListObjects", "Success!");
                for (int i = 0; i < result.getObjectSummaries().size(); i++) {
                    Log.d("AyncListObjects", "object: " + result.getObjectSummaries().get(i).getKey() + " "
                            + result.getObjectSummaries().get(i).getETag() + " " + result.getObjectSummaries().get(i).getLastModified());
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientExcepion, ServiceException serviceException) {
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

        // waitUntilFinished blocks the calling thread until the listing callback has run.
        task.waitUntilFinished();
    }

    public void jiedong() {
        RestoreObjectRequest request = new RestoreObjectRequest();
        request.setBucketName("quanminfawu");

        OSSAsyncTask task = MyApp.getOss().asyncRestoreObject(request, new OSSCompletedCallback<RestoreObjectRequest, RestoreObjectResult>() {
            @Override
            public void onSuccess(RestoreObjectRequest request, RestoreObjectResult result) {
                OSSLog.logInfo("code::" + result.getStatusCode());
            }

            @Override
            public void onFailure(RestoreObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (serviceException != null) {
                    String errorMessage = serviceException.getRawMessage();
                    OSSLog.logError("error: " + errorMessage);
                }
            }
        });

        // Blocks the calling thread until the restore callback has run.
        task.waitUntilFinished();
    }

    public void closePredecessorActivity(Context context, Class<? extends Activity> toClass) {
        Intent intent = new Intent(context, toClass);
        // CLEAR_TASK together with NEW_TASK empties the current task and starts toClass as its
        // root; context must be an Activity because it is cast to call finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    //用于支付宝返回订单信息 getParams,getSig方法
    public String getAliContent(String money, int way) {
        // Starts the asynchronous order-then-sign chain and returns zfbContent straight away, so
        // the value is whatever an earlier completed chain stored, or empty on the first call.
        getParams(money, way);
        return zfbContent;
    }

    //获取返回参数
    private void getParams(String money, int way) {
        // A random UUID serves as the client-side order id for each request.
        String outTradeNo = UUID.randomUUID().toString();
        JSONObject data = new JSONObject();
        try {
            data.put("money", money);
            data.put("orderUUID", outTradeNo);
            data.put("payPassWd", "123456");
            data.put("use", 1);
            data.put("way", way);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creates the order with the standard header and a JSON body; a "success" reply passes its
        // data as the order id into getSig, and any other message is toasted.
        INSTANCE.getHttp().createOrder(getHeader(), getReqbody(data)).compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bmodel) {
                        Log.e(TAG, "getParams: " + bmodel.getMsg());
                        if ("success".equals(bmodel.getMsg())) {
                            getSig(bmodel.getData().toString());
                        } else {
                            Utils.showToast(null, bmodel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // showToast drops this exact text, so a failure here is only printed to
                        // the log.
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    //获取sig参数
    private void getSig(String orderId) {
        // A null order id ends the chain and leaves zfbContent unchanged.
        if (orderId == null) return;
        // The recharge call sends uid and token inside the form map rather than as headers.
        Map<String, String> data = new HashMap<>();
        data.put("uid", "" + MMKVTools.getUID());
        data.put("token", MMKVTools.getToken());
        data.put("orderId", orderId);
        data.put("payPassWd", "123456");
        INSTANCE.getHttp().recharge(data).compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bmodel) {
                        Log.e(TAG, "getSig: " + orderId);
                        Log.e(TAG, "getSig: " + bmodel.getMsg());
                        if ("success".equals(bmodel.getMsg())) {
                            // Stores the signed content for the next getAliContent call to return.
                            zfbContent = bmodel.getData().toString();
                            Log.e("TAG", "orderId123: " + bmodel.getData().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    //获取sdkAppID roomId userSig
    public Boolean genSig(String answerUserId) {//answerUserId: 律师的ID
        // The callee id is cached before the login check, so it is recorded even when the user is
        // sent off to log in.
        CacheBean.INSTANCE.setClientId_lvshi(answerUserId);
        // Not logged in: LoginFirst has already opened the identity screen and true is returned
        // without any request.
        if (LoginFirst())
            return true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + MMKVTools.getUID());
        params.put("token", MMKVTools.getToken());
        params.put("answerUserId", answerUserId);//被叫者的id
        params.put("isLawyer", MyApp.getUsetType());//判断是否为律师
        L.e("map=" + params.toString());
        // Reply handling: an invalid-token message opens login, "success" caches room and app ids,
        // the lawyer-cannot-call message only toasts, and any other message also fetches the
        // wallet to offer a recharge.
        INSTANCE.getHttp().genToken(params).compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<SigModel>() {
                    @Override
                    public void onNext(SigModel response) {
                        L.e("response=" + response.getMsg());
                        if ("无效token".equals(response.getMsg())) {
                            {
                                Intent i = new Intent(MyApp.getContext(), LoginActivity.class);
                                // Started from the application context, so NEW_TASK is needed to
                                // launch an activity.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(i);
                                Log.e(TAG, "无效token: " + response.getMsg());
                            }
                            return;
                        }
                        if ("success".equals(response.getMsg())) {
                            SigModel.DataBean dataBean = response.getData();
                            Log.e("TAG", "genSig: " + dataBean.getRoomId());
                            Log.e("TAG", "genSig: " + dataBean.getAppId());
                            // The room id is stored as a string and the SDK app id as returned, in
                            // CacheBean, for the call screen to use.
                            CacheBean.INSTANCE.setRoomId("" + dataBean.getRoomId());
                            CacheBean.INSTANCE.setSdkappid(dataBean.getAppId());
                            error = false;
                            L.e("获取sig成功，设置房间getRoomId=" + dataBean.getRoomId());
                            L.e("获取sig成功，设置房间getAppId=" + dataBean.getAppId());
                        } else if ("律师不能拨打电话".equals(response.getMsg())) {
                            showToast(null, response.getMsg());
                            error = true;
                        } else {
                            getMoneyData();
                            showToast(null, response.getMsg());
                            error = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error = true;
                        // This ASCII-exclamation variant is also swallowed by showToast, so
                        // network errors here set error without a visible message.
                        showToast(null, "网络错误!");
                    }
                });
        // Returns the field's value at subscription time; the observer updates it when the reply
        // arrives, and getError reads the updated value.
        return error;
    }

    public Boolean getError() {
        return error;
    }

    private void getMoneyData() {
        L.e("getMoneyData");
        Utils.INSTANCE.getHttp().getUserInfo(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<UserInfoModel>() {
                    public void onNext(UserInfoModel response) {
                        L.e("getMoneyData返回" + response.getMsg());
                        if ("success".equals(response.getMsg())) {
                            UserInfoModel.DataBean dataBean = response.getData();
                            // "" + the wallet value is never empty (null becomes "null"), so the
                            // recharge dialog is shown whenever the request returns "success".
                            String b = "" + dataBean.getUserWallet();
                            if (!TextUtils.isEmpty(b)) {
                                L.e("显示充值弹窗");
                                RechargeDialogFragment dialogFragment = new RechargeDialogFragment(dataBean.getUserWallet(), 3);
                                // The dialog is attached to the tracked current activity's support
                                // fragment manager, with wallet balance and mode 3 passed to
                                // RechargeDialogFragment.
                                dialogFragment.show(ActivityManagerUtil.getAppManager().currentActivity().getSupportFragmentManager(), "recharge_dialog");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    //判断服务是否开启
    public boolean isRunService(Context context, String serviceName) {
        // Compares full class names with every running service, with no early exit; on recent
        // Android versions getRunningServices lists only the caller's own services.
        boolean isRun = false;
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取系统的所有后台服务
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningService : services) {
            if (serviceName.equals(runningService.service.getClassName())) {
                isRun = true;
            }
        }
        return isRun;
    }

    public void lauchService(Context context, Class clazz) {
        // From API 26, startForegroundService requires the started service to call startForeground
        // shortly after starting, or the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent i = new Intent(context, clazz);
            context.startForegroundService(i);
        } else {
            Intent i = new Intent(context, clazz);
            context.startService(i);
        }
    }

    //未登录去登录页
    public boolean LoginFirst() {
        // True means the identity-selection screen was launched from the application context,
        // which is why NEW_TASK is set; false means a session exists.
        if (!MMKVTools.isLogin()) {
            Intent intent = new Intent(MyApp.getContext(), SelectIdentityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    //通过RxBus发送发起视频的消息
    public void sendVideo(String userId) {
        // The message map carries a millisecond timestamp, type "video", the target userId as room
        // and the sender's uid.
        Map<String, String> map1 = new HashMap<>();
        map1.put("time", "" + System.currentTimeMillis());
        map1.put("type", "video");
        map1.put("room", userId);
        map1.put("id", "" + MMKVTools.getUID());
        map1.put("message", "发起视频");
        L.e("Utils--sendVideo: " + map1.toString());
        // Posted as a JSON string under the "send_video" tag, so only RxBus subscribers registered
        // for that tag receive it.
        RxBus.getDefault().post(JsonUtil.toJson(map1), "send_video");
    }

    //判断不为空
    public static boolean notEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    //干扰代码
    public static void codeLogic1(Class<? extends Logic> logicClass, LogicInterface logicInterface) {
        // Holds the Utils.class lock while it builds a Logic subclass through its no-arg
        // constructor and invokes its declared no-arg doString method; any failure is only
        // printed.
        synchronized (Utils.class) {
            try {
                Logic logic = logicClass.getDeclaredConstructor().newInstance();
                Method method = logicClass.getDeclaredMethod("doString");
                method.invoke(logic);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // change runs after the lock is released, whether or not the reflective call succeeded.
        logicInterface.change();
    }


    /**
     * static synchronized locks Utils.class, the same monitor codeLogic1 uses, so the two never
     * run their locked parts at the same time.
     */
    public synchronized static void codeLogic(LogicInterface logicInterface) {
        logicInterface.forChange();
        logicInterface.change();

    }

    /**
     * codeLogic calls forChange and then change, both under the lock; codeLogic1 calls only
     * change.
     */
    public interface LogicInterface {
        public void forChange();

        public void change();
    }

    /**
     * 获取 sectToken
     */
    public String getSectToken(){

        return null;
    }
}
