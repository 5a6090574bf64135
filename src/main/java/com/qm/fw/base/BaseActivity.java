/*
 * Base for the app's activities. onCreate sets the layout whose id initView returns, binds
 * ButterKnife views, calls initData and registers the activity with ActivityManagerUtil; onDestroy
 * undoes these steps. It fixes AutoSize scaling to a 667 dp height and offers click, toast and
 * loading-dialog helpers. It also drives an incoming video-call prompt: incomingVideo shows a
 * shared Dialog, either button stops the ringtone service, and the prompt closes by itself after
 * 45 seconds. The dialog and its timer are static and shared by all activity instances; each close
 * path dismisses the dialog and sets it to null, so the next prompt builds a new one.
 */
package com.qm.fw.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.rxbus.RxBus;
import com.loading.dialog.IOSLoadingDialog;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.service.RingtonePlayingService;
import com.qm.fw.ui.activity.RTCActivity;
import com.qm.fw.utils.ActivityManagerUtil;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.Date;
import com.qm.fw.utils.JsonUtil;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseActivity extends AppCompatActivity implements CustomAdapt {
    private Unbinder unbinder;
    public Context mContext;
    public Activity mActivity;
    IOSLoadingDialog iosLoadingDialog;
    private String lvshiId;
    /**
     * Set the first time a prompt subscribes to send_cancel, so later prompts on the same activity
     * add no more subscribers; it is never reset.
     */
    private boolean cancelSubscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must return a layout id. ButterKnife.bind runs after setContentView so it can
        // find the views, and initData runs after binding so subclasses can use the bound fields.
        setContentView(initView());
        mContext = this;
        mActivity = this;
        unbinder = ButterKnife.bind(this);
        initData();
        // onDestroy removes this entry through finishActivity.
        ActivityManagerUtil.getAppManager().addActivity(this);
    }

    public abstract int initView();

    public Context getContext() {
        // Returns the base context rather than this activity.
        return getBaseContext();
    }

    public abstract void initData();

    protected void initRxbus() {
    }

    /**
     * Each id must exist in the current content view; a missing id makes findViewById return null,
     * and setting the listener then throws.
     */
    public void clickListener(int[] ids, View.OnClickListener listener) {
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(listener);
        }
    }

    public void showToast(String msg) {
        Utils.showToast(this, msg);
    }

    private static Ringtone ringtone = null;
    private static Dialog dialog = null;
    private static CountDownTimer callTimer = null;

    /**
     * 律师同意咨询
     */
    private void agreeDialog(final String room) {
        Log.e("TAG", "agreeDialog: 进来了");
        // The getClientId_lvshi value is captured so the cancel button can write the same value
        // back.
        lvshiId = CacheBean.INSTANCE.getClientId_lvshi();
        // The static dialog is reused if it exists, but it gets a new view each time, so its
        // buttons act on the latest room.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.NormalDialogStyle);
        }
        View view = View.inflate(this, R.layout.spjs_dialog, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        cancel.requestFocusFromTouch();
        confirm.requestFocusFromTouch();
        // 该视图调用获取焦点方法
        confirm.requestFocus();
        dialog.setContentView(view);
        // Touches outside do not close it; it is closed by its buttons, the timer or the
        // send_cancel event.
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getContext(), RingtonePlayingService.class);
                stopService(mIntent);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                CacheBean.INSTANCE.setClientId_lvshi(lvshiId);
                // The cancel notice is posted as JSON on the send_video RxBus tag, with the
                // current time in milliseconds as a string.
                Map map = new HashMap<>();
                map.put("time", System.currentTimeMillis() + "");
                map.put("type", "cancel");
                map.put("message", "取消视频");
                RxBus.getDefault().post(JsonUtil.toJson(map), "send_video");
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent mIntent = new Intent(getContext(), RingtonePlayingService.class);
                    stopService(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Opens RTCActivity for the offered room with the local user id; the lvshi_name,
                // lvshi_head and lvshi_lvsuo extras are sent as empty strings.
                Intent intent = new Intent(getContext(), RTCActivity.class);
                intent.putExtra("room_id", room);
                intent.putExtra("user_id", "" + MMKVTools.getUID());
                intent.putExtra("lvshi_name", "");
                intent.putExtra("lvshi_head", "");
                intent.putExtra("lvshi_lvsuo", "");
                startActivity(intent);
            }
        });
        // dialog is non-null at this point, so show is skipped only when it is already visible,
        // for example when a second call arrives while a prompt is open.
        if (dialog != null && !dialog.isShowing()) {
            Log.e("TAG", "agreeDialog: 弹出");
            dialog.show();
        } else {
            Log.e("TAG", "agreeDialog: 没弹出");
        }
        // The caller's cancel (MQttService posts "send_cancel") closes the dialog.
        if (!cancelSubscribed) {
            cancelSubscribed = true;
            RxBus.getDefault().subscribe(this, "send_cancel", new RxBus.Callback<Boolean>() {
                @Override
                public void onEvent(Boolean isCancle) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
        }
        CacheBean.INSTANCE.setCharging(new Date());
        // Any earlier countdown is cancelled first, so a previous prompt's timer cannot close this
        // new dialog early.
        if (callTimer != null) {
            callTimer.cancel();
        }
        // Runs 45000 ms with 1000 ms ticks; onTick does nothing. After 45 s, onFinish stops the
        // ringtone service and closes the prompt if it is still open.
        callTimer = new CountDownTimer(45000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent mIntent = new Intent(getContext(), RingtonePlayingService.class);
                stopService(mIntent);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }.start();
    }

    /**
     * An incoming call (MQttService) asks the current screen to answer; agreeDialog stays private
     * because UserMainActivity has a private agreeDialog(String) of its own.
     */
    public void incomingVideo(String room) {
        agreeDialog(room);
    }

    private void chang_state(String roomId) {
        Map map = new HashMap();
        map.put("roomId", roomId);
        map.put("uid", MMKVTools.getUID() + "");
        map.put("token", MMKVTools.getToken());
        Utils.INSTANCE.getHttp().calls(map).compose(CommonSchedulers.<BaseModel>tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        e.getMessage();
                    }

                    @Override
                    public void onNext(BaseModel jsonObject) {
                        Log.e("TAG", "responsecalls: " + jsonObject.getMsg());
                    }
                });

    }

    /**
     * Starts the given activity with no extras and leaves this one running.
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    public void changeNight(View tv_submit) {
        // Only non-lawyer users get the bg_title_user background; for lawyers the view keeps its
        // current one.
        if (!MyApp.isLawyer()) {
            tv_submit.setBackgroundResource(R.drawable.bg_title_user);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        // Removes every RxBus subscription made with this activity as subscriber, including the
        // send_cancel one.
        RxBus.getDefault().unregister(this);
        // The dialog is static, so destroying any activity closes an open prompt, even one shown
        // by another activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ActivityManagerUtil.getAppManager().finishActivity(this);
    }

    public void showLoadingDialog() {
        // The dialog is created once and reused. isAdded prevents showing the same fragment twice,
        // and executePendingTransactions applies the show at once, so a second quick call already
        // sees isAdded as true.
        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IOSLoadingDialog().setOnTouchOutside(true);
        }
        L.e("显示加载等待框");
        if (!iosLoadingDialog.isAdded()) {
            iosLoadingDialog.show(getFragmentManager(), "iosLoadingDialog");
            getFragmentManager().executePendingTransactions();
        }
    }

    public void hidenLoadingDialog() {
        if (iosLoadingDialog != null) {
            L.e("关闭加载等待框");
            iosLoadingDialog.dismiss();
            // Cleared after dismiss so the next showLoadingDialog builds a new instance.
            iosLoadingDialog = null;
        }
    }
}
