// Part of the backend stand-in (see BackendServer): endpoints of lawyer certification and onboarding.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Each submission is kept in Account.certs under its step and puts the step (Account.auth) in
 * 待审核; Store.reviewSeconds later the review ends as the data file says (Account.reviews, then
 * Store.reviews; 已认证 when neither names the step). When the last wizard step is approved the
 * account becomes a lawyer.
 */
final class CertifyApi {
    static final String IN_REVIEW = "待审核";
    static final String REFUSED = "已驳回";

    private final BackendServer s;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ScheduledExecutorService reviewer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-review");
        t.setDaemon(true);
        return t;
    });

    CertifyApi(BackendServer s) {
        this.s = s;
        s.routes.put("education/api/fuzzyQuery", this::fuzzyQuery);
        s.routes.put("education/api/bindingOffice", this::bindingOffice);
        s.routes.put("education/api/licenses/audit", this::licenses);
        s.routes.put("law/law/api/list/label", this::labels);
        s.routes.put("education/api/workAuth/audit", this::workAuth);
        s.routes.put("education/api/education/audit", this::education);
        s.routes.put("user/api/home/set", this::homeSet);
        s.routes.put("user/api/cover/set", this::coverSet);
        s.routes.put("law/law/api/certification/detailed", this::detailed);
    }

    /** Query fuzzyOfficeName: the institutions whose name contains it (all when empty). */
    BackendServer.Reply fuzzyQuery(BackendServer.Recorded req) {
        if (s.authed(req) == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String name = req.query.getOrDefault("fuzzyOfficeName", "").trim();
        return s.ok(s.store.offices.stream()
                .filter(o -> o.companyName.contains(name))
                .map(o -> BackendServer.obj("id", o.id, "companyName", o.companyName))
                .collect(Collectors.toList()));
    }

    /** Query OfficeId: the institution the lawyer practises at. */
    BackendServer.Reply bindingOffice(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer id = BackendServer.intOrNull(req.query.get("OfficeId"));
        Store.Office office = s.store.offices.stream().filter(o -> id != null && o.id == id).findFirst().orElse(null);
        if (office == null) return s.refuse("执业机构不存在");
        synchronized (a) {
            a.officeId = office.id;
        }
        BackendServer.log("account " + a.id + " practises at " + office.companyName);
        return s.ok(null);
    }

    /** Body of PracticeCertifyActivity: the practice licence. */
    BackendServer.Reply licenses(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        JsonObject body = BackendServer.jsonBody(req);
        String number = BackendServer.str(body, "number");
        if (BackendServer.isEmpty(BackendServer.str(body, "name"))) return s.refuse("请选择执业机构");
        if (number == null || number.trim().length() < 17) return s.refuse("执业证号长度错误");
        if (BackendServer.isEmpty(BackendServer.str(body, "certificate"))) return s.refuse("请上传证件信息页");
        if (BackendServer.isEmpty(BackendServer.str(body, "certificateCheck"))) return s.refuse("请上传证件年检页");
        // Read back by the form as one JSON text.
        body.addProperty("city", s.gson.toJson(BackendServer.obj("province", BackendServer.str(body, "province"),
                "city", BackendServer.str(body, "city"), "area", BackendServer.str(body, "area"))));
        return submit(a, body, "licenses");
    }

    /** The specialities to choose from, none chosen. */
    BackendServer.Reply labels(BackendServer.Recorded req) {
        if (s.authed(req) == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        return s.ok(s.store.labels.stream().map(l -> BackendServer.obj("label", l, "flag", false)).collect(Collectors.toList()));
    }

    /** Body speciality, introduce, honor: the profile (reported as the speciality step). */
    BackendServer.Reply workAuth(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        JsonObject body = BackendServer.jsonBody(req);
        if (BackendServer.isEmpty(BackendServer.str(body, "introduce"))) return s.refuse("请输入律师简介");
        if (BackendServer.isEmpty(BackendServer.str(body, "speciality"))) return s.refuse("请选择擅长领域");
        return submit(a, body, "speciality");
    }

    /** Body of EduCertificationActivity: the diploma. */
    BackendServer.Reply education(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        JsonObject body = BackendServer.jsonBody(req);
        if (BackendServer.isEmpty(BackendServer.str(body, "school"))) return s.refuse("请输入毕业院校");
        if (BackendServer.isEmpty(BackendServer.str(body, "diploma"))) return s.refuse("请上传毕业证书");
        return submit(a, body, "education");
    }

    /** Body cover (head picture), img (large picture): the personal image. */
    BackendServer.Reply homeSet(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        JsonObject body = BackendServer.jsonBody(req);
        if (BackendServer.isEmpty(BackendServer.str(body, "cover"))) return s.refuse("请上传头像");
        if (BackendServer.isEmpty(BackendServer.str(body, "img"))) return s.refuse("请上传个人形象");
        return submit(a, body, "hasHome");
    }

    /** Body img: the home-page cover. */
    BackendServer.Reply coverSet(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        JsonObject body = BackendServer.jsonBody(req);
        if (BackendServer.isEmpty(BackendServer.str(body, "img"))) return s.refuse("请上传封面");
        return submit(a, body, "hasImage");
    }

    /** Query type 1 education, 2 licence and images, 4 profile: the caller's latest submission. */
    BackendServer.Reply detailed(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        synchronized (a) {
            Map<String, Object> licence = a.certs.get("licenses");
            switch (req.query.getOrDefault("type", "")) {
                case "1":
                    return s.ok(withUrls(a.certs.get("education"), "diploma"));
                case "2":
                    Map<String, Object> image = withUrls(a.certs.getOrDefault("hasHome", new LinkedHashMap<>()), "cover", "img");
                    Map<String, Object> licenses = withUrls(licence, "certificate", "certificateCheck");
                    if (licenses != null) licenses.put("workYear", s.workYearOf(a));
                    return s.ok(BackendServer.obj("officeId", a.officeId == 0 ? null : String.valueOf(a.officeId),
                            "lawLicenses", licenses,
                            "user", BackendServer.obj("name", s.nameOf(a), "cover", image.get("cover"),
                                    "homeImg", image.get("img"), "labels", field(a, "speciality", "speciality"))));
                case "4":
                    Map<String, Object> profile = a.certs.get("speciality");
                    if (profile == null) return s.ok(null);
                    Map<String, Object> data = new LinkedHashMap<>(profile);
                    data.put("name", s.nameOf(a));
                    data.put("officeName", field(a, "licenses", "name"));
                    data.put("certificateNo", field(a, "licenses", "number"));
                    return s.ok(data);
                default:
                    return s.refuse("类型错误");
            }
        }
    }

    /** Keeps the submission under its step, in review, and schedules the end of the review. */
    BackendServer.Reply submit(Store.Account a, JsonObject body, String step) {
        Map<String, Object> kept = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonElement v = e.getValue();
            kept.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? v.getAsBigDecimal() : v.getAsString());
        }
        int id;
        synchronized (a) {
            Map<String, Object> before = a.certs.get(step);
            id = before != null ? ((Number) before.get("id")).intValue() : nextId.getAndIncrement();
            kept.put("id", id);
            a.certs.put(step, kept);
            a.auth.put(step, IN_REVIEW);
        }
        BackendServer.log("account " + a.id + " submitted " + step + " " + kept);
        reviewer.schedule(() -> review(a, step, kept), s.store.reviewSeconds, TimeUnit.SECONDS);
        return s.ok(BackendServer.obj("id", id));
    }

    /** Ends the review of the submission unless a newer one replaced it. */
    void review(Store.Account a, String step, Map<String, Object> submission) {
        synchronized (a) {
            if (a.certs.get(step) != submission) return;
            String outcome = a.reviews.getOrDefault(step, s.store.reviews.getOrDefault(step, BackendServer.APPROVED));
            a.auth.put(step, outcome);
            BackendServer.log("review of account " + a.id + " " + step + ": " + outcome);
            s.approveLawyer(a);
        }
    }

    /** A copy whose picture fields kept as server paths (img/...) become URLs; uploaded ones stay as they are. */
    Map<String, Object> withUrls(Map<String, Object> submission, String... keys) {
        if (submission == null) return null;
        Map<String, Object> copy = new LinkedHashMap<>(submission);
        for (String key : keys) {
            Object v = copy.get(key);
            if (v instanceof String && ((String) v).startsWith("img/")) copy.put(key, s.url((String) v));
        }
        return copy;
    }

    static Object field(Store.Account a, String step, String key) {
        Map<String, Object> submission = a.certs.get(step);
        return submission == null ? null : submission.get(key);
    }
}
