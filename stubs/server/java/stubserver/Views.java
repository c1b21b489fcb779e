// Stand-in for the app's backend (which can't be had): turns state into the JSON shapes of the
// app's response models (com.valbenex.lovebird.data.model[.common]); keys are exactly their public
// field names. "viewer" is the logged-in uid (or null) for isFollow / isUp / isCollection.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class Views {

    // ------------------------------------------------------------------ users

    /** CommonUserInfo {uid, userName, head, isFollow} */
    static Map<String, Object> user(State st, State.User u, String viewer) {
        return map("uid", u.uid, "userName", u.username, "head", st.url(u.head), "isFollow", st.follows(viewer, u.uid) ? 1 : 0);
    }

    static List<Map<String, Object>> users(State st, List<String> uids, String viewer) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String id : uids) {
            State.User u = st.users.get(id);
            if (u != null) l.add(user(st, u, viewer));
        }
        return l;
    }

    /** FanInfo {uid, username, head, isFollow} */
    static Map<String, Object> fan(State st, State.User u, String viewer) {
        return map("uid", u.uid, "username", u.username, "head", st.url(u.head), "isFollow", st.follows(viewer, u.uid) ? 1 : 0);
    }

    /** RankInfo {uid, userName, head, isFollow, articleNum, birdNum, credit} */
    static Map<String, Object> rank(State st, State.User u, String viewer, int articleNum, int birdNum, int credit) {
        Map<String, Object> m = user(st, u, viewer);
        m.put("articleNum", articleNum);
        m.put("birdNum", birdNum);
        m.put("credit", credit);
        return m;
    }

    // ------------------------------------------------------------------ birds and tags

    /** BirdInfo {name, name_la, name_en, csp_code, img, bird_img, imgUrl, author, img_width, img_height} */
    static Map<String, Object> bird(State st, State.Bird b) {
        String img = st.url(b.img);
        return map("name", b.name, "name_la", b.name_la, "name_en", b.name_en, "csp_code", b.csp_code,
                "img", img, "bird_img", img, "imgUrl", img, "author", b.author,
                "img_width", b.imgWidth, "img_height", b.imgHeight);
    }

    static List<Map<String, Object>> birds(State st, List<State.Bird> bs) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Bird b : bs) l.add(bird(st, b));
        return l;
    }

    /**
     * TagInfo {sid, tag, describe, sortName, check}. The app shows sortName as a tag's name on posts and in the
     * editor, and a tapped post tag opens the 标签 page at the tab whose tag equals it, so sortName carries the
     * tag's name (the seed's sortName is only the group the editor lists it under).
     */
    static Map<String, Object> tag(State.Tag t, boolean checked) {
        return map("sid", t.sid, "tag", t.tag, "describe", t.describe, "sortName", t.tag, "check", checked ? 1 : 0);
    }

    static List<Map<String, Object>> tags(State st, List<String> sids) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String sid : sids) {
            State.Tag t = st.tag(sid);
            if (t != null) l.add(tag(t, false));
        }
        return l;
    }

    /** SortInfo {id, sort, imgUrl} */
    static Map<String, Object> sort(State st, State.Sort s) {
        return map("id", s.id, "sort", s.sort, "imgUrl", st.url(s.imgUrl));
    }

    // ------------------------------------------------------------------ list rows (ArticleInfo)

    private static Map<String, Object> row(State st, String viewer, String target, State.User author) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (author != null) {
            m.put("author", author.username);
            m.put("authorid", author.uid);
            m.put("authorlv", author.level);
            m.put("head", st.url(author.head));
            m.put("isFollow", st.follows(viewer, author.uid) ? 1 : 0);
        }
        List<String> likers = new ArrayList<>(st.likes.containsKey(target) ? st.likes.get(target) : new java.util.LinkedHashSet<>());
        java.util.Collections.reverse(likers);
        m.put("upNum", likers.size());
        m.put("commentNum", st.commentCount(target));
        m.put("isUp", st.liked(viewer, target) ? 1 : 0);
        m.put("isCollection", st.collected(viewer, target) ? 1 : 0);
        m.put("upUser", users(st, likers, viewer));
        return m;
    }

    private static void share(State st, Map<String, Object> m, String url, String img, String title, String summary) {
        m.put("shareUrl", st.baseUrl + url);
        m.put("shareImg", st.url(img));
        m.put("shareTitle", title);
        m.put("shareSummary", summary);
    }

    /** ArticleInfo of a bird log (articleStatus 100, id in tid). */
    static Map<String, Object> logRow(State st, State.Log l, String viewer) {
        Map<String, Object> m = row(st, viewer, l.tid, st.users.get(l.authorid));
        List<State.Image> imgs = st.imagesOf(l);
        State.Image cover = l.coverAid != null ? st.images.get(l.coverAid) : (imgs.isEmpty() ? null : imgs.get(0));
        String coverUrl = cover != null ? cover.url : l.cover;
        m.put("tid", l.tid);
        m.put("aid", "");
        m.put("articleStatus", 100);
        m.put("subject", l.title);
        m.put("summary", summaryOf(l.body));
        m.put("dateline", l.time);
        m.put("img", st.url(coverUrl));
        m.put("imgUrl", st.url(coverUrl));
        m.put("imgWidth", cover != null ? cover.w : 0);
        m.put("imgHeight", cover != null ? cover.h : 0);
        m.put("picsum", imgs.size());
        m.put("show_picsum", imgs.size() > 1 ? 1 : 0);
        m.put("isRecommend", l.recommend);
        if (!l.birds.isEmpty()) {
            State.Bird b = st.birds.get(l.birds.get(0).csp_code);
            if (b != null) m.put("birdInfo", bird(st, b));
        }
        m.put("tag", tags(st, l.tags));
        share(st, m, "files/share.html?tid=" + l.tid, coverUrl, l.title, summaryOf(l.body));
        return m;
    }

    static List<Map<String, Object>> logRows(State st, List<State.Log> ls, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Log l : ls) out.add(logRow(st, l, viewer));
        return out;
    }

    /** ArticleInfo of an editorial article (articleStatus 200, id in aid, tid "0"). */
    static Map<String, Object> articleRow(State st, State.Article a, String viewer) {
        Map<String, Object> m = row(st, viewer, a.aid, st.users.get(a.authorid));
        m.put("tid", "0");
        m.put("aid", a.aid);
        m.put("articleStatus", 200);
        m.put("subject", a.title);
        m.put("summary", a.summary);
        m.put("dateline", a.time);
        m.put("img", st.url(a.cover));
        m.put("imgUrl", st.url(a.cover));
        m.put("imgWidth", a.w);
        m.put("imgHeight", a.h);
        m.put("isRecommend", a.recommend);
        m.put("tag", new ArrayList<>());
        share(st, m, "files/share.html?aid=" + a.aid, a.cover, a.title, a.summary);
        return m;
    }

    /** ArticleInfo of a photography spot (id in pid only: with tid, aid or webView set, the app's jumpByArticle opens another screen). */
    static Map<String, Object> spotRow(State st, State.Spot p, String viewer) {
        Map<String, Object> m = row(st, viewer, p.pid, st.users.get(p.authorid));
        m.put("pid", p.pid);
        m.put("subject", p.subject);
        m.put("summary", p.summaryText);
        m.put("dateline", p.time);
        m.put("img", st.url(p.cover));
        m.put("imgUrl", st.url(p.cover));
        m.put("imgWidth", p.w);
        m.put("imgHeight", p.h);
        m.put("tag", new ArrayList<>());
        share(st, m, "files/share.html?pid=" + p.pid, p.cover, p.subject, p.summaryText);
        return m;
    }

    /** ArticleInfo of any target id (log, article or spot), or null. */
    static Map<String, Object> anyRow(State st, String id, String viewer) {
        State.Log l = st.publishedLog(id);
        if (l != null) return logRow(st, l, viewer);
        if (st.articles.containsKey(id)) return articleRow(st, st.articles.get(id), viewer);
        if (st.spots.containsKey(id)) return spotRow(st, st.spots.get(id), viewer);
        return null;
    }

    static String summaryOf(List<State.Block> body) {
        StringBuilder sb = new StringBuilder();
        for (State.Block b : body) {
            if (b.isImg == 0 && b.content != null) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(b.content);
            }
        }
        return sb.length() > 80 ? sb.substring(0, 80) + "…" : sb.toString();
    }

    // ------------------------------------------------------------------ bodies

    /** BaseArticleDetailBodyInfo / ArticleDetailArticleInfo / PostInfo of a block. */
    static Map<String, Object> block(State st, State.Block b, String tid, State.User author) {
        Map<String, Object> m = map("isImg", b.isImg, "content", b.content, "style", b.style, "align", b.align,
                "linkid", b.linkid, "article_status", b.article_status);
        if (b.isImg == 1 || b.isVideo == 1) {
            State.Image im = b.aid == null ? null : st.images.get(b.aid);
            m.put("aid", b.aid);
            m.put("imgUrl", st.url(im != null ? im.url : b.img));
            m.put("imgWidth", im != null ? im.w : b.w);
            m.put("imgHeight", im != null ? im.h : b.h);
            m.put("tag", b.tag);
            m.put("csp_code", b.csp_code);
            m.put("imgExifModel", "Canon EOS R5");
            m.put("imgExifLen", "RF100-500mm F4.5-7.1 L IS USM");
            m.put("imgExifParameter", "1/1000s f/7.1 ISO800");
        }
        if (b.isVideo == 1) {
            m.put("isVideo", 1);
            m.put("videoUrl", st.url(b.videoUrl));
        }
        if (tid != null) m.put("tid", tid);
        if (author != null) {
            m.put("author", author.username);
            m.put("authorid", author.uid);
            m.put("head", st.url(author.head));
        }
        return m;
    }

    static List<Map<String, Object>> blocks(State st, List<State.Block> bs, String tid, State.User author) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Block b : bs) l.add(block(st, b, tid, author));
        return l;
    }

    /** WorkImageInfo of a stored picture. */
    static Map<String, Object> work(State st, State.Image im) {
        State.User u = st.users.get(im.uid);
        return map("tid", im.tid, "aid", im.aid, "imgUrl", st.url(im.url), "imgWidth", im.w, "imgHeight", im.h,
                "author", u != null ? u.username : null, "authorid", im.uid, "head", u != null ? st.url(u.head) : null,
                "tags", im.tag, "dateline", String.valueOf(im.time),
                "imgExifModel", "Canon EOS R5", "imgExifLen", "RF100-500mm F4.5-7.1 L IS USM",
                "imgExifParameter", "1/1000s f/7.1 ISO800");
    }

    /** Rows of one or two pictures (2,1,2,1,...) for WorkRecordAdapter. */
    static List<List<Map<String, Object>>> rows(State st, List<State.Image> ims) {
        List<List<Map<String, Object>>> rows = new ArrayList<>();
        int i = 0;
        boolean two = true;
        while (i < ims.size()) {
            List<Map<String, Object>> row = new ArrayList<>();
            row.add(work(st, ims.get(i++)));
            if (two && i < ims.size()) row.add(work(st, ims.get(i++)));
            rows.add(row);
            two = !two;
        }
        return rows;
    }

    // ------------------------------------------------------------------ comments

    /** CommentInfo {uid, userName, head, content, dateline, pid, quote} */
    static Map<String, Object> comment(State st, State.Comment c) {
        State.User u = st.users.get(c.uid);
        String quote = null;
        if (c.quote != null) {
            State.Comment q = st.comment(c.quote);
            if (q != null) {
                State.User qu = st.users.get(q.uid);
                quote = (qu != null ? qu.username : "") + "：" + q.content;
            }
        }
        return map("uid", c.uid, "userName", u != null ? u.username : "", "head", u != null ? st.url(u.head) : null,
                "content", c.content, "dateline", String.valueOf(c.time), "pid", c.pid, "quote", quote);
    }

    static List<Map<String, Object>> comments(State st, List<State.Comment> cs) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Comment c : cs) l.add(comment(st, c));
        return l;
    }

    // ------------------------------------------------------------------ banners, matches, travels

    /** BannerInfo {imgUrl, imgWidth, imgHeight, view_status, linkid} */
    static Map<String, Object> banner(State st, State.Banner b) {
        return map("imgUrl", st.url(b.img), "imgWidth", b.w, "imgHeight", b.h, "view_status", b.view_status,
                "linkid", link(st, b.view_status, b.linkid, 300));
    }

    /** A jump target: for the web-page status the seeded relative path becomes a URL of this server. */
    static String link(State st, int status, String linkid, int webStatus) {
        return status == webStatus ? st.url(linkid) : linkid;
    }

    static List<Map<String, Object>> banners(State st, int bid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Banner b : st.banners) if (b.bid == bid) l.add(banner(st, b));
        return l;
    }

    static int matchEntries(State st, String matchid) {
        int n = 0;
        for (State.Log l : st.published()) if (l.matchids.contains(matchid)) n++;
        return n;
    }

    /** MatchListInfo {matchid, title, imgUrl, imgWidth, imgHeight, articleNum} */
    static Map<String, Object> match(State st, State.Match m) {
        return map("matchid", m.matchid, "title", m.title, "imgUrl", st.url(m.img), "imgWidth", m.w, "imgHeight", m.h,
                "articleNum", matchEntries(st, m.matchid));
    }

    /** TravelInfo */
    static Map<String, Object> travel(State st, State.Travel t, String viewer, boolean detail) {
        State.User u = st.users.get(t.leaderid);
        Map<String, Object> m = map("tid", t.id, "aid", t.aid, "subject", t.subject, "imgUrl", st.url(t.img), "imgWidth", t.w,
                "imgHeight", t.h, "cost", t.cost, "travelDate", t.travelDate, "dateline", t.time,
                "jumpUrl", t.jumpUrl == null ? null : st.url(t.jumpUrl));
        if (u != null) {
            m.put("head", st.url(u.head));
            m.put("leader", u.username);
            m.put("leaderid", u.uid);
            m.put("leaderGroupIcon", st.url("files/avatar3.png"));
            m.put("isFollow", st.follows(viewer, u.uid) ? 1 : 0);
        }
        share(st, m, "files/travel1.html?id=" + t.id, t.img, t.subject, t.cost + " · " + t.travelDate);
        if (detail) m.put("web_view", t.web_view);
        return m;
    }
}
