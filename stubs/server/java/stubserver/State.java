// Stand-in for the app's backend (which can't be had): all server state, in memory. It is read from
// seed.json at start (times there are "ago" hours, turned into epoch seconds), then changed by the
// API calls: sessions, SMS codes, likes, collections, follows, comments, logs, drafts, uploads,
// messages. Every answer is computed from what is here.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {

    // ---------------------------------------------------------------- entities (seed.json shapes)

    public static class Third {
        public int type;
        public String openid;
        public String unionid;
    }

    public static class User {
        public String uid, account, mobile, password, username, head, sign, gender, birthday;
        public String province, city, weibo, wechat, qq, gid, title, honor, group;
        public int level, isVIP, credit;
        public int system = 1, follow = 1, comment = 1;
        /** Non-null for photographers listed under 人物 (masterList). */
        public String masterTitle, masterImg;
        public double homeLat, homeLng;
        public List<Third> thirds = new ArrayList<>();
        public double ago;
        public long time;
    }

    public static class Bird {
        public String csp_code, name, name_la, name_en, subject, family, genus, sortId, protectLevel;
        public int length, shape, bill;
        public List<Integer> colors = new ArrayList<>();
        public String img, author;
        public int imgWidth, imgHeight;
        public boolean common;
        /** The distribution map and the hand drawing, where the seed has them. */
        public String region_img, hand_drawing_img;
        public int region_img_width, region_img_height, hand_drawing_width, hand_drawing_height;
        /** Profile texts, copied into BirdDetailInfo under the same keys (pinyin, alias, describe, ...). */
        public Map<String, String> info = new LinkedHashMap<>();
        public List<Map<String, String>> songs = new ArrayList<>();
        public List<Map<String, String>> videos = new ArrayList<>();
    }

    /** One block of an article / log / spot body: text (isImg 0) or a picture (isImg 1). */
    public static class Block {
        public int isImg;
        public String content;
        public int style, align;
        public String linkid;
        public int article_status;
        public String aid;
        public String img;
        public int w, h;
        public String tag, csp_code;
        public int isVideo;
        public String videoUrl;
    }

    public static class BirdCount {
        public String csp_code;
        public int num;
    }

    /** A bird log (鸟帖, id "tid"). status 0 = published, 4 = draft. */
    public static class Log {
        public String tid, authorid, title, pid;
        public double ago;
        public long time;
        public double observeDaysAgo;
        public long observeTime;
        public String locale, province, city, district, street, environmentId;
        public double lat, lng;
        public List<BirdCount> birds = new ArrayList<>();
        public List<Block> body = new ArrayList<>();
        public List<String> tags = new ArrayList<>();
        public List<String> matchids = new ArrayList<>();
        public int recommend, status, viewNum;
        public String cover, coverAid;
    }

    /** An editorial article (文章, id "aid"). */
    public static class Article {
        public String aid, type, title, summary, authorid, editorid, cover, original, from, matchid;
        public int w, h, recommend, viewNum;
        public double ago;
        public long time;
        public List<Block> body = new ArrayList<>();
    }

    /** A bird-photography spot (拍鸟地, id "pid"). */
    public static class Spot {
        public String pid, subject, authorid, cover, summaryText, birdMessage, traffic, contact;
        public int w, h, viewNum;
        public double ago;
        public long time;
        public List<Block> summary = new ArrayList<>();
        public List<Block> hotel = new ArrayList<>();
        public List<String> birds = new ArrayList<>();
    }

    public static class Travel {
        public String id, subject, leaderid, img, cost, travelDate, aid, jumpUrl, web_view;
        public int w, h;
        public double ago;
        public long time;
    }

    public static class Match {
        public String matchid, title, img, summary, winnerImg, aid;
        public int w, h, ww, wh, isClose, isShowRank;
        public List<Map<String, Object>> menu = new ArrayList<>();
    }

    public static class Banner {
        public int bid, view_status;
        public String img, linkid;
        public int w, h;
    }

    public static class Notice {
        public String type, title, linkid;
        public int view_status;
    }

    public static class Comment {
        public String pid, target, uid, content, quote;
        public double ago;
        public long time;
    }

    /** A notification. type 100 system, 200 comment, 300 follow, 400 like. */
    public static class Message {
        public String id, to, from, content, tid;
        public int type;
        public boolean read;
        public double ago;
        public long time;
    }

    /** A private letter (私信). */
    public static class Chat {
        public String id, from, to, content;
        public boolean read;
        public double ago;
        public long time;
    }

    /** A stored picture (attachment id "aid"), seeded from log bodies or uploaded. */
    public static class Image {
        public String aid, url, uid, tid, tag, csp_code;
        public int w, h;
        public long time;
    }

    public static class Sort {
        public String id, sort, imgUrl;
    }

    public static class ProtectLevel {
        public String pid, title;
    }

    public static class Tag {
        public String sid, tag, describe, sortName;
    }

    public static class Group {
        public String id, name, province, city;
    }

    public static class District {
        public String id, upid, name;
    }

    public static class Named {
        public String id, name, imgUrl;
    }

    public static class Config {
        public int maxBird = 10;
        public String versionCode = "1.0.0";
        public int versionNumber = 1;
        public List<String> versionSummary = new ArrayList<>();
        public String downloadFile;
        public String launchAdImg, launchAdLink, signPlanImg, signPlanLinkid;
        public int launchAdStatus;
        public String aboutUrl, helpUrl, feedbackUrl;
        public List<String> commentTemplates = new ArrayList<>();
        public String sloganTitle, sloganSummary;
    }

    /** seed.json top level. */
    static class Seed {
        Config config = new Config();
        List<User> users = new ArrayList<>();
        List<List<String>> follows = new ArrayList<>();
        List<List<String>> likes = new ArrayList<>();
        List<List<String>> collections = new ArrayList<>();
        List<Sort> sorts = new ArrayList<>();
        List<ProtectLevel> protectLevels = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<District> districts = new ArrayList<>();
        List<Named> environments = new ArrayList<>();
        List<Named> organizations = new ArrayList<>();
        List<Named> taxonImages = new ArrayList<>();
        List<Bird> birds = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Log> logs = new ArrayList<>();
        List<Spot> spots = new ArrayList<>();
        List<Travel> travels = new ArrayList<>();
        List<Match> matches = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Chat> chats = new ArrayList<>();
    }

    // ---------------------------------------------------------------- state

    String baseUrl = "http://127.0.0.1/";
    final long now = System.currentTimeMillis() / 1000L;
    private long nextId = 100001;
    private final SecureRandom random = new SecureRandom();

    Config config;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Bird> birds = new LinkedHashMap<>();
    /** All logs, newest first (published and drafts). */
    final List<Log> logs = new ArrayList<>();
    final Map<String, Article> articles = new LinkedHashMap<>();
    final Map<String, Spot> spots = new LinkedHashMap<>();
    final Map<String, Travel> travels = new LinkedHashMap<>();
    final Map<String, Match> matches = new LinkedHashMap<>();
    final Map<String, Image> images = new LinkedHashMap<>();
    List<Sort> sorts;
    List<ProtectLevel> protectLevels;
    List<Tag> tags;
    List<Group> groups;
    List<District> districts;
    List<Named> environments, organizations, taxonImages;
    List<Banner> banners;
    List<Notice> notices;
    final List<Comment> comments = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();

    /** token -> uid */
    final Map<String, String> sessions = new HashMap<>();
    /** phone -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** uid -> users they follow (in follow order) */
    final Map<String, LinkedHashSet<String>> follows = new HashMap<>();
    /** target id (tid/aid/pid) -> users who liked it, newest last */
    final Map<String, LinkedHashSet<String>> likes = new HashMap<>();
    /** uid -> collected target ids, newest last */
    final Map<String, LinkedHashSet<String>> collections = new HashMap<>();
    /** uploaded file name -> bytes, served under /uploads/ */
    final Map<String, byte[]> uploads = new HashMap<>();

    static State load(File seedFile) throws IOException {
        State s = new State();
        JsonElement root;
        try (Reader r = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r); // lenient: seed.json may carry // comments
        }
        JsonObject obj = root.getAsJsonObject();
        Seed seed = StubServer.GSON.fromJson(obj, Seed.class);
        s.fill(seed);
        return s;
    }

    private long at(double agoHours, long time) {
        return time > 0 ? time : now - (long) (agoHours * 3600);
    }

    private void fill(Seed seed) {
        config = seed.config;
        for (User u : seed.users) {
            u.time = at(u.ago, u.time);
            if (u.thirds == null) u.thirds = new ArrayList<>();
            users.put(u.uid, u);
        }
        for (List<String> f : seed.follows) followSet(f.get(0)).add(f.get(1));
        sorts = seed.sorts;
        protectLevels = seed.protectLevels;
        tags = seed.tags;
        groups = seed.groups;
        districts = seed.districts;
        environments = seed.environments;
        organizations = seed.organizations;
        taxonImages = seed.taxonImages;
        banners = seed.banners;
        notices = seed.notices;
        for (Bird b : seed.birds) birds.put(b.csp_code, b);
        for (Article a : seed.articles) {
            a.time = at(a.ago, a.time);
            articles.put(a.aid, a);
        }
        for (Spot p : seed.spots) {
            p.time = at(p.ago, p.time);
            spots.put(p.pid, p);
        }
        for (Travel t : seed.travels) {
            t.time = at(t.ago, t.time);
            travels.put(t.id, t);
        }
        for (Match m : seed.matches) matches.put(m.matchid, m);
        for (Log l : seed.logs) l.time = at(l.ago, l.time);
        seed.logs.sort((a, b) -> Long.compare(a.time, b.time)); // older logs get the lower picture ids
        for (Log l : seed.logs) {
            if (l.observeTime == 0) l.observeTime = l.time - (long) (l.observeDaysAgo * 86400);
            if (l.pid == null) l.pid = "p" + l.tid;
            for (Block b : l.body) {
                if (b.isImg == 1 && b.aid == null) {
                    Image im = addImage(l.authorid, b.img, b.w, b.h, l.time);
                    im.tid = l.tid;
                    im.tag = b.tag;
                    im.csp_code = b.csp_code;
                    b.aid = im.aid;
                }
            }
            if (l.cover == null) {
                for (Block b : l.body) {
                    if (b.isImg == 1) {
                        l.cover = b.img;
                        l.coverAid = b.aid;
                        break;
                    }
                }
            }
            logs.add(l);
        }
        sortLogs();
        for (List<String> x : seed.likes) likeSet(x.get(1)).add(x.get(0));
        for (List<String> x : seed.collections) collectionSet(x.get(0)).add(x.get(1));
        for (Comment c : seed.comments) {
            c.time = at(c.ago, c.time);
            comments.add(c);
        }
        for (Message m : seed.messages) {
            m.time = at(m.ago, m.time);
            messages.add(m);
        }
        for (Chat c : seed.chats) {
            c.time = at(c.ago, c.time);
            chats.add(c);
        }
    }

    void sortLogs() {
        Collections.sort(logs, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(num(b.tid), num(a.tid)));
    }

    // ---------------------------------------------------------------- ids, sessions, codes

    String newId() {
        return String.valueOf(nextId++);
    }

    String newSession(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return token;
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the code last sent to the phone. */
    boolean useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent.equals(code.trim())) return false;
        smsCodes.remove(phone);
        return true;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Image addImage(String uid, String url, int w, int h, long time) {
        Image im = new Image();
        im.aid = newId();
        im.uid = uid;
        im.url = url;
        im.w = w;
        im.h = h;
        im.time = time;
        images.put(im.aid, im);
        return im;
    }

    // ---------------------------------------------------------------- relations

    LinkedHashSet<String> followSet(String uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    LinkedHashSet<String> likeSet(String target) {
        return likes.computeIfAbsent(target, k -> new LinkedHashSet<>());
    }

    LinkedHashSet<String> collectionSet(String uid) {
        return collections.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    boolean follows(String who, String whom) {
        return who != null && whom != null && followSet(who).contains(whom);
    }

    List<String> fansOf(String uid) {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<String>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) l.add(e.getKey());
        }
        return l;
    }

    boolean liked(String uid, String target) {
        return uid != null && likes.containsKey(target) && likes.get(target).contains(uid);
    }

    boolean collected(String uid, String target) {
        return uid != null && collectionSet(uid).contains(target);
    }

    int likeCount(String target) {
        return likes.containsKey(target) ? likes.get(target).size() : 0;
    }

    List<Comment> commentsOf(String target) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.target.equals(target)) l.add(c);
        Collections.sort(l, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(num(b.pid), num(a.pid)));
        return l;
    }

    /** Numeric value of an id (0 when not numeric), to order items created in the same second. */
    static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    int commentCount(String target) {
        int n = 0;
        for (Comment c : comments) if (c.target.equals(target)) n++;
        return n;
    }

    Comment comment(String pid) {
        for (Comment c : comments) if (c.pid.equals(pid)) return c;
        return null;
    }

    // ---------------------------------------------------------------- lookups

    Log log(String tid) {
        if (tid == null) return null;
        for (Log l : logs) if (l.tid.equals(tid)) return l;
        return null;
    }

    Log publishedLog(String tid) {
        Log l = log(tid);
        return l != null && l.status == 0 ? l : null;
    }

    List<Log> published() {
        List<Log> l = new ArrayList<>();
        for (Log x : logs) if (x.status == 0) l.add(x);
        return l;
    }

    List<Log> publishedBy(String uid) {
        List<Log> l = new ArrayList<>();
        for (Log x : logs) if (x.status == 0 && x.authorid.equals(uid)) l.add(x);
        return l;
    }

    /** The author of a like/collect/comment target: a log, an article or a spot. */
    String ownerOf(String target) {
        Log l = publishedLog(target);
        if (l != null) return l.authorid;
        Article a = articles.get(target);
        if (a != null) return a.authorid;
        Spot s = spots.get(target);
        if (s != null) return s.authorid;
        return null;
    }

    boolean isTarget(String id) {
        return id != null && (publishedLog(id) != null || articles.containsKey(id) || spots.containsKey(id));
    }

    String titleOf(String target) {
        Log l = log(target);
        if (l != null) return l.title;
        Article a = articles.get(target);
        if (a != null) return a.title;
        Spot s = spots.get(target);
        return s != null ? s.subject : "";
    }

    Tag tag(String sid) {
        for (Tag t : tags) if (t.sid.equals(sid)) return t;
        return null;
    }

    Named environment(String id) {
        for (Named e : environments) if (e.id.equals(id)) return e;
        return null;
    }

    Group group(String id) {
        for (Group g : groups) if (g.id.equals(id)) return g;
        return null;
    }

    /** The 同城 group of a place (matched on the city name), or null. */
    Group groupOf(String province, String city) {
        for (Group g : groups) {
            if (g.city != null && g.city.equals(city)) return g;
        }
        for (Group g : groups) {
            if (g.city == null && g.province != null && g.province.equals(province)) return g;
        }
        return null;
    }

    User userByLogin(String name) {
        for (User u : users.values()) {
            if (name.equals(u.account) || name.equals(u.mobile)) return u;
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** Distinct species in the user's published logs (optionally within one match). */
    Set<String> speciesOf(String uid, String matchid) {
        Set<String> s = new LinkedHashSet<>();
        for (Log l : publishedBy(uid)) {
            if (matchid != null && !l.matchids.contains(matchid)) continue;
            for (BirdCount b : l.birds) s.add(b.csp_code);
        }
        return s;
    }

    List<Image> imagesOf(Log l) {
        List<Image> out = new ArrayList<>();
        for (Block b : l.body) {
            if (b.isImg == 1 && b.aid != null && images.containsKey(b.aid)) out.add(images.get(b.aid));
        }
        return out;
    }

    int photoCount(String uid, String matchid) {
        int n = 0;
        for (Log l : publishedBy(uid)) {
            if (matchid == null || l.matchids.contains(matchid)) n += imagesOf(l).size();
        }
        return n;
    }

    /** Credits: the seeded base plus 10 per published log and 2 per comment written. */
    int credit(User u) {
        int c = u.credit + 10 * publishedBy(u.uid).size();
        for (Comment x : comments) if (x.uid.equals(u.uid)) c += 2;
        return c;
    }

    Set<String> places(String uid) {
        Set<String> s = new HashSet<>();
        for (Log l : publishedBy(uid)) if (l.district != null) s.add(l.province + "|" + l.city + "|" + l.district);
        return s;
    }

    /** Adds a notification, unless the user notifies themself. */
    void notify(String to, String from, int type, String content, String tid) {
        if (to == null || to.equals(from)) return;
        Message m = new Message();
        m.id = newId();
        m.to = to;
        m.from = from;
        m.type = type;
        m.content = content;
        m.tid = tid;
        m.time = System.currentTimeMillis() / 1000L;
        messages.add(m);
    }

    /** Absolute URL of a stored picture path ("files/x.png", "uploads/y.jpg" or already absolute). */
    String url(String path) {
        if (path == null || path.isEmpty()) return path;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Stores a path the client sent back: URLs of this server become relative again. */
    String local(String url) {
        if (url == null) return null;
        return url.startsWith(baseUrl) ? url.substring(baseUrl.length()) : url;
    }
}
