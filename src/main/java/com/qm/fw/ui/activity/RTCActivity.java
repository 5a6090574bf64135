/*
 * Runs a one-to-one video call in a Tencent TRTC room whose id, caller id and voucher id arrive as
 * intent extras. After the runtime permissions are granted, the activity builds its views and
 * enters the room. A 45-second countdown then ends the call if no remote user joins. On the user
 * side a ringtone service plays until someone joins; the other side reports the answer to the
 * server right away. Once a remote user enters, the shared flag marks the call as answered, the
 * user side charges once a minute, and a handler shows the elapsed time. Hang-up, cancel and
 * charging failures all report to the server before the page finishes, and RxBus channels carry
 * cancel and balance-refresh events in and out.
 */
package com.qm.fw.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.bean.ChargingBean;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.HangupModel;
import com.qm.fw.model.UserInfoModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.service.RingtonePlayingService;
import com.qm.fw.ui.activity.user.CallFinishActivity;
import com.qm.fw.ui.fragment.RechargeDialogFragment;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.DateTools;
import com.qm.fw.utils.DateUtils;
import com.qm.fw.utils.GlideUtils;
import com.qm.fw.utils.JsonUtil;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Exposed through an ARouter route. The class is its own click listener for every control button,
 * and it keeps the call state in the fields below, which the TRTC listener, the timers and the
 * network callbacks all share.
 */
@Route(path = "/app/activity/RTCActivity")
public class RTCActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "TAG";

    private TXCloudVideoView mLocalPreviewView;
    private TXCloudVideoView mLocal2PreviewView;
    RelativeLayout lvshiInfoLayout;//律师信息布局
    ImageView headImg;
    TextView lvshiNameTv;
    TextView lvsuoTv;
    private LinearLayout mVideoMutedTipsView;
    private ImageView mBackButton;
    private TXCloudVideoView trtc_tc_cloud_view_1;
    /**
     * Holds six remote video views, filled in initView. Slot i shows the user at index i of
     * mRemoteUidList.
     */
    private List<TXCloudVideoView> mRemoteViewList;
    private TextView tv_tip;

    /**
     * Lists remote user ids whose video is currently available, in arrival order. Its order
     * decides which remote view shows which user.
     */
    private List<String> mRemoteUidList;
    private TRTCCloud mTRTCCloud;
    /**
     * Passed to every startLocalPreview call. switchCamera rewrites it.
     */
    private boolean mIsFrontCamera = true;
    private String mUserId;
    private String mRoomId;
    /**
     * Counts the granted results within one permission callback and is reset to zero at the end of
     * that callback.
     */
    private int mGrantedCount;
    private int mUserCount;
    /**
     * Cycles through 0, 1 and 2 in showDebugView.
     */
    private int mLogLevel;
    private ImageView mMuteVideo;
    private ImageView mMuteAudio;
    private ImageView mSwitchCamera;
    private ImageView mLogInfo;
    private TextView mTitleText;

    private static final int REQ_PERMISSION_CODE = 0x1000;
    Activity mActivity;
    /**
     * Created in onCreate and cancelled and set to null in stopTimer. A cancelled Timer cannot
     * take new tasks, so charging cannot restart on this page after stopTimer.
     */
    private Timer timer;// 用于定时扣费的定时器

    /**
     * Becomes true only in onRemoteUserEnterRoom. It decides whether the countdown hangs up, which
     * branch cancle takes, whether the call-time runnable keeps running, and whether the finish
     * page opens.
     */
    private Boolean flag=false; //true 说明对方已经接听了通话了
    /**
     * Set to true only when handUp gets a "success" reply, and set back to false when it fails.
     * onRemoteUserLeaveRoom checks it so it does not hang up a second time.
     */
    private Boolean isHangup=false; //true 说明已经挂断成功了
    private Date startDate ;//最近一次扣费时间
    /**
     * Only one recharge dialog is tracked at a time. hidenDialog dismisses it and sets it to null,
     * so showDialog always builds a new one.
     */
    DialogFragment dialogFragment;
    private String headCover="";
    private String lvShiName="";
    private String officeName="";
    /**
     * Set when the remote user enters. Both the call-time display and handUp measure from it.
     */
    private Date talkDate;//通话开始时间
    private ArrayList<Ringtone> listRingTone=new ArrayList<>();
    private ImageView iv_hangup;
    /**
     * Read from the "card_id" extra, which defaults to 0. It is sent with charging requests only
     * when it is positive.
     */
    private int experienceVoucherId=0;//当前使用的体验券ID；

    /**
     * Gives the remote side 45 s to join, ticking every second with no per-tick work. enterRoom
     * starts it through daojishi, and onDestroy cancels it so onFinish cannot fire on a destroyed
     * page.
     */
    private CountDownTimer countDownTimer=new CountDownTimer(45*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // flag is still false here only if no remote user entered within the 45 s.
            if (!flag){
                L.e("倒计时结束，挂断电话");
                // Only the user side tells the peer the call was cancelled. It posts a JSON
                // "cancel" message on the "send_video" channel, the same payload cancle() sends,
                // and reports the unanswered call through blockCall as cancle() does.
                if (MyApp.isUser()) {
                    Utils.showToast(null, "无人应答");
                    stopRings();
                    //取消视频
                    Map<String, String> camma = new HashMap<>();
                    camma.put("type", "cancel");
                    camma.put("message", "取消视频");
                    camma.put("time", System.currentTimeMillis() + "");
                    RxBus.getDefault().post(JsonUtil.toJson(camma), "send_video");
                    blockCall();
                }
                // Runs on both sides. The non-user side just closes without any request.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and lets the call page appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//显示在锁屏之上
        setContentView(R.layout.activity_rtc);
        mActivity=this;
        timer = new Timer();

        // Must run before initView and enterRoom, because both read mRoomId and the title shows
        // it.
        handleIntent();
        // When a permission is missing, checkPermission requests it and returns false.
        // onRequestPermissionsResult then repeats initView and enterRoom once every permission is
        // granted.
        if (checkPermission()) {
            initView();
            // Any exception from entering the room is only printed. The page stays open, and the
            // countdown is not started if the failure happened before daojishi.
            try {
                enterRoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registered with this activity as the tag, so the single unregister in onDestroy removes
        // both subscriptions.
        RxBus.getDefault().subscribe(this, "send_cancel", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isCancle) {
                if (isCancle){
                    //取消拨打，关闭
                    stopRings();
                    finish();
                }
            }
        });

        // Handled the same way as send_cancel: on true the ring stops and the page closes without
        // any server request.
        RxBus.getDefault().subscribe(this, "xcx_cancel", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isStop) {
                if (isStop){
                    stopRings();
                    finish();
                }
            }
        });


    }

    /**
     * Each field changes only when its extra is present. A missing user_id or room_id leaves the
     * field null.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            experienceVoucherId = intent.getIntExtra("card_id",0);
            if (intent.getStringExtra("user_id") != null) {
                mUserId = intent.getStringExtra("user_id");
                L.e("通话页面收到 mUserId=: " + mUserId);
            }
            if (intent.getStringExtra("room_id") != null) {
                mRoomId = intent.getStringExtra("room_id");
                L.e("通话页面收到 mRoomId=: " + mRoomId);
            }
        }
    }

    /**
     * Looks up the views, wires the click listeners and then fills the caller card. It runs again
     * after a late permission grant, which rebuilds both lists.
     */
    private void initView() {
        mTitleText = (TextView) findViewById(R.id.trtc_tv_room_number);
        mBackButton = (ImageView) findViewById(R.id.trtc_ic_back);
        mLocalPreviewView = (TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_main);
        mLocal2PreviewView = (TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_main_2);

        trtc_tc_cloud_view_1 = (TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_1);
        tv_tip=findViewById(R.id.tv_tip);
        // On the user side the tip stays visible before the answer. onRemoteUserEnterRoom hides
        // it, and getCallTime shows it again with the elapsed time.
        if (MyApp.isUser()){
            tv_tip.setVisibility(View.VISIBLE);
        }
        mMuteVideo = (ImageView) findViewById(R.id.trtc_btn_mute_video);
        mMuteAudio = (ImageView) findViewById(R.id.trtc_btn_mute_audio);
        mSwitchCamera = (ImageView) findViewById(R.id.trtc_btn_switch_camera);
        mLogInfo = (ImageView) findViewById(R.id.trtc_btn_log_info);
        mVideoMutedTipsView = (LinearLayout) findViewById(R.id.ll_trtc_mute_video_default);
        iv_hangup=findViewById(R.id.iv_hangup);
        if (!TextUtils.isEmpty(mRoomId)) {
            mTitleText.setText(mRoomId);
        }

        mBackButton.setOnClickListener(this);
        mMuteVideo.setOnClickListener(this);
        mMuteAudio.setOnClickListener(this);
        mSwitchCamera.setOnClickListener(this);
        mLogInfo.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);

        mRemoteUidList = new ArrayList<>();

        mRemoteViewList = new ArrayList<>();
        mRemoteViewList.add((TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_1));
        mRemoteViewList.add((TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_2));
        mRemoteViewList.add((TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_3));
        mRemoteViewList.add((TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_4));
        mRemoteViewList.add((TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_5));
        mRemoteViewList.add((TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_6));
        lvshiInfoLayout=findViewById(R.id.lvshi_info_layuot);
        headImg=findViewById(R.id.lvshi_head_iv);
        lvshiNameTv=findViewById(R.id.lvshi_name_tv);
        lvsuoTv=findViewById(R.id.lvshi_lvsuo_tv);
        // Needs the views found above, so it must stay at the end of initView.
        getAndShowData();
    }

    /**
     * Runs on the user side only. The lvshi_* extras are stored in fields because handUp later
     * forwards them to CallFinishActivity. Null or empty names are shown as blank text, and Glide
     * falls back to the default head image.
     */
    private void getAndShowData(){
        if (MyApp.isUser()) {
            headCover = getIntent().getStringExtra("lvshi_head");
            lvShiName = getIntent().getStringExtra("lvshi_name");
            officeName = getIntent().getStringExtra("lvshi_lvsuo");
            L.e("通话页面收到 headCover=: " + headCover);
            L.e("通话页面收到 lvShiName=: " + lvShiName);
            L.e("通话页面收到 officeName=: " + officeName);
            if (TextUtils.isEmpty(lvShiName)) {
                lvshiNameTv.setText("");
            } else {
                lvshiNameTv.setText(lvShiName);
            }
            if (TextUtils.isEmpty(officeName)) {
                lvsuoTv.setText("");
            } else {
                lvsuoTv.setText(officeName);
            }
            GlideUtils.getInstance().show(mActivity, headCover, R.mipmap.ic_default_lvshi_head, headImg);
            lvshiInfoLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The order matters: the listener is set before enterRoom so no room callback is missed. The
     * preview goes to the secondary view until the answer. The countdown and the ring or answer
     * report start only after the room request is made.
     */
    private void enterRoom() throws Exception {
        L.e("进入房间");
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        //设置进房参数
        params.sdkAppId = MMKVTools.getSdkAppId();//后台返回的sdkAppId
        params.userId = "" + MMKVTools.getUID();//用户ID
        L.e("打印一下sdkAppId=" + params.sdkAppId);
        // A null or non-numeric mRoomId throws NumberFormatException. That is logged, roomId keeps
        // whatever TRTCParams already held, and entry still goes ahead.
        try {
            params.roomId = Integer.parseInt(mRoomId);//房间号
            Log.e(TAG, "enterRoom: " + mRoomId);
        } catch (NumberFormatException e) {
            Log.e(TAG, "enterRoom: 房间错了");
            e.printStackTrace();
        }
        // The signature cached under "tencentSign" wins. CacheBean's sign is used only when that
        // cache is empty.
        String tencentSign = MMKVTools.getString("tencentSign");
        if (!TextUtils.isEmpty(tencentSign)) {
            params.userSig = tencentSign;//签名
        } else {
            params.userSig = CacheBean.INSTANCE.getSign();//签名
        }
        params.role = TRTCCloudDef.TRTCRoleAnchor; //角色
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        mTRTCCloud.startLocalAudio();
        // Before the answer the local camera fills mLocal2PreviewView. onRemoteUserEnterRoom moves
        // it to mLocalPreviewView.
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocal2PreviewView);

        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        //美颜
        beautyManager.setBeautyStyle(1);//美颜风格分别是0：光滑、1：自然、2：朦胧
        beautyManager.setBeautyLevel(5);
        beautyManager.setWhitenessLevel(1);

        //编码参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108; //分辨率
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        encParam.videoResolutionMode = 1;
        mTRTCCloud.setVideoEncoderParam(encParam);

        // Both sides start the 45 s countdown, but only the user side sends the cancel message
        // when it runs out.
        daojishi();
        if (MyApp.isUser()){
            try {
                L.e("用户端播放声音");
                // Starts the ringtone service. stopRings stops it on answer, cancel, remote
                // hang-up or destroy.
                startService(new Intent(this, RingtonePlayingService.class));
            } catch (Exception e) {
                L.e("用户端播放声音失败+"+e.toString());

                e.printStackTrace();
            }
        }else{
            L.e("律师端接通电话");
            // The non-user side reports the answer as soon as it enters the room.
            calls();
        }
    }

    private void daojishi(){
        L.e( "开启倒计时");
        countDownTimer.start();
    }

    /**
     * Reports the answer with roomId, uid, token and respondTime. respondTime is the difference
     * that DateTools.getDateDiff computes between now and the cached charging date. If reading the
     * cache or computing the difference throws, respondTime is sent as 0.
     */
    private void calls(){
        com.qm.fw.utils.Date charging = null;
        long timeDate=0;
        try {
            charging = CacheBean.INSTANCE.getCharging();
            timeDate = DateTools.getDateDiff(new Date(), charging);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "calls: "+charging+"----"+timeDate);
        Map<String, String> map = new HashMap<>();
        map.put ("roomId", mRoomId);
        map.put ("respondTime", timeDate+"");
        map.put ("uid", ""+MMKVTools.getUID());
        map.put ("token", MMKVTools.getToken());
        L.e("接通电话参数：roomId="+mRoomId+", respondTime="+timeDate);
        Utils.INSTANCE
                .getHttp()
                .calls(map)
                .compose( CommonSchedulers.tomain() )
                .subscribe( new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext( BaseModel model) {
                        L.e("接通电话返回"+model.getMsg());
                        // Any message other than "success", and any network error, closes the call
                        // page.
                        if ("success".equals(model.getMsg())) {
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError( Throwable e) {
                        finish();
                        Log.e(TAG, "responsecalls: " + e.getMessage());
                        Utils.showToast(null,"网络错误!");
                    }
                } );
    }

    /**
     * Counts consecutive failed charging calls. Any reply, successful or not, resets it to zero.
     */
    private int chargingCount=0;
    /**
     * Called from the Timer thread: once at the answer, then every 60 s. Each call is one charge
     * for the room, with the voucher id added when there is one.
     */
    private void charging(){
        L.e("开始扣费");
        Map<String, String> map = new HashMap<>();
        map.put("roomId", mRoomId);
        if (experienceVoucherId>0){
            map.put("experienceVoucherId",""+experienceVoucherId);
        }
        L.e("扣费参数："+map.toString());
        Utils.INSTANCE.getHttp().charging(Utils.INSTANCE.getHeader(), map)
                      .compose(CommonSchedulers.tomain())
                      .subscribe(new BaseObserver<ChargingBean>() {
                          @Override
                          public void onNext( ChargingBean mBean) {
                              Log.e(TAG, "response-charging: " + mBean.getMsg());
                              // Posted on every reply so that other screens listening on
                              // send_money refresh the balance.
                              RxBus.getDefault().post("send_money","send_money");
                              chargingCount=0;
                              if ("success".equals(mBean.getMsg())) {
                                  // The outcome is read from phrases inside the data text. The
                                  // five-minute warning keeps the call going and shows recharge
                                  // dialog type 1. The "recharge before calling" phrase ends the
                                  // call and shows type 2.
                                  if (!TextUtils.isEmpty(mBean.getData())&&mBean.getData().contains("当前余额不足五分钟")) {
                                      L.e("扣完钱了发现当前余额不足五分钟，弹窗提示充值");
                                      getMoneyData(1);
                                  }else if (!TextUtils.isEmpty(mBean.getData())&&mBean.getData().contains("请充值后再通话")){
                                      L.e("扣完钱了发现当前余额不足，弹窗提示充值并挂断电话");
                                      // Stops the per-minute charge and the time display before
                                      // leaving the room. The page is not finished here, so the
                                      // type 2 dialog can still be shown over it.
                                      stopTimer();
                                      if (mTRTCCloud != null) {
                                          mTRTCCloud.exitRoom();
                                      }
                                      handUp();
                                      getMoneyData(2);
                                  }else{
                                   L.e("扣完钱了还有钱，不管");
                                  }
                              }else {
                                  L.e("各种原因不能继续通话了，挂断");
                                  Utils.showToast(null,mBean.getMsg());
                                  hidenDialog();
                                  handUp();
                                  finish();
                              }
                          }

                          @Override
                          public void onError( Throwable e) {
                              Log.e(TAG, "扣费调用失败: " + e.getMessage());
                              L.e("扣费失败，再扣一次");
                              // Trace: the first failure sets the count to 1 and retries at once.
                              // If the retry also fails, the count reaches 2 and the call ends. If
                              // the retry succeeds, the count returns to 0. The 60 s schedule
                              // keeps running regardless.
                              chargingCount++;
                              if (chargingCount==1){
                                  charging();
                              }else {
                                  //扣费失败需要结束本次通话了
                                  Utils.showToast(null,"当前网络异常，即将结束通话");
                                  hidenDialog();
                                  handUp();
                                  finish();
                              }
                          }
                      });
    }

    /**
     * 获取后台钱包余额
     * type:1余额不足通话五分钟，2余额不足已挂断
     */
    private void getMoneyData(int type){
        // Fetches the wallet balance. On a "success" reply it passes the balance and the type on
        // to showDialog. Network failures only show a toast.
        Utils.INSTANCE.getHttp().getUserInfo(Utils.INSTANCE.getHeader())
                      .compose(CommonSchedulers.tomain())
                      .subscribe(new BaseObserver<UserInfoModel>() {
                          @Override
                          public void onNext(UserInfoModel model) {
                              if ("success".equals(model.getMsg())) {
                                  UserInfoModel.DataBean data = model.getData();
                                  if (!TextUtils.isEmpty(data.getUserWallet()+"")) {
                                      //弹窗
                                      showDialog(data.getUserWallet(),type);
                                  }
                              }
                          }
                          @Override
                          public void onError(Throwable e) {
                              Utils.showToast(null,"网络错误！");

                          }
                      });
    }

    /**
     * type:1余额不足通话五分钟，2余额不足已挂断
     * @param money 钱包余额
     */
    public void showDialog(double money,int type){
        // Dismisses any open dialog first, so at most one recharge dialog is ever on screen.
        hidenDialog();
        if (null==dialogFragment){
            dialogFragment= new RechargeDialogFragment(money,type);
        }
        // show can throw, for example after the activity's state has been saved. The exception is
        // logged and no dialog appears.
        try {
            dialogFragment.show(getSupportFragmentManager(),"recharge_dialog");

        } catch (Exception e) {
            L.e("显示充值弹窗异常："+e.toString());
        }
    }



    /**
     * Hides and forgets the tracked dialog. With no dialog it does nothing, and dismiss errors are
     * only logged.
     */
    public void hidenDialog(){
        try {
            if (dialogFragment!=null){
                dialogFragment.dismiss();
                dialogFragment=null;
            }
        } catch (Exception e) {
            L.e("关闭充值弹窗异常："+e.toString());
        }
    }


    /**
     * 获取当前通话时长
     */
    private void getCallTime(){
        // A zero difference is treated as not yet answered and leaves the tip as it is. Any other
        // value is formatted by DateUtils.timeTalk3 with ":" and " " separators and shown.
        long timeDate= DateTools.getDateDiff(new Date(), talkDate);
        if (timeDate!= 0) {//接听了
            String s = DateUtils.timeTalk3(timeDate, new String[]{":", " "});
            L.e("当前通话时长："+s);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(s);
        }
    }

    /**
     * 计费挂断
     */
    private void handUp(){
        // Reports an answered call's end. talklength is DateTools.getDateDiff between now and
        // talkDate, and the same value goes to the finish page as respondTime.
        L.e("开始挂断");

        long timeDate=DateTools.getDateDiff(new Date(), talkDate);
        Map<String, String> map = new HashMap<>();
        map.put("roomid", mRoomId);
        map.put ("talklength", timeDate+"");//通话时长
        L.e("开始挂断参数："+map.toString());
        Utils.INSTANCE.getHttp().handUp(Utils.INSTANCE.getHeader(), map)
                      .compose(CommonSchedulers.tomain())
                      .subscribe(new BaseObserver<HangupModel>() {
                          @Override
                          public void onNext( HangupModel model) {
                              Log.e(TAG, "response213: " + model.getMsg());
                              // On success the balance listeners are told to refresh. Only an
                              // answered call on the user side moves on to CallFinishActivity,
                              // with the server's hang-up data and the stored caller details.
                              if ("success".equals(model.getMsg())) {
                                  isHangup=true;
                                  L.e("挂断成功");
                                  RxBus.getDefault().post("send_money", "send_money");
                                  if (MyApp.isUser()&&flag){
                                      Intent intent= new Intent(RTCActivity.this,CallFinishActivity.class);
                                      L.e("获取到的时长数据："+model.getData().getTalkLength());
                                      L.e("获取到的时长数据："+timeDate);
                                      intent.putExtra("hangup", model.getData());
                                      intent.putExtra("respondTime", timeDate);
                                      intent.putExtra("lvshi_name", lvShiName);
                                      intent.putExtra("lvshi_id", lvShiName);
                                      intent.putExtra("lvshi_head", headCover);
                                      startActivity(intent);
                                  }
                              }
                          }

                          @Override
                          public void onError( Throwable e) {
                              Log.e(TAG, "response213: " + e.getMessage());
                              Utils.showToast(null,"网络错误!");
                              isHangup=false;
                          }
                      });
    }

    /**
     * 未接通时挂断
     */
    private void blockCall(){
        // Used instead of handUp when the user side gives up on an unanswered call. It sends
        // roomid, uid and token, and passes the same map as both request arguments. The reply is
        // only logged.
        L.e("开始挂断");
        Map<String, String> map = new HashMap<>();
        map.put("roomid", mRoomId);
        map.put("uid", ""+MMKVTools.getUID());
        map.put("token",MMKVTools.getToken());
        L.e("blockCall 开始挂断参数：roomid="+mRoomId);
        Utils.INSTANCE.getHttp().blockCall(map,map)
                      .compose(CommonSchedulers.tomain())
                      .subscribe(new BaseObserver<HangupModel>() {
                          @Override
                          public void onNext( HangupModel model) {
                              Log.e(TAG, "response213: " + model.getMsg());
                              if ("success".equals(model.getMsg())) {
                                  L.e("挂断成功");
                              }
                          }

                          @Override
                          public void onError( Throwable e) {
                              Log.e(TAG, "response213: " + e.getMessage());
                              Utils.showToast(null,"网络错误!");
                          }
                      });
    }



    /**
     * The countdown is cancelled before the room is left, so its onFinish cannot post a cancel or
     * finish again. Charging and the time display stop before the TRTC instance is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }
        stopTimer();
        exitRoom();
        RxBus.getDefault().unregister(this);
        try {
            stopRings();
            // An empty payload on send_money tells the balance listeners to refresh after the page
            // closes.
            RxBus.getDefault().post("","send_money");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the ringtone service. It is called from many paths, and stopping a service that is not
     * running has no effect. If the first attempt throws, it tries once more and then only logs.
     */
    private void stopRings() {
        try {
            Intent serviceIntent = new Intent(this, RingtonePlayingService.class);
            L.e("开始关闭声音");
            stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("关闭声音失败"+e.toString());
            try {
                Intent serviceIntent = new Intent(this, RingtonePlayingService.class);
                L.e("再次开始关闭声音");
                stopService(serviceIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
                L.e("关闭声音再次失败"+e.toString());
            }
        }

    }

    /**
     * Created on the main thread, so the runnable below runs there. handleMessage adds nothing;
     * the handler only schedules the runnable.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Refreshes the call time and re-posts itself every 1000 ms while flag is true. stopTimer and
     * cancle remove it.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if (flag) {
                L.e("flag==true,开始获取通话时间");
                getCallTime();
                handler.postDelayed(this,1000);
            }
        }
    };

    /**
     * Stops both the charging Timer and the call-time loop. After this, charging cannot be
     * rescheduled on this page.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Stops local capture, leaves the room, detaches the listener and destroys the shared TRTC
     * instance. Later calls to mTRTCCloud methods that do not check for null would then fail.
     */
    private void exitRoom() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Room callbacks for this page. It holds the activity weakly for onError, while the other
     * callbacks use the outer fields directly.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        private WeakReference<RTCActivity> mContext;

        public TRTCCloudImplListener(RTCActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }


        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
        }

        /**
         * Marks the call as answered and starts the clock. On the user side the Timer charges at 0
         * delay and then every 60 s. For an answer at time t, charges run at t, t+60 s, t+120 s,
         * and so on, until stopTimer.
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            L.e("onRemoteUserEnterRoom: 有人进房flag="+flag);
            flag=true;
            talkDate=new Date();
            L.e("onRemoteUserEnterRoom: 有人进房flag="+flag);
            if (MyApp.isUser()){
                L.e("用户端停止播放声音开始计费");
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        charging();
                        startDate=new Date();
                    }
                }, 0, 60 * 1000);
            }
            stopRings();
            // postAtTime takes an absolute uptime. 1000 ms after boot has long passed, so the
            // runnable runs on the next loop pass.
            handler.postAtTime(runnable,1000);
            L.e("切换到本地");
            // Moves the local preview from the pre-answer view to the main view, then hides the
            // ringing-state tip and the caller card.
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);
            mLocal2PreviewView.setVisibility( View.GONE);
            tv_tip.setVisibility(View.GONE);
            lvshiInfoLayout.setVisibility(View.GONE);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
        }

        /**
         * A remote leave ends the call on both sides. Only the user side reports the hang-up, and
         * only when handUp has not already succeeded.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            L.e("onRemoteUserLeaveRoom: 有人退房间了或对方挂断了");
            Utils.showToast(null,"对方已挂断");
            stopRings();
            if (MyApp.isUser()){
                if (!isHangup) {
                    L.e("我是用户，有人退房间了或对方挂断了，这里要调接口");
                    handUp();
                }
            }
            finish();
        }


        /**
         * Keeps mRemoteUidList free of duplicates: a second "available" for a listed user, or
         * "unavailable" for an unlisted one, returns early. Removal happens only while the TRTC
         * instance still exists.
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            remoteUserId = userId;
            Log.e(TAG, "onUserVideoAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + available);
            L.e("远端用户 onUserVideoAvailable");
            int index = mRemoteUidList.indexOf(userId);
            if (available) {
                if (index != -1) {
                    return;
                }
                mRemoteUidList.add(userId);
                refreshRemoteVideoViews();
            } else {
                if (index == -1) {
                    return;
                }

                if (mTRTCCloud != null) {
                    mTRTCCloud.stopRemoteView(userId);
                    mRemoteUidList.remove(index);
                    refreshRemoteVideoViews();
                }
            }
        }

        /**
         * Binds view i to user i. Example: with users [a, b], views 1 and 2 show a and b, and
         * views 3 to 6 are hidden. Users beyond the sixth get no view. Errors are printed and
         * swallowed.
         */
        private void refreshRemoteVideoViews() {
            try {
                for (int i = 0; i < mRemoteViewList.size(); i++) {
                    if (i < mRemoteUidList.size()) {
                        String userId = mRemoteUidList.get(i);
                        mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                        if (mTRTCCloud != null) {
                            mTRTCCloud.startRemoteView(userId, mRemoteViewList.get(i));
                        }
                    } else {
                        mRemoteViewList.get(i).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Every error is logged. Only code -3301, which the toast reports as an expired signature,
         * leads to any action: the login route opens and this page finishes and leaves the room.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.e(TAG, "sdk callback onError errCode=" + errCode);
            Log.e(TAG, "sdk callback onError errMsg=" + errMsg);
            RTCActivity trtcCloudVideoViewWeakReference = mContext.get();
            if (trtcCloudVideoViewWeakReference != null) {
                if (errCode == -3301){
                    Utils.showToast(null,"签名过期，请退出当前账号后重新登录");
                    ARouter.getInstance().build("/app/activity/LoginActivity").navigation();
                    finish();
                    trtcCloudVideoViewWeakReference.exitRoom();
                }
            }
        }
    }

    private String remoteUserId;


    /**
     * 检查权限
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(RTCActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(RTCActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(RTCActivity.this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(RTCActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(RTCActivity.this,
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * 授权结果回调
     *
     * @param requestCode  请求码
     * @param permissions  字符串数组
     * @param grantResults 允许
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {

            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED) mGrantedCount++;
            }
            if (mGrantedCount == permissions.length) {
                initView();
                try {
                    enterRoom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.rtc_permisson_error_tip), Toast.LENGTH_SHORT).show();
            }
            mGrantedCount = 0;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.trtc_ic_back) {
            //退出
            cancle();
        } else if (id == R.id.trtc_btn_mute_video) {
            //开关本地摄像头
            muteVideo();
        } else if (id == R.id.trtc_btn_mute_audio) {
            //开关本地麦克风
            muteAudio();
        } else if (id == R.id.trtc_btn_switch_camera) {
            //前后摄像头切换
            switchCamera();
        } else if (id == R.id.trtc_btn_log_info) {
            //切换调试信息视图
            showDebugView();
        } else if (id == R.id.iv_hangup) {
            //挂断
            cancle();
        }
    }

    /**
     * 结束通话
     */
    private void cancle(){
        stopRings();
        handler.removeCallbacks(runnable);
        if (MyApp.isUser()&&!flag) {
            //取消视频
            Map<String, String> camma_map = new HashMap<>();
            camma_map.put("type", "cancel");
            camma_map.put("message", "取消视频");
            camma_map.put("time", System.currentTimeMillis() + "");
            RxBus.getDefault().post(JsonUtil.toJson(camma_map), "send_video");
            blockCall();
        } else {
            //计费挂断，调用接口
            handUp();
        }

        finish();
    }

    /**
     * 切换视频按钮
     */
    private void muteVideo() {
        L.e("这是咐子嘛--muteVideo");
        boolean isSelected = mMuteVideo.isSelected();
        if (!isSelected) {
            mTRTCCloud.stopLocalPreview();
            mMuteVideo.setBackground(getResources().getDrawable(R.mipmap.rtc_camera_off));
            mVideoMutedTipsView.setVisibility(View.VISIBLE);
        } else {
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);
            mMuteVideo.setBackground(getResources().getDrawable(R.mipmap.rtc_camera_on));
            mVideoMutedTipsView.setVisibility(View.GONE);
        }
        mMuteVideo.setSelected(!isSelected);
    }

    /**
     * 切换麦克风按钮
     */
    private void muteAudio() {
        boolean isSelected = mMuteAudio.isSelected();
        if (!isSelected) {
            mTRTCCloud.stopLocalAudio();
            mMuteAudio.setBackground(getResources().getDrawable(R.mipmap.rtc_mic_off));
        } else {
            mTRTCCloud.startLocalAudio();
            mMuteAudio.setBackground(getResources().getDrawable(R.mipmap.rtc_mic_on));
        }
        mMuteAudio.setSelected(!isSelected);
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        mTRTCCloud.switchCamera();
        boolean isSelected = mSwitchCamera.isSelected();
        mIsFrontCamera = !isSelected;
        mSwitchCamera.setSelected(!isSelected);
    }

    /**
     * 设置仪表盘以及LOG视图的可见性
     */
    private void showDebugView() {
        mLogLevel = (mLogLevel + 1) % 3;
        mTRTCCloud.showDebugView(mLogLevel);
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancle();
    }

}
