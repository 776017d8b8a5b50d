// Stands in for the app's backend (config, home catalog and recommendations, package voices, voice audio,
// sound effects, update info, token, uploads of feedback/complaint files) on 127.0.0.1.
// It answers from stubs/backend/catalog.json and stubs/backend/audio|image by what each request carries
// (the app's server paths are hidden, so every request comes to the base address):
//   POST (multipart "file" + "key"/"bucket", or a raw body) -> stored in uploadDir(), answers {"accessUrl": ...}
//   GET upload=<name> -> a stored upload        GET image=<file> -> a package image
//   GET voiceTwoId=<package id> -> the package's voices (JSON array of VoiceTypeDetailItemBean)
//   GET voiceOneId=<tab id> -> the tab's packages (VoiceDataBean)
//   GET the path "<voice id>" (VoiceTypeDetailItemBean.getUrl()) -> the voice's audio
//   GET effectId=<id> -> a sound effect's audio     GET soundEffects=.. -> the sound-effect list
//   GET versionCode=<n> -> update info   GET date=<day> -> token   GET the path "<channel>" -> config
//   GET without parameters -> home document: tabs ("voiceList") + recommended row ("recommend", "recommend_hot")
// String values starting with "?" in the answers become absolute URLs on this server.
package app.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8910;

    private static HttpServer server;
    private static File dataDir;
    private static File uploadDir;
    private static JsonObject catalog;
    private static final AtomicInteger uploadCount = new AtomicInteger();

    private BackendServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); a running server is left as it is. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        dataDir = new File(System.getProperty("voice.backend.data", "stubs/backend")).getAbsoluteFile();
        catalog = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String uploads = System.getProperty("voice.backend.uploads");
        uploadDir = uploads != null ? new File(uploads) : Files.createTempDirectory("backend-uploads").toFile();
        uploadDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** http://127.0.0.1:port/ of the running server. */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Folder of the stored uploads. */
    public static synchronized File uploadDir() {
        return uploadDir;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in at " + baseUrl() + " uploads in " + uploadDir());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String last = ex.getRequestURI().getPath().replaceAll("^.*/", "");
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if ("POST".equals(ex.getRequestMethod())) {
                storeUpload(ex, q, host);
            } else if (q.containsKey("upload")) {
                sendFile(ex, new File(uploadDir, safe(q.get("upload"))));
            } else if (q.containsKey("image")) {
                sendFile(ex, new File(dataDir, "image/" + safe(q.get("image"))));
            } else if (q.containsKey("voiceTwoId")) {
                JsonArray voices = new JsonArray();
                for (JsonElement v : catalog.getAsJsonArray("voices")) {
                    if (idOf(v, "voiceTwoId").equals(q.get("voiceTwoId"))) {
                        JsonObject voice = v.getAsJsonObject().deepCopy();
                        voice.remove("audio");
                        voice.addProperty("url", idOf(v, "id"));
                        voices.add(voice);
                    }
                }
                sendJson(ex, voices, host);
            } else if (q.containsKey("voiceOneId")) {
                sendJson(ex, tab(q.get("voiceOneId")), host);
            } else if (last.matches("\\d+")) {
                JsonObject voice = find(catalog.getAsJsonArray("voices"), last);
                sendFile(ex, voice == null ? null : new File(dataDir, "audio/" + voice.get("audio").getAsString()));
            } else if (q.containsKey("effectId")) {
                JsonObject effect = null;
                for (Map.Entry<String, JsonElement> e : catalog.getAsJsonObject("soundEffects").entrySet()) {
                    if (effect == null && e.getValue().isJsonArray()) {
                        effect = find(e.getValue().getAsJsonArray(), q.get("effectId"));
                    }
                }
                sendFile(ex, effect == null || !effect.has("audio") ? null
                        : new File(dataDir, "audio/" + effect.get("audio").getAsString()));
            } else if (q.containsKey("soundEffects")) {
                sendJson(ex, catalog.get("soundEffects"), host);
            } else if (q.containsKey("versionCode")) {
                sendJson(ex, catalog.get("update"), host);
            } else if (q.containsKey("date")) {
                sendJson(ex, catalog.get("token"), host);
            } else if (!last.isEmpty()) {
                sendJson(ex, catalog.get("config"), host);
            } else {
                sendJson(ex, home(), host);
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Tabs and the recommended row. */
    private static JsonObject home() {
        JsonArray tabs = new JsonArray();
        for (JsonElement t : catalog.getAsJsonArray("tabs")) {
            JsonObject tab = t.getAsJsonObject().deepCopy();
            tab.addProperty("voiceOneUrl", "?voiceOneId=" + idOf(t, "voiceOneId"));
            tabs.add(tab);
        }
        JsonArray recommend = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement p : catalog.getAsJsonArray("packages")) {
            JsonObject pkg = p.getAsJsonObject();
            if (pkg.has("recommend") && pkg.get("recommend").getAsInt() == 1) {
                recommend.add(withCount(pkg));
                if (pkg.has("isHot") && pkg.get("isHot").getAsInt() == 1) {
                    hot.add(withCount(pkg));
                }
            }
        }
        JsonObject home = new JsonObject();
        home.add("voiceList", tabs);
        home.add("recommend", recommend);
        home.add("recommend_hot", hot);
        return home;
    }

    /** A tab with its packages, in the form of VoiceDataBean. */
    private static JsonObject tab(String tabId) {
        JsonObject tab = new JsonObject();
        JsonObject t = find(catalog.getAsJsonArray("tabs"), tabId, "voiceOneId");
        tab.addProperty("voiceOneId", Integer.parseInt(tabId));
        tab.addProperty("voiceOneName", t == null ? "" : t.get("voiceOneName").getAsString());
        JsonArray packages = new JsonArray();
        for (JsonElement p : catalog.getAsJsonArray("packages")) {
            if (idOf(p, "voiceOneId").equals(tabId)) {
                packages.add(withCount(p.getAsJsonObject()));
            }
        }
        tab.add("voiceOneList", packages);
        JsonArray list = new JsonArray();
        list.add(tab);
        JsonObject answer = new JsonObject();
        answer.add("voiceList", list);
        return answer;
    }

    /** A package with voice_count from the voices of the catalog. */
    private static JsonObject withCount(JsonObject pkg) {
        JsonObject copy = pkg.deepCopy();
        copy.remove("recommend");
        int count = 0;
        for (JsonElement v : catalog.getAsJsonArray("voices")) {
            if (idOf(v, "voiceTwoId").equals(idOf(pkg, "voiceTwoId"))) {
                count++;
            }
        }
        copy.addProperty("voice_count", count);
        return copy;
    }

    private static void storeUpload(HttpExchange ex, Map<String, String> q, String host) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String key = q.get("key");
        byte[] content = body;
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> names = new HashMap<>();
            multipart(body, type.substring(b + 9).replace("\"", ""), parts, names);
            content = parts.containsKey("file") ? parts.get("file") : new byte[0];
            if (parts.containsKey("key") && parts.get("key").length > 0) {
                key = new String(parts.get("key"), StandardCharsets.UTF_8);
            } else if (key == null) {
                key = names.get("file");
            }
        }
        String name = System.currentTimeMillis() + "-" + uploadCount.incrementAndGet() + "-" + safe(key == null ? "upload" : key);
        Files.write(new File(uploadDir, name).toPath(), content);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessUrl", host + "?upload=" + URLEncoder.encode(name, "UTF-8"));
        sendJson(ex, answer, host);
    }

    /** Splits a multipart/form-data body into parts by name (file names into names). */
    private static void multipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> names) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            byte[] value = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, value, 0, value.length);
            if (name != null) {
                parts.put(name, value);
                names.put(name, attribute(headers, "filename"));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject find(JsonArray array, String id) {
        return find(array, id, "id");
    }

    private static JsonObject find(JsonArray array, String id, String key) {
        for (JsonElement e : array) {
            if (idOf(e, key).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String idOf(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null ? "" : v.getAsString();
    }

    /** A file or folder name without path parts. */
    private static String safe(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** Writes the answer, with values starting with "?" made absolute on this server. */
    private static void sendJson(HttpExchange ex, JsonElement answer, String host) throws IOException {
        if (answer == null) {
            send(ex, 404, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(absolute(answer.deepCopy(), host));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement absolute(JsonElement e, String host) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(absolute(m.getValue(), host));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), host));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("?")) {
            return new JsonPrimitive(host + e.getAsString());
        }
        return e;
    }

    private static void sendFile(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
