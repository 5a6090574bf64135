/*
 * Account cancellation screen: tapping tv_cancellation sends the loginout request with the shared
 * request header. The activity closes only after the server answers with msg "success". In night
 * mode the title bar gets its alternate background at start.
 */
package com.qm.fw.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.R;

import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;

public class CancellationActivity extends BaseActivity {
    /**
     * R.id.title resolves against the imported butterknife.R, while the click and layout ids here
     * are qualified with com.qm.fw.R.
     */
    @BindView(R.id.title)
    Work_TitleView titleView;

    @Override
    public void initData() {
        if (CacheBean.getNight()) {
            titleView.setBg();
        }

    }

    @OnClick({com.qm.fw.R.id.tv_cancellation})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.qm.fw.R.id.tv_cancellation:
                loginout();
                break;

        }
    }

    private void loginout() {
        Utils.INSTANCE.getHttp().loginout(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel result) {
                        // Any other msg leaves the screen open with no message. A failed request
                        // prints the stack trace and shows a network-error toast.
                        if ("success".equals(result.getMsg())) {
                            showToast("注销账号成功");
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    @Override
    public int initView() {
        return com.qm.fw.R.layout.activity_cancellation;
    }
}
