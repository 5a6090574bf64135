/*
 * Shows the current user's professional qualification certificate and offers to submit it again.
 * initData sets the title, then getData requests certDetailed4 with type "4". On success, getData
 * fills the speciality, entry date, name and certificate number labels from the returned bean. The
 * re-certify button starts ProfessionActivity with a "certify" label and that same bean, so the
 * bean must have arrived for the next screen to receive data.
 */
package com.qm.fw.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.ProfessionModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.activity.user.ProfessionActivity;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 职业资格认证
 */
public class ProfessionOneActivity extends BaseActivity {

    @BindView(R.id.title)
    Work_TitleView titleView;
    @BindView(R.id.text_content)
    TextView text_content;
    @BindView(R.id.text_date)
    TextView text_date;
    @BindView(R.id.text_content1)
    TextView text_content1;
    @BindView(R.id.text_code)
    TextView text_code;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.tv_certify_again)
    TextView tv_certify_again;

    @Override
    public int initView() {
        return R.layout.activity_profession_info;
    }

    /**
     * Set only by a successful getData reply. Until then it is null, and tapping re-certify passes
     * a null "data" extra.
     */
    private ProfessionModel.DataBean bean;

    @Override
    public void initData() {
        titleView.setCet_main_tv(this, "职业资格认证");
        getData();
        initClick();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The type value "4" is sent as a request parameter alongside the auth header.
        map.put("type", "4");
        Utils.INSTANCE.getHttp().certDetailed4(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.<ProfessionModel>tomain())
                .subscribe(new BaseObserver<ProfessionModel>() {
                    @Override
                    public void onNext(ProfessionModel profession) {
                        // Non-success replies leave the labels as laid out. A null data bean makes
                        // the first getter throw, and the catch below swallows it.
                        if ("success".equals(profession.getMsg())) {
                            try {
                                bean = profession.getData();
                                String entryTimeToString = bean.getEntryTimeToString();
                                String speciality = bean.getSpeciality();
                                // Appending "" turns a null speciality or name into the text
                                // "null".
                                text_content.setText(speciality + "");
                                text_date.setText(entryTimeToString);
                                text_code.setText(bean.getName() + "");
                                text_content1.setText(bean.getCertificateNo());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(null, "网络错误!");
                    }
                });
    }

    private void initClick() {
        // The click handler is set in code because this screen's binding attaches no listeners. It
        // reads `bean` at click time, not at setup.
        tv_certify_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfessionOneActivity.this, ProfessionActivity.class);
                intent.putExtra("certify", "重新认证");
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        });
    }
}
