// Part of the backend stand-in (see BackendServer): endpoints of finding lawyers: lists, lawyer page, follows, video feed, share.
package stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class FindingApi {
    private final BackendServer s;

    FindingApi(BackendServer s) {
        this.s = s;
        s.routes.put("v2/lawyer/V2/self/choose", s::choose);
        s.routes.put("law/user/api/free/consult", this::freeConsult);
        s.routes.put("law/user/api/lawInfo", this::lawInfo);
        s.routes.put("user/v2/lawyer/history/consult", this::historyConsult);
        s.routes.put("attention/api/attention", this::attention);
        s.routes.put("attention/api/attention/list", this::attentionList);
        s.routes.put("user/v2/android/video/counsel", this::videoCounsel);
        s.routes.put("user/api/share", this::share);
        s.routes.put("law/user/api/certification/detailed", this::detailed);
    }

    /**
     * Today's free legal-aid lawyers: those online, newest id first, a page after the query's
     * minId cursor. Every row carries the page's smallest id as minId, the cursor of the next page.
     */
    BackendServer.Reply freeConsult(BackendServer.Recorded req) {
        Integer before = BackendServer.intOrNull(req.query.get("minId"));
        List<Store.Lawyer> page = s.store.lawyers.stream()
                .filter(l -> l.online && (before == null || l.id < before))
                .sorted(Comparator.comparingInt((Store.Lawyer l) -> l.id).reversed())
                .limit(BackendServer.PAGE_SIZE)
                .collect(Collectors.toList());
        int minId = page.stream().mapToInt(l -> l.id).min().orElse(0);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Lawyer l : page) {
            Map<String, Object> row = s.lawyerJson(l);
            row.put("minId", minId);
            data.add(row);
        }
        return s.ok(data);
    }

    /**
     * Query id: the lawyer's page (field names of LawInfoModel1.DataBean and LawInfoData), with
     * hasAttention for the caller when logged in and the comments of its rated consultations.
     */
    BackendServer.Reply lawInfo(BackendServer.Recorded req) {
        Store.Lawyer l = lawyer(BackendServer.intOrNull(req.query.get("id")));
        if (l == null) return s.refuse("律师不存在");
        return s.ok(lawInfoJson(l, s.authed(req)));
    }

    /**
     * Query lawyer (the caller when absent) and minid: the lawyer's consultations, newest first, a
     * page of those with an id below minid, and the totals over all of them. Lengths in ms.
     */
    BackendServer.Reply historyConsult(BackendServer.Recorded req) {
        Integer lawyerId = BackendServer.intOrNull(req.query.get("lawyer"));
        if (lawyerId == null || lawyerId <= 0) {
            Store.Account a = s.authed(req);
            if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
            lawyerId = a.id;
        }
        Integer before = BackendServer.intOrNull(req.query.get("minid"));
        List<Store.Consultation> all = new ArrayList<>();
        for (Store.Consultation c : s.store.consultations) {
            if (c.lawyerId == lawyerId) all.add(c);
        }
        long seconds = all.stream().mapToLong(c -> c.seconds).sum();
        Store.Lawyer l = lawyer(lawyerId);
        List<Map<String, Object>> page = all.stream()
                .filter(c -> before == null || c.id < before)
                .sorted(Comparator.comparingInt((Store.Consultation c) -> c.id).reversed())
                .limit(BackendServer.PAGE_SIZE)
                .map(c -> {
                    Store.Account u = account(c.userId);
                    return BackendServer.obj("id", c.id, "uid", c.userId,
                            "uname", u == null ? "" : BackendServer.or(s.nickNameOf(u), s.nameOf(u)),
                            "avatar", u == null ? "" : s.url(s.avatarOf(u)),
                            "homeImg", l == null ? "" : s.url(l.avatar),
                            "consultDate", c.createTime, "consultLength", c.seconds * 1000L,
                            "consultTime", (c.seconds + 59) / 60, "hasComment", c.star > 0 || c.comment != null);
                })
                .collect(Collectors.toList());
        return s.ok(BackendServer.obj("consultTimes", all.size(), "consultLength", seconds * 1000L, "detailVos", page));
    }

    /** Header attentionUserId, query type 1 follow / 2 unfollow, for the logged-in caller. */
    BackendServer.Reply attention(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Store.Lawyer l = lawyer(BackendServer.intOrNull(req.headers.get("attentionuserid")));
        if (l == null) return s.refuse("律师不存在");
        String type = req.query.get("type");
        List<Integer> follows = s.store.follows.computeIfAbsent(a.id, k -> new ArrayList<>());
        if ("1".equals(type)) {
            if (!follows.contains(l.id)) follows.add(l.id);
        } else if ("2".equals(type)) {
            follows.remove(Integer.valueOf(l.id));
        } else {
            return s.refuse("参数错误");
        }
        BackendServer.log("account " + a.id + (follows.contains(l.id) ? " follows" : " unfollowed") + " lawyer " + l.id);
        return s.ok(null);
    }

    /**
     * The caller's followed lawyers, latest followed first (field names of AttentionModel.DataBean);
     * header minId: the page after the row with that id.
     */
    BackendServer.Reply attentionList(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        List<Integer> ids = new ArrayList<>(s.store.follows.getOrDefault(a.id, Collections.emptyList()));
        Collections.reverse(ids);
        Integer after = BackendServer.intOrNull(req.headers.get("minid"));
        if (after != null) ids = ids.subList(ids.indexOf(after) + 1, ids.size());
        List<Map<String, Object>> data = ids.stream()
                .map(this::lawyer)
                .filter(l -> l != null)
                .limit(BackendServer.PAGE_SIZE)
                .map(l -> {
                    Map<String, Object> row = s.lawyerJson(l);
                    row.put("workYear", String.valueOf(l.workYear));
                    row.put("consultCost", String.valueOf(l.pricePerMinute));
                    row.put("hasAttention", true);
                    return row;
                })
                .collect(Collectors.toList());
        return s.ok(data);
    }

    /** Query sort and id of the lawyer shown last (empty at first): the next lawyer of the feed in sort order, or none. */
    BackendServer.Reply videoCounsel(BackendServer.Recorded req) {
        Integer sort = BackendServer.intOrNull(req.query.get("sort"));
        Integer id = BackendServer.intOrNull(req.query.get("id"));
        Store.Lawyer next = s.store.lawyers.stream()
                .filter(l -> sort == null || l.sort > sort || (l.sort == sort && id != null && l.id > id))
                .min(Comparator.comparingInt((Store.Lawyer l) -> l.sort).thenComparingInt(l -> l.id))
                .orElse(null);
        return s.ok(next == null ? null : lawInfoJson(next, s.authed(req)));
    }

    /** What the caller shares: a title, a text, the invite page and its invite code. */
    BackendServer.Reply share(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        return s.ok(BackendServer.obj("title", "找律师，上线就能视频咨询", "content", "执业律师在线解答法律问题，邀请好友一起领红包",
                "url", s.url("h5/invite"), "inviteCode", inviteCode(a)));
    }

    /**
     * Header lawyer, query type: that lawyer's certificate as a user sees it, from the submissions
     * its account keeps (1 education, field names of EduCertifiyModel; 2 practice licence, of
     * ProfessionModel2; 4 workplace, of ProfessionModel); null when it has none.
     */
    BackendServer.Reply detailed(BackendServer.Recorded req) {
        Store.Lawyer l = lawyer(BackendServer.intOrNull(req.headers.get("lawyer")));
        if (l == null) return s.refuse("律师不存在");
        Store.Account a = account(l.id);
        Map<String, Map<String, Object>> certs = a == null ? Collections.emptyMap() : a.certs;
        Map<String, Object> licence = urls(certs.get("licenses"), "certificate", "certificateCheck");
        switch (String.valueOf(req.query.get("type"))) {
            case "1":
                return s.ok(urls(certs.get("education"), "diploma"));
            case "2":
                if (licence == null) return s.ok(null);
                licence.put("workYear", l.workYear);
                return s.ok(BackendServer.obj("officeId", String.valueOf(l.officeId), "lawLicenses", licence,
                        "user", BackendServer.obj("name", l.name, "cover", s.url(l.avatar), "homeImg", s.url(l.avatar),
                                "labels", String.join("，", l.labels))));
            case "4":
                if (licence == null) return s.ok(null);
                Map<String, Object> work = urls(certs.getOrDefault("speciality", new LinkedHashMap<>()), "workProve");
                work.put("name", l.name);
                work.put("officeName", l.officeName);
                work.put("certificateNo", licence.get("number"));
                work.put("city", licence.get("city"));
                work.put("entryTime", licence.get("grantTime"));
                work.put("entryTimeToString", licence.get("grantTime"));
                return s.ok(work);
            default:
                return s.refuse("类型错误");
        }
    }

    /** A copy of a kept submission whose picture fields kept as server paths (img/...) become URLs. */
    Map<String, Object> urls(Map<String, Object> submission, String... keys) {
        if (submission == null) return null;
        Map<String, Object> copy = new LinkedHashMap<>(submission);
        for (String key : keys) {
            Object v = copy.get(key);
            if (v instanceof String && ((String) v).startsWith("img/")) copy.put(key, s.url((String) v));
        }
        return copy;
    }

    Map<String, Object> lawInfoJson(Store.Lawyer l, Store.Account caller) {
        Map<String, Object> m = s.lawyerJson(l);
        m.put("consultCount", l.consultCount);
        m.put("hasAttention", caller != null && s.store.follows.getOrDefault(caller.id, Collections.emptyList()).contains(l.id));
        Store.Account a = account(l.id);
        Map<String, Object> profile = a == null ? null : a.certs.get("speciality");
        m.put("workAuth", profile != null ? profile : BackendServer.obj("introduce", l.intro, "speciality", String.join("，", l.labels)));
        Map<String, Object> education = a == null ? null : a.certs.get("education");
        if (education != null) {
            Object level = education.get("education");
            m.put("lawEducationExt", BackendServer.obj("school", education.get("school"), "major", education.get("major"),
                    "educationalBackground", level instanceof Number ? DEGREES.get(((Number) level).intValue()) : null));
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.Consultation c : s.store.consultations) {
            if (c.lawyerId != l.id || c.comment == null) continue;
            Store.Account u = account(c.userId);
            comments.add(BackendServer.obj("id", c.id, "consultId", c.id, "content", c.comment, "star", c.star,
                    "level", c.star, "type", 1, "uid", c.userId, "senderUid", c.userId, "receiveUid", l.id,
                    "name", u == null ? "" : BackendServer.or(s.nickNameOf(u), s.nameOf(u)),
                    "avatars", u == null ? "" : s.url(s.avatarOf(u)), "createTime", c.createTime, "time", c.createTime));
        }
        Collections.reverse(comments);
        m.put("comments", comments);
        return m;
    }

    /** Degree names of the education levels EduCertificationActivity sends. */
    static final Map<Integer, String> DEGREES = Map.of(1, "专科", 2, "本科", 3, "硕士", 4, "博士");

    static String inviteCode(Store.Account a) {
        return "QM" + (100000 + a.id);
    }

    Store.Lawyer lawyer(Integer id) {
        if (id == null) return null;
        return s.store.lawyers.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    Store.Account account(int id) {
        return s.store.accounts.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }
}
