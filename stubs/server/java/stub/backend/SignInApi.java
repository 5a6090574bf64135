// Part of the backend stand-in (see BackendServer): endpoints of WeChat and Alipay log in, bind and unbind.
package stub.backend;

import java.util.UUID;

/**
 * The WeChat and Alipay servers are not rebuilt: a WeChat sign-in is taken by the unionid the app
 * sends, and an Alipay auth code stands for the Alipay user it was issued to.
 */
final class SignInApi {
    /** Answered to an identity bound to no account; the app then offers registration. */
    static final String WX_UNBOUND = "该微信未绑定账号，请先注册";
    static final String ALI_UNBOUND = "该支付宝未绑定账号，请先注册并绑定";

    private final BackendServer s;

    SignInApi(BackendServer s) {
        this.s = s;
        s.routes.put("account/api/login/wx", this::loginWx);
        s.routes.put("account/api/login/sign", this::sign);
        s.routes.put("account/api/login/ali", this::aliLogin);
        s.routes.put("account/api/has/binding", this::hasBinding);
        s.routes.put("account/api/binding/alipay", this::alipay);
        s.routes.put("account/api/unbinding/alipay", this::unbinding);
    }

    /** Query unionId (plus openId, accessToken, ...): logs in to the account bound to it. */
    BackendServer.Reply loginWx(BackendServer.Recorded req) {
        String unionId = req.query.get("unionId");
        if (BackendServer.isEmpty(unionId)) return s.refuse("微信授权失败");
        Store.Account a = s.store.accounts.stream().filter(x -> unionId.equals(x.wxUnionId)).findFirst().orElse(null);
        if (a == null) return s.refuse(WX_UNBOUND);
        return s.loggedIn(a);
    }

    /** The signed auth request the Alipay SDK is started with. */
    BackendServer.Reply sign(BackendServer.Recorded req) {
        String info = "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + UUID.randomUUID().toString().replace("-", "");
        // Alipay's RSA2 sign is an RSA signature over SHA-256, Base64-encoded. This sends a plain
        // SHA-256 hex digest instead, which Alipay's service would reject.
        return s.ok(info + "&sign=" + BackendServer.sha256Hex(info));
    }

    /** Query code (the Alipay auth code): logs in to the account bound to that Alipay user. */
    BackendServer.Reply aliLogin(BackendServer.Recorded req) {
        String user = req.query.get("code");
        if (BackendServer.isEmpty(user)) return s.refuse("支付宝授权失败");
        Store.Account a = byAlipay(user);
        if (a == null) return s.refuse(ALI_UNBOUND);
        return s.loggedIn(a);
    }

    /** Field names of HasBindModel.DataBean. */
    BackendServer.Reply hasBinding(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        return s.ok(BackendServer.obj("hasBindingAli", a.aliUserId != null, "hasBindingPhone", !BackendServer.isEmpty(a.phone),
                "hasBindWx", a.wxUnionId != null));
    }

    /** Query code (the Alipay auth code): binds that Alipay user to the caller. */
    BackendServer.Reply alipay(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String user = req.query.get("code");
        if (BackendServer.isEmpty(user)) return s.refuse("支付宝授权失败");
        Store.Account owner = byAlipay(user);
        if (owner != null && owner != a) return s.refuse("该支付宝已绑定其他账号");
        a.aliUserId = user;
        BackendServer.log("account " + a.id + " bound alipay " + user);
        return s.ok(null);
    }

    /** Unbinds the caller's Alipay user; it no longer logs in. */
    BackendServer.Reply unbinding(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        if (a.aliUserId == null) return s.refuse("未绑定支付宝");
        BackendServer.log("account " + a.id + " unbound alipay " + a.aliUserId);
        a.aliUserId = null;
        return s.ok(null);
    }

    private Store.Account byAlipay(String user) {
        return s.store.accounts.stream().filter(x -> user.equals(x.aliUserId)).findFirst().orElse(null);
    }
}
