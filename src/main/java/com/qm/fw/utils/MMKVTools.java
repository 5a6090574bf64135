/*
 * Persists app settings and user data in MMKV key-value stores, so init must run before any other
 * call. Most accessors use the default store, while login state, the first-launch flag and saved
 * account history each live in their own named store. Account history is one JSON array string:
 * saveHistoryAccount puts the new entry first and re-adds valid older ones, deleteHistoryAccount
 * rebuilds it without one account, and both read it through getHistoryAccount. Getters fall back
 * to fixed defaults (false, 0, empty string, or true for the first-launch flag) when a key is
 * absent.
 */
package com.qm.fw.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMKVTools {

    /**
     * Set by init alongside MMKV setup.
     */
    static Context mContext;

    public static void init(Context context) {
        // MMKV.initialize must run before any defaultMMKV or mmkvWithID call in this class.
        MMKV.initialize(context);
        mContext = context;
    }

    /**
     * Clears only the default store; the Login, FirstOpenApp and historyAccount stores keep their
     * data.
     */
    public static void clearAll() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.clearAll();
    }

    public static void remove(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.removeValueForKey(key);
    }

    /**
     * 保存登录状态
     *
     * @param isLogin 是否登录
     */
    public static void saveLogin(boolean isLogin) {
        // Login state has its own store named Login, so clearAll on the default store does not
        // reset it.
        MMKV mmkv = MMKV.mmkvWithID("Login");
        mmkv.encode("isLogin", isLogin);
    }

    public static boolean isLogin() {
        MMKV mmkv = MMKV.mmkvWithID("Login");
        // Reads false when never saved.
        return mmkv.decodeBool("isLogin", false);
    }

    /**
     * 保存是否第一次打开app
     *
     * @param isFirst 是否第一次打开app
     */
    public static void saveFirstOpenApp(boolean isFirst) {
        MMKV mmkv = MMKV.mmkvWithID("FirstOpenApp");
        mmkv.encode("isFirstOpenApp", isFirst);
    }

    /**
     * 判断是否第一次打开app
     */
    public static boolean isFirstOpenApp() {
        MMKV mmkv = MMKV.mmkvWithID("FirstOpenApp");
        // Defaults to true, so a fresh install reports a first launch until
        // saveFirstOpenApp(false) is stored.
        return mmkv.decodeBool("isFirstOpenApp", true);
    }

    /**
     * Builds a new list with this account first, then copies the older entries through the same
     * filter deleteHistoryAccount uses; for example history [B, A] saved with A becomes [A(new),
     * B].
     */
    public static void saveHistoryAccount(String account, String password, String area) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Area may be empty only when the account passes Validator.isEmail; an account that is not
        // an email with an empty area returns without saving.
        if (!Validator.isEmail(account) && TextUtils.isEmpty(area)) {
            return;
        }
        JSONObject currentJO = new JSONObject();
        // A JSONException here is only printed, and the entry is still added to the list.
        try {
            currentJO.put("userName", account);
            currentJO.put("password", password);
            currentJO.put("area", area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Index 0 holds the entry just saved, keeping the most recent account at the top.
        JSONArray ja = new JSONArray();
        ja.put(currentJO);
        JSONArray historyAccount = MMKVTools.getHistoryAccount();
        if (historyAccount != null && historyAccount.length() > 0) {
            for (int i = 0; i < historyAccount.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = historyAccount.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    String uName = jsonObject.optString("userName");
                    String pwd = jsonObject.optString("password");
                    String mArea = jsonObject.optString("area");
                    // Skips the old entry for the same account, so it is not listed twice and the
                    // new password and area win; entries with an empty userName or password are
                    // dropped as well.
                    if (!account.equals(uName) && !TextUtils.isEmpty(uName) && !TextUtils.isEmpty(pwd)) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("userName", uName);
                            jo.put("password", pwd);
                            jo.put("area", mArea);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ja.put(jo);
                    }
                }
            }
        }
        // The whole list is rewritten as a single JSON string under historyAccountList.
        MMKV mmkv = MMKV.mmkvWithID("historyAccount");
        mmkv.encode("historyAccountList", ja.toString());
    }

    /**
     * 删除某一条历史账号
     */
    public static void deleteHistoryAccount(String account) {
        // Nothing is stored or removed for an empty account.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Rebuilds the list without the given account using the same filter as saveHistoryAccount,
        // so entries with an empty userName or password vanish too; with no stored history an
        // empty array [] is written.
        JSONArray ja = new JSONArray();
        JSONArray historyAccount = MMKVTools.getHistoryAccount();
        if (historyAccount != null && historyAccount.length() > 0) {
            for (int i = 0; i < historyAccount.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = historyAccount.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    String uName = jsonObject.optString("userName");
                    String pwd = jsonObject.optString("password");
                    String mArea = jsonObject.optString("area");
                    if (!account.equals(uName) && !TextUtils.isEmpty(uName) && !TextUtils.isEmpty(pwd)) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("userName", uName);
                            jo.put("password", pwd);
                            jo.put("area", mArea);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ja.put(jo);
                    }
                }
            }
        }
        MMKV mmkv = MMKV.mmkvWithID("historyAccount");
        mmkv.encode("historyAccountList", ja.toString());
    }

    /**
     * Returns null, not an empty array, when nothing is stored or the text fails to parse, so
     * callers must check for null.
     */
    public static JSONArray getHistoryAccount() {
        MMKV mmkv = MMKV.mmkvWithID("historyAccount");
        String historyAccountList = mmkv.decodeString("historyAccountList");
        if (!TextUtils.isEmpty(historyAccountList)) {
            try {
                return new JSONArray(historyAccountList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns MMKV's encode result, which reports whether the write succeeded.
     */
    public static boolean setBoolean(String key, Boolean value) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    public static boolean getBoolean(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeBool(key, false);
    }

    public static boolean setString(String key, String value) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    public static String getString(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Missing string keys read as an empty string, a default the named getters below inherit
        // through this method.
        return mmkv.decodeString(key, "");
    }

    public static boolean setInt(String key, int value) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    public static int getInt(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Missing ints read as 0, the same default getUID and getSdkAppId use.
        return mmkv.decodeInt(key, 0);
    }

    public static void saveUID(int uid) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("uid", uid);
    }

    public static int getUID() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("uid", 0);
    }

    public static int getSdkAppId() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Reads the sdkappid key from the default store, returning 0 if absent.
        return mmkv.decodeInt("sdkappid", 0);
    }

    public static void saveUserName(String userName) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("userName", userName);
    }

    /**
     * Reads the default-store key saveUserName writes, via getString, so an unsaved name comes
     * back empty; the other save/get pairs below follow this pattern.
     */
    public static String getUserName() {
        return getString("userName");
    }

    public static void saveNick(String nick) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("nick", nick);
    }

    public static String getNick() {
        return getString("nick");
    }

    public static void saveToken(String token) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("token", token);
    }

    public static String getToken() {
        return getString("token");
    }

    public static void saveLevel(String level) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("level", level);
    }

    public static String getLevel() {
        return getString("level");
    }
    public static void saveLoginPassword(String loginPwd) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Kept in the default store under loginPassword, so clearAll erases it while the copies in
        // the historyAccount store remain.
        mmkv.encode("loginPassword", loginPwd);
    }

    public static String getLoginPassword() {
        return getString("loginPassword");
    }

    public static void saveArea(String area) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("area", area);
    }

    public static String getArea() {
        return getString("area");
    }
    public static void saveInvitationCode(String code) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("invitationCode", code);
    }

    public static String getInvitationCode() {
        return getString("invitationCode");
    }

    public static void savePhone(String phone) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("phone", phone);
    }

    public static String getPhone() {
        return getString("phone");
    }
    public static void saveEmail(String email) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("email", email);
    }

    public static String getEmail() {
        return getString("email");
    }

    public static void saveRelNameStatus(String relNameStatus) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("relNameStatus", relNameStatus);
    }

    public static String getRelNameStatus() {
        return getString("relNameStatus");
    }

    public static void saveChargePrice(String chargePrice) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("chargePrice", chargePrice);
    }

    public static String getChargePrice() {
        return getString("chargePrice");
    }

    public static void saveFinishAuth(String finishAuth) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("finishAuth", finishAuth);
    }

    public static String getFinishAuth() {
        return getString("finishAuth");
    }

    public static void saveSex(String sex) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("sex", sex);
    }

    public static String getSex() {
        return getString("sex");
    }

    public static void saveMoney(String money) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("money", money);
    }

    public static String getMoney() {
        return getString("money");
    }

    public static void saveDiamond(String diamond) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("diamond", diamond);
    }

    public static String getDiamond() {
        return getString("diamond");
    }

}
