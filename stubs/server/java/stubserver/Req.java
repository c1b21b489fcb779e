// Stand-in for the app's backend (which can't be had): one API request. Parameters come from the
// query string and from the body (application/x-www-form-urlencoded or multipart/form-data; body
// wins over query for the same name). The session is the query/body "token" issued at login.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** A file part of a multipart body. */
    public static class Upload {
        public String fileName;
        public String contentType;
        public byte[] data;
    }

    public final StubServer server;
    public final State st;
    public final String method;
    public final String path;
    public final String cmd;
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> form = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    /** The logged-in user's id, or null. */
    public String uid;
    public String token;

    Req(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.st = server.state;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StubServer.readAll(ex.getRequestBody());
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type);
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            }
        }
        this.cmd = query.get("cmd");
    }

    /** Looks up the token; a query uid that disagrees with the token's user means no session. */
    void resolveSession() {
        token = str("token");
        String owner = token == null ? null : st.sessions.get(token);
        String claimed = query.get("uid");
        if (owner != null && (claimed == null || claimed.isEmpty() || claimed.equals(owner))) uid = owner;
    }

    /** The logged-in user, or ApiError "请先登录". */
    public State.User me() throws ApiError {
        State.User u = uid == null ? null : st.users.get(uid);
        if (u == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        return u;
    }

    /** Raw parameter: body first, then query; null when absent. */
    public String raw(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    /** Parameter with "" and "null" read as absent. */
    public String str(String name) {
        String v = raw(name);
        if (v == null) return null;
        v = v.trim();
        return v.isEmpty() || v.equals("null") ? null : v;
    }

    public String need(String name, String what) throws ApiError {
        String v = str(name);
        if (v == null) throw ApiError.fail("缺少参数: " + what);
        return v;
    }

    public int integer(String name, int def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Upload file(String name) {
        return files.get(name);
    }

    public int page() {
        return Math.max(1, integer("page", 1));
    }

    public int size() {
        return Math.max(1, integer("size", 10));
    }

    /** One page (page/size params, 1-based) of a list. */
    public <T> List<T> page(List<T> all) {
        return pageOf(all, page(), size());
    }

    public static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>(); // Gson cannot write Collections.emptyList() on Java 17
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Builds a JSON object with keys in the given order; null values are left out of the JSON. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The [{showMessage}] answer of follow / upArticle / collectArticle. */
    public static List<Map<String, Object>> hints(String msg) {
        List<Map<String, Object>> l = new ArrayList<>();
        l.add(hint(msg));
        return l;
    }

    public static Map<String, Object> hint(String msg) {
        return map("showMessage", msg);
    }

    private static void parseUrlEncoded(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String type) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            String name = null, fileName = null, ctype = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (name != null) {
                if (fileName != null || (ctype != null && !ctype.startsWith("text/plain"))) {
                    Upload u = new Upload();
                    u.fileName = fileName;
                    u.contentType = ctype;
                    u.data = data;
                    files.put(name, u);
                } else {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
