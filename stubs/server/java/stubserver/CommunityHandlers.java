// Stand-in for the app's backend (which can't be had): the 社区 (community) endpoints under
// community/index.php: post feeds (recommended/newest/hot, by city group, bird category or tag),
// banners, photographers, people to follow, notices, sections and city groups.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class CommunityHandlers {

    static void register(StubServer s) {
        String c = "community/index.php";
        s.on(c, "articleList", r -> feed(r, null, r.str("groupId"), r.str("sortId"), null, r.str("province"), r.str("city")));
        s.on(c, "birdArticleList", r -> feed(r, r.str("type"), r.str("groupid"), r.str("sortid"), r.str("sid"), null, null));
        s.on(c, "getFocus", CommunityHandlers::hot);
        s.on(c, "banner", r -> Views.banners(r.st, r.integer("bid", 200)));
        s.on(c, "photographer", CommunityHandlers::photographers);
        s.on(c, "interestedUser", CommunityHandlers::interested);
        s.on(c, "section2", r -> {
            List<Map<String, Object>> sorts = new ArrayList<>(), groups = new ArrayList<>();
            for (State.Sort x : r.st.sorts) sorts.add(map("id", x.id, "name", x.sort));
            for (State.Group g : r.st.groups) groups.add(map("id", g.id, "name", g.name));
            return map("sort", sorts, "group", groups);
        });
        s.on(c, "groupList", r -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (State.Group g : r.st.groups) groups.add(map("id", g.id, "name", g.name));
            return groups;
        });
        s.on(c, "notice", r -> {
            String type = r.str("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Notice n : r.st.notices) {
                if (type == null || type.equals(n.type)) out.add(map("title", n.title, "view_status", n.view_status,
                        "linkid", Views.link(r.st, n.view_status, n.linkid, 300)));
            }
            return r.page(out);
        });
    }

    /** Whether a published log passes the community filters (null = no filter). */
    static boolean passes(State st, State.Log l, String groupId, String sortId, String sid, String province, String city) {
        if (groupId != null) {
            State.Group g = st.groupOf(l.province, l.city);
            if (g == null || !g.id.equals(groupId)) return false;
        }
        if (sortId != null) {
            boolean any = false;
            for (State.BirdCount bc : l.birds) {
                State.Bird b = st.birds.get(bc.csp_code);
                if (b != null && sortId.equals(b.sortId)) any = true;
            }
            if (!any) return false;
        }
        if (sid != null && !l.tags.contains(sid)) return false;
        if (province != null && !province.equals(l.province)) return false;
        return city == null || city.equals(l.city);
    }

    /** Feed of published logs, newest first; type "100" keeps only recommended ones. */
    static Object feed(Req r, String type, String groupId, String sortId, String sid, String province, String city) {
        List<State.Log> hits = new ArrayList<>();
        for (State.Log l : r.st.published()) {
            if ("100".equals(type) && l.recommend != 1) continue;
            if (passes(r.st, l, groupId, sortId, sid, province, city)) hits.add(l);
        }
        return Views.logRows(r.st, r.page(hits), r.uid);
    }

    static int hotness(State st, State.Log l) {
        return 3 * st.likeCount(l.tid) + 5 * st.commentCount(l.tid) + l.viewNum / 100 + 5 * l.recommend;
    }

    /** 热门/精选: published logs by likes, comments, views and recommendation. */
    static Object hot(Req r) {
        List<State.Log> all = r.st.published();
        all.sort((a, b) -> hotness(r.st, b) - hotness(r.st, a));
        return Views.logRows(r.st, r.page(all), r.uid);
    }

    /** Users whose published logs with pictures match the filters, most such logs first. */
    static Object photographers(Req r) {
        State st = r.st;
        String sid = r.str("sid"), sortId = r.str("sortId"), groupId = r.str("groupid"), csp = r.str("csp_code");
        Map<String, Integer> count = new HashMap<>();
        List<String> order = new ArrayList<>();
        for (State.Log l : st.published()) {
            if (st.imagesOf(l).isEmpty() || !passes(st, l, groupId, sortId, sid, null, null)) continue;
            if (csp != null) {
                boolean any = false;
                for (State.BirdCount bc : l.birds) if (csp.equals(bc.csp_code)) any = true;
                if (!any) continue;
            }
            if (!count.containsKey(l.authorid)) order.add(l.authorid);
            count.merge(l.authorid, 1, Integer::sum);
        }
        order.sort((a, b) -> count.get(b) - count.get(a));
        return Views.users(st, r.page(order), r.uid);
    }

    /** People the viewer does not follow yet, most fans first. */
    static Object interested(Req r) {
        State st = r.st;
        List<String> ids = new ArrayList<>();
        for (State.User u : st.users.values()) {
            if (u.uid.equals(r.uid) || st.follows(r.uid, u.uid)) continue;
            ids.add(u.uid);
        }
        ids.sort((a, b) -> st.fansOf(b).size() - st.fansOf(a).size());
        return Views.users(st, ids.subList(0, Math.min(6, ids.size())), r.uid);
    }
}
