// Stand-in for the app's backend (the real one can't be had): a small in-memory HTTP server that
// answers the app's Retrofit API (NetworkService) with the {"code","data","msg"} envelope, seeded
// from stubs/server/seed.json. This file is the core: start/stop, routing by path and cmd, the
// envelope, static files (/files/..., /uploads/...) and the debug endpoint /debug/sms.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One API operation. Returns the envelope's data (null allowed) or throws ApiError. */
    public interface Handler {
        Object handle(Req r) throws ApiError;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    volatile State state;
    final File filesDir;
    private final File seedFile;

    private StubServer(int port, File baseDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        filesDir = new File(baseDir, "files");
        seedFile = new File(baseDir, "seed.json");
        state = State.load(seedFile);
        state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        registerRoutes();
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Puts every operation's own handler in place, also over one that a test registered instead. */
    private void registerRoutes() {
        DiscoveryHandlers.register(this);
        CommunityHandlers.register(this);
        ArticleHandlers.register(this);
        WriteHandlers.register(this);
        BirdHandlers.register(this);
        MatchHandlers.register(this);
        AccountHandlers.register(this);
        MeHandlers.register(this);
        SocialHandlers.register(this);
        MessageHandlers.register(this);
        MiscHandlers.register(this);
    }

    /** Starts on the given port (0 = any free port), seeded from stubs/server/seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, findBaseDir());
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return state.baseUrl;
    }

    /**
     * Forgets every change: the state is seeded anew from seed.json and replaced handlers are put back. Requests still on their way from an
     * earlier client are let through first (until none has come for a moment), so they can't reach the new state.
     */
    public void reset() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end
                && (active.get() > 0 || System.currentTimeMillis() - lastRequest < 300)) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        try {
            State fresh = State.load(seedFile);
            fresh.baseUrl = state.baseUrl;
            state = fresh;
            registerRoutes();
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not reseed: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stub backend listening at " + s.baseUrl());
    }

    /** Registers a handler for "path" or "path?cmd=x" (cmd may be null), returning the one it replaces. */
    public Handler on(String path, String cmd, Handler h) {
        return routes.put(cmd == null ? path : path + "?cmd=" + cmd, h);
    }

    /** The folder holding seed.json and files/: -Dstubserver.dir, else stubs/server found from the working dir up. */
    static File findBaseDir() {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null) return new File(prop);
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File cand = new File(dir, "stubs/server");
            if (new File(cand, "seed.json").isFile()) return cand;
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + new File("").getAbsolutePath()
                + " (set -Dstubserver.dir)");
    }

    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastRequest;

    private void serve(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        lastRequest = System.currentTimeMillis();
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, new File(filesDir, path.substring(7)));
                return;
            }
            if (path.startsWith("/uploads/")) {
                byte[] data;
                synchronized (state) {
                    data = state.uploads.get(path.substring(9));
                }
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, guessType(path), data);
                return;
            }
            Req r = new Req(this, ex);
            Map<String, Object> env = new LinkedHashMap<>();
            int status = 200;
            if (path.equals("/debug/sms")) {
                String phone = r.str("phone");
                String code;
                synchronized (state) {
                    code = phone == null ? null : state.smsCodes.get(phone);
                }
                env.put("code", code == null ? 404 : 0);
                if (code != null) env.put("data", Req.map("phone", phone, "code", code));
                env.put("msg", code == null ? "没有发给该手机号的验证码" : "ok");
            } else {
                String key = path.substring(1) + (r.cmd == null ? "" : "?cmd=" + r.cmd);
                Handler h = routes.get(key);
                if (h == null) {
                    status = 404;
                    env.put("code", 404);
                    env.put("msg", "接口不存在: " + key);
                } else {
                    try {
                        Object data;
                        synchronized (state) {
                            r.resolveSession();
                            data = h.handle(r);
                        }
                        env.put("code", 0);
                        env.put("data", data);
                        env.put("msg", "操作成功");
                    } catch (ApiError e) {
                        env.put("code", e.code);
                        env.put("msg", e.getMessage());
                    }
                }
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", 500);
            env.put("msg", "服务器内部错误: " + e);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastRequest = System.currentTimeMillis();
            active.decrementAndGet();
        }
    }

    private void serveFile(HttpExchange ex, File f) throws IOException {
        boolean inside = f.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator);
        if (!inside || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, guessType(f.getName()), Files.readAllBytes(f.toPath()));
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
