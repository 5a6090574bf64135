/*
 * Collects a star rating and a comment, then sends them with the consultation and lawyer ids in
 * one comment request when the commit button is tapped. A "success" reply toasts, sets the result
 * and closes the screen. Any other reply shows the server's msg and keeps the form open.
 */
package com.qm.fw.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Rates a lawyer after a consultation: stars and a text of at most 60 characters. Extras
 * "consultRecordId" and "beCommentUid" (ints) name the consultation and the lawyer. A saved
 * rating returns result code 222.
 */
public class EvaluationActivity extends BaseActivity {
    private int consultRecordId;
    private int beCommentUid;
    private RatingBar ratingBar;
    private EditText content;

    @Override
    public int initView() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_evaluation);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra defaults to 0, and that 0 is sent as the id.
        consultRecordId = getIntent().getIntExtra("consultRecordId", 0);
        beCommentUid = getIntent().getIntExtra("beCommentUid", 0);
        ratingBar = findViewById(R.id.rating_bar);
        content = findViewById(R.id.evaluation_et);
        final TextView count = findViewById(R.id.evaluation_count_tv);
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int c, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted: "  good " shows "4/60".
                count.setText(s.toString().trim().length() + "/60");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.evaluation_commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment();
            }
        });
    }

    /**
     * The request has two maps. The first carries the caller's uid and token, the rated lawyer's
     * id, and receiveUid, which is also the current user's uid. The second carries the rating
     * itself.
     */
    private void comment() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + MMKVTools.getUID());
        map.put("token", MMKVTools.getToken());
        map.put("beCommentUid", "" + beCommentUid);
        map.put("receiveUid", "" + MMKVTools.getUID());
        Map<String, String> params = new HashMap<>();
        params.put("content", content.getText().toString().trim());
        // The rating is truncated to an int, so 3.5 stars is sent as "3".
        params.put("level", "" + (int) ratingBar.getRating());
        // "type" is fixed at "1" for every rating sent from this screen.
        params.put("type", "1");
        params.put("consultRecordId", "" + consultRecordId);
        L.e("评价参数：params=" + params);
        Utils.INSTANCE.getHttp().comment(map, params).compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel response) {
                        // Only "success" closes the screen. Any other msg is shown as it is, and
                        // the user can edit and commit again.
                        if ("success".equals(response.getMsg())) {
                            Utils.showToast(null, "评论成功");
                            setResult(222);
                            finish();
                        } else {
                            Utils.showToast(null, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误");
                    }
                });
    }
}
