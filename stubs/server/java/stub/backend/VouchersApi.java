// Part of the backend stand-in (see BackendServer): endpoints of vouchers, red packets, friends, rights, identity, history.
package stub.backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

final class VouchersApi {
    /** Friends to invite before red-packet slot i (type i + 1) opens, and the voucher it gives in yuan. */
    static final int[] SLOT_INVITES = {1, 5, 10, 20, 30};
    static final int[] SLOT_PRICES = {3, 6, 10, 18, 50};
    /** A claimed voucher is valid this many days. */
    static final int VOUCHER_DAYS = 90;
    /** Compared against by HongBaoActivity, which then offers the identity pages. */
    static final String IDENTITY_FIRST = "请在实名认证后领取消费券";
    static final int HISTORY_PAGE = 10;
    static final String DETAILED = "law/law/api/certification/detailed";

    private final BackendServer s;

    VouchersApi(BackendServer s) {
        this.s = s;
        s.routes.put("user/v2/voucher/list", this::voucherList);
        s.routes.put("user/v2/vouchers", this::slots);
        s.routes.put("user/v2/get/vouchers", this::claim);
        s.routes.put("user/api/myInvitation", this::invitation);
        s.routes.put("education/api/identityAuthResult", this::identityResult);
        s.routes.put("education/api/identityAuth/audit", this::identityAuth);
        s.routes.put("user/v2/get/popularize", this::popularize);
        s.routes.put("user/v2/popularize/vip", this::popularizeVip);
        s.routes.put("law/user/api/history/consult", this::history);
        // One path serves every certification type: this area answers type 3 (identity) and hands the others on.
        BackendServer.Handler other = s.routes.get(DETAILED);
        s.routes.put(DETAILED, req -> "3".equals(req.query.get("type")) ? identityDetail(req)
                : other == null ? s.notFound() : other.handle(req));
    }

    /** Query status 1 unused, 2 used, 3 expired; lawyer (optional): only vouchers that cover a minute with that lawyer. */
    BackendServer.Reply voucherList(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer status = BackendServer.intOrNull(req.query.get("status"));
        Integer lawyerId = BackendServer.intOrNull(req.query.get("lawyer"));
        Store.Lawyer lawyer = lawyerId == null ? null
                : s.store.lawyers.stream().filter(l -> l.id == lawyerId).findFirst().orElse(null);
        List<Map<String, Object>> data = s.store.vouchers.stream()
                .filter(v -> v.uid == a.id)
                .filter(v -> status == null || state(v) == status)
                .filter(v -> lawyer == null || v.price >= lawyer.pricePerMinute)
                .sorted(Comparator.comparingInt((Store.Voucher v) -> v.id).reversed())
                .map(v -> BackendServer.obj("id", v.id, "uid", v.uid, "type", v.type, "price", v.price,
                        "status", state(v), "use", v.status == 2, "createTime", v.createTime,
                        "pastTime", v.pastTime, "psTime", v.pastTime, "remark", v.remark))
                .collect(Collectors.toList());
        return s.ok(data);
    }

    /** The red-packet slots in order: id (slot type) once it is open, else 0; status of its voucher, 0 open, -1 closed. */
    BackendServer.Reply slots(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        long invited = invitees(a).size();
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < SLOT_INVITES.length; i++) {
            Store.Voucher v = claimed(a, i + 1);
            boolean open = invited >= SLOT_INVITES[i];
            data.add(BackendServer.obj("id", open ? i + 1 : 0, "status", v != null ? state(v) : open ? 0 : -1));
        }
        return s.ok(data);
    }

    /** Query type = slot + 1: claims that slot's voucher; needs an approved identity and enough invited friends. */
    BackendServer.Reply claim(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer type = BackendServer.intOrNull(req.query.get("type"));
        if (type == null || type < 1 || type > SLOT_INVITES.length) return s.refuse("不可领取");
        if (identityStatus(a) != 3) return s.refuse(IDENTITY_FIRST);
        if (invitees(a).size() < SLOT_INVITES[type - 1]) return s.refuse("邀请好友满" + SLOT_INVITES[type - 1] + "人后可领取");
        if (claimed(a, type) != null) return s.refuse("已经领过了");
        Store.Voucher v = new Store.Voucher();
        v.id = s.store.vouchers.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        v.uid = a.id;
        v.type = type;
        v.price = SLOT_PRICES[type - 1];
        long now = System.currentTimeMillis();
        v.createTime = format(now);
        v.pastTime = format(now + TimeUnit.DAYS.toMillis(VOUCHER_DAYS));
        v.remark = "邀请好友红包";
        s.store.vouchers.add(v);
        BackendServer.log("account " + a.id + " claimed voucher " + v.id + " of " + v.price + " yuan");
        return s.ok(null);
    }

    /** Field names of InvitationData: the accounts the caller invited, how many are verified and members. */
    BackendServer.Reply invitation(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        List<Store.Account> invited = invitees(a);
        List<Map<String, Object>> details = invited.stream()
                .map(f -> BackendServer.obj("id", f.id, "inviteUser", a.id, "invitedUser", f.id,
                        "name", BackendServer.or(s.nickNameOf(f), f.phone), "avatar", s.url(s.avatarOf(f)),
                        "hasIdentity", identityStatus(f) == 3 ? 1 : 0, "createTime", f.createTime,
                        "updateTime", f.createTime, "count", 1, "accumulative", 0, "isDelete", 0, "isDistributeBonus", 0))
                .collect(Collectors.toList());
        return s.ok(BackendServer.obj("total", invited.size(),
                "identityNum", invited.stream().filter(f -> identityStatus(f) == 3).count(),
                "vip1", invited.stream().filter(f -> f.vip == 1).count(),
                "vip2", invited.stream().filter(f -> f.vip == 2).count(),
                "userDetails", details));
    }

    /** Field names of IdentityAuthResultData; status 0 none, 1 in review, 2 refused, 3 approved. */
    BackendServer.Reply identityResult(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Map<String, Object> data = identityJson(a);
        data.put("uid", a.id);
        data.put("status", identityStatus(a));
        data.put("img", "");
        data.put("isDelete", 0);
        return s.ok(data);
    }

    /** Query type 3: field names of IdentifyModel.DataBean. */
    BackendServer.Reply identityDetail(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        return s.ok(a.identity == null ? null : identityJson(a));
    }

    /** JSON body of IdentityActivity: the identity goes into review (again, when it had one). */
    BackendServer.Reply identityAuth(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        JsonObject body = BackendServer.jsonBody(req);
        String name = BackendServer.str(body, "name");
        String idNumber = BackendServer.str(body, "idNumber");
        String sex = BackendServer.str(body, "sex");
        if (BackendServer.isEmpty(name)) return s.refuse("姓名不可以为空");
        if (idNumber == null || !idNumber.matches("\\d{17}[0-9xX]")) return s.refuse("请输入正确的身份证号码");
        if (!"1".equals(sex) && !"2".equals(sex)) return s.refuse("请选择性别");
        if (BackendServer.isEmpty(BackendServer.str(body, "birthday"))) return s.refuse("请选择出生年月");
        if (BackendServer.isEmpty(BackendServer.str(body, "idCardFront")) || BackendServer.isEmpty(BackendServer.str(body, "idCardRear"))) {
            return s.refuse("请上传身份证照片");
        }
        Store.Identity i = new Store.Identity();
        i.id = a.identity != null ? a.identity.id : a.id;
        i.name = name;
        i.sex = sex;
        i.birthday = BackendServer.str(body, "birthday");
        i.idNumber = idNumber;
        i.idCardFront = BackendServer.str(body, "idCardFront");
        i.idCardRear = BackendServer.str(body, "idCardRear");
        i.createTime = format(System.currentTimeMillis());
        i.submittedWith = a.token;
        a.identity = i;
        a.auth.put("identity", "待审核");
        BackendServer.log("account " + a.id + " submitted identity " + idNumber + ", in review");
        return s.ok(identityJson(a));
    }

    /** Field names of bean.Data: the caller's 普法达人 application, or null. */
    BackendServer.Reply popularize(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Store.Popularize p = a.popularize;
        return s.ok(p == null ? null : BackendServer.obj("id", p.id, "uid", a.id, "name", a.id, "img1", p.img1,
                "img2", p.img2, "status", p.status, "createTime", p.createTime, "updateTime", p.updateTime));
    }

    /** Query id, url1, url2 (the two screenshots): the application goes into review. */
    BackendServer.Reply popularizeVip(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String url1 = req.query.get("url1");
        String url2 = req.query.get("url2");
        if (BackendServer.isEmpty(url1) || BackendServer.isEmpty(url2)) return s.refuse("请上传两张图片");
        Store.Popularize p = a.popularize;
        if (p != null && (p.status == 0 || p.status == 1)) return s.refuse("当前状态不可操作");
        if (p == null) {
            p = new Store.Popularize();
            p.id = a.id;
            p.createTime = format(System.currentTimeMillis());
            a.popularize = p;
        }
        p.img1 = url1;
        p.img2 = url2;
        p.status = 0;
        p.updateTime = format(System.currentTimeMillis());
        BackendServer.log("account " + a.id + " applied for 普法达人");
        return s.ok(null);
    }

    /**
     * Headers uid, token, minId: the caller's consultations newest first, a page after minId (the
     * last id shown; empty for the first page), with the count and total length of all of them.
     */
    BackendServer.Reply history(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer minId = BackendServer.intOrNull(req.headers.get("minid"));
        List<Store.Consultation> all = s.store.consultations.stream()
                .filter(c -> c.userId == a.id)
                .sorted(Comparator.comparingInt((Store.Consultation c) -> c.id).reversed())
                .collect(Collectors.toList());
        List<Map<String, Object>> page = all.stream()
                .filter(c -> minId == null || c.id < minId)
                .limit(HISTORY_PAGE)
                .map(c -> {
                    Store.Lawyer l = s.store.lawyers.stream().filter(x -> x.id == c.lawyerId).findFirst().orElse(null);
                    String img = l == null ? null : s.urlOrNull(l.avatar);
                    return BackendServer.obj("id", c.id, "uid", c.lawyerId, "uname", l == null ? "" : l.name,
                            "avatar", img, "homeImg", img == null ? "" : img, "consultDate", c.createTime,
                            "consultLength", c.seconds * 1000L, "consultTime", c.seconds, "hasComment", c.star > 0);
                })
                .collect(Collectors.toList());
        long total = all.stream().mapToLong(c -> c.seconds * 1000L).sum();
        return s.ok(BackendServer.obj("consultTimes", String.valueOf(all.size()), "consultLength", total, "detailVos", page));
    }

    // ---- state ----

    List<Store.Account> invitees(Store.Account a) {
        return s.store.accounts.stream().filter(f -> f.inviter == a.id).collect(Collectors.toList());
    }

    Store.Voucher claimed(Store.Account a, int type) {
        return s.store.vouchers.stream().filter(v -> v.uid == a.id && v.type == type).findFirst().orElse(null);
    }

    /**
     * 0 none, 1 in review, 2 refused, 3 approved. A review ends, as the account's identityReview
     * names (else Store.reviews, else approved), once the account has logged in again after
     * submitting; an approved identity gives the account its real name and sex.
     */
    int identityStatus(Store.Account a) {
        String state = BackendServer.authState(a, "identity");
        if ("待审核".equals(state) && a.identity != null
                && a.token != null && !a.token.equals(a.identity.submittedWith)) {
            state = a.identityReview != null ? a.identityReview : s.store.reviews.getOrDefault("identity", BackendServer.APPROVED);
            a.auth.put("identity", state);
            BackendServer.log("identity review of account " + a.id + " ended: " + state);
            if (BackendServer.APPROVED.equals(state)) {
                a.name = a.identity.name;
                a.sex = Integer.parseInt(a.identity.sex);
                s.imImport(a);
                s.approveLawyer(a);
            }
        }
        switch (state) {
            case "待审核":
                return 1;
            case "已驳回":
                return 2;
            case BackendServer.APPROVED:
                return 3;
            default:
                return 0;
        }
    }

    Map<String, Object> identityJson(Store.Account a) {
        Store.Identity i = a.identity;
        if (i == null) return BackendServer.obj("id", 0);
        return BackendServer.obj("id", i.id, "name", i.name, "sex", i.sex, "birthday", i.birthday,
                "idNumber", i.idNumber, "idCardFront", link(i.idCardFront), "idCardRear", link(i.idCardRear),
                "createTime", i.createTime, "remark", i.remark == null ? "" : i.remark);
    }

    /** Seeded images live on this server; uploaded ones are OSS URLs as the app sent them. */
    String link(String path) {
        return path != null && path.startsWith("img/") ? s.url(path) : path;
    }

    static int state(Store.Voucher v) {
        if (v.status != 1) return v.status;
        try {
            Date past = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(v.pastTime);
            return past.getTime() < System.currentTimeMillis() ? 3 : 1;
        } catch (ParseException e) {
            return 1;
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
