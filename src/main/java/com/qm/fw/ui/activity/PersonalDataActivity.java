/*
 * Shows the signed-in user's profile (avatar, nickname, sex, city, birthday, account id, phone)
 * and lets each row be edited. initData fills the shared `bean` in one of two ways: from local
 * caches when MMKVTools.getUID() is 0, or from the getUserInfo request otherwise. setData then
 * copies `bean` into the bound views. Sex, birthday and city edits are sent to the server one
 * request each, and the labels change locally. Avatar and nickname edits happen on other screens
 * and come back through onActivityResult with request codes 111/112 and result code 222.
 */
package com.qm.fw.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.addresspicker.huichao.addresspickerlibrary.CityPickerDialog;
import com.addresspicker.huichao.addresspickerlibrary.InitAreaTask;
import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.UserInfoModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.GlideUtils;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity {

    @BindView(R.id.touxiang)
    CircleImageView touxiang;
    @BindView(R.id.title)
    Work_TitleView title;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_nian_yue)
    TextView tv_nian_yue;
    @BindView(R.id.account_id)
    TextView account_id;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    public int initView() {
        return R.layout.activity_person_data;
    }

    /**
     * Shared state: initData and getData fill or replace it, setData reads it, and onViewClick
     * passes its avatar and nickname to the edit screens. It starts as an empty bean, so a click
     * before any data arrives reads empty fields instead of a null reference until getData
     * replaces it.
     */
    UserInfoModel.DataBean bean = new UserInfoModel.DataBean();
    @Override
    public void initData() {
        Utils.statusBarBg(mActivity,findViewById(R.id.title_bg));
        title.hideText();
        title.setBg();
        // A UID of 0 means no server lookup is made: the bean is built from CacheBean and MMKV
        // values, with an empty birthday and id 0. In this branch the date picker is not
        // initialised.
        if (MMKVTools.getUID() == 0) {
            bean.setAvatars(CacheBean.INSTANCE.getAvater());
            bean.setNickname(CacheBean.INSTANCE.getName());
            bean.setSex(CacheBean.INSTANCE.getSex());
            bean.setAddress(CacheBean.INSTANCE.getAddress());
            bean.setBirthday("");
            bean.setId(0);
            bean.setPhone(MMKVTools.getPhone());
            // The account label is set here directly because setData only writes account_id when
            // the id is non-zero. With id 0 it keeps this cached value.
            account_id.setText(CacheBean.INSTANCE.getAccountId());
            setData();
        } else {
            getData();
            // The time picker is bound to the birthday label only when a real UID exists.
            Utils.INSTANCE.initTimePicker(this, tv_nian_yue);
        }
    }

    private void getData() {
        Utils.INSTANCE.getHttp().getUserInfo(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<UserInfoModel>() {
                    @Override
                    public void onNext(UserInfoModel userInfoModel) {
                        // Only a "success" msg replaces the bean. Any other reply leaves the views
                        // as they were.
                        if ("success".equals(userInfoModel.getMsg())) {
                            bean = userInfoModel.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Copies bean into the views. The outer catch means one bad field (a non-numeric sex) stops
     * every later view from being filled.
     */
    private void setData() {
        // getData may store a null `data` from the response, so this guard keeps setData from
        // touching fields of a null bean.
        if (bean == null) return;
        try {
            String nick_name = bean.getNickname();
            String sex = bean.getSex();
            String address = bean.getAddress();
            String nian_yue = bean.getBirthday();
            int id = bean.getId();
            String phone = bean.getPhone();

            GlideUtils.getInstance().show(mActivity, bean.getAvatars(), R.mipmap.ic_default_user_head, touxiang);

            // A null or empty server nickname falls back to the user name stored in MMKV.
            if (TextUtils.isEmpty(nick_name))
                tv_nickname.setText("" + MMKVTools.getUserName());
            else
                tv_nickname.setText(nick_name);

            // Sex arrives as a numeric string: "1" shows 男, and any other integer such as "2"
            // shows 女. A null sex leaves the label unchanged.
            if (sex != null)
                tv_sex.setText(Integer.parseInt(sex) == 1 ? "男" : "女");

            // The address may be plain text or a JSON object; only the "city" key is shown, e.g.
            // {"city":"X"} shows X. A null address leaves the city label empty.
            if (address != null && address.contains("{")) {
                // A malformed object or one without a "city" key throws JSONException here. That
                // exception is caught locally, so the city label keeps its old text but birthday,
                // account id and phone are still filled.
                try {
                    JSONObject jsonObject = new JSONObject(address);
                    String city = jsonObject.getString("city");
                    tv_city.setText(city);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                tv_city.setText(address);
            }
            tv_nian_yue.setText(nian_yue);
            // An id of 0 (the cache branch) keeps the account text set in initData rather than
            // showing "0".
            if (id != 0)
                account_id.setText(String.valueOf(id));
            tv_phone.setText(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every bound row ends up here, dispatched by view id. Request codes 111 and 112 must match
     * the checks in onActivityResult.
     */
    @OnClick({R.id.ll_touxiang, R.id.rl_nickname, R.id.ll_sex, R.id.ll_chooseCity, R.id.rl_phone, R.id.rl_set_pass, R.id.rl_nian_yue})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_touxiang:
                // Opens the avatar editor for result with the current avatar URL. A reply with
                // result code 222 is handled under request code 111.
                ARouter.getInstance()
                        .build("/user/activity/ChangeAvatarActivity")
                        .withString("head_img", bean.getAvatars())
                        .navigation(mActivity, 111);
                break;
            case R.id.rl_nickname:
                // Opens the nickname editor for result with the current nickname. A reply with
                // result code 222 is handled under request code 112.
                ARouter.getInstance()
                        .build("/user/activity/NicknameActivity")
                        .withString("nick_name", bean.getNickname())
                        .navigation(mActivity, 112);
                break;
            case R.id.ll_sex:
                change_sex();
                break;
            case R.id.rl_phone:
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.rl_set_pass:
                // Changing the password reuses the forgot-password screen, passing a title extra
                // for that screen.
                ARouter.getInstance()
                        .build("/app/activity/ForgetPwdActivity")
                        .withString("title", "修改密码")
                        .navigation();
                break;
            case R.id.rl_nian_yue:
                // The picked date string is handed to set_nian, which only sends it to the server.
                // This callback does not write tv_nian_yue itself.
                Utils.INSTANCE.showDialog().setTimePickCallBack(new Utils.TimePickCallBack() {
                    @Override
                    public void back(String s) {
                        set_nian(s);
                    }
                });
                break;
            case R.id.ll_chooseCity:
                getDatas();
                break;
        }
    }

    /**
     * Sends {"birthday": time} to the birthday endpoint. The reply is only logged, whatever its
     * msg, and nothing else in this activity changes.
     */
    private void set_nian(String time) {
        Log.e("TAG", "set_nian: " + time);
        Map<String, String> map = new HashMap<>();
        map.put("birthday", time);
        Utils.INSTANCE.getHttp().birthday(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.<BaseModel>tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        Log.e("TAG", "onNext-birthday: " + baseModel.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Province tree for the city picker. It is loaded once and filled in place by InitAreaTask,
     * then reused for the rest of the activity's life.
     */
    private ArrayList<Province> provinces;

    /**
     * Loads the provinces lazily. The first click finds an empty list, starts InitAreaTask to fill
     * it, and shows the dialog in onLoadFinished. Later clicks see size > 0 and show the dialog at
     * once. If loading yields no provinces, every click starts a new load.
     */
    private void getDatas() {
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        if (provinces.size() > 0) {
            showAddressDialog();
        } else {
            InitAreaTask task = new InitAreaTask(this, provinces);
            task.execute(0);
            task.setOnLoadingAddressListener(new InitAreaTask.onLoadingAddressListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onLoadFinished() {
                    showAddressDialog();
                }

            });
        }
    }

    private void showAddressDialog() {
        // The label is built as "province city county" with a trailing space after each missing or
        // present part. For example, province A, city B and no county gives "A B ". setCity is
        // called after the label is set; a null province or city makes the dereference throw, the
        // catch below swallows it, and no request is sent.
        CityPickerDialog dialog = new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province p, City city, County county) {
                try {
                    StringBuilder sb = new StringBuilder();
                    String name = "";
                    sb.append(p == null ? "" : p.getAreaName() + " ");
                    sb.append(city == null ? "" : city.getAreaName() + " ");
                    if (county != null) {
                        String area = county.getAreaName();
                        if (area != null) {
                            name = area;
                            sb.append(area);
                        }
                    }
                    tv_city.setText(sb.toString());
                    setCity(p.getAreaName(), city.getAreaName(), name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        dialog.show();
    }

    /**
     * Builds a JSON body with area, city and province keys, the same object shape from which
     * setData reads the "city" key. It is sent as a request body to the address endpoint.
     */
    private void setCity(String p, String city, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area", name);
            jsonObject.put("city", city);
            jsonObject.put("province", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.INSTANCE.getHttp().address(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(jsonObject))
                .compose(CommonSchedulers.<BaseModel>tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        Log.e("TAG", "onNext-address: " + baseModel.getMsg());
                        // Posts an empty string on the RxBus "send_money" tag after every reply,
                        // without checking msg. Listeners elsewhere react to that tag.
                        RxBus.getDefault().post("", "send_money");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Item index 0 maps to "1"/男 and index 1 to "2"/女, matching the parse in setData. The label
     * changes before the server answers.
     */
    public void change_sex() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = new String[]{"男", "女"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String sex = i == 0 ? "1" : "2";
                tv_sex.setText(i == 0 ? "男" : "女");
                set_sex(sex);
            }
        });
        builder.show();
    }

    /**
     * Only a "success" reply posts the RxBus "send_money" event and saves the sex text to MMKV. On
     * failure or a network error, the label still shows the new choice.
     */
    private void set_sex(final String sex) {
        Map<String, String> map = new HashMap<>();
        map.put("sex", sex);
        Utils.INSTANCE.getHttp().sexSet(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.<BaseModel>tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if ("success".equals(baseModel.getMsg())) {
                            RxBus.getDefault().post("", "send_money");
                            MMKVTools.saveSex(sex.equals("1") ? "性别男" : "性别女");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(null, "网络错误!");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 222 marks a completed edit, and `data` is read without a null check. Only
        // the avatar view and nickname label are updated, not `bean`, so reopening an editor
        // passes the value loaded earlier.
        if (requestCode == 111 && resultCode == 222) {//修改头像
            String headerImg = data.getStringExtra("head_img");
            GlideUtils.getInstance().show(mContext, data.getStringExtra("head_img"), touxiang);
        } else if (requestCode == 112 && resultCode == 222) {//修改昵称
            String nickName = data.getStringExtra("nickName");
            tv_nickname.setText(nickName);
        }
    }
}
