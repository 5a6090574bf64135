// Part of the backend stand-in (see BackendServer): endpoints of paid video consultation and its rating.
package stub.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A call lives from genToken (the user asks for a room) through calls (the lawyer answers) and
 * charging (one minute of the lawyer's fee from the user's balance at a time) to handUp, which
 * records the consultation in the store and pays the lawyer, or blockCall (never answered).
 */
final class VideoCallApi {
    /** Below this many minutes of the fee genToken refuses and charging warns. */
    static final int WARN_MINUTES = 5;

    private final BackendServer s;
    /** Room id to its call, in the order asked for; ended calls stay. Guarded by itself. */
    private final Map<String, Call> calls = new LinkedHashMap<>();

    static final class Call {
        final String room;
        final int userId;
        final Store.Lawyer lawyer;
        long answeredAt;
        int respondMillis;
        BigDecimal charged = BigDecimal.ZERO;
        int minutes;
        int voucherId;
        /** Null while live, else "handUp" or "blockCall". */
        String end;
        Store.Consultation record;

        Call(String room, int userId, Store.Lawyer lawyer) {
            this.room = room;
            this.userId = userId;
            this.lawyer = lawyer;
        }
    }

    VideoCallApi(BackendServer s) {
        this.s = s;
        s.routes.put("im/api/genToken", this::genToken);
        s.routes.put("im/api/answer/calls", this::calls);
        s.routes.put("im/api/charging", this::charging);
        s.routes.put("im/api/handUp", this::handUp);
        s.routes.put("im/api/blockCall", this::blockCall);
        s.routes.put("comment/api/comment", this::comment);
    }

    /** Headers answerUserId, isLawyer (the caller's side): a room with the lawyer, if the user's balance lasts WARN_MINUTES. */
    BackendServer.Reply genToken(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        if ("2".equals(req.headers.get("islawyer"))) return s.refuse("律师不能拨打电话");
        Store.Lawyer l = lawyer(BackendServer.intOrNull(req.headers.get("answeruserid")));
        if (l == null) return s.refuse("律师不存在");
        if (!l.online) return s.refuse("对方离线中");
        if (a.userWallet < l.pricePerMinute) return s.refuse("请充值后再通话");
        if (a.userWallet < WARN_MINUTES * l.pricePerMinute) return s.refuse("当前余额不足  可通话时长不足五分钟");
        Call c;
        synchronized (calls) {
            c = new Call(String.valueOf(100001 + calls.size()), a.id, l);
            calls.put(c.room, c);
        }
        BackendServer.log("call " + c.room + ": user " + a.id + " -> lawyer " + l.id);
        return s.ok(BackendServer.obj("roomId", c.room, "appId", s.store.sdkAppId));
    }

    /** Headers roomId, respondTime (ms the lawyer took): the lawyer of the call answers it. */
    BackendServer.Reply calls(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        synchronized (calls) {
            Call c = calls.get(req.headers.get("roomid"));
            if (c == null || c.lawyer.id != a.id) return s.refuse("通话不存在");
            if (c.end != null) return s.refuse("对方已取消");
            c.answeredAt = System.currentTimeMillis();
            Integer respond = BackendServer.intOrNull(req.headers.get("respondtime"));
            c.respondMillis = respond == null ? 0 : respond;
            BackendServer.log("call " + c.room + " answered after " + c.respondMillis + " ms");
            return s.ok(null);
        }
    }

    /**
     * Query roomId, experienceVoucherId: the user pays the next minute, with the voucher while it
     * is the user's, unused, unexpired and covers the fee (it is then used up), else from the
     * balance. data tells the app how the balance stands: "请充值后再通话" when it no longer covers
     * a minute (nothing is taken), "当前余额不足五分钟" when what is left covers fewer than
     * WARN_MINUTES.
     */
    BackendServer.Reply charging(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        synchronized (calls) {
            Call c = calls.get(req.query.get("roomId"));
            if (c == null || c.userId != a.id) return s.refuse("通话不存在");
            if (c.end != null) return s.refuse("通话已结束");
            Integer voucherId = BackendServer.intOrNull(req.query.get("experienceVoucherId"));
            Store.Voucher voucher = s.store.vouchers.stream()
                    .filter(v -> voucherId != null && v.id == voucherId && v.uid == a.id && VouchersApi.state(v) == 1
                            && v.price >= c.lawyer.pricePerMinute)
                    .findFirst().orElse(null);
            BigDecimal fee = BigDecimal.valueOf(c.lawyer.pricePerMinute);
            if (voucher != null) {
                voucher.status = 2;
                c.voucherId = voucher.id;
            } else {
                BigDecimal balance = BigDecimal.valueOf(a.userWallet);
                if (balance.compareTo(fee) < 0) return s.ok("请充值后再通话");
                a.userWallet = balance.subtract(fee).doubleValue();
                c.charged = c.charged.add(fee);
            }
            c.minutes++;
            BackendServer.log("call " + c.room + " minute " + c.minutes + ": user " + a.id
                    + (voucher != null ? " used voucher " + voucher.id : " paid " + fee) + ", left " + a.userWallet);
            return s.ok(a.userWallet < WARN_MINUTES * c.lawyer.pricePerMinute ? "当前余额不足五分钟，请及时充值" : "扣费成功");
        }
    }

    /**
     * Query roomid, talklength (ms): either side ends an answered call. The first one records the
     * consultation and pays the lawyer what was charged; both get the record (HangupModel.DataBean).
     */
    BackendServer.Reply handUp(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        synchronized (calls) {
            Call c = calls.get(req.query.get("roomid"));
            if (c == null || (c.userId != a.id && c.lawyer.id != a.id)) return s.refuse("通话不存在");
            if (c.record == null) {
                if (c.end != null) return s.refuse("通话已结束");
                Integer millis = BackendServer.intOrNull(req.query.get("talklength"));
                Store.Consultation r = new Store.Consultation();
                r.id = s.store.consultations.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                r.userId = c.userId;
                r.lawyerId = c.lawyer.id;
                r.type = "video";
                r.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
                r.seconds = millis == null ? 0 : millis / 1000;
                r.cost = c.charged.doubleValue();
                r.voucherId = c.voucherId;
                s.store.consultations.add(r);
                c.lawyer.consultCount++;
                for (Store.Account lawyer : s.store.accounts) {
                    if (lawyer.id == c.lawyer.id) {
                        lawyer.lawyerWallet = BigDecimal.valueOf(lawyer.lawyerWallet).add(c.charged).doubleValue();
                    }
                }
                c.end = "handUp";
                c.record = r;
                BackendServer.log("call " + c.room + " ended by " + a.id + ": consultation " + r.id + ", " + r.seconds + " s, " + r.cost + " yuan");
            }
            Store.Consultation r = c.record;
            return s.ok(BackendServer.obj("id", r.id, "name", c.lawyer.name, "officeName", c.lawyer.officeName,
                    "money", BigDecimal.valueOf(r.cost).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "talkLength", String.valueOf(r.seconds)));
        }
    }

    /** Headers (and query) roomid: a call that was never answered ends. */
    BackendServer.Reply blockCall(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        synchronized (calls) {
            Call c = calls.get(req.headers.get("roomid"));
            if (c == null || (c.userId != a.id && c.lawyer.id != a.id)) return s.refuse("通话不存在");
            if (c.record != null) return s.refuse("通话已结束");
            if (c.end == null) {
                c.end = "blockCall";
                BackendServer.log("call " + c.room + " not answered, ended by " + a.id);
            }
            return s.ok(null);
        }
    }

    /** Query content (at most 60), level (1..5), consultRecordId: the user rates one of its consultations, once. */
    BackendServer.Reply comment(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer id = BackendServer.intOrNull(req.query.get("consultRecordId"));
        Store.Consultation r = s.store.consultations.stream()
                .filter(x -> id != null && x.id == id && x.userId == a.id).findFirst().orElse(null);
        if (r == null) return s.refuse("咨询记录不存在");
        if (r.star > 0) return s.refuse("已评价过了");
        Integer level = BackendServer.intOrNull(req.query.get("level"));
        if (level == null || level < 1 || level > 5) return s.refuse("请选择评分");
        String content = req.query.getOrDefault("content", "");
        if (content.length() > 60) return s.refuse("评价内容不能超过60字");
        r.star = level;
        r.comment = content;
        BackendServer.log("consultation " + r.id + " rated " + level + " by " + a.id);
        return s.ok(null);
    }

    Store.Lawyer lawyer(Integer id) {
        return id == null ? null : s.store.lawyers.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }
}
