// Stand-in for the app's backend (which can't be had): activities/tours (travel/index.php) and
// bird-photography spots (photograph/index.php: list and detail; comments are in SocialHandlers).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class MiscHandlers {

    static void register(StubServer s) {
        s.on("travel/index.php", "travelList", r -> {
            List<State.Travel> all = new ArrayList<>(r.st.travels.values());
            all.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Travel t : r.page(all)) out.add(Views.travel(r.st, t, r.uid, false));
            return out;
        });
        s.on("travel/index.php", "travelDetail", r -> {
            String id = r.need("tid", "活动");
            State.Travel t = r.st.travels.get(id);
            if (t == null) for (State.Travel x : r.st.travels.values()) if (id.equals(x.aid)) t = x;
            if (t == null) throw ApiError.notFound("活动不存在");
            return Views.travel(r.st, t, r.uid, true);
        });
        s.on("photograph/index.php", "photographList", r -> {
            List<State.Spot> all = new ArrayList<>(r.st.spots.values());
            all.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Spot p : r.page(all)) out.add(Views.spotRow(r.st, p, r.uid));
            return out;
        });
        s.on("photograph/index.php", "photographDetail", MiscHandlers::spot);
    }

    static Object spot(Req r) throws ApiError {
        State st = r.st;
        State.Spot p = st.spots.get(r.need("pid", "拍鸟地"));
        if (p == null) throw ApiError.notFound("拍鸟地不存在");
        p.viewNum++;
        State.User a = st.users.get(p.authorid);
        List<State.Bird> birds = new ArrayList<>();
        for (String c : p.birds) if (st.birds.containsKey(c)) birds.add(st.birds.get(c));
        List<String> likers = new ArrayList<>(st.likes.containsKey(p.pid) ? st.likes.get(p.pid) : new LinkedHashSet<>());
        java.util.Collections.reverse(likers);
        Map<String, Object> m = map("pid", p.pid, "dateline", p.time, "authorHead", st.url(a.head), "author", a.username,
                "authorid", a.uid, "viewNum", p.viewNum, "isFollow", st.follows(r.uid, a.uid) ? 1 : 0, "subject", p.subject,
                "coverImgUrl", st.url(p.cover), "coverImgWidth", p.w, "coverImgHeight", p.h, "birdMessage", p.birdMessage,
                "traffic", p.traffic, "contact", p.contact, "summary", Views.blocks(st, p.summary, null, null),
                "hotel", Views.blocks(st, p.hotel, null, null), "birdInfo", Views.birds(st, birds),
                "upUser", Views.users(st, likers, r.uid));
        ArticleHandlers.base(st, m, p.pid, r.uid, p.cover, p.subject, p.summaryText);
        return m;
    }
}
