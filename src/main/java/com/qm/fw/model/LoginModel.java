/*
 * Keeps a login flag as a boxed Boolean beside a ZfbModel.DataBean payload; the constructor sets
 * both, setters replace either, and nothing checks for null.
 */
package com.qm.fw.model;

public class LoginModel {
    private Boolean isLogin;
    private ZfbModel.DataBean data;

    public LoginModel(Boolean login, ZfbModel.DataBean data) {
        isLogin = login;
        this.data = data;
    }

    public Boolean isLogin() {
        return isLogin;
    }

    public void setLogin(Boolean login) {
        isLogin = login;
    }

    public ZfbModel.DataBean getData() {
        return data;
    }

    public void setData(ZfbModel.DataBean data) {
        this.data = data;
    }
}
