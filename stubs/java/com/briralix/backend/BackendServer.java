// The stand-in for the App Maker backend, used by the tests and by the start command.
// A small in-memory HTTP server (JDK com.sun.net.httpserver) that keeps users, apps and added
// features in memory and answers the backend routes on any Host header (it routes on the path only).
// In query values the character '\u2211' stands for '/'.
package com.briralix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class BackendServer {
    static { System.setProperty("java.awt.headless", "true"); }

    // Sample data: designs "id:name;image;code;background;icon", layouts "id:name;image",
    // features "iconId:name;image;optionId".
    private static final String[] DESIGNS = {
        "1:Ocean;/img/design1.png;ocean;/img/bg1.png;/img/icon1.png",
        "2:Forest;/img/design2.png;forest;/img/bg2.png;/img/icon2.png",
        "3:Sunset;/img/design3.png;sunset;/img/bg3.png;/img/icon3.png"};
    private static final String[] LAYOUTS = {
        "1:Grid;/img/layout1.png", "2:List;/img/layout2.png", "3:Tabs;/img/layout3.png"};
    private static final String[] FEATURES = {
        "11:Webview;/img/feature_webview.png;1", "12:Contact;/img/feature_contact.png;2",
        "13:Gallery;/img/feature_gallery.png;3", "14:Map;/img/feature_map.png;4"};

    private static final class User { int id; String email, password; }
    private static final class Feature { int optionId, iconId, position; String name; boolean active; }
    private static final class App {
        int id, userId, design, layout; String name, icon, background; boolean built;
        final List<Feature> features = new ArrayList<>();
    }
    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<Integer, App> apps = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private int nextUserId = 1, nextAppId = 1;

    private BackendServer(int port) throws IOException {
        List<String> paths = new ArrayList<>();
        for (String d : DESIGNS) { String[] p = d.split(";"); paths.addAll(List.of(p[1], p[3], p[4])); }
        for (String l : LAYOUTS) paths.add(l.split(";")[1]);
        for (String f : FEATURES) paths.add(f.split(";")[1]);
        for (int i = 0; i < paths.size(); i++) images.put(paths.get(i), png(Color.getHSBColor(i / (float) paths.size(), 0.8f, 0.9f)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { server.stop(0); executor.shutdownNow(); }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex);
        } catch (RuntimeException e) {
            r = text(500, "error: " + e);
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", r.type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(r.status, head ? -1 : r.body.length);
            if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if ("POST".equals(method) && !body.isBlank() && !body.trim().startsWith("{")) params(body.trim()).forEach(q::putIfAbsent);
        String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port());
        if (path.startsWith("/api/")) {
            if (!"GET".equals(method) && !"POST".equals(method)) return text(404, "not found");
            synchronized (this) { return api(path.substring(5), q, host); }
        }
        if (!"GET".equals(method) && !"HEAD".equals(method)) return text(404, "not found");
        if (path.startsWith("/var/tmp/applications/ionic/") && path.endsWith(".apk")) {
            String file = path.substring("/var/tmp/applications/ionic/".length(), path.length() - 4);
            int us = file.lastIndexOf('_');
            Integer id = us < 0 ? null : num(file.substring(us + 1));
            synchronized (this) {
                App a = id == null ? null : apps.get(id);
                if (a != null && a.built && file.substring(0, us).equals(a.name.toLowerCase(Locale.ROOT)))
                    return new Reply(200, "application/vnd.android.package-archive",
                        ("APK placeholder for " + a.name + " (app " + a.id + ")\n").getBytes(StandardCharsets.UTF_8));
            }
            return text(404, "not found");
        }
        for (Map.Entry<String, byte[]> e : images.entrySet())
            if (path.endsWith(e.getKey())) return new Reply(200, "image/png", e.getValue());
        return text(404, "not found");
    }

    private Reply api(String name, Map<String, String> q, String host) {
        switch (name) {
            case "createuser": {
                String email = q.get("email"), pw = q.get("password");
                if (empty(email) || empty(pw)) return text(400, "email and password required");
                String key = email.trim().toLowerCase(Locale.ROOT);
                if (usersByEmail.containsKey(key)) return text(409, "e-mail already registered");
                User u = new User();
                u.id = nextUserId++; u.email = email.trim(); u.password = pw;
                usersByEmail.put(key, u); usersById.put(u.id, u);
                return json("\"" + esc("{\"success\":1,\"user_id\":" + u.id + ",\"redirect_url\":\""
                    + esc("http://" + host + "/account/" + u.id) + "\"}") + "\"");
            }
            case "loginuser": {
                String email = q.get("email");
                User u = email == null ? null : usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
                if (u == null || !u.password.equals(q.get("password"))) return text(401, "wrong e-mail or password");
                return json("\"" + esc("{\"success\":1,\"redirect_url\":\"" + esc("http://" + host + "/account/" + u.id) + "\"}") + "\"");
            }
            case "userid": {
                String email = q.get("email");
                User u = email == null ? null : usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
                return u == null ? text(404, "unknown e-mail") : json(array(List.of(String.valueOf(u.id))));
            }
            case "myapps": {
                Integer uid = num(q.get("user_id"));
                if (uid == null || !usersById.containsKey(uid)) return text(400, "unknown user");
                List<String> out = new ArrayList<>();
                for (App a : apps.values())
                    if (a.userId == uid) out.add(a.id + ";" + a.icon + ":" + a.name + ":preview" + a.id);
                return json(array(out));
            }
            case "createapk": {
                for (String k : new String[] {"appname", "user_id", "app_design", "app_layout", "locale",
                        "background_image_unified", "icon", "splash_version", "startup_image_unified", "version"})
                    if (q.get(k) == null) return text(400, "missing " + k);
                Integer uid = num(q.get("user_id")), design = num(q.get("app_design")), layout = num(q.get("app_layout"));
                if (uid == null || design == null || layout == null) return text(400, "user_id, app_design and app_layout must be numbers");
                if (!usersById.containsKey(uid)) return text(400, "unknown user");
                if (q.get("appname").isBlank()) return text(400, "missing appname");
                App a = new App();
                a.id = nextAppId++; a.userId = uid; a.design = design; a.layout = layout;
                a.name = q.get("appname"); a.icon = q.get("icon"); a.background = q.get("background_image_unified");
                apps.put(a.id, a);
                return json("\"" + esc("{\"success\":1,\"app_id\":\"" + a.id + "\",\"app_url\":\""
                    + esc("http://" + host + "/apps/" + a.id) + "\"}") + "\"");
            }
            case "designs": return json(array(List.of(DESIGNS)));
            case "layouts": return json(array(List.of(LAYOUTS)));
            case "features": return json(array(List.of(FEATURES)));
            case "addfeature": {
                Integer opt = num(q.get("option_id")), icon = num(q.get("icon_id")), aid = num(q.get("app_id")), pos = num(q.get("position"));
                if (opt == null || icon == null || aid == null || pos == null) return text(400, "option_id, icon_id, app_id and position must be numbers");
                App a = apps.get(aid);
                if (a == null) return text(404, "unknown app");
                String fname = null;
                for (String f : FEATURES) if (f.endsWith(";" + opt)) fname = f.substring(f.indexOf(':') + 1, f.indexOf(';'));
                if (fname == null) return text(400, "unknown option_id");
                Feature f = new Feature();
                f.optionId = opt; f.iconId = icon; f.position = pos; f.name = fname;
                f.active = !"0".equals(q.get("is_active")) && !"false".equalsIgnoreCase(q.get("is_active"));
                a.features.add(f);
                a.features.sort(Comparator.comparingInt(x -> x.position)); // stable: equal positions keep insertion order
                return json("{\"success\":1}");
            }
            case "addedfeatures":
            case "featurepositions": {
                App a = app(q);
                if (a == null) return text(404, "unknown app");
                List<String> out = new ArrayList<>();
                for (Feature f : a.features)
                    out.add(name.equals("addedfeatures") ? f.optionId + ";" + f.iconId + ";" + f.name : f.optionId + ":" + f.position);
                return json(array(out));
            }
            case "compileapp": {
                App a = app(q);
                if (a == null) return text(404, "unknown app");
                a.built = true;
                return json("{\"success\":1}");
            }
            default: return text(404, "not found");
        }
    }

    private App app(Map<String, String> q) {
        Integer id = num(q.get("app_id"));
        return id == null ? null : apps.get(id);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = dec(eq < 0 ? part : part.substring(0, eq)), v = eq < 0 ? "" : dec(part.substring(eq + 1));
            m.putIfAbsent(k, v.replace('\u2211', '/'));
        }
        return m;
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static Integer num(String s) {
        if (s == null) return null;
        try { return Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static boolean empty(String s) { return s == null || s.isBlank(); }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    private static String array(List<String> items) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (String s : items) j.add("\"" + esc(s) + "\"");
        return j.toString();
    }

    private static Reply json(String s) { return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    private static Reply text(int status, String s) { return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    private static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
