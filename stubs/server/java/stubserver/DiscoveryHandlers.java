// Stand-in for the app's backend (which can't be had): the 发现 (discovery/home) endpoints under
// home/index.php: global config, banners, launch ad, the recommendation page, masters, sign plan,
// the whole-app searches and the version check.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class DiscoveryHandlers {

    static void register(StubServer s) {
        String home = "home/index.php";
        s.on(home, "configGlobal", r -> map("maxBird", r.st.config.maxBird));
        s.on(home, "homeNavigation", r -> Views.banners(r.st, r.integer("bid", 300)));
        s.on(home, "homeList", r -> Views.logRows(r.st, r.page(r.st.published()), r.uid));
        s.on(home, "recommendList", DiscoveryHandlers::recommendList);
        s.on(home, "ad", r -> {
            List<Map<String, Object>> ads = Views.banners(r.st, 500);
            return ads.isEmpty() ? null : ads.get(0);
        });
        s.on(home, "photographer", r -> map("imgUrl", r.st.url(r.st.config.signPlanImg), "linkid", r.st.config.signPlanLinkid));
        s.on(home, "masterList", DiscoveryHandlers::masterList);
        s.on(home, "searchArticle", DiscoveryHandlers::searchArticle);
        s.on(home, "searchBirdArticle", DiscoveryHandlers::searchBirdArticle);
        s.on(home, "searchUser", DiscoveryHandlers::searchUser);
        s.on(home, "searchBird", r -> Views.birds(r.st, r.page(BirdHandlers.findBirds(r.st, r.str("keywords"), null))));
        s.on(home, "version", DiscoveryHandlers::version);
    }

    static Object recommendList(Req r) {
        State st = r.st;
        Map<String, Object> d = map("banner", Views.banners(st, 100));
        List<Map<String, Object>> articles = new ArrayList<>();
        for (State.Article a : st.articles.values()) if (a.recommend == 1) articles.add(Views.articleRow(st, a, r.uid));
        d.put("article", articles);
        List<Map<String, Object>> points = new ArrayList<>();
        for (State.Spot p : st.spots.values()) {
            points.add(map("pid", p.pid, "subject", p.subject, "summary", p.summaryText, "imgUrl", st.url(p.cover)));
        }
        d.put("point", points);
        d.put("ranking", map(
                "articleRanking", SocialHandlers.ranking(st, 200, null, 0, r.uid, 3),
                "birdRanking", SocialHandlers.ranking(st, 100, null, 0, r.uid, 3),
                "creditsRanking", SocialHandlers.ranking(st, 300, null, 0, r.uid, 3)));
        List<State.Bird> common = new ArrayList<>();
        for (State.Bird b : st.birds.values()) if (b.common && common.size() < 8) common.add(b);
        d.put("bird", Views.birds(st, common));
        List<State.Log> rec = new ArrayList<>();
        for (State.Log l : st.published()) if (l.recommend == 1 && rec.size() < 6) rec.add(l);
        d.put("birdArticle", Views.logRows(st, rec, r.uid));
        List<Map<String, Object>> matches = new ArrayList<>();
        for (State.Match m : st.matches.values()) matches.add(Views.match(st, m));
        d.put("match", matches);
        List<Map<String, Object>> ads = Views.banners(st, 400);
        if (!ads.isEmpty()) {
            Map<String, Object> ad = ads.get(0);
            ad.put("isShow", 1);
            d.put("Ad", ad);
        } else {
            d.put("Ad", map("isShow", 0));
        }
        List<Map<String, Object>> travels = new ArrayList<>();
        for (State.Travel t : st.travels.values()) travels.add(Views.travel(st, t, r.uid, false));
        d.put("activity", travels);
        return d;
    }

    static Object masterList(Req r) {
        State st = r.st;
        List<State.User> masters = new ArrayList<>();
        for (State.User u : st.users.values()) if (u.masterTitle != null) masters.add(u);
        masters.sort(Comparator.comparingInt((State.User u) -> st.fansOf(u.uid).size()).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.User u : r.page(masters)) {
            out.add(map("msaterid", u.uid, "master", u.username, "title", u.masterTitle, "head", st.url(u.head),
                    "imgUrl", st.url(u.masterImg), "isVIP", u.isVIP, "isFollow", st.follows(r.uid, u.uid) ? 1 : 0));
        }
        return out;
    }

    static boolean has(String text, String kw) {
        return kw == null || (text != null && text.toLowerCase().contains(kw.toLowerCase()));
    }

    static Object searchArticle(Req r) {
        String kw = r.str("keywords");
        List<State.Article> hits = new ArrayList<>();
        for (State.Article a : r.st.articles.values()) {
            if (has(a.title, kw) || has(a.summary, kw)) hits.add(a);
        }
        hits.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Article a : r.page(hits)) out.add(Views.articleRow(r.st, a, r.uid));
        return out;
    }

    /** Whether a log matches a keyword in its title, text, place or species names. */
    static boolean logMatches(State st, State.Log l, String kw) {
        if (kw == null || has(l.title, kw) || has(l.locale, kw) || has(Views.summaryOf(l.body), kw)) return true;
        for (State.BirdCount bc : l.birds) {
            State.Bird b = st.birds.get(bc.csp_code);
            if (b != null && (has(b.name, kw) || has(b.name_la, kw))) return true;
        }
        for (String sid : l.tags) {
            State.Tag t = st.tag(sid);
            if (t != null && has(t.tag, kw)) return true;
        }
        return false;
    }

    static Object searchBirdArticle(Req r) {
        String kw = r.str("keywords");
        List<State.Log> hits = new ArrayList<>();
        for (State.Log l : r.st.published()) if (logMatches(r.st, l, kw)) hits.add(l);
        return Views.logRows(r.st, r.page(hits), r.uid);
    }

    static Object searchUser(Req r) {
        String kw = r.str("keywords");
        List<Map<String, Object>> out = new ArrayList<>();
        List<State.User> hits = new ArrayList<>();
        for (State.User u : r.st.users.values()) {
            if (has(u.username, kw) || has(u.account, kw) || has(u.sign, kw)) hits.add(u);
        }
        for (State.User u : r.page(hits)) out.add(Views.user(r.st, u, r.uid));
        return out;
    }

    /** NewVersionInfo for the app's "version" common parameter (newVersion 1 when the server's is newer). */
    static Object version(Req r) {
        State.Config c = r.st.config;
        String mine = r.str("version");
        // The app may send its version name ("3.0.1") or its version code ("7").
        int newer = 0;
        if (mine != null && mine.contains(".")) newer = compareVersions(c.versionCode, mine) > 0 ? 1 : 0;
        else if (mine != null) newer = c.versionNumber > r.integer("version", Integer.MAX_VALUE) ? 1 : 0;
        return map("versionCode", c.versionCode, "summary", c.versionSummary, "newVersion", newer,
                "downloadUrl", c.downloadFile == null ? null : r.st.url(c.downloadFile));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }
}
