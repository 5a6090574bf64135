/*
 * Invitation screen. It shows a fixed payout line with the amount colored, and a notice line that
 * slides right to left across a horizontal scroll view without end, swapping its text on each
 * repeat by way of the shared count field. Either share button first asks for storage permissions,
 * then loads share data from the server, then offers a two-item dialog that hands the invite code
 * to ShareUtils for WeChat or WeChat Moments. A tap on the description opens a dialog fragment,
 * and dispatchTouchEvent forces that tap even over other views. Activity results are passed on to
 * the share SDK.
 */
package com.qm.fw.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.ShareModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.fragment.DescDialogFragment;
import com.qm.fw.utils.ShareUtils;
import com.qm.fw.utils.T;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @describe 分享邀请
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.tv_to_account)
    TextView to_account;


    @BindView(butterknife.R.id.title)
    Work_TitleView titleView;

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.tv_marquee)
    TextView mNoticeTv;

    @BindView(R.id.horiSv)
    HorizontalScrollView mNoticeScrollView;

    private static final String TAG = "ShareActivity";

    /**
     * Built only once the notice views have been laid out, inside the runnable posted in initData.
     */
    private TranslateAnimation mRigthToLeftAnim;

    /**
     * Scroll speed in pixels per millisecond, used to derive the notice animation's duration.
     */
    private static final float SCOLL_V = 0.2f;


    @Override
    public int initView() {
        return R.layout.activity_share;
    }

    @Override
    public void initData() {

        titleView.setBg();
        // The color span covers indexes 2 to 6 (end 7 is exclusive), which is the amount 11.20 in
        // this fixed text.
        SpannableString spannableString = new SpannableString("还差11.20元即可到账");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.state)), 2, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        to_account.setText(spannableString);

        // Posting defers the setup until after layout, when the widths of the scroll view and the
        // notice text are no longer zero.
        mNoticeTv.post(new Runnable() {
            @Override
            public void run() {
                // Starts the text just past the right edge of the scroll view and ends it fully
                // beyond the left edge, so each pass begins and ends out of sight.
                mRigthToLeftAnim = new TranslateAnimation(mNoticeScrollView.getWidth(), -mNoticeTv.getWidth(),
                        0.0f, 0.0f);
                mRigthToLeftAnim.setRepeatCount(Animation.INFINITE);
                mRigthToLeftAnim.setInterpolator(new LinearInterpolator());
                // Duration is distance over speed: with a 1000 px scroll view and 500 px of text,
                // (1000 + 500) / 0.2 gives 7500 ms per pass.
                mRigthToLeftAnim.setDuration(
                        (long) ((mNoticeScrollView.getWidth() + mNoticeTv.getWidth()) / SCOLL_V));
                mNoticeTv.startAnimation(mRigthToLeftAnim);

                // Only the repeat callback does work; start and end just log, and the end is not
                // reached while the animation keeps repeating.
                mRigthToLeftAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Utils.e(TAG, "onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Utils.e(TAG, "onAnimationEnd");

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Utils.e(TAG, "onAnimationRepeat");
                        // count is an activity field, so it persists across passes: repeats 1 to 6
                        // show the six messages in turn. Case 6 sets count to 1, so the next
                        // repeat makes it 2 and the cycle resumes at the second message; the first
                        // message shows only on the first repeat, and the layout's own text shows
                        // before it.
                        count++;
                        switch (count) {
                            case 1:
                                mNoticeTv.setText("小猪猪  邀请一位新用户下单赚了9.0元");
                                showAnim();
                                break;
                            case 2:
                                mNoticeTv.setText("小猪猪  邀请一位新用户下单赚了8.0元");
                                showAnim();
                                break;
                            case 3:
                                mNoticeTv.setText("小猪猪  邀请一位新用户下单赚了10.0元");
                                showAnim();
                                break;
                            case 4:
                                mNoticeTv.setText("小猪猪  邀请一位新用户下单赚了11.0元");
                                showAnim();
                                break;
                            case 5:
                                mNoticeTv.setText("小猪猪  邀请一位新用户下单赚了7.0元");
                                showAnim();
                                break;
                            case 6:
                                mNoticeTv.setText("小猪猪  邀请一位新用户下单赚了12.0元");
                                showAnim();
                                count = 1;
                                break;
                        }

                    }
                });
            }
        });

    }
    /*
    分享数据
    */
    private void getData() {
        // A response with data opens the share dialog; one without shows the server message as a
        // toast, where concatenating with an empty string turns a null message into the text null.
        Utils.INSTANCE.getHttp().share(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ShareModel>() {
                    @Override
                    public void onNext(ShareModel model) {
                        ShareModel.DataBean data = model.getData();
                        if (data != null) {
                            share_dialog(data);
                        }else {
                            T.s(""+model.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure shows the same toast and no dialog opens.
                        Utils.showToast(null, "网络错误!");
                    }
                });
    }

    /**
     * Reads invite code, text, title and link from the payload and offers two targets in a list
     * dialog; the index of the tapped item picks the target.
     */
    public void share_dialog(ShareModel.DataBean dataBean) {

        String invitecode = dataBean.getInviteCode();
        String content = dataBean.getContent();
        String title = dataBean.getTitle();
        String url = dataBean.getUrl();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String flag[];
        flag = new String[]{"微信", "朋友圈"};
        builder.setItems(flag, new DialogInterface.OnClickListener() {   //点哪一个，就是返回下标
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 passes the title and invite code to shareXiaoChengXu for a WeChat chat;
                // the other index, 1, shares a web page to WeChat Moments whose link gets the
                // invite code appended as an inviteCode query parameter.
                if (which == 0) {
                    ShareUtils.shareXiaoChengXu(ShareActivity.this, "", R.mipmap.icon, title, invitecode, SHARE_MEDIA.WEIXIN);
                } else {
                    ShareUtils.shareWeb(ShareActivity.this, url + "?inviteCode=" + invitecode, title, content, "", R.mipmap.icon, SHARE_MEDIA.WEIXIN_CIRCLE);
                    Log.e("createWXAPI", "response-share: " + url);
                }
            }
        });
        builder.show();//显示出对话框
    }

    /**
     * 启动跑马灯效果（动态的）
     *
     * @param tv 设置显示的控件
     */
    public static void setTextMarquee(TextView tv) {
        // A null view is ignored. A marquee only scrolls on a single-line view that is selected,
        // so these settings work together.
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
        }
    }

    /**
     * Counts repeats of the notice animation and picks the message shown; only the animation
     * listener changes it.
     */
    private int count = 0;


    /**
     * Both share buttons start the same flow; a description click can also come from
     * dispatchTouchEvent.
     */
    @OnClick({R.id.tv_share1, R.id.tv_share2, R.id.invite_friends_tv, R.id.tv_description})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_description: {
                DescDialogFragment dialogFragment = new DescDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "dialog");
            }
            break;
            case R.id.tv_share1:
            case R.id.tv_share2: {
                shareWechat();
            }
            break;
            case R.id.invite_friends_tv:
                startActivity(InviteFriendsActivity.class);
                break;
            default:
                break;
        }
    }

    private void shareWechat() {
        // Share data loads only when both storage permissions are granted; if either is refused
        // the emitted value is false and nothing happens, with no message.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    if (b) {
                        getData();
                    }
                });

    }

    /**
     * 拦截描述区域的点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, a touch inside the description's bounds forces its click even when a
        // child would consume the event. The check compares window-relative x/y with screen
        // coordinates and does not test the right edge. A press that forces the click is consumed,
        // so the release does not deliver a second click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            tv_description.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            if (ev.getX() > left && ev.getY() < (tv_description.getBottom() + top) && ev.getY() > top) {
                tv_description.performClick();
                return true;
            }
        }
        // Every event other than a press inside the description goes through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    private void showAnim() {
    }

    //qq分享
    public void qq(View view) {
        ShareUtils.shareWeb(this, "", "", "", "", R.mipmap.icon_logo_share, SHARE_MEDIA.QQ);
    }

    //微信分享
    public void weiXin(View view) {
        ShareUtils.shareWeb(this, "", "", "", "", R.mipmap.icon, SHARE_MEDIA.WEIXIN);
    }

    //微信朋友圈分享
    public void weixinCircle(View view) {
        ShareUtils.shareWeb(this, "", "", "", "", R.mipmap.icon_logo_share, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    //sina分享
    public void sina(View view) {
        ShareUtils.shareWeb(this, "", "", "", "", R.mipmap.icon_logo_share, SHARE_MEDIA.SINA);
    }

    //Qzone分享
    public void Qzone(View view) {
        ShareUtils.shareWeb(this, "", "", "", "", R.mipmap.icon_logo_share, SHARE_MEDIA.QZONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the share SDK can complete a share that returned from
        // another app; super runs first to keep the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //新建一个自定义的对话框，用AlertDialog实现
    private void showPop() {
        // 创建对话框构建器
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置参数
        builder.setTitle("应用分享到").setItems(new String[]{"分享给好友", "分享到QQ空间", "分享到微信好友",
                "分享到微信朋友圈"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping an item closes the list dialog; choices 0 and 1 toast their index, and
                // choices 2 and 3 do nothing more.
                switch (which) {
                    case 0:
                        Toast.makeText(ShareActivity.this, "你选中的是" + which, Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(ShareActivity.this, "你选中的是" + which, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }).setCancelable(true).show();
    }


}
