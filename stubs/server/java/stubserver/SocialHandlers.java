// Stand-in for the app's backend (which can't be had): what users do to each other and to posts:
// follow (toggles), fans/follow lists, the follow feed, like (once), collect (toggles), comment and
// reply (each notifies the author), and the leaderboards (ranking/index.php).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class SocialHandlers {

    static void register(StubServer s) {
        String u = "user/index.php", a = "article/index.php";
        s.on(u, "follow", SocialHandlers::follow);
        s.on(u, "fansList", r -> fans(r, MeHandlers.target(r).uid, true));
        s.on(u, "followList", r -> fans(r, MeHandlers.target(r).uid, false));
        s.on(u, "followArticleList", SocialHandlers::followFeed);
        s.on(a, "upArticle", SocialHandlers::like);
        s.on(a, "collectArticle", SocialHandlers::collect);
        s.on(a, "commentArticle", SocialHandlers::comment);
        s.on("photograph/index.php", "photographCommentList",
                r -> Views.comments(r.st, r.page(r.st.commentsOf(r.need("pid", "pid")))));
        s.on("ranking/index.php", "ranking", r -> {
            int year = r.integer("isYear", 0) == 1 ? r.integer("year", MeHandlers.year(System.currentTimeMillis() / 1000L)) : 0;
            return map("user", ranking(r.st, r.integer("type", 100), r.str("matchid"), year, r.uid, 50));
        });
        s.on("ranking/index.php", "simpleRanking", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : ranking(r.st, 300, null, 0, r.uid, 10)) {
                out.add(map("uid", x.get("uid"), "userName", x.get("userName"), "head", x.get("head"), "isFollow", x.get("isFollow")));
            }
            return out;
        });
    }

    static Object follow(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        String fuid = r.need("fuid", "用户");
        if (!st.users.containsKey(fuid)) throw ApiError.notFound("用户不存在");
        if (fuid.equals(me.uid)) throw ApiError.fail("不能关注自己");
        if (st.followSet(me.uid).remove(fuid)) return Req.hints("已取消关注");
        st.followSet(me.uid).add(fuid);
        st.notify(fuid, me.uid, 300, me.username + " 关注了你", null);
        return Req.hints("关注成功");
    }

    static Object fans(Req r, String uid, boolean fans) {
        List<String> ids = fans ? r.st.fansOf(uid) : new ArrayList<>(r.st.followSet(uid));
        Collections.reverse(ids);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : r.page(ids)) {
            State.User u = r.st.users.get(id);
            if (u != null) out.add(Views.fan(r.st, u, r.uid));
        }
        return out;
    }

    /** Published logs of the users followed by the viewer (or by the "uid" sent in the body). */
    static Object followFeed(Req r) throws ApiError {
        State.User me = r.me();
        String who = r.form.get("uid") != null && r.st.users.containsKey(r.form.get("uid")) ? r.form.get("uid") : me.uid;
        List<State.Log> hits = new ArrayList<>();
        for (State.Log l : r.st.published()) if (r.st.follows(who, l.authorid)) hits.add(l);
        return Views.logRows(r.st, r.page(hits), r.uid);
    }

    static String target(Req r) throws ApiError {
        String id = r.need("tid", "内容");
        if (!r.st.isTarget(id)) throw ApiError.notFound("内容不存在或已删除");
        return id;
    }

    static Object like(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        String id = target(r);
        if (st.liked(me.uid, id)) throw ApiError.fail("您已经赞过了");
        st.likeSet(id).add(me.uid);
        st.notify(st.ownerOf(id), me.uid, 400, me.username + " 赞了你的《" + st.titleOf(id) + "》", logId(st, id));
        return Req.hints("点赞成功");
    }

    /** Notification rows open a bird log by tid, so only logs are linked. */
    static String logId(State st, String id) {
        return st.publishedLog(id) != null ? id : null;
    }

    static Object collect(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        String id = target(r);
        if (st.collectionSet(me.uid).remove(id)) return Req.hints("已取消收藏");
        st.collectionSet(me.uid).add(id);
        return Req.hints("收藏成功");
    }

    static Object comment(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        String id = target(r);
        String text = r.str("comment");
        if (text == null) throw ApiError.fail("请输入评论内容");
        if (text.length() > 500) throw ApiError.fail("评论不能超过500字");
        String quote = r.str("pid");
        State.Comment replied = quote == null ? null : st.comment(quote);
        if (quote != null && (replied == null || !replied.target.equals(id))) throw ApiError.notFound("回复的评论不存在");
        State.Comment c = new State.Comment();
        c.pid = st.newId();
        c.target = id;
        c.uid = me.uid;
        c.content = text;
        c.quote = quote;
        c.time = System.currentTimeMillis() / 1000L;
        st.comments.add(c);
        String owner = st.ownerOf(id);
        st.notify(owner, me.uid, 200, me.username + " 评论了你的《" + st.titleOf(id) + "》：" + text, logId(st, id));
        if (replied != null && !replied.uid.equals(owner)) {
            st.notify(replied.uid, me.uid, 200, me.username + " 回复了你：" + text, logId(st, id));
        }
        return Req.hint("评论成功");
    }

    /**
     * RankInfo rows: type 100 species, 200 logs, 300 credits; counted over published logs, optionally
     * within one match and/or one publish year (0 = all time).
     */
    static List<Map<String, Object>> ranking(State st, int type, String matchid, int year, String viewer, int limit) {
        List<Object[]> rows = new ArrayList<>();
        for (State.User u : st.users.values()) {
            int logs = 0;
            java.util.Set<String> species = new java.util.HashSet<>();
            for (State.Log l : st.publishedBy(u.uid)) {
                if (matchid != null && !l.matchids.contains(matchid)) continue;
                if (year != 0 && MeHandlers.year(l.time) != year) continue;
                logs++;
                for (State.BirdCount bc : l.birds) species.add(bc.csp_code);
            }
            int credit = st.credit(u);
            int key = type == 200 ? logs : type == 300 ? credit : species.size();
            if (key > 0) rows.add(new Object[]{u, logs, species.size(), credit, key});
        }
        rows.sort((a, b) -> (Integer) b[4] - (Integer) a[4]);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] x : rows.subList(0, Math.min(limit, rows.size()))) {
            out.add(Views.rank(st, (State.User) x[0], viewer, (Integer) x[1], (Integer) x[2], (Integer) x[3]));
        }
        return out;
    }
}
