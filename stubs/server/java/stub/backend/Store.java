// Stand-in for the backend's database: the in-memory state of BackendServer, loaded from /seed.json.
package stub.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One list per table; the seed's top-level keys are the field names here. */
public class Store {

    public List<Lawyer> lawyers = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    /** The IM application id handed out with every login. */
    public int sdkAppId;
    /** Video calls and chats, oldest first: recorded when they end, read by the histories, the wallet and the dashboard. */
    public List<Consultation> consultations = new ArrayList<>();
    /** User id to the ids of the lawyers it follows, in the order followed. */
    public Map<Integer, List<Integer>> follows = new HashMap<>();
    /** SMS codes sent per phone, oldest first. */
    public transient Map<String, List<Sms>> sms = new HashMap<>();

    public static class Lawyer {
        public int id;
        public String createTime;
        public String name;
        public String nickName;
        /** Image path relative to the server ("img/x.png") or an absolute URL. */
        public String avatar;
        public String city;
        public String address;
        public int officeId;
        public String officeName;
        public List<String> labels = new ArrayList<>();
        public double pricePerMinute;
        public int workYear;
        /** Whole stars, 0..5. */
        public int star;
        /** Share of good reviews in percent. */
        public int feedback;
        public int consultCount;
        public boolean online;
        /** Shown in the home tab's recommended pager. */
        public boolean recommend;
        /** Display rank; lists are ordered by it and page with it as the cursor. */
        public int sort;
        public String levelName;
        public String intro;
    }

    public static class Banner {
        public int id;
        /** 1 = lawyer side, 2 = user side. */
        public int status;
        public int type;
        public String img;
        public String link;
        public int sort;
        public String title;
    }

    public static class Version {
        public int id;
        public String version;
        public String osType;
        public String content;
        public String downloadUrl;
        public boolean refresh;
        public String createTime;
        public String updateTime;
    }

    /** A login. Its id is shared with the Lawyer of the same id, which is then its public profile. */
    public static class Account {
        public int id;
        public String createTime;
        public String phone;
        public String password;
        /** Side the account is on: 1 user, 2 lawyer. */
        public int status = 1;
        /** Real name; null until known. */
        public String name;
        public String nickName;
        /** 0 unknown, 1 male, 2 female. */
        public int sex;
        public String birthday;
        public String city;
        public String address;
        public String avatar;
        public String cover;
        public double userWallet;
        public double lawyerWallet;
        /** 0 none, 1 trial card, 2 annual card. */
        public int plus;
        public int vip;
        /** Certification step to state: 待提交, 待审核, 已驳回 or 已认证. A missing step is 待提交. */
        public Map<String, String> auth = new HashMap<>();
        /** Dashboard figures per day, index 0 today, 1 yesterday, and so on. */
        public List<Day> days = new ArrayList<>();
        /** Issued by the latest login; null when logged out. */
        public transient String token;
        public transient long loginAt;
        /** WeChat unionid bound to the account (it logs in with it), or null. */
        public String wxUnionId;
        /** Alipay user bound to the account (it logs in with it), or null. */
        public String aliUserId;
    }

    public static class Consultation {
        public int id;
        public int userId;
        public int lawyerId;
        /** "video" or "chat". */
        public String type;
        public String createTime;
        public int seconds;
        public double cost;
        /** 0 when none was used. */
        public int voucherId;
        /** 0 until rated. */
        public int star;
        public String comment;
    }

    public static class Day {
        public int pvs;
        public int uvs;
        public int fans;
        public int serviceMinutes;
        public int onlineMinutes;
        /** Average response time in seconds. */
        public int responseSeconds;
        public int invites;
        public int income;
        public int shareIncome;
    }

    public static class Sms {
        /** "sms" for sendSms (register, password reset), "login" for loginSendSms. */
        public final String purpose;
        public final String code;
        public boolean used;

        Sms(String purpose, String code) {
            this.purpose = purpose;
            this.code = code;
        }
    }

    public static Store load(String resource) {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("seed not on the classpath: " + resource);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Store.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
