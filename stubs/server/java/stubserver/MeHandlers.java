// Stand-in for the app's backend (which can't be had): a user's own pages under user/index.php:
// profile (PersonInfo), editing it, their logs with filters, life list, collections, album,
// footprint, search in their logs, push switches, organizations and the region list.
package stubserver;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Req.map;

public class MeHandlers {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static void register(StubServer s) {
        String u = "user/index.php";
        s.on(u, "personalInfo", MeHandlers::personalInfo);
        s.on(u, "modifyUserinfo", MeHandlers::modify);
        s.on(u, "articleList", MeHandlers::blog);
        s.on(u, "obBirdList", MeHandlers::lifeList);
        s.on(u, "collectionList", r -> {
            List<String> ids = new ArrayList<>(r.st.collectionSet(r.me().uid));
            Collections.reverse(ids);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> row = Views.anyRow(r.st, id, r.uid);
                if (row != null) rows.add(row);
            }
            return r.page(rows);
        });
        s.on(u, "album", MeHandlers::album);
        s.on(u, "getFootprint", MeHandlers::footprint);
        s.on(u, "footPrintArticleList", MeHandlers::footprintLogs);
        s.on(u, "searchBirdArticle", r -> {
            State.User who = target(r);
            String kw = r.str("keywords");
            List<State.Log> hits = new ArrayList<>();
            for (State.Log l : r.st.publishedBy(who.uid)) if (DiscoveryHandlers.logMatches(r.st, l, kw)) hits.add(l);
            return Views.logRows(r.st, r.page(hits), r.uid);
        });
        s.on(u, "pushSetting", r -> {
            State.User me = r.me();
            me.system = r.integer("system", me.system);
            me.follow = r.integer("follow", me.follow);
            me.comment = r.integer("comment", me.comment);
            return Req.hint("设置已保存");
        });
        s.on(u, "associationList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Named o : r.st.organizations) out.add(map("gid", o.id, "name", o.name));
            return out;
        });
        s.on(u, "districtList", r -> {
            String up = r.str("upid") == null ? "0" : r.str("upid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.District d : r.st.districts) if (up.equals(d.upid)) out.add(map("id", d.id, "upid", d.upid, "name", d.name));
            return out;
        });
    }

    /** The user named by "taid", or the logged-in user when there is none. */
    static State.User target(Req r) throws ApiError {
        String taid = r.str("taid");
        if (taid == null) return r.me();
        State.User u = r.st.users.get(taid);
        if (u == null) throw ApiError.notFound("用户不存在");
        return u;
    }

    static int unread(State st, String uid) {
        int n = 0;
        for (State.Message m : st.messages) if (m.to.equals(uid) && !m.read) n++;
        for (State.Chat c : st.chats) if (c.to.equals(uid) && !c.read) n++;
        return n;
    }

    static Object personalInfo(Req r) throws ApiError {
        State st = r.st;
        State.User u = target(r);
        boolean self = u.uid.equals(r.uid);
        List<State.Log> logs = st.publishedBy(u.uid);
        int photos = st.photoCount(u.uid, null);
        boolean newFollowed = false;
        long dayAgo = System.currentTimeMillis() / 1000L - 86400;
        for (String f : st.followSet(u.uid)) for (State.Log l : st.publishedBy(f)) if (l.time > dayAgo) newFollowed = true;
        int unread = self ? unread(st, u.uid) : 0;
        long days = Math.max(1, (System.currentTimeMillis() / 1000L - u.time) / 86400);
        Map<String, Object> m = map("username", u.username, "head", st.url(u.head), "icon", st.url(u.head),
                "sign", u.sign, "gender", u.gender, "birthday", u.birthday, "province", u.province, "city", u.city,
                "location", (u.province == null ? "" : u.province) + (u.city == null || u.city.equals(u.province) ? "" : " " + u.city),
                "weibo", u.weibo, "wechat", u.wechat, "qq", u.qq, "gid", u.gid,
                "title", u.title, "title2", "鸟龄" + days + "天", "honor", u.honor, "group", u.group, "level", u.level,
                "isVIP", u.isVIP, "credit", st.credit(u), "followNum", st.followSet(u.uid).size(),
                "fansNum", st.fansOf(u.uid).size(), "articleNum", logs.size(),
                "birdspeciesNum", st.speciesOf(u.uid, null).size(), "photographNum", photos,
                "footPrintNum", st.places(u.uid).size(), "collectionNum", st.collectionSet(u.uid).size(),
                "hasCollection", st.collectionSet(u.uid).isEmpty() ? 0 : 1,
                "hasFriends", st.followSet(u.uid).isEmpty() ? 0 : 1,
                "hasMessage", unread > 0 ? 1 : 0, "isNewMessage", unread > 0 ? 1 : 0,
                "isNewFollowArticle", self && newFollowed ? 1 : 0,
                "isFollow", st.follows(r.uid, u.uid) ? 1 : 0,
                "QRcodeUrl", st.baseUrl + "files/share.html?uid=" + u.uid,
                "shareUrl", st.baseUrl + "files/share.html?uid=" + u.uid, "shareTitle", u.username + "的鸟窝",
                "shareSummary", u.sign, "shareImg", st.url(u.head));
        if (self) {
            m.put("mobile", u.mobile);
            m.put("system", u.system);
            m.put("follow", u.follow);
            m.put("comment", u.comment);
            m.put("aboutUrl", st.url(st.config.aboutUrl));
            m.put("helpUrl", st.url(st.config.helpUrl));
            m.put("feedbackUrl", st.url(st.config.feedbackUrl));
        }
        return m;
    }

    /** Saves the sent fields (an empty string clears one). */
    static Object modify(Req r) throws ApiError {
        State.User me = r.me();
        String gid = r.raw("gid");
        if (gid != null && !gid.isEmpty()) {
            boolean known = false;
            for (State.Named o : r.st.organizations) if (o.id.equals(gid)) known = true;
            if (!known) throw ApiError.fail("协会不存在");
        }
        String gender = r.raw("gender");
        if (gender != null && !gender.isEmpty() && !gender.matches("保密|男|女")) throw ApiError.fail("性别参数错误");
        if (r.raw("birthday") != null) me.birthday = r.raw("birthday");
        if (r.raw("province") != null) me.province = r.raw("province");
        if (r.raw("city") != null) me.city = r.raw("city");
        if (r.raw("weibo") != null) me.weibo = r.raw("weibo");
        if (r.raw("wechat") != null) me.wechat = r.raw("wechat");
        if (r.raw("qq") != null) me.qq = r.raw("qq");
        if (gid != null) me.gid = gid;
        if (r.raw("sign") != null) {
            if (r.raw("sign").length() > 60) throw ApiError.fail("签名不能超过60个字");
            me.sign = r.raw("sign");
        }
        if (gender != null) me.gender = gender;
        return Req.hint("保存成功");
    }

    static boolean protectedAs(State st, State.Log l, String level) {
        for (State.BirdCount bc : l.birds) {
            State.Bird b = st.birds.get(bc.csp_code);
            if (b != null && level.equals(b.protectLevel)) return true;
        }
        return false;
    }

    /** BlogListResponse: a user's published logs, filtered by match, observe time, category, tag, protection level. */
    static Object blog(Req r) throws ApiError {
        State st = r.st;
        State.User who = target(r);
        String matchid = r.str("matchid"), sortId = r.str("sortId"), sid = r.str("sid"), level = r.str("pid");
        long start = (long) r.dbl("startTime", 0), end = (long) r.dbl("endTime", 0);
        List<State.Log> hits = new ArrayList<>();
        for (State.Log l : st.publishedBy(who.uid)) {
            if (matchid != null && !l.matchids.contains(matchid)) continue;
            if (start > 0 && l.observeTime < start) continue;
            if (end > 0 && l.observeTime > end + (end % 86400 == 0 ? 86399 : 0)) continue;
            if (!CommunityHandlers.passes(st, l, null, sortId, sid, null, null)) continue;
            if (level != null && !protectedAs(st, l, level)) continue;
            hits.add(l);
        }
        int drafts = 0;
        if (who.uid.equals(r.uid)) for (State.Log l : st.logs) if (l.status == 4 && l.authorid.equals(who.uid)) drafts++;
        return map("articleList", Views.logRows(st, r.page(hits), r.uid), "draftNum", drafts);
    }

    /** ObserverBirdResponseInfo: first sighting of each species, newest first, with taxon counts. */
    static Object lifeList(Req r) throws ApiError {
        State st = r.st;
        State.User who = target(r);
        String matchid = r.str("matchid");
        List<State.Log> logs = st.publishedBy(who.uid);
        Collections.reverse(logs); // oldest first, so the first hit per species is the first sighting
        Map<String, State.Log> first = new LinkedHashMap<>();
        for (State.Log l : logs) {
            if (matchid != null && !l.matchids.contains(matchid)) continue;
            for (State.BirdCount bc : l.birds) {
                State.Log seen = first.get(bc.csp_code);
                if (seen == null || l.observeTime < seen.observeTime) first.put(bc.csp_code, l);
            }
        }
        Set<String> subjects = new LinkedHashSet<>(), families = new LinkedHashSet<>(), genera = new LinkedHashSet<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map.Entry<String, State.Log>> entries = new ArrayList<>(first.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue().observeTime, a.getValue().observeTime));
        for (Map.Entry<String, State.Log> e : entries) {
            State.Bird b = st.birds.get(e.getKey());
            if (b == null) continue;
            subjects.add(b.subject);
            families.add(b.family);
            genera.add(b.genus);
            State.Log l = e.getValue();
            boolean noPlace = l.locale == null || l.locale.isEmpty();
            rows.add(map("bird_head", st.url(b.img), "name", b.name, "dateline", l.observeTime, "point", l.locale,
                    "csp_code", b.csp_code, "editTid", noPlace && who.uid.equals(r.uid) ? l.tid : null));
        }
        return map("birdLogInfo", map("birdNum", first.size(), "subjectNum", subjects.size(), "familyNum", families.size(),
                "genusNum", genera.size()), "birdInfo", r.page(rows));
    }

    static Object album(Req r) throws ApiError {
        State st = r.st;
        State.User who = target(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Log l : st.publishedBy(who.uid)) {
            List<State.Image> ims = st.imagesOf(l);
            if (ims.isEmpty()) continue;
            StringBuilder names = new StringBuilder();
            for (State.BirdCount bc : l.birds) {
                State.Bird b = st.birds.get(bc.csp_code);
                if (b != null) names.append(names.length() > 0 ? "、" : "").append(b.name);
            }
            out.add(map("birdName", names.length() > 0 ? names.toString() : l.title, "dateline", String.valueOf(l.observeTime),
                    "locale", l.locale, "albumList", Views.rows(st, ims)));
        }
        return r.page(out);
    }

    /** Places of a user's logs: the earliest log's tid there is the place id (lid). */
    static Map<String, State.Log> placeLogs(State st, String uid) {
        List<State.Log> logs = st.publishedBy(uid);
        Collections.reverse(logs);
        Map<String, State.Log> places = new LinkedHashMap<>();
        for (State.Log l : logs) {
            if (l.district == null || (l.lat == 0 && l.lng == 0)) continue;
            places.putIfAbsent(l.province + "|" + l.city + "|" + l.district, l);
        }
        return places;
    }

    static Object footprint(Req r) throws ApiError {
        State st = r.st;
        State.User who = target(r);
        Map<String, State.Log> places = placeLogs(st, who.uid);
        Set<String> provinces = new LinkedHashSet<>(), cities = new LinkedHashSet<>();
        List<Map<String, Object>> points = new ArrayList<>();
        for (State.Log l : places.values()) {
            provinces.add(l.province);
            cities.add(l.province + "|" + l.city);
            points.add(map("lid", l.tid, "district", l.district, "lat", l.lat, "lng", l.lng, "dateline", l.observeTime));
        }
        return map("footPrintNum", map("province", provinces.size(), "city", cities.size(), "district", places.size()),
                "home", map("lat", who.homeLat, "lng", who.homeLng), "footPrint", points);
    }

    static Object footprintLogs(Req r) throws ApiError {
        State st = r.st;
        State.User who = target(r);
        State.Log place = st.publishedLog(r.need("lid", "地点"));
        if (place == null) throw ApiError.notFound("地点不存在");
        List<State.Log> hits = new ArrayList<>();
        for (State.Log l : st.publishedBy(who.uid)) {
            if (eq(l.province, place.province) && eq(l.city, place.city) && eq(l.district, place.district)) hits.add(l);
        }
        return Views.logRows(st, r.page(hits), r.uid);
    }

    static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static int year(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZONE).getYear();
    }
}
