// Stand-in for the app's backend (which can't be had): the 查鸟 (bird) endpoints under
// bird/index.php: common birds, species profile, identification by size/shape/colour/bill or by a
// photo (a plain likeness of pictures, no recognition service), the taxonomy drill-down (目/科/属), keyword search, bird categories, the map around a point, the
// observation records of a species and the newest nearby post.
package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.Req.map;

public class BirdHandlers {

    static void register(StubServer s) {
        String b = "bird/index.php";
        s.on(b, "commonBirds", r -> {
            List<State.Bird> list = new ArrayList<>();
            for (State.Bird x : r.st.birds.values()) if (x.common) list.add(x);
            return Views.birds(r.st, r.page(list));
        });
        s.on(b, "birdDetail", BirdHandlers::detail);
        s.on(b, "searchBirdByShape", r -> Views.birds(r.st, r.page(byShape(r.st, r.integer("length_code", 0),
                r.integer("shape_code", 0), r.integer("color_code", 0), r.integer("bill_code", 0)))));
        s.on(b, "displayShape", r -> map("shape_code", codes(r.st, r.integer("length_code", 0), 0, 0, 1)));
        s.on(b, "displayColor", r -> map("color_code", codes(r.st, r.integer("length_code", 0), r.integer("shape_code", 0), 0, 2)));
        s.on(b, "displayBill", r -> map("bill_code", codes(r.st, r.integer("length_code", 0), r.integer("shape_code", 0),
                r.integer("color_code", 0), 3)));
        s.on(b, "searchBirdByPic", BirdHandlers::byPicture);
        s.on(b, "searchSubject", r -> taxa(r.st, null, null, "subject"));
        s.on(b, "searchFamily", r -> taxa(r.st, r.str("subject"), null, "family"));
        s.on(b, "searchGenus", r -> taxa(r.st, null, r.str("family"), "genus"));
        s.on(b, "searchBird", r -> Views.birds(r.st, r.page(findBirds(r.st, r.str("keywords"), r.str("genus")))));
        s.on(b, "sortList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Sort x : r.st.sorts) out.add(Views.sort(r.st, x));
            return out;
        });
        s.on(b, "getBirdPoint", BirdHandlers::points);
        s.on(b, "getBirdListByGps", BirdHandlers::birdsNear);
        s.on(b, "birdLogList", BirdHandlers::records);
        s.on(b, "newMessage", r -> {
            for (State.Log l : r.st.published()) {
                if (l.authorid.equals(r.uid)) continue;
                State.User u = r.st.users.get(l.authorid);
                return map("tid", l.tid, "content", u.username + "：" + l.title, "head", r.st.url(u.head));
            }
            return null;
        });
    }

    static List<State.Bird> byShape(State st, int length, int shape, int color, int bill) {
        List<State.Bird> out = new ArrayList<>();
        for (State.Bird b : st.birds.values()) {
            if ((length == 0 || b.length == length) && (shape == 0 || b.shape == shape)
                    && (color == 0 || b.colors.contains(color)) && (bill == 0 || b.bill == bill)) out.add(b);
        }
        return out;
    }

    /** The codes still possible after the choices so far: what 1 = shape, 2 = colour, 3 = bill. */
    static List<Integer> codes(State st, int length, int shape, int color, int what) {
        Set<Integer> s = new TreeSet<>();
        for (State.Bird b : byShape(st, length, shape, color, 0)) {
            if (what == 1) s.add(b.shape);
            else if (what == 2) s.addAll(b.colors);
            else s.add(b.bill);
        }
        return new ArrayList<>(s);
    }

    /** Candidates below this likeness (percent) are not offered; the most offered is PIC_CANDIDATES. */
    static final double PIC_MIN_LIKENESS = 90;
    static final int PIC_CANDIDATES = 5;

    /**
     * 拍照识鸟 (the real recognition service can't be had): the stored picture "aid" is compared with
     * each species' reference picture by their colour layout; species whose picture is alike enough
     * come best first (equal likeness: more records first), score = likeness in percent. A stored
     * file that is no picture, or like none of them, gives no candidate.
     */
    static Object byPicture(Req r) throws ApiError {
        State st = r.st;
        State.Image im = st.images.get(r.need("aid", "图片"));
        if (im == null) throw ApiError.notFound("图片不存在");
        int[] photo = colourLayout(picture(r, im.url));
        List<Map<String, Object>> out = new ArrayList<>();
        if (photo == null) return out;
        Map<String, Double> likeness = new LinkedHashMap<>();
        Map<String, Integer> records = new LinkedHashMap<>();
        List<State.Bird> candidates = new ArrayList<>();
        for (State.Bird b : st.birds.values()) {
            Double l = likeness.get(b.img);
            if (l == null) {
                int[] ref = colourLayout(picture(r, b.img));
                l = ref == null ? 0 : likeness(photo, ref);
                likeness.put(b.img, l);
            }
            if (l < PIC_MIN_LIKENESS) continue;
            int n = 0;
            for (State.Log lg : st.published()) for (State.BirdCount bc : lg.birds) if (bc.csp_code.equals(b.csp_code)) n++;
            records.put(b.csp_code, n);
            candidates.add(b);
        }
        candidates.sort((x, y) -> {
            int c = Double.compare(likeness.get(y.img), likeness.get(x.img));
            return c != 0 ? c : Integer.compare(records.get(y.csp_code), records.get(x.csp_code));
        });
        for (State.Bird b : candidates.subList(0, Math.min(PIC_CANDIDATES, candidates.size()))) {
            out.add(map("name", b.name, "name_la", b.name_la, "csp_code", b.csp_code, "imgUrl", st.url(b.img),
                    "status", 0, "score", String.format(Locale.ROOT, "%.1f%%", likeness.get(b.img))));
        }
        return out;
    }

    /** The bytes of a stored picture path: an upload, or a file under files/; null when absent. */
    static byte[] picture(Req r, String path) {
        if (path == null) return null;
        path = r.st.local(path);
        if (path.startsWith("uploads/")) return r.st.uploads.get(path.substring("uploads/".length()));
        if (path.startsWith("files/")) {
            File f = new File(r.server.filesDir, path.substring("files/".length()));
            try {
                return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /** Mean red, green and blue of each cell of an 8 x 8 grid over the picture; null if it is no picture. */
    static int[] colourLayout(byte[] data) {
        BufferedImage img;
        try {
            img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException e) {
            img = null;
        }
        if (img == null || img.getWidth() < 8 || img.getHeight() < 8) return null;
        int[] out = new int[8 * 8 * 3];
        for (int gy = 0; gy < 8; gy++) {
            for (int gx = 0; gx < 8; gx++) {
                long red = 0, green = 0, blue = 0, n = 0;
                for (int y = gy * img.getHeight() / 8; y < (gy + 1) * img.getHeight() / 8; y++) {
                    for (int x = gx * img.getWidth() / 8; x < (gx + 1) * img.getWidth() / 8; x++) {
                        int rgb = img.getRGB(x, y);
                        red += (rgb >> 16) & 0xff;
                        green += (rgb >> 8) & 0xff;
                        blue += rgb & 0xff;
                        n++;
                    }
                }
                int i = (gy * 8 + gx) * 3;
                out[i] = (int) (red / n);
                out[i + 1] = (int) (green / n);
                out[i + 2] = (int) (blue / n);
            }
        }
        return out;
    }

    /** 100 for the same colour layout, 0 for the most different. */
    static double likeness(int[] a, int[] b) {
        long diff = 0;
        for (int i = 0; i < a.length; i++) diff += Math.abs(a[i] - b[i]);
        return 100.0 * (1 - diff / (255.0 * a.length));
    }

    /** Name of a taxon's background picture: seeded, else the picture of its first bird. */
    static String taxonImage(State st, String name, State.Bird first) {
        for (State.Named n : st.taxonImages) if (n.name.equals(name)) return st.url(n.imgUrl);
        return st.url(first.img);
    }

    static Object taxa(State st, String subject, String family, String level) {
        Map<String, State.Bird> seen = new LinkedHashMap<>();
        for (State.Bird b : st.birds.values()) {
            if (subject != null && !subject.equals(b.subject)) continue;
            if (family != null && !family.equals(b.family)) continue;
            String key = level.equals("subject") ? b.subject : level.equals("family") ? b.family : b.genus;
            seen.putIfAbsent(key, b);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, State.Bird> e : seen.entrySet()) out.add(map(level, e.getKey(), "nameBgImg", taxonImage(st, e.getKey(), e.getValue())));
        return out;
    }

    static List<State.Bird> findBirds(State st, String kw, String genus) {
        List<State.Bird> out = new ArrayList<>();
        for (State.Bird b : st.birds.values()) {
            if (genus != null && !genus.equals(b.genus)) continue;
            if (kw != null && !(DiscoveryHandlers.has(b.name, kw) || DiscoveryHandlers.has(b.name_la, kw)
                    || DiscoveryHandlers.has(b.name_en, kw) || DiscoveryHandlers.has(b.info.get("pinyin"), kw)
                    || DiscoveryHandlers.has(b.info.get("alias"), kw))) continue;
            out.add(b);
        }
        return out;
    }

    static Object detail(Req r) throws ApiError {
        State st = r.st;
        State.Bird b = st.birds.get(r.need("csp_code", "鸟种编码"));
        if (b == null) throw ApiError.notFound("没有该鸟种的资料");
        Map<String, Object> m = map("name", b.name, "name_latin", b.name_la);
        m.putAll(b.info);
        int records = 0;
        for (State.Log l : st.published()) for (State.BirdCount bc : l.birds) if (bc.csp_code.equals(b.csp_code)) records++;
        m.put("obs_times", String.valueOf(records));
        m.put("bird_class", "鸟纲 " + b.subject + " " + b.family + " " + b.genus);
        List<Map<String, Object>> imgs = new ArrayList<>();
        imgs.add(map("author", b.author, "img_url", st.url(b.img), "property", "图鉴"));
        for (State.Image im : st.images.values()) {
            if (imgs.size() >= 6 || !b.csp_code.equals(im.csp_code) || st.publishedLog(im.tid) == null) continue;
            State.User u = st.users.get(im.uid);
            imgs.add(map("author", u != null ? u.username : "", "img_url", st.url(im.url), "property", "鸟友拍摄"));
        }
        m.put("img", imgs);
        List<Map<String, Object>> songs = new ArrayList<>();
        for (Map<String, String> sg : b.songs) {
            Map<String, Object> x = new LinkedHashMap<>(sg);
            x.put("song_url", st.url(sg.get("song_url")));
            songs.add(x);
        }
        m.put("song", songs);
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, String> v : b.videos) {
            Map<String, Object> x = new LinkedHashMap<>(v);
            x.put("video_url", st.url(v.get("video_url")));
            x.put("video_imgUrl", st.url(v.get("video_imgUrl")));
            videos.add(x);
        }
        m.put("video", videos);
        m.put("region_img", st.url(b.region_img));
        m.put("region_img_width", b.region_img_width);
        m.put("region_img_height", b.region_img_height);
        m.put("hand_drawing_img", st.url(b.hand_drawing_img));
        m.put("hand_drawing_width", b.hand_drawing_width);
        m.put("hand_drawing_height", b.hand_drawing_height);
        m.put("shareUrl", st.baseUrl + "files/share.html?bird=" + b.csp_code);
        m.put("shareImg", st.url(b.img));
        m.put("shareTitle", b.name + " " + b.name_la);
        m.put("shareSummary", b.info.get("describe"));
        return m;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Map markers: published logs within the radius, one per place (about 100 m), with species count. */
    static Object points(Req r) {
        State st = r.st;
        double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0), radius = r.dbl("raidus", r.dbl("radius", 5000));
        Map<String, Set<String>> species = new LinkedHashMap<>();
        Map<String, double[]> where = new LinkedHashMap<>();
        Map<String, String> log = new HashMap<>();
        for (State.Log l : st.published()) {
            if (l.birds.isEmpty() || distance(lat, lng, l.lat, l.lng) > radius) continue;
            String key = Math.round(l.lat * 1000) + ":" + Math.round(l.lng * 1000);
            where.putIfAbsent(key, new double[]{l.lat, l.lng});
            log.putIfAbsent(key, l.tid);
            Set<String> s = species.computeIfAbsent(key, k -> new LinkedHashSet<>());
            for (State.BirdCount bc : l.birds) s.add(bc.csp_code);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : species.entrySet()) {
            State.Bird first = st.birds.get(e.getValue().iterator().next());
            double[] p = where.get(e.getKey());
            Map<String, Object> point = map("lat", p[0], "lng", p[1], "birdHead", first != null ? st.url(first.img) : null, "birdCount", e.getValue().size());
            // a point with one bird opens its log
            if (e.getValue().size() == 1) point.put("tid", log.get(e.getKey()));
            out.add(point);
        }
        return out;
    }

    /** Species seen in published logs within 1 km of the point. */
    static Object birdsNear(Req r) {
        State st = r.st;
        double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0);
        Set<String> codes = new LinkedHashSet<>();
        for (State.Log l : st.published()) {
            if (distance(lat, lng, l.lat, l.lng) <= 1000) for (State.BirdCount bc : l.birds) codes.add(bc.csp_code);
        }
        List<State.Bird> out = new ArrayList<>();
        for (String c : codes) if (st.birds.containsKey(c)) out.add(st.birds.get(c));
        return Views.birds(st, out);
    }

    /** Logs that record a species; own "1" keeps only those of authorid (default: the viewer). */
    static Object records(Req r) throws ApiError {
        State st = r.st;
        String csp = r.str("csp_code");
        String author = r.str("authorid");
        if ("1".equals(r.str("own")) && author == null) author = r.me().uid;
        List<State.Log> hits = new ArrayList<>();
        for (State.Log l : st.published()) {
            if (author != null && !l.authorid.equals(author)) continue;
            boolean has = csp == null;
            for (State.BirdCount bc : l.birds) if (bc.csp_code.equals(csp)) has = true;
            if (has) hits.add(l);
        }
        return Views.logRows(st, r.page(hits), r.uid);
    }
}
