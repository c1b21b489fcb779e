// Stand-in for the app's backend (which can't be had): writing bird logs: the editor's config and
// habitats, picture upload (home/index.php?cmd=upload, multipart part "file", served back under
// /uploads/), save/publish (a new log is listed first), drafts (status "4"), edit, delete and
// entering a log into a competition.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class WriteHandlers {

    static void register(StubServer s) {
        String a = "article/index.php";
        s.on(a, "getInfoByPublish", WriteHandlers::infoByPublish);
        s.on(a, "saveBirdArticle", r -> r.str("isDirect") != null ? publishDraft(r) : save(r));
        s.on(a, "draftList", r -> {
            State.User me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Log l : r.st.logs) {
                if (l.status != 4 || !l.authorid.equals(me.uid)) continue;
                State.Image c = l.coverAid != null ? r.st.images.get(l.coverAid) : null;
                out.add(map("tid", l.tid, "title", l.title, "imgUrl", r.st.url(c != null ? c.url : l.cover), "dateline", l.time));
            }
            return out;
        });
        s.on(a, "birdArticleDetailForEdit", WriteHandlers::detailForEdit);
        s.on(a, "delBirdArticle", WriteHandlers::delete);
        s.on(a, "joinMatch", WriteHandlers::joinMatch);
        s.on("home/index.php", "upload", WriteHandlers::upload);
        s.on("bird/index.php", "environmentList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Named e : r.st.environments) out.add(map("id", e.id, "name", e.name, "imgUrl", r.st.url(e.imgUrl)));
            return out;
        });
    }

    static State.Log ownLog(Req r, String tid) throws ApiError {
        State.User me = r.me();
        State.Log l = r.st.log(tid);
        if (l == null) throw ApiError.notFound("日志不存在或已删除");
        if (!l.authorid.equals(me.uid)) throw ApiError.fail("只能操作自己的日志");
        return l;
    }

    /** PublishConfig: slogan and the tag groups (by sortName); tags of the edited log have check 1. */
    static Object infoByPublish(Req r) throws ApiError {
        r.me();
        State st = r.st;
        String tid = r.str("tid"), matchid = r.str("matchid");
        State.Log l = tid == null ? null : ownLog(r, tid);
        String title = st.config.sloganTitle, summary = st.config.sloganSummary;
        if (matchid != null) {
            State.Match m = st.matches.get(matchid);
            if (m == null) throw ApiError.notFound("比赛不存在");
            if (m.isClose == 1) throw ApiError.fail("该比赛已截止投稿");
            title = m.title;
            summary = "本篇日志将参加" + m.title;
        }
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (State.Tag t : st.tags) {
            groups.computeIfAbsent(t.sortName, k -> new ArrayList<>()).add(Views.tag(t, l != null && l.tags.contains(t.sid)));
        }
        return map("sloganTitle", title, "sloganSummary", summary, "tagInfo", new ArrayList<>(groups.values()));
    }

    private static String text(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return null;
    }

    private static int num(JsonObject o, String key) {
        String v = text(o, key);
        try {
            return v == null ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** saveBirdArticle with the full form: creates or updates a log; status "4" keeps it a draft. */
    static Object save(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        String title = r.str("title");
        if (title == null) throw ApiError.fail("请填写标题");
        String tid = r.str("tid");
        State.Log l = tid == null ? null : ownLog(r, tid);
        boolean draft = "4".equals(r.str("status"));

        List<State.BirdCount> birds = new ArrayList<>();
        JsonArray birdArr = parseArray(r.str("birdInfo"));
        for (JsonElement e : birdArr) {
            JsonObject o = e.getAsJsonObject();
            State.BirdCount bc = new State.BirdCount();
            bc.csp_code = text(o, "csp_code");
            bc.num = num(o, "num");
            if (bc.csp_code == null || !st.birds.containsKey(bc.csp_code)) throw ApiError.fail("鸟种不存在: " + text(o, "genus"));
            if (bc.num <= 0) throw ApiError.fail("鸟种的数量需大于0");
            birds.add(bc);
        }
        if (birds.size() > st.config.maxBird) throw ApiError.fail("一篇日志最多记录" + st.config.maxBird + "种鸟");

        List<State.Block> body = new ArrayList<>();
        String pid = null;
        for (JsonElement e : parseArray(r.str("articleBody"))) {
            JsonObject group = e.getAsJsonObject();
            if (pid == null) pid = text(group, "pid");
            JsonElement posts = group.get("postList");
            if (posts == null || !posts.isJsonArray()) continue;
            for (JsonElement pe : posts.getAsJsonArray()) {
                JsonObject p = pe.getAsJsonObject();
                State.Block b = new State.Block();
                b.isImg = num(p, "isImg");
                b.content = text(p, "content", "message");
                b.style = num(p, "style");
                b.align = num(p, "align");
                if (b.isImg == 1) {
                    b.aid = text(p, "aid");
                    b.tag = text(p, "tag", "imgTag");
                    b.csp_code = text(p, "csp_code");
                    State.Image im = b.aid == null ? null : st.images.get(b.aid);
                    if (im == null) {
                        String url = text(p, "imgUrl");
                        if (url == null) continue;
                        im = st.addImage(me.uid, st.local(url), num(p, "imgWidth"), num(p, "imgHeight"), st.now);
                        b.aid = im.aid;
                    }
                    b.img = im.url;
                    b.w = im.w;
                    b.h = im.h;
                } else if (b.content == null || b.content.trim().isEmpty()) {
                    continue;
                }
                body.add(b);
            }
        }
        if (birds.isEmpty() && body.isEmpty()) throw ApiError.fail("请选择鸟种或添加文字、图片");

        String matchid = r.str("matchid");
        if (matchid != null) {
            State.Match m = st.matches.get(matchid);
            if (m == null) throw ApiError.notFound("比赛不存在");
            if (m.isClose == 1 && !draft) throw ApiError.fail("该比赛已截止投稿");
        }

        boolean created = l == null;
        long now = System.currentTimeMillis() / 1000L;
        if (created) {
            l = new State.Log();
            l.tid = st.newId();
            l.authorid = me.uid;
            l.time = now;
            st.logs.add(0, l);
        }
        boolean wasDraft = !created && l.status == 4;
        l.pid = pid != null ? pid : (l.pid != null ? l.pid : "p" + l.tid);
        l.title = title;
        l.birds = birds;
        l.body = body;
        l.environmentId = r.str("environmentId");
        l.lat = r.dbl("lat", 0);
        l.lng = r.dbl("lng", 0);
        l.locale = r.str("locale");
        l.province = r.str("province");
        l.city = r.str("city");
        l.district = r.str("district");
        l.street = r.str("street");
        long observe = (long) r.dbl("observeTime", 0);
        l.observeTime = observe > 0 ? observe : now;
        l.tags = new ArrayList<>();
        String tags = r.str("tags");
        if (tags != null) for (String t : tags.split(",")) if (st.tag(t.trim()) != null) l.tags.add(t.trim());
        if (matchid != null && !l.matchids.contains(matchid)) l.matchids.add(matchid);
        for (State.Block b : body) {
            if (b.isImg != 1) continue;
            State.Image im = st.images.get(b.aid);
            im.tid = l.tid;
            im.tag = b.tag;
            im.csp_code = b.csp_code;
        }
        String imgId = r.str("imgId");
        if (imgId != null && st.images.containsKey(imgId)) {
            l.coverAid = imgId;
            l.cover = st.images.get(imgId).url;
        } else if (r.str("imgUrl") != null) {
            l.coverAid = null;
            l.cover = st.local(r.str("imgUrl"));
        } else {
            l.coverAid = null;
            l.cover = null;
            for (State.Block b : body) {
                if (b.isImg == 1) {
                    l.coverAid = b.aid;
                    l.cover = b.img;
                    break;
                }
            }
        }
        l.status = draft ? 4 : 0;
        if (!draft && wasDraft) {
            l.time = now; // a draft published now is the newest log
        }
        st.sortLogs();
        return map("tid", l.tid, "showMessage", draft ? "已存入草稿箱" : (created || wasDraft ? "发布成功" : "保存成功"));
    }

    /** saveBirdArticle(tid, isDirect=1): publishes a draft as it is. */
    static Object publishDraft(Req r) throws ApiError {
        State.Log l = ownLog(r, r.need("tid", "tid"));
        if (l.status == 0) throw ApiError.fail("该日志已发布");
        if (l.title == null || l.title.isEmpty()) throw ApiError.fail("请填写标题");
        l.status = 0;
        l.time = System.currentTimeMillis() / 1000L;
        r.st.sortLogs();
        return Req.hint("发布成功");
    }

    /** The log as the editor loads it; status 1 = published (the editor then offers no draft), 4 = draft. */
    static Object detailForEdit(Req r) throws ApiError {
        State st = r.st;
        State.Log l = ownLog(r, r.need("tid", "tid"));
        State.User author = st.users.get(l.authorid);
        State.Image cover = l.coverAid != null ? st.images.get(l.coverAid) : null;
        State.Named env = l.environmentId == null ? null : st.environment(l.environmentId);
        List<Map<String, Object>> birds = new ArrayList<>();
        for (State.BirdCount bc : l.birds) {
            State.Bird b = st.birds.get(bc.csp_code);
            birds.add(map("num", bc.num, "genus", b != null ? b.name : null, "csp_code", bc.csp_code));
        }
        List<Map<String, Object>> body = new ArrayList<>();
        body.add(map("pid", l.pid, "postList", Views.blocks(st, l.body, l.tid, author)));
        return map("author", author.username, "authorid", author.uid, "authorHead", st.url(author.head),
                "coverImgUrl", st.url(cover != null ? cover.url : l.cover), "coverImglWidth", cover != null ? cover.w : 0,
                "coverImgHeight", cover != null ? cover.h : 0, "title", l.title, "publishTime", l.time,
                "observeTime", l.observeTime, "isSort", 0, "status", l.status == 4 ? 4 : 1, "birdInfo", birds,
                "environmentId", l.environmentId, "environment", env != null ? env.name : null,
                "lat", l.lat, "lng", l.lng, "locale", l.locale, "articleBody", body);
    }

    static Object delete(Req r) throws ApiError {
        State st = r.st;
        State.Log l = ownLog(r, r.need("tid", "tid"));
        st.logs.remove(l);
        st.likes.remove(l.tid);
        for (java.util.Set<String> c : st.collections.values()) c.remove(l.tid);
        for (Iterator<State.Comment> it = st.comments.iterator(); it.hasNext(); ) if (it.next().target.equals(l.tid)) it.remove();
        for (State.Image im : st.images.values()) if (l.tid.equals(im.tid)) im.tid = null;
        return Req.hint("删除成功");
    }

    static Object joinMatch(Req r) throws ApiError {
        State.Log l = ownLog(r, r.need("tid", "tid"));
        if (l.status != 0) throw ApiError.fail("请先发布日志再参赛");
        State.Match m = r.st.matches.get(r.need("matchid", "比赛"));
        if (m == null) throw ApiError.notFound("比赛不存在");
        if (m.isClose == 1) throw ApiError.fail("该比赛已截止投稿");
        if (l.matchids.contains(m.matchid)) throw ApiError.fail("该日志已参加此比赛");
        l.matchids.add(m.matchid);
        return Req.hint("参赛成功");
    }

    /** Stores the multipart part "file" and answers UploadResponse {aid, imgUrl}. */
    static Object upload(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        Req.Upload f = r.file("file");
        if (f == null) {
            for (Req.Upload any : r.files.values()) f = any;
        }
        if (f == null || f.data.length == 0) throw ApiError.fail("请选择要上传的图片");
        String ext = ".jpg";
        if (f.fileName != null && f.fileName.lastIndexOf('.') >= 0) ext = f.fileName.substring(f.fileName.lastIndexOf('.')).toLowerCase();
        else if (f.contentType != null && f.contentType.contains("png")) ext = ".png";
        int w = 0, h = 0;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.data));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (Exception ignored) {
            // not a picture ImageIO knows: stored with unknown size
        }
        State.Image im = st.addImage(me.uid, null, w, h, System.currentTimeMillis() / 1000L);
        String name = im.aid + ext;
        st.uploads.put(name, f.data);
        im.url = "uploads/" + name;
        return map("aid", im.aid, "imgUrl", st.url(im.url));
    }

    static JsonArray parseArray(String json) throws ApiError {
        if (json == null) return new JsonArray();
        try {
            JsonElement e = new JsonParser().parse(json);
            if (e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            if (e.isJsonObject()) a.add(e);
            return a;
        } catch (RuntimeException e) {
            throw ApiError.fail("数据格式错误");
        }
    }
}
