// Stand-in for the app's backend (which can't be had): competitions (match/index.php): the list,
// one competition's header, its entries (logs entered into it) and my counts in it; and the photo
// works (article/index.php?cmd=photographyList), paged by the minAid cursor.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class MatchHandlers {

    static final int WORKS_PAGE = 9;

    static void register(StubServer s) {
        String m = "match/index.php";
        s.on(m, "matchList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Match x : r.st.matches.values()) out.add(Views.match(r.st, x));
            return out;
        });
        s.on(m, "matchDetail", MatchHandlers::detail);
        s.on(m, "matchArticleList", r -> {
            State.Match x = match(r);
            List<State.Log> hits = new ArrayList<>();
            for (State.Log l : r.st.published()) if (l.matchids.contains(x.matchid)) hits.add(l);
            return Views.logRows(r.st, r.page(hits), r.uid);
        });
        s.on(m, "getUserWorksNumber", r -> {
            State.User me = r.me();
            State.Match x = match(r);
            int logs = 0;
            for (State.Log l : r.st.publishedBy(me.uid)) if (l.matchids.contains(x.matchid)) logs++;
            return map("articleNum", logs, "birdNum", r.st.speciesOf(me.uid, x.matchid).size(),
                    "photographNum", r.st.photoCount(me.uid, x.matchid));
        });
        s.on("article/index.php", "photographyList", MatchHandlers::works);
    }

    static State.Match match(Req r) throws ApiError {
        State.Match x = r.st.matches.get(r.need("matchid", "比赛"));
        if (x == null) throw ApiError.notFound("比赛不存在");
        return x;
    }

    static Object detail(Req r) throws ApiError {
        State st = r.st;
        State.Match x = match(r);
        List<Map<String, Object>> menu = new ArrayList<>();
        for (Map<String, Object> item : x.menu) {
            Map<String, Object> i = new java.util.LinkedHashMap<>(item);
            Object status = i.get("view_status");
            if (status instanceof Number) {
                int vs = ((Number) status).intValue();
                i.put("view_status", vs);
                i.put("linkid", Views.link(st, vs, (String) i.get("linkid"), 400));
            }
            if (i.get("imgUrl") != null) i.put("imgUrl", st.url((String) i.get("imgUrl")));
            menu.add(i);
        }
        return map("articleNum", Views.matchEntries(st, x.matchid), "currentIndex", 0, "title", x.title,
                "imgUrl", st.url(x.img), "imgWidth", x.w, "imgHeight", x.h, "summary", x.summary, "matchInfoMenu", menu,
                "isClose", x.isClose, "isShowRank", x.isShowRank, "winnerImgUrl", st.url(x.winnerImg),
                "winnerImgWidth", x.ww, "winnerImgHeight", x.wh, "aid", x.aid,
                "shareUrl", st.baseUrl + "files/share.html?match=" + x.matchid, "shareTitle", x.title,
                "shareSummary", x.summary, "shareImg", st.url(x.img));
    }

    /** Pictures of published logs (newest aid first) filtered by match, author and type "100" (精品 = recommended logs). */
    static Object works(Req r) {
        State st = r.st;
        String matchid = r.str("matchid"), author = r.str("authorid"), type = r.str("type"), minAid = r.str("minAid");
        List<State.Image> hits = new ArrayList<>();
        for (State.Image im : st.images.values()) {
            State.Log l = st.publishedLog(im.tid);
            if (l == null) continue;
            if (matchid != null && !l.matchids.contains(matchid)) continue;
            if (author != null && !author.equals(l.authorid)) continue;
            if ("100".equals(type) && l.recommend != 1) continue;
            if (minAid != null && State.num(im.aid) >= State.num(minAid)) continue;
            hits.add(im);
        }
        hits.sort((a, b) -> Long.compare(State.num(b.aid), State.num(a.aid)));
        List<State.Image> page = hits.subList(0, Math.min(WORKS_PAGE, hits.size()));
        return map("imgList", Views.rows(st, page), "maxAid", page.isEmpty() ? minAid : page.get(page.size() - 1).aid);
    }
}
