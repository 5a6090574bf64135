// Part of the backend stand-in (see BackendServer): endpoints of the lawyer's dashboard, mine, fee and certification overview.
package stub.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class LawyerSideApi {
    private final BackendServer s;

    LawyerSideApi(BackendServer s) {
        this.s = s;
        s.routes.put("law/law/api/certification", this::certification);
        s.routes.put("law/law/api/charge/norm", this::chargeNorm);
        s.routes.put("v2/lawyer/V2/standard/charge", this::standardCharge);
        s.routes.put("law/law/api/choose/charge", this::chooseCharge);
        s.routes.put("law/law/api/fans/list", this::fans);
    }

    /** The overview's rows in the words the screen compares: 已认证, 认证中 or 未认证; image 已通过, fee 已设置. */
    BackendServer.Reply certification(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        return s.ok(BackendServer.obj("identity", word(a, "identity"), "licenses", word(a, "licenses"),
                "education", word(a, "education"), "workAuth", word(a, "workAuth"),
                "homeImg", word(a, "hasHome"), "avatars", approved(a, "hasImage") ? "已通过" : word(a, "hasImage"),
                "consultCost", approved(a, "hasCharge") ? "已设置" : "未设置"));
    }

    /** The lawyer's years of practice and the fee level they give. */
    BackendServer.Reply chargeNorm(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        int year = s.workYearOf(a);
        return s.ok(BackendServer.obj("year", String.valueOf(year), "level", s.level(year) + 1));
    }

    /** The fee tiers (yuan per minute) of the lawyer's level. */
    BackendServer.Reply standardCharge(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        return s.ok(s.store.feeLevels.get(s.level(s.workYearOf(a))).tiers);
    }

    /** Query price: one of the lawyer's tiers; it becomes the fee on the lawyer's page and in the lists (once listed, see approveLawyer). */
    BackendServer.Reply chooseCharge(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer price = BackendServer.intOrNull(req.query.get("price"));
        if (price == null || !s.store.feeLevels.get(s.level(s.workYearOf(a))).tiers.contains(price)) {
            return s.refuse("请选择您的收费档次");
        }
        Store.Lawyer l = s.profile(a);
        if (l != null) l.pricePerMinute = price;
        a.certs.put("hasCharge", BackendServer.obj("price", price));
        a.auth.put("hasCharge", BackendServer.APPROVED);
        return s.ok(null);
    }

    /** The users who follow the lawyer, latest first. */
    BackendServer.Reply fans(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> e : s.store.follows.entrySet()) {
            if (!e.getValue().contains(a.id)) continue;
            Store.Account fan = s.store.accounts.stream().filter(u -> u.id == e.getKey()).findFirst().orElse(null);
            if (fan == null) continue;
            data.add(BackendServer.obj("id", fan.id, "createTime", fan.createTime, "name", fan.name,
                    "nickName", s.nickNameOf(fan), "avatars", s.urlOrNull(s.avatarOf(fan)), "sex", fan.sex,
                    "address", s.cityOf(fan)));
        }
        Collections.reverse(data);
        return s.ok(data);
    }

    private static boolean approved(Store.Account a, String step) {
        return BackendServer.APPROVED.equals(BackendServer.authState(a, step));
    }

    private static String word(Store.Account a, String step) {
        String state = BackendServer.authState(a, step);
        return BackendServer.APPROVED.equals(state) ? "已认证" : "待审核".equals(state) ? "认证中" : "未认证";
    }

    /** Whole days between the time ("yyyy-MM-dd HH:mm:ss") and today; -1 when unreadable. */
    static long daysAgo(String time) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            long then = day.parse(time.substring(0, 10)).getTime();
            long today = day.parse(day.format(new java.util.Date())).getTime();
            return TimeUnit.MILLISECONDS.toDays(today - then);
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }
}
