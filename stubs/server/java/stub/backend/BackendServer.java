// Stand-in for the app's backend server: answers the Retrofit calls of com.qm.fw.server.HttpServer on a loopback port from in-memory state.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Routes are keyed by the path without leading slash. Every JSON reply carries msg "success" on
 * success, which is what the app's callers compare against.
 */
public class BackendServer {

    /** Page size of law/user/api/self/choose. */
    public static final int PAGE_SIZE = 10;
    /** The home pager shows at most 3 pages of 4 lawyers. */
    public static final int RECOMMEND_MAX = 12;

    /** Compared against by LoginActivity, which then opens the register screen. */
    public static final String UNREGISTERED = "当前手机号未注册，请前往注册页面";
    /** Compared against by Utils and HttpUtils, which then open the login screen. */
    public static final String INVALID_TOKEN = "无效token";
    /** Certification steps reported by finish_auth. */
    static final String[] AUTH_STEPS = {"speciality", "licenses", "workAuth", "education", "identity", "hasCharge", "hasImage", "hasHome"};
    /** The steps of the lawyer onboarding wizard; all approved makes an approved lawyer. */
    static final String[] LAWYER_STEPS = {"licenses", "speciality", "hasCharge", "hasHome", "identity"};
    static final String APPROVED = "已认证";
    static final String TO_SUBMIT = "待提交";

    /** One request as the server received it. Header names are lower-cased. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Recorded(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " query=" + query + " headers=" + headers + (body.isEmpty() ? "" : " body=" + body);
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    interface Handler {
        Reply handle(Recorded req);
    }

    final Gson gson = new Gson();
    final Map<String, Handler> routes = new HashMap<>();
    final List<Recorded> requests = new CopyOnWriteArrayList<>();
    final Store store;
    final Random random = new Random();
    final HttpServer http;
    final VouchersApi vouchers;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        routes.put("home/api/advert", this::advert);
        routes.put("law/user/api/list", this::userList);
        routes.put("law/user/api/self/choose", this::choose);
        routes.put("home/api/getVersion", this::version);
        routes.put("user/api/sendSms", this::sendSms);
        routes.put("user/api/loginSendSms", this::loginSendSms);
        routes.put("user/api/register", this::register);
        routes.put("user/api/auth", this::login);
        routes.put("user/api/loginByMsg", this::loginByMsg);
        routes.put("user/api/rePassWd", this::rePassWd);
        routes.put("user/api/getUserInfo", this::userInfo);
        routes.put("user/api/reUserStatus", this::changeIdentity);
        routes.put("law/law/api/has/finish/auth", this::finishAuth);
        routes.put("user/api/login/out", this::logout);
        routes.put("law/law/api/oneDay/list", this::oneDay);
        new ProfileApi(this);
        new SignInApi(this);
        new FindingApi(this);
        new VideoCallApi(this);
        new ChatApi(this);
        new WalletApi(this);
        new CertifyApi(this);
        vouchers = new VouchersApi(this);
        new LawyerSideApi(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    public static BackendServer start() {
        return start(Store.load("/seed.json"));
    }

    public static BackendServer start(Store store) {
        try {
            BackendServer server = new BackendServer(store);
            server.http.start();
            for (Store.Lawyer l : store.lawyers) V2TIMManager.importAccount(String.valueOf(l.id), or(l.name, l.nickName), server.url(l.avatar));
            for (Store.Account a : store.accounts) server.imImport(a);
            log("listening on " + server.baseUrl() + " with " + store.lawyers.size() + " lawyers, "
                    + store.banners.size() + " banners, " + store.accounts.size() + " accounts");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    public Store store() {
        return store;
    }

    public List<Recorded> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The latest request to the path (leading slash optional), or null. */
    public Recorded last(String path) {
        String p = normalise(path);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(p)) return requests.get(i);
        }
        return null;
    }

    /** The latest SMS code sent to the phone, for any purpose, or null. */
    public String lastCode(String phone) {
        synchronized (store.sms) {
            List<Store.Sms> sent = store.sms.get(phone);
            return sent == null || sent.isEmpty() ? null : sent.get(sent.size() - 1).code;
        }
    }

    // ---- endpoints ----

    /** Banners of one side (query status: 1 lawyer, 2 user) and type, in sort order. */
    Reply advert(Recorded req) {
        String status = req.query.get("status");
        String type = req.query.get("type");
        List<Map<String, Object>> data = store.banners.stream()
                .filter(b -> isEmpty(status) || status.equals(String.valueOf(b.status)))
                .filter(b -> isEmpty(type) || type.equals(String.valueOf(b.type)))
                .sorted(Comparator.comparingInt(b -> b.sort))
                .map(b -> obj("id", b.id, "title", b.title, "img", url(b.img), "link", url(b.link)))
                .collect(Collectors.toList());
        return ok(data);
    }

    /** Recommended lawyers in sort order after the query's sort cursor, at most RECOMMEND_MAX. */
    Reply userList(Recorded req) {
        Integer after = intOrNull(req.query.get("sort"));
        List<Map<String, Object>> list = store.lawyers.stream()
                .filter(l -> l.recommend && (after == null || l.sort > after))
                .sorted(Comparator.comparingInt(l -> l.sort))
                .limit(RECOMMEND_MAX)
                .map(this::lawyerJson)
                .collect(Collectors.toList());
        return ok(obj("publishUsers", list, "users", list));
    }

    /**
     * One page of all lawyers matching the query's search text, in sort order, or ordered by the
     * query's consultNum, consultCost or year (ASC or DESC; ties in sort order). The paging cursor
     * is the last lawyer already shown, sent in the "sort" and "id" headers. Also the labels in use.
     */
    Reply choose(Recorded req) {
        String search = req.query.getOrDefault("search", "").trim();
        Integer after = intOrNull(req.headers.get("sort"));
        Integer afterId = intOrNull(req.headers.get("id"));
        Comparator<Store.Lawyer> order = null;
        for (String key : new String[] {"consultNum", "consultCost", "year"}) {
            String dir = req.query.getOrDefault(key, "");
            if (!"ASC".equals(dir) && !"DESC".equals(dir)) continue;
            Comparator<Store.Lawyer> by = key.equals("consultNum") ? Comparator.comparingInt(l -> l.consultCount)
                    : key.equals("consultCost") ? Comparator.comparingDouble(l -> l.pricePerMinute)
                    : Comparator.comparingInt(l -> l.workYear);
            order = "ASC".equals(dir) ? by : by.reversed();
        }
        List<Store.Lawyer> sorted = store.lawyers.stream()
                .filter(l -> matches(l, search))
                .sorted(order == null ? Comparator.comparingInt(l -> l.sort) : order.thenComparingInt(l -> l.sort))
                .collect(Collectors.toList());
        int from = 0;
        for (int i = 0; i < sorted.size() && after != null; i++) {
            Store.Lawyer l = sorted.get(i);
            if (afterId == null ? l.sort <= after : l.id == afterId) from = i + 1;
        }
        List<Map<String, Object>> page = sorted.subList(from, Math.min(from + PAGE_SIZE, sorted.size())).stream()
                .map(this::lawyerJson)
                .collect(Collectors.toList());
        List<String> names = store.lawyers.stream().flatMap(l -> l.labels.stream()).distinct().collect(Collectors.toList());
        List<Map<String, Object>> labels = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            labels.add(obj("id", i + 1, "label", names.get(i), "sort", i + 1, "status", 1, "isDelete", 0,
                    "icon", "", "remarks", "", "createTime", "2020-01-01 00:00:00"));
        }
        return ok(obj("labels", labels, "lawyers", page));
    }

    /** The newest version for the os_type header (android when absent). */
    Reply version(Recorded req) {
        String os = req.headers.getOrDefault("os_type", "android");
        return store.versions.stream()
                .filter(v -> os.equalsIgnoreCase(v.osType))
                .max(Comparator.comparingInt(v -> v.id))
                .map(v -> ok(obj("id", v.id, "version", v.version, "osType", v.osType, "content", v.content,
                        "downloadUrl", url(v.downloadUrl), "refresh", v.refresh,
                        "createTime", v.createTime, "updateTime", v.updateTime)))
                .orElseGet(() -> json(200, obj("code", 404, "msg", "no version for " + os)));
    }

    /** Query phone: sends a code for registering or resetting the password. */
    Reply sendSms(Recorded req) {
        return sms(req.query.get("phone"), "sms");
    }

    /** Query phone: sends a code for loginByMsg; only to registered phones. */
    Reply loginSendSms(Recorded req) {
        String phone = req.query.get("phone");
        if (!isEmpty(phone) && accountByPhone(phone) == null) return refuse(UNREGISTERED);
        return sms(phone, "login");
    }

    /** JSON body phone, passWord, verificationCode (from sendSms): a new plain user. */
    Reply register(Recorded req) {
        JsonObject body = jsonBody(req);
        String phone = str(body, "phone");
        String password = str(body, "passWord");
        if (isEmpty(phone)) return refuse("请输入手机号码");
        if (accountByPhone(phone) != null) return refuse("该手机号已注册，请直接登录");
        if (password == null || password.length() < 6) return refuse("密码至少为6位");
        String wrong = useCode(phone, "sms", str(body, "verificationCode"));
        if (wrong != null) return refuse(wrong);
        Store.Account a = new Store.Account();
        a.id = nextAccountId();
        a.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        a.phone = phone;
        a.password = password;
        a.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        store.accounts.add(a);
        imImport(a);
        log("registered account " + a.id + " phone " + phone);
        return ok(obj("id", a.id));
    }

    /** JSON body phone, passWord. */
    Reply login(Recorded req) {
        JsonObject body = jsonBody(req);
        Store.Account a = accountByPhone(str(body, "phone"));
        if (a == null) return refuse(UNREGISTERED);
        if (!a.password.equals(str(body, "passWord"))) return refuse("密码错误");
        return loggedIn(a);
    }

    /** Headers phone, verificationCode (from loginSendSms). */
    Reply loginByMsg(Recorded req) {
        String phone = req.headers.get("phone");
        Store.Account a = accountByPhone(phone);
        if (a == null) return refuse(UNREGISTERED);
        String wrong = useCode(phone, "login", req.headers.get("verificationcode"));
        if (wrong != null) return refuse(wrong);
        return loggedIn(a);
    }

    /** JSON body phone, code (from sendSms), passWd, passWdAgain. */
    Reply rePassWd(Recorded req) {
        JsonObject body = jsonBody(req);
        String phone = str(body, "phone");
        String password = str(body, "passWd");
        Store.Account a = accountByPhone(phone);
        if (a == null) return refuse(UNREGISTERED);
        if (password == null || password.length() < 6) return refuse("密码至少为6位");
        if (!password.equals(str(body, "passWdAgain"))) return refuse("两次密码不一致");
        String wrong = useCode(phone, "sms", str(body, "code"));
        if (wrong != null) return refuse(wrong);
        a.password = password;
        log("password of account " + a.id + " changed");
        return ok(null);
    }

    /** Field names of UserInfoModel.DataBean. */
    Reply userInfo(Recorded req) {
        Store.Account a = authed(req);
        if (a == null) return refuse(401, INVALID_TOKEN);
        String avatar = urlOrNull(avatarOf(a));
        return ok(obj("id", a.id, "name", nameOf(a), "nickName", nickNameOf(a), "nickname", nickNameOf(a),
                "sex", a.sex == 0 ? null : String.valueOf(a.sex), "birthday", a.birthday, "phone", a.phone,
                "address", or(or(a.address, profile(a) == null ? null : profile(a).address), ""),
                "city", cityOf(a), "avatars", avatar, "cover", a.cover == null ? avatar : urlOrNull(a.cover),
                "userWallet", a.userWallet, "lawWallet", a.lawyerWallet, "plus", a.plus, "vip", a.vip));
    }

    /** Query status 1 (user) or 2 (lawyer, only for an approved lawyer). */
    Reply changeIdentity(Recorded req) {
        Store.Account a = authed(req);
        if (a == null) return refuse(401, INVALID_TOKEN);
        String status = req.query.get("status");
        if (!"1".equals(status) && !"2".equals(status)) return refuse("身份参数错误");
        if ("2".equals(status) && !approvedLawyer(a)) return refuse("请先完成律师认证");
        log("account " + a.id + " status " + a.status + " -> " + status);
        a.status = Integer.parseInt(status);
        return ok(null);
    }

    /** The state of each certification step of the caller. */
    Reply finishAuth(Recorded req) {
        Store.Account a = authed(req);
        if (a == null) return refuse(401, INVALID_TOKEN);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String step : AUTH_STEPS) data.put(step, authState(a, step));
        return ok(data);
    }

    Reply logout(Recorded req) {
        Store.Account a = authed(req);
        if (a == null) return refuse(401, INVALID_TOKEN);
        a.token = null;
        a.loginAt = 0;
        log("account " + a.id + " logged out");
        return ok(null);
    }

    /**
     * Field names of OneDayModel.DataBean: the caller's figures summed over the query's period
     * (1 today, 2 the last 7 days, 3 the last 15 days), each rate the change in percent against
     * the period before. Online time includes the current login.
     */
    Reply oneDay(Recorded req) {
        Store.Account a = authed(req);
        if (a == null) return refuse(401, INVALID_TOKEN);
        String period = req.query.get("period");
        int span = "3".equals(period) ? 15 : "2".equals(period) ? 7 : 1;
        Store.Day now = total(a, 0, span);
        Store.Day before = total(a, span, span);
        long online = now.onlineMinutes * 60000L + (a.token == null ? 0 : System.currentTimeMillis() - a.loginAt);
        Store.Lawyer l = profile(a);
        return ok(obj("time", online, "scale", (now.uvs == 0 ? 0 : Math.round(now.fans * 100.0 / now.uvs)) + "%",
                "income", BigDecimal.valueOf(now.income + now.shareIncome).setScale(2),
                "level", l == null ? 0 : l.star,
                "pvs", now.pvs, "pvsRate", rate(now.pvs, before.pvs),
                "uvs", now.uvs, "uvsRate", rate(now.uvs, before.uvs),
                "fans", now.fans, "fansRate", rate(now.fans, before.fans),
                "serviceTime", now.serviceMinutes, "serviceTimeRate", rate(now.serviceMinutes, before.serviceMinutes),
                "onLineTime", online, "onLineTimeRate", rate(online / 60000, before.onlineMinutes),
                "responseTime", now.responseSeconds, "responseTimeRate", rate(now.responseSeconds, before.responseSeconds),
                "inviteNum", now.invites, "inviteNumRate", rate(now.invites, before.invites),
                "incomeMoney", now.income, "incomeMoneyRate", rate(now.income, before.income),
                "shareIncome", now.shareIncome, "shareIncomeRate", rate(now.shareIncome, before.shareIncome)));
    }

    /** img/NAME.png: a solid-colour square whose colour comes from NAME. */
    Reply image(Recorded req) {
        String name = req.path.substring("img/".length());
        if (!name.endsWith(".png")) return notFound();
        // Every img/ name ending in .png gets a picture drawn here from the name's hash; no
        // uploaded or stored image is ever served.
        int rgb = name.hashCode() & 0xFFFFFF;
        log("generated " + req.path + " 64x64 #" + String.format("%06x", rgb));
        return new Reply(200, "image/png", png(64, 64, rgb));
    }

    // ---- accounts ----

    Reply sms(String phone, String purpose) {
        if (isEmpty(phone)) return refuse("请输入手机号码");
        if (!phone.matches("1[3-9]\\d{9}")) return refuse("请输入正确的手机号");
        // Unlike a real SMS endpoint, no text message is sent. The code is only kept in the store
        // and printed, and tests read it back through lastCode.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        synchronized (store.sms) {
            store.sms.computeIfAbsent(phone, k -> new ArrayList<>()).add(new Store.Sms(purpose, code));
        }
        log("sms to " + phone + " (" + purpose + "): code " + code);
        return ok(null);
    }

    /**
     * Uses up the code if it is the latest one sent to the phone for the purpose and not used
     * yet; otherwise returns the refusal message.
     */
    String useCode(String phone, String purpose, String code) {
        synchronized (store.sms) {
            List<Store.Sms> sent = store.sms.getOrDefault(phone, Collections.emptyList()).stream()
                    .filter(s -> s.purpose.equals(purpose))
                    .collect(Collectors.toList());
            if (sent.isEmpty()) return "请先获取验证码";
            Store.Sms latest = sent.get(sent.size() - 1);
            if (!latest.used && latest.code.equals(code)) {
                latest.used = true;
                return null;
            }
            return sent.stream().anyMatch(s -> s.code.equals(code)) ? "验证码已失效，请重新获取" : "验证码错误";
        }
    }

    /** A fresh token for the account; the one before stops working. Field names of ZfbModel.DataBean. */
    Reply loggedIn(Store.Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.loginAt = System.currentTimeMillis();
        log("account " + a.id + " logged in, token " + a.token);
        vouchers.identityStatus(a);
        boolean lawyer = approvedLawyer(a);
        // tencentSign is only a SHA-256 of id and token. Tencent IM expects a UserSig made with
        // the IM app's secret key.
        return ok(obj("id", a.id, "name", or(nameOf(a), nickNameOf(a)), "img", url(avatarOf(a)), "sex", a.sex,
                "address", cityOf(a), "token", a.token, "tencentSign", sha256Hex(a.id + ":" + a.token),
                "sdkappid", store.sdkAppId, "status", a.status, "auditPass", lawyer ? "1" : "0",
                "userWallet", a.userWallet, "lawyerWallet", a.lawyerWallet,
                "finishAuth", APPROVED.equals(authState(a, "identity"))));
    }

    /** Imports the account into the IM service (as a real backend does when it creates or renames one): the name its login hands out and its face. */
    void imImport(Store.Account a) {
        V2TIMManager.importAccount(String.valueOf(a.id), or(nameOf(a), nickNameOf(a)), urlOrNull(avatarOf(a)));
    }

    /** The account whose uid and token headers match its latest login, or null. */
    Store.Account authed(Recorded req) {
        Integer uid = intOrNull(req.headers.get("uid"));
        String token = req.headers.get("token");
        for (Store.Account a : store.accounts) {
            if (uid != null && a.id == uid) return a.token != null && a.token.equals(token) ? a : null;
        }
        return null;
    }

    Store.Account accountByPhone(String phone) {
        if (isEmpty(phone)) return null;
        return store.accounts.stream().filter(a -> phone.equals(a.phone)).findFirst().orElse(null);
    }

    int nextAccountId() {
        int max = 0;
        for (Store.Account a : store.accounts) max = Math.max(max, a.id);
        for (Store.Lawyer l : store.lawyers) max = Math.max(max, l.id);
        return max + 1;
    }

    /** The lawyer shown for the account, or null. */
    Store.Lawyer profile(Store.Account a) {
        return store.lawyers.stream().filter(l -> l.id == a.id).findFirst().orElse(null);
    }

    String nameOf(Store.Account a) {
        return or(a.name, profile(a) == null ? null : profile(a).name);
    }

    String nickNameOf(Store.Account a) {
        return or(a.nickName, profile(a) == null ? null : profile(a).nickName);
    }

    String avatarOf(Store.Account a) {
        return or(a.avatar, profile(a) == null ? null : profile(a).avatar);
    }

    String cityOf(Store.Account a) {
        return or(a.city, profile(a) == null ? null : profile(a).city);
    }

    /** Years of practice: the listed lawyer's, else whole years since its licence was granted; 0 without one. */
    int workYearOf(Store.Account a) {
        Object granted = CertifyApi.field(a, "licenses", "grantTime");
        return profile(a) != null ? profile(a).workYear : granted == null ? 0
                : Period.between(LocalDate.parse(((String) granted).substring(0, 10)), LocalDate.now()).getYears();
    }

    /** Index of the highest fee level whose years of practice the lawyer has reached. */
    int level(int year) {
        int level = 0;
        for (int i = 0; i < store.feeLevels.size(); i++) {
            if (year >= store.feeLevels.get(i).fromYear) level = i;
        }
        return level;
    }

    /**
     * Called when a review ends: once every wizard step is approved the account becomes a lawyer,
     * listed to users with what it submitted (the bound office, the licence's city and years, the
     * level of those years, the fee, the specialities), after the lawyers listed before it.
     */
    void approveLawyer(Store.Account a) {
        if (a.status == 2 || !approvedLawyer(a)) return;
        a.status = 2;
        log("account " + a.id + " is an approved lawyer");
        if (profile(a) != null) return;
        Store.Lawyer l = new Store.Lawyer();
        l.id = a.id;
        l.name = a.name;
        l.nickName = a.nickName;
        l.officeId = a.officeId;
        l.officeName = store.offices.stream().filter(o -> o.id == a.officeId).map(o -> o.companyName).findFirst().orElse(null);
        l.city = str(JsonParser.parseString((String) CertifyApi.field(a, "licenses", "city")).getAsJsonObject(), "city");
        l.workYear = workYearOf(a);
        l.levelName = store.feeLevels.get(level(l.workYear)).name;
        l.pricePerMinute = ((Number) CertifyApi.field(a, "hasCharge", "price")).doubleValue();
        l.labels = Arrays.asList(((String) CertifyApi.field(a, "speciality", "speciality")).split("，"));
        l.sort = store.lawyers.stream().mapToInt(x -> x.sort).max().orElse(0) + 1;
        // A copy, so that requests reading the list meanwhile (reviews end on another thread) are not disturbed.
        List<Store.Lawyer> listed = new ArrayList<>(store.lawyers);
        listed.add(l);
        store.lawyers = listed;
    }

    static String authState(Store.Account a, String step) {
        return a.auth.getOrDefault(step, TO_SUBMIT);
    }

    static boolean approvedLawyer(Store.Account a) {
        for (String step : LAWYER_STEPS) {
            if (!APPROVED.equals(authState(a, step))) return false;
        }
        return true;
    }

    /**
     * Figures of days [from, from + count) ago: the seeded days plus the lawyer's recorded consultations;
     * the response time is the mean of the days that have one.
     */
    Store.Day total(Store.Account a, int from, int count) {
        Store.Day t = new Store.Day();
        int responded = 0;
        for (int i = from; i < Math.min(from + count, a.days.size()); i++) {
            Store.Day d = a.days.get(i);
            t.pvs += d.pvs;
            t.uvs += d.uvs;
            t.fans += d.fans;
            t.serviceMinutes += d.serviceMinutes;
            t.onlineMinutes += d.onlineMinutes;
            t.invites += d.invites;
            t.income += d.income;
            t.shareIncome += d.shareIncome;
            if (d.responseSeconds > 0) {
                t.responseSeconds += d.responseSeconds;
                responded++;
            }
        }
        if (responded > 0) t.responseSeconds /= responded;
        for (Store.Consultation c : store.consultations) {
            long ago = LawyerSideApi.daysAgo(c.createTime);
            if (c.lawyerId == a.id && ago >= from && ago < from + count) {
                t.serviceMinutes += (c.seconds + 59) / 60;
                t.income += (int) Math.round(c.cost);
            }
        }
        return t;
    }

    static int rate(long now, long before) {
        if (before == 0) return now > 0 ? 100 : 0;
        return (int) Math.round((now - before) * 100.0 / before);
    }

    static String sha256Hex(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- state to JSON ----

    /** Field names of ChooseModel.DataBean.LawyersBean and RecomendModel's user beans. */
    Map<String, Object> lawyerJson(Store.Lawyer l) {
        String img = url(l.avatar);
        return obj("id", l.id, "createTime", l.createTime, "name", l.name, "nickName", l.nickName,
                "sort", l.sort, "labels", String.join("，", l.labels),
                "officeId", l.officeId, "officeName", l.officeName, "address", l.address, "city", l.city,
                "loginStatus", l.online ? 1 : 2, "cover", img, "avatars", img, "homeImg", img,
                "consultCost", l.pricePerMinute, "workYear", l.workYear, "star", l.star,
                "feedback", l.feedback, "consultingUsers", l.consultCount, "levelName", l.levelName,
                "remark", l.intro, "isFreeze", 0, "isDelete", 0);
    }

    static boolean matches(Store.Lawyer l, String search) {
        if (search.isEmpty()) return true;
        String s = search.toLowerCase(Locale.ROOT);
        return contains(l.name, s) || contains(l.officeName, s) || contains(l.city, s)
                || l.labels.stream().anyMatch(x -> contains(x, s));
    }

    static boolean contains(String field, String s) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(s);
    }

    /** Server-relative paths become absolute URLs on this server; absolute URLs (http, the object store's file://) stay. */
    String url(String path) {
        if (isEmpty(path) || path.contains("://")) return path == null ? "" : path;
        return baseUrl() + normalise(path);
    }

    String urlOrNull(String path) {
        return isEmpty(path) ? null : url(path);
    }

    static String or(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    // ---- tiny JSON helper ----

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    Reply ok(Object data) {
        return json(200, obj("code", 200, "msg", "success", "data", data));
    }

    Reply refuse(String msg) {
        return refuse(400, msg);
    }

    Reply refuse(int code, String msg) {
        return json(200, obj("code", code, "msg", msg));
    }

    /** The request body as a JSON object; empty when it is none. */
    static JsonObject jsonBody(Recorded req) {
        try {
            JsonElement e = JsonParser.parseString(req.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    Reply notFound() {
        return json(404, obj("code", 404, "msg", "not found"));
    }

    Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP plumbing ----

    void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Recorded req = read(ex);
            requests.add(req);
            log(req.toString());
            if (req.path.startsWith("img/")) {
                reply = image(req);
            } else {
                Handler h = routes.get(req.path);
                reply = h == null ? notFound() : h.handle(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            reply = json(500, obj("code", 500, "msg", String.valueOf(e)));
        }
        if (reply.type.startsWith("application/json")) {
            String text = new String(reply.body, StandardCharsets.UTF_8);
            log("-> " + reply.status + " " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Recorded read(HttpExchange ex) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
        // A target starting with "//" parses as an authority, so put it back into the path.
        URI uri = ex.getRequestURI();
        String path = uri.getRawAuthority() == null ? uri.getPath() : "//" + uri.getAuthority() + uri.getPath();
        return new Recorded(ex.getRequestMethod(), normalise(path), query, headers, body);
    }

    static String normalise(String path) {
        String p = path.replaceAll("/+", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Integer intOrNull(String s) {
        if (isEmpty(s)) return null;
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** A w x h truecolour PNG filled with one colour. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[] {8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
