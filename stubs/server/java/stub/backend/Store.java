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
    /** Vouchers (消费券) of all accounts, in the order issued. */
    public List<Voucher> vouchers = new ArrayList<>();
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
        /** Real-name identity as last submitted; its state is auth "identity". Null until submitted. */
        public Identity identity;
        /** How a review of the submitted identity ends at the account's next login: 已认证 or 已驳回; when null, as Store.reviews names it, else 已认证. */
        public String identityReview;
        /** Id of the account that invited this one; 0 when none. */
        public int inviter;
        /** The 普法达人 application; null until submitted. */
        public Popularize popularize;
        /** Certification submissions by step (as in auth), each as last submitted plus its id; hasCharge the chosen price. */
        public Map<String, Map<String, Object>> certs = new HashMap<>();
        /** How the review of this account's submissions ends, by step; overrides Store.reviews. */
        public Map<String, String> reviews = new HashMap<>();
        /** The practice institution bound by bindingOffice; 0 none. */
        public int officeId;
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

    public static class Voucher {
        public int id;
        public int uid;
        /** Red-packet slot it was claimed from, 1..5. */
        public int type;
        /** Yuan; covers one minute with a lawyer whose fee per minute is at most this. */
        public int price;
        /** 1 unused, 2 used; an unused one past pastTime counts as 3 (expired). */
        public int status = 1;
        public String createTime;
        public String pastTime;
        public String remark;
    }

    public static class Identity {
        public int id;
        public String name;
        /** "1" male, "2" female. */
        public String sex;
        public String birthday;
        public String idNumber;
        public String idCardFront;
        public String idCardRear;
        public String createTime;
        public String remark;
        /** Token of the login that submitted it; the review ends once the account has logged in again. */
        public transient String submittedWith;
    }

    public static class Popularize {
        public int id;
        public String img1;
        public String img2;
        /** 0 in review, 1 approved, 2 refused. */
        public int status;
        public String createTime;
        public String updateTime;
    }

    public static class Sms {
        /** "sms" for sendSms (register, password reset), "login" for loginSendSms, "rePhone" for rePhoneSendSms. */
        public final String purpose;
        public final String code;
        public boolean used;

        Sms(String purpose, String code) {
            this.purpose = purpose;
            this.code = code;
        }
    }

    // Fee levels by years of practice, lowest first; the level shown is the index + 1.
    public List<FeeLevel> feeLevels = new ArrayList<>();

    public static class FeeLevel {
        public int fromYear;
        /** As the fee screen shows the level; a listed lawyer's levelName. */
        public String name;
        /** Fees in yuan per minute that a lawyer of the level may choose. */
        public List<Integer> tiers = new ArrayList<>();
    }

    /** Practice institutions, searched by name when a lawyer certifies. */
    public List<Office> offices = new ArrayList<>();
    /** The specialities a lawyer chooses from. */
    public List<String> labels = new ArrayList<>();
    /** How the review of a submitted certification step ends, by step: 已认证 or 已驳回; a step not named is approved. */
    public Map<String, String> reviews = new HashMap<>();
    /** Seconds from a certification submission to the end of its review. */
    public int reviewSeconds;

    public static class Office {
        public int id;
        public String companyName;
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

    /** Payment orders, oldest first: made by pay/api/create/order, paid when the payment service notifies. */
    public List<Order> orders = new ArrayList<>();
    /** Withdrawals, oldest first. */
    public List<Withdrawal> withdrawals = new ArrayList<>();

    public static class Order {
        public String id;
        public int uid;
        public double money;
        /** What a paid order credits: 1 balance, 2 trial card, 3 创客, 4 annual card. */
        public int use;
        /** 1 Alipay, 2 WeChat Pay. */
        public int way;
        public String createTime;
        /** Null until paid. */
        public String payTime;
    }

    public static class Withdrawal {
        public int uid;
        public double money;
        /** 1 WeChat, 2 Alipay, 3 bank card. */
        public int type;
        /** 1 from the wallet balance, 2 from the earnings. */
        public int way;
        public String createTime;
    }
}
