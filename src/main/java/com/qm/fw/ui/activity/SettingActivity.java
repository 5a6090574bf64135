package com.qm.fw.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {


    @BindView(butterknife.R.id.title)
    Work_TitleView titleView;

    @BindView(R.id.id_text_view)
    TextView id_text_view;

    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;

    @Override
    public int initView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        titleView.setBg();
        titleView.setCet_main_tv(SettingActivity.this, "账号设置");
        View viewById = findViewById(R.id.view_1);
        Utils.statusBarBg(mActivity, viewById);
        id_text_view.setText(String.valueOf(MMKVTools.getUID()));
        tv_phone_number.setText(MMKVTools.getPhone());
    }

    @OnClick({R.id.ll_phone, R.id.ll_account, R.id.ll_setting, R.id.ll_set_pass, R.id.ll_logout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //更换手机号
            case R.id.ll_phone:
                startActivity(ChangePhoneActivity.class);
                break;
            //账号设置
            case R.id.ll_account:
                // LoginFirst returning true means the user is not logged in; the handler stops
                // here so AccountActivity never opens for a logged-out user.
                if (Utils.INSTANCE.LoginFirst()) {
                    return;
                }
                startActivity(AccountActivity.class);
                break;
            //个人资料
            case R.id.ll_setting:
                // Same login gate as the account row: a true result from LoginFirst ends the click
                // without opening PersonalDataActivity.
                if (Utils.INSTANCE.LoginFirst()) {
                    return;
                }
                startActivity(PersonalDataActivity.class);
                break;
            //修改密码
            case R.id.ll_set_pass: {
                ARouter.getInstance().build("/app/activity/ForgetPwdActivity")
                        .withString("title", "修改密码").navigation();
            }
            break;

            //退出登录
            case R.id.ll_logout: {
                // The logout request runs asynchronously, so the login screen opens and this
                // activity finishes before the server replies; local user data is removed on the
                // device whether or not the request succeeds.
                logout();
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TASK with the new intent makes LoginActivity the only activity in the
                // task, so Back cannot return to screens that belonged to the logged-out session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
            break;
        }
    }
    private void logout() {
       Utils.INSTANCE.getHttp().loginout(Utils.INSTANCE.getHeader()).compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                    }
                });
        // The stored user is cleared locally right after the request is sent, so a network error
        // does not keep the session on the device, and a late reply cannot clear a newer login.
        MyApp.removeUser();
    }
}
