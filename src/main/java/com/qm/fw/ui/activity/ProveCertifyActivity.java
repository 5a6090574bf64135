/*
 * Shows one lawyer's work-certification proof: office name, name, city, entry time and proof
 * image. initData reads the lawyer id from the intent, and getData sends uid, token and that id in
 * one map plus type "4" in a second map to detailed4. A success reply with data fills the labels,
 * and Glide loads the proof image. getJsonStr pulls a single value out of the returned city string
 * for the address label.
 */
package com.qm.fw.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.ProfessionModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ProveCertifyActivity extends BaseActivity {


    @Override
    public int initView() {
        return R.layout.activity_certify_prove;
    }

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.faren)
    TextView faren;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    public void initData() {
        // A missing "lvshi_id" extra becomes -1 and is still sent as the lawyer id.
        int position = getIntent().getIntExtra("lvshi_id", -1);
        getData(position);
    }

    private void getData(int lawyerId) {
        // Credentials are read from MMKV on each call, and the lawyer id is sent as text, so -1
        // becomes "-1".
        Map map = new HashMap();
        map.put("uid", "" + MMKVTools.getUID());
        map.put("token", MMKVTools.getToken());
        map.put("lawyer", "" + lawyerId);

        Map<String, String> map1 = new HashMap<>();
        map1.put("type", "4");
        Utils.INSTANCE.getHttp().detailed4(map, map1)
                .compose(CommonSchedulers.<ProfessionModel>tomain())
                .subscribe(new BaseObserver<ProfessionModel>() {
                    @Override
                    public void onNext(ProfessionModel lawyerModel) {
                        // Both a "success" msg and a non-null data bean are required. Otherwise
                        // the labels keep their layout text.
                        if ("success".equals(lawyerModel.getMsg()) && lawyerModel.getData() != null) {
                            ProfessionModel.DataBean data = lawyerModel.getData();
                            data.getWorkProve();
                            String time = data.getEntryTime();
                            String city = data.getCity();
                            try {
                                // A null city becomes the text "null", which has no commas.
                                // getJsonStr then hits an index error and returns "", so the
                                // address label is blank.
                                tv_address.setText(getJsonStr("" + city));
                                tv_name.setText("" + data.getOfficeName());
                                faren.setText("" + data.getName());
                                tv_time.setText("" + data.getEntryTimeToString());
                                // Glide is tied to this activity, so the image request is
                                // cancelled when the activity is destroyed.
                                Glide.with(ProveCertifyActivity.this).load(data.getWorkProve()).into(iv_img);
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

    /**
     * Strips braces, quotes and spaces, splits the text on commas, and returns the value of the
     * third key:value pair. For example, {"a":"x","b":"y","c":"z"} becomes a:x,b:y,c:z, and the
     * result is z. The pair is chosen by position, not by key, and commas or colons inside values
     * shift it. Fewer than three pairs, or a third pair without a colon, throws and returns "".
     */
    public String getJsonStr(String json) {
        try {
            String replace = json.replace("{", "");
            String replace2 = replace.replace("}", "");
            String replace3 = replace2.replace("\"", "");
            String replace4 = replace3.replace(" ", "");
            return replace4.split(",")[2].split(":")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
