// Stand-in for the backend's database: the in-memory state of BackendServer, loaded from /seed.json.
package stub.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** One list per table; the seed's top-level keys are the field names here. */
public class Store {

    public List<Lawyer> lawyers = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();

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
