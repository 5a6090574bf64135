// Part of the backend stand-in (see BackendServer): endpoints of profile and settings: close account, change phone, personal data, update.
package stub.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ProfileApi {
    /** SMS purpose of the codes for rePhone. */
    static final String RE_PHONE = "rePhone";

    private final BackendServer s;

    ProfileApi(BackendServer s) {
        this.s = s;
        s.routes.put("user/v2/remove/user", this::removeUser);
        s.routes.put("user/api/rePhoneSendSms", this::rePhoneSendSms);
        s.routes.put("user/api/rePhone", this::rePhone);
        s.routes.put("user/api/nickName/set", this::nickName);
        s.routes.put("user/api/sex/set", this::sex);
        s.routes.put("user/api/birthday/set", this::birthday);
        s.routes.put("user/api/address/set", this::address);
        s.routes.put("user/api/avatars/set", this::avatar);
        s.routes.put("app/download", this::download);
        s.routes.put("kefu.html", this::kefu);
    }

    /** Deletes the caller's account: its phone is free again and no longer logs in. */
    BackendServer.Reply removeUser(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        s.store.accounts.remove(a);
        s.store.follows.remove(a.id);
        BackendServer.log("account " + a.id + " phone " + a.phone + " removed");
        return s.ok(null);
    }

    /** Query phone: a code for rePhone, sent to the caller's own (old) phone. */
    BackendServer.Reply rePhoneSendSms(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String phone = req.query.get("phone");
        if (!BackendServer.isEmpty(phone) && !phone.equals(a.phone)) return s.refuse("请输入当前绑定的手机号");
        return s.sms(phone, RE_PHONE);
    }

    /** JSON body phone (the bound one), verificationCode (from rePhoneSendSms), newPhone, newPassWord. */
    BackendServer.Reply rePhone(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        JsonObject body = BackendServer.jsonBody(req);
        String phone = BackendServer.str(body, "phone");
        String newPhone = BackendServer.str(body, "newPhone");
        String password = BackendServer.str(body, "newPassWord");
        if (!a.phone.equals(phone)) return s.refuse("请输入当前绑定的手机号");
        if (newPhone == null || !newPhone.matches("1[3-9]\\d{9}")) return s.refuse("请输入正确的手机号");
        if (newPhone.equals(phone)) return s.refuse("新手机号不能与原手机号相同");
        if (s.accountByPhone(newPhone) != null) return s.refuse("该手机号已注册");
        if (password == null || password.length() < 6 || password.length() > 16) return s.refuse("密码不能少于6位或大于16位");
        String wrong = s.useCode(phone, RE_PHONE, BackendServer.str(body, "verificationCode"));
        if (wrong != null) return s.refuse(wrong);
        a.phone = newPhone;
        a.password = password;
        BackendServer.log("account " + a.id + " phone " + phone + " -> " + newPhone);
        return s.ok(null);
    }

    /** Query nickName; the reply's data is the text the app shows. */
    BackendServer.Reply nickName(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String name = req.query.getOrDefault("nickName", "").trim();
        if (name.isEmpty()) return s.refuse("昵称不能为空");
        if (name.length() > 16) return s.refuse("昵称不能超过16个字");
        a.nickName = name;
        s.imImport(a);
        return s.ok("修改成功");
    }

    /** Query sex: 1 male, 2 female. */
    BackendServer.Reply sex(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String sex = req.query.get("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) return s.refuse("性别参数错误");
        a.sex = Integer.parseInt(sex);
        return s.ok(null);
    }

    /** Query birthday yyyy-MM-dd, not in the future. */
    BackendServer.Reply birthday(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String birthday = req.query.get("birthday");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        try {
            if (birthday == null || format.parse(birthday).after(new Date())) return s.refuse("生日格式错误");
        } catch (ParseException e) {
            return s.refuse("生日格式错误");
        }
        a.birthday = birthday;
        return s.ok(null);
    }

    /** JSON body province, city, area: kept as sent (getUserInfo's address) and its city. */
    BackendServer.Reply address(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String city = BackendServer.str(BackendServer.jsonBody(req), "city");
        if (BackendServer.isEmpty(city)) return s.refuse("请选择城市");
        a.address = req.body;
        a.city = city;
        return s.ok(null);
    }

    /** JSON body img (the uploaded picture's URL), type, status. */
    BackendServer.Reply avatar(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String img = BackendServer.str(BackendServer.jsonBody(req), "img");
        if (BackendServer.isEmpty(img)) return s.refuse("请上传头像");
        a.avatar = img;
        return s.ok(null);
    }

    /** Query version: the installer file of that version (getVersion's downloadUrl points here). */
    BackendServer.Reply download(BackendServer.Recorded req) {
        String version = req.query.get("version");
        if (s.store.versions.stream().noneMatch(v -> v.version.equals(version))) return s.notFound();
        return new BackendServer.Reply(200, "application/vnd.android.package-archive", updateFile(version));
    }

    /** The bytes served as the installer of the version. */
    static byte[] updateFile(String version) {
        // A real installer is an Android package, which is a ZIP archive. These 65536 bytes of
        // repeated text are not one, so Android refuses to install them.
        byte[] stamp = ("installer of version " + version + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length; i++) file[i] = stamp[i % stamp.length];
        return file;
    }

    /** The online customer-service page. */
    BackendServer.Reply kefu(BackendServer.Recorded req) {
        String html = "<html><head><meta charset=\"utf-8\"><title>在线客服</title></head>"
                + "<body><h3>在线客服</h3><p>工作时间 9:00-21:00</p></body></html>";
        return new BackendServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
