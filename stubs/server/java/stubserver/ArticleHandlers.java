// Stand-in for the app's backend (which can't be had): reading under article/index.php: editorial
// article and bird-log details, their likers and comments, related logs, the editorial list, the
// filter options, tags and comment templates.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class ArticleHandlers {

    static void register(StubServer s) {
        String a = "article/index.php";
        s.on(a, "articleDetail", ArticleHandlers::articleDetail);
        s.on(a, "articleUpList", r -> likers(r, r.need("aid", "aid")));
        s.on(a, "articleCommentList", r -> Views.comments(r.st, r.page(r.st.commentsOf(r.need("aid", "aid")))));
        s.on(a, "birdArticleDetail", ArticleHandlers::birdArticleDetail);
        s.on(a, "birdArticleUpList", r -> likers(r, r.need("tid", "tid")));
        s.on(a, "birdArticleCommentList", r -> {
            List<State.Comment> all = r.st.commentsOf(r.need("tid", "tid"));
            return map("count", all.size(), "commentList", Views.comments(r.st, r.page(all)));
        });
        s.on(a, "birdArticleRecommend", ArticleHandlers::recommend);
        s.on(a, "articleList", ArticleHandlers::articleList);
        s.on(a, "sBAOpion", r -> {
            List<Map<String, Object>> sorts = new ArrayList<>(), tags = new ArrayList<>(), levels = new ArrayList<>();
            for (State.Sort x : r.st.sorts) sorts.add(Views.sort(r.st, x));
            for (State.Tag t : r.st.tags) tags.add(Views.tag(t, false));
            for (State.ProtectLevel p : r.st.protectLevels) levels.add(map("pid", p.pid, "title", p.title));
            return map("sort", sorts, "tag", tags, "protectLevel", levels);
        });
        s.on(a, "tagList", r -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (State.Tag t : r.st.tags) tags.add(Views.tag(t, false));
            return tags;
        });
        s.on(a, "commentTemplate", r -> r.st.config.commentTemplates);
    }

    static Object likers(Req r, String target) {
        List<String> ids = new ArrayList<>(r.st.likes.containsKey(target) ? r.st.likes.get(target) : new LinkedHashSet<>());
        java.util.Collections.reverse(ids);
        return Views.users(r.st, ids, r.uid);
    }

    /** The like/collect/comment/share part shared by the detail answers (BaseDetailInfo). */
    static void base(State st, Map<String, Object> m, String target, String viewer, String shareImg, String title, String summary) {
        m.put("isUp", st.liked(viewer, target) ? 1 : 0);
        m.put("upNum", st.likeCount(target));
        m.put("commentNum", st.commentCount(target));
        m.put("isCollection", st.collected(viewer, target) ? 1 : 0);
        m.put("shareUrl", st.baseUrl + "files/share.html?id=" + target);
        m.put("shareTitle", title);
        m.put("shareSummary", summary);
        m.put("shareImg", st.url(shareImg));
    }

    /** ArticleADInfo: the first discovery ad banner, pointing at a log, an article or a page. */
    static Map<String, Object> ad(State st) {
        for (State.Banner b : st.banners) {
            if (b.bid != 400) continue;
            Map<String, Object> m = map("imgUrl", st.url(b.img), "imgWidth", b.w, "imgHeight", b.h, "view_status", b.view_status);
            if (b.view_status == 100) m.put("tid", b.linkid);
            else if (b.view_status == 200) m.put("aid", b.linkid);
            else m.put("url", st.url(b.linkid));
            return m;
        }
        return null;
    }

    static Object articleDetail(Req r) throws ApiError {
        State st = r.st;
        State.Article a = st.articles.get(r.need("aid", "aid"));
        if (a == null) throw ApiError.notFound("文章不存在或已删除");
        a.viewNum++;
        State.User author = st.users.get(a.authorid);
        State.User editor = st.users.get(a.editorid);
        Map<String, Object> m = map("title", a.title, "coverImgUrl", st.url(a.cover), "coverImgWidth", a.w, "coverImgHeight", a.h,
                "viewNum", a.viewNum, "dateline", String.valueOf(a.time), "original", a.original, "from", a.from);
        if (author != null) {
            m.put("author", author.username);
            m.put("authorid", author.uid);
            m.put("head", st.url(author.head));
            m.put("isFollow", st.follows(r.uid, author.uid) ? 1 : 0);
        }
        if (editor != null) {
            m.put("editor", editor.username);
            m.put("editorid", editor.uid);
            m.put("isEditor", editor.uid.equals(r.uid) ? 1 : 0);
            m.put("editWebVIew", st.baseUrl + "files/editor.html?aid=" + a.aid);
        }
        m.put("articleList", Views.blocks(st, a.body, null, null));
        m.put("adArticle", ad(st));
        List<Map<String, Object>> extend = new ArrayList<>();
        for (State.Article o : st.articles.values()) {
            if (o == a || extend.size() >= 3) continue;
            extend.add(map("aid", o.aid, "tid", "0", "title", o.title, "imgUrl", st.url(o.cover), "imgWidth", o.w,
                    "imgHeight", o.h, "article_status", 200));
        }
        m.put("extendArticle", extend);
        base(st, m, a.aid, r.uid, a.cover, a.title, a.summary);
        return m;
    }

    /** A log the viewer may read: published, or a draft of their own. */
    static State.Log readableLog(Req r, String tid) throws ApiError {
        State.Log l = r.st.log(tid);
        if (l == null || (l.status != 0 && !l.authorid.equals(r.uid))) throw ApiError.notFound("日志不存在或已删除");
        return l;
    }

    static Object birdArticleDetail(Req r) throws ApiError {
        State st = r.st;
        State.Log l = readableLog(r, r.need("tid", "tid"));
        l.viewNum++;
        State.User author = st.users.get(l.authorid);
        State.Image cover = l.coverAid != null ? st.images.get(l.coverAid) : null;
        State.Named env = l.environmentId == null ? null : st.environment(l.environmentId);
        Map<String, Object> m = map("title", l.title, "author", author.username, "authorid", author.uid,
                "authorHead", st.url(author.head), "coverImgUrl", st.url(cover != null ? cover.url : l.cover),
                "coverImgWidth", cover != null ? cover.w : 0, "coverImgHeight", cover != null ? cover.h : 0,
                "lat", String.valueOf(l.lat), "lng", String.valueOf(l.lng), "locale", l.locale,
                "environment", env != null ? env.name : null, "publishTime", l.time, "observeTime", l.observeTime,
                "viewNum", l.viewNum, "isFollow", st.follows(r.uid, author.uid) ? 1 : 0);
        List<Map<String, Object>> birds = new ArrayList<>();
        for (State.BirdCount bc : l.birds) {
            State.Bird b = st.birds.get(bc.csp_code);
            birds.add(map("num", String.valueOf(bc.num), "genus", b != null ? b.name : bc.csp_code, "csp_code", bc.csp_code));
        }
        m.put("birdInfo", birds);
        m.put("postBody", Views.blocks(st, l.body, l.tid, author));
        m.put("tagInfo", Views.tags(st, l.tags));
        m.put("adArticle", ad(st));
        List<Map<String, Object>> extend = new ArrayList<>();
        for (State.Log o : st.publishedBy(l.authorid)) {
            if (o == l || extend.size() >= 3) continue;
            State.Image oc = o.coverAid != null ? st.images.get(o.coverAid) : null;
            extend.add(map("tid", o.tid, "aid", "", "title", o.title, "imgUrl", st.url(oc != null ? oc.url : o.cover),
                    "imgWidth", oc != null ? oc.w : 0, "imgHeight", oc != null ? oc.h : 0, "article_status", 100));
        }
        m.put("extendArticle", extend);
        base(st, m, l.tid, r.uid, cover != null ? cover.url : l.cover, l.title, Views.summaryOf(l.body));
        return m;
    }

    /** Logs related to a log (a shared species or tag) or, for other ids, the recommended logs. */
    static Object recommend(Req r) {
        State st = r.st;
        String tid = r.str("tid");
        State.Log base = st.publishedLog(tid);
        List<State.Log> hits = new ArrayList<>();
        for (State.Log l : st.published()) {
            if (l == base) continue;
            boolean related;
            if (base == null) {
                related = l.recommend == 1;
            } else {
                related = false;
                for (State.BirdCount bc : l.birds) for (State.BirdCount x : base.birds) if (bc.csp_code.equals(x.csp_code)) related = true;
                for (String t : l.tags) if (base.tags.contains(t)) related = true;
            }
            if (related) hits.add(l);
        }
        return Views.logRows(st, r.page(hits), r.uid);
    }

    /** 资讯/文章: editorial articles, optionally of one type and/or one match, newest first. */
    static Object articleList(Req r) {
        String type = r.str("type"), matchid = r.str("matchid");
        List<State.Article> hits = new ArrayList<>();
        for (State.Article a : r.st.articles.values()) {
            if (type != null && !type.equals(a.type)) continue;
            if (matchid != null && !matchid.equals(a.matchid)) continue;
            hits.add(a);
        }
        hits.sort((x, y) -> Long.compare(y.time, x.time));
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Article a : r.page(hits)) out.add(Views.articleRow(r.st, a, r.uid));
        return out;
    }
}
