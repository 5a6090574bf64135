package com.qm.fw.utils;

/**
 * Changing the value of an MMKV key loses anything earlier runs saved under the old key.
 */
public class Config {

    /** Intent extra and MMKV key: the screen is part of the lawyer's sign-up check chain. */
    public static final String IS_CHECK = "is_check";

    /** MMKV key of the identity chosen at login: 1 user, 2 lawyer. */
    public static final String SELECT_USER_TYPE = "select_user_type";

    /** The online customer-service page, opened in WebViewActivity, relative to the backend address in force. */
    public static final String KEFU_URL = "kefu.html";
}
