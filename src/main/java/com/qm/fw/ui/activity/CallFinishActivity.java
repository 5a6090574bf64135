/*
 * Shows the summary screen after a call ends. initData reads the hangup record, the head image URL
 * and the response time from the launching Intent. It fills the name, office, duration and cost
 * views, then opens the evaluation dialog for that consultation record.
 */
package com.qm.fw.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.HangupModel;
import com.qm.fw.ui.fragment.user.EvaluationDialogFragment;
import com.qm.fw.utils.DateUtils;
import com.qm.fw.utils.L;
import com.qm.fw.views.CircleImageView.CircleImageView;

public class CallFinishActivity extends BaseActivity {
    @BindView(R.id.circle_img)
    CircleImageView circle_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    private String lvshiName;
    private String officeName;
    @BindView(R.id.tv_officename)
    TextView tv_officename;
    @BindView(R.id.tv_shichang)
    TextView tv_shichang;
    @BindView(R.id.tv_zuan)
    TextView tv_zuan;
    private String headCover;
    /**
     * Id of the consultation record from the hangup data. It is passed to EvaluationDialogFragment
     * so the rating is tied to this call.
     */
    private int mConsultRecordId;
    private int mBeCommentUid;
    private long respondTime;


    @Override
    public int initView() {
        return R.layout.activity_call_finish;
    }

    @Override
    public void initData() {
        // The "hangup" extra is required: if it is absent, hangupData is null and the log line
        // below throws NullPointerException.
        HangupModel.DataBean hangupData = (HangupModel.DataBean) getIntent().getSerializableExtra("hangup");
        L.e("评价页面的数据："+hangupData.toString());
        headCover = getIntent().getStringExtra("lvshi_head");
        Glide.with(getContext()).load(headCover).into(circle_img);
        tv_name.setText(hangupData.getName());
        mConsultRecordId = hangupData.getId();
        respondTime = getIntent().getLongExtra("respondTime",0);
        if (!TextUtils.isEmpty(hangupData.getOfficeName())) {
            tv_officename.setText(""+hangupData.getOfficeName());
        }
        long data = this.respondTime;
        L.e("时长："+data);
        // respondTime defaults to 0 when the extra is missing. In that case tv_shichang keeps
        // whatever text the layout gives it.
        if (data != 0){
          String   totalTime = DateUtils.timeTalk2(data, new String[]{"分", "秒"});
            tv_shichang.setText("咨询时长：" + totalTime);
        }
            tv_zuan.setText("消费明细："+hangupData.getMoney()+"元");
        // The evaluation dialog opens straight away on every run of initData, right after the
        // summary views are filled.
        new EvaluationDialogFragment(mConsultRecordId).show(getSupportFragmentManager(), "evaluation_dialog");
    }

    private void getData() {

    }
}
