/*
 * STAND-IN for the product's backend, which is not part of this project. It serves exactly the endpoints that
 * com.example.youzhinan.data.api.ApiService declares, on a loopback port, and does their work in memory:
 * accounts, tokens, verification codes (random, printed to this console in place of the SMS/e-mail gateway,
 * expiring after 5 minutes), info items, messages, AI chat (a plain stand-in model that builds its reply from
 * the question), customer-service chat, submissions and image uploads. Seed data: stubs/seed.json.
 * Business errors come back as HTTP 200 with {code != 200, message}; a missing or unknown token is HTTP 401.
 * Start alone: see README ("Backend stand-in"); from tests: BackendStub.start(), then BackendStub.baseUrl().
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendStub {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static BackendStub running;

    private record Code(String code, long expiresAt) {}
    private record Upload(byte[] bytes, String type) {}

    private static final class User {
        int id; String username, nickName, avatarUrl, phone, email, password, aiProvider, aiModel, aiKey; double points;

        Map<String, Object> info() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id); m.put("username", username); m.put("nickName", nickName); m.put("avatarUrl", avatarUrl);
            m.put("phone", phone); m.put("email", email); m.put("points", points);
            return m;
        }
    }

    private final HttpServer server;
    private final JsonObject seed;
    private final List<JsonObject> info = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int nextId = 1000;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> serviceChats = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> submissions = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();

    private BackendStub(int port) throws Exception {
        seed = JsonParser.parseString(Files.readString(seedFile(), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("info").forEach(e -> info.add(e.getAsJsonObject()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in once per JVM on a free loopback port and returns the port. */
    public static synchronized int start() {
        try {
            if (running == null) running = new BackendStub(0);
            return port();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static int port() { return running.server.getAddress().getPort(); }

    public static String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The verification code last sent to an account (what the SMS/e-mail would carry), or null. */
    public static String codeFor(String account) {
        synchronized (running) {
            Code c = running.codes.get(account);
            return c == null ? null : c.code();
        }
    }

    public static void main(String[] args) throws Exception {
        running = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in (not the product's backend) listening on " + baseUrl());
    }

    private static Path seedFile() throws Exception {
        Path here = Paths.get("stubs", "seed.json");
        if (Files.exists(here)) return here;
        // target/test-classes -> project root
        Path classes = Paths.get(BackendStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return classes.getParent().getParent().resolve("stubs").resolve("seed.json");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail(500, "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, Object> ok(Object data) { return reply(200, "success", data); }

    private static Map<String, Object> fail(int code, String message) { return reply(code, message, null); }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("message", message); m.put("data", data);
        return m;
    }

    private static JsonObject json(byte[] body) {
        if (body.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); }

    private User auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        Integer id = h != null && h.startsWith("Bearer ") ? tokens.get(h.substring(7).trim()) : null;
        return id == null ? null : users.get(id);
    }

    // ---- routes ----

    private void route(HttpExchange ex, String method, String path, byte[] raw) throws IOException {
        String route = method + " " + path;
        Matcher m;
        // public routes
        switch (route) {
            case "POST /api/auth/send-code": send(ex, 200, sendCode(str(json(raw), "account"))); return;
            case "POST /api/auth/login": send(ex, 200, login(json(raw))); return;
            case "POST /api/auth/code-login": send(ex, 200, codeLogin(json(raw))); return;
            case "POST /api/auth/register": {
                JsonObject b = json(raw);
                send(ex, 200, register(str(b, "email"), str(b, "password"), str(b, "code"), b)); return;
            }
            case "POST /api/auth/sms-register": {
                JsonObject b = json(raw);
                send(ex, 200, register(str(b, "phone"), str(b, "password"), str(b, "code"), b)); return;
            }
            case "POST /api/auth/reset-password": {
                JsonObject b = json(raw);
                send(ex, 200, resetPassword(str(b, "email"), str(b, "newPassword"), str(b, "code"))); return;
            }
            case "POST /api/auth/sms-reset-password": {
                JsonObject b = json(raw);
                send(ex, 200, resetPassword(str(b, "phone"), str(b, "password"), str(b, "code"))); return;
            }
            case "GET /api/info": send(ex, 200, infoList(query(ex))); return;
            case "GET /api/search-data": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("provinces", seed.get("provinces")); d.put("categories", seed.get("categories")); d.put("infoList", info);
                send(ex, 200, d); return;
            }
            case "GET /api/ai/quick-questions": send(ex, 200, ok(seed.get("quickQuestions"))); return;
            case "GET /api/about-settings": send(ex, 200, seed.get("about")); return;
            case "GET /api/app/update": send(ex, 200, ok(update(query(ex).getOrDefault("versionCode", "0")))); return;
            default:
        }
        if (method.equals("GET") && (m = match("/api/info/(\\d+)", path)) != null) {
            int id = Integer.parseInt(m.group(1));
            Optional<JsonObject> item = info.stream().filter(i -> i.get("id").getAsInt() == id).findFirst();
            if (item.isPresent()) send(ex, 200, item.get()); else send(ex, 404, fail(404, "信息不存在"));
            return;
        }
        if (method.equals("GET") && (m = match("/uploads/([\\w.-]+)", path)) != null) {
            Upload u = uploads.get(m.group(1));
            if (u == null) { send(ex, 404, fail(404, "图片不存在")); return; }
            ex.getResponseHeaders().set("Content-Type", u.type());
            ex.sendResponseHeaders(200, u.bytes().length);
            ex.getResponseBody().write(u.bytes());
            return;
        }
        // routes that need a token
        User user = auth(ex);
        if (user == null) { send(ex, 401, fail(401, "未登录或登录已过期")); return; }
        List<Map<String, Object>> inbox = messages.computeIfAbsent(user.id, k -> new ArrayList<>());
        List<Map<String, Object>> chat = serviceChats.computeIfAbsent(user.id, k -> new ArrayList<>());
        List<Map<String, Object>> mine = submissions.computeIfAbsent(user.id, k -> new ArrayList<>());
        switch (route) {
            case "PUT /api/user/profile": send(ex, 200, updateProfile(user, json(raw))); return;
            case "PUT /api/user/password": send(ex, 200, changePassword(user, json(raw))); return;
            case "POST /api/ai/chat": send(ex, 200, aiChat(user, json(raw))); return;
            case "GET /api/ai/model": send(ex, 200, ok(aiStatus(user))); return;
            case "POST /api/ai/model": send(ex, 200, bindModel(user, json(raw))); return;
            case "DELETE /api/ai/model": user.aiProvider = user.aiModel = user.aiKey = null; send(ex, 200, ok(null)); return;
            case "GET /api/customer-service/messages": send(ex, 200, ok(chat)); return;
            case "POST /api/customer-service/messages": send(ex, 200, serviceMessage(chat, str(json(raw), "content"))); return;
            case "DELETE /api/customer-service/messages": chat.clear(); send(ex, 200, ok(null)); return;
            case "GET /api/submissions": send(ex, 200, ok(mine)); return;
            case "POST /api/submissions": send(ex, 200, createSubmission(user, mine, json(raw))); return;
            case "POST /api/upload/image": send(ex, 200, upload(ex, raw)); return;
            default:
        }
        if (method.equals("GET") && (m = match("/api/user/(\\d+)", path)) != null) {
            if (Integer.parseInt(m.group(1)) != user.id) send(ex, 403, fail(403, "无权访问"));
            else send(ex, 200, ok(user.info()));
        } else if (method.equals("GET") && (m = match("/api/messages/user/(\\d+)(/unread-count)?", path)) != null) {
            if (Integer.parseInt(m.group(1)) != user.id) { send(ex, 403, fail(403, "无权访问")); return; }
            int unread = (int) inbox.stream().filter(x -> !(Boolean) x.get("isRead")).count();
            if (m.group(2) != null) { send(ex, 200, ok(unread)); return; }
            Map<String, String> q = query(ex);
            int offset = Integer.parseInt(q.getOrDefault("offset", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "50"));
            List<Map<String, Object>> newest = new ArrayList<>(inbox);
            Collections.reverse(newest);
            Map<String, Object> r = ok(newest.stream().skip(offset).limit(limit).collect(Collectors.toList()));
            r.put("unreadCount", unread);
            send(ex, 200, r);
        } else if (method.equals("PUT") && (m = match("/api/messages/(\\d+)/read", path)) != null) {
            Optional<Map<String, Object>> msg = byId(inbox, m.group(1));
            msg.ifPresent(x -> x.put("isRead", true));
            send(ex, 200, msg.isPresent() ? ok(null) : fail(404, "消息不存在"));
        } else if (method.equals("DELETE") && (m = match("/api/submissions/(\\d+)", path)) != null) {
            Optional<Map<String, Object>> s = byId(mine, m.group(1));
            if (s.isEmpty()) send(ex, 200, fail(404, "投稿不存在"));
            else if (!"pending".equals(s.get().get("status"))) send(ex, 200, fail(400, "只能删除待审核的投稿"));
            else { mine.remove(s.get()); send(ex, 200, ok(null)); }
        } else {
            send(ex, 404, fail(404, "接口不存在: " + route));
        }
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Optional<Map<String, Object>> byId(List<Map<String, Object>> list, String id) {
        return list.stream().filter(x -> String.valueOf(x.get("id")).equals(id)).findFirst();
    }

    // ---- accounts ----

    private User find(String account) {
        if (account == null || account.isEmpty()) return null;
        return users.values().stream().filter(u -> account.equals(u.phone) || account.equals(u.email) || account.equals(u.username))
            .findFirst().orElse(null);
    }

    private Map<String, Object> sendCode(String account) {
        if (account == null || !(PHONE.matcher(account).matches() || EMAIL.matcher(account).matches()))
            return fail(400, "请输入有效的手机号或邮箱");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(account, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        System.out.println("[backend stand-in] verification code for " + account + ": " + code + " (valid 5 minutes)");
        return reply(200, "验证码已发送", null);
    }

    /** True once for the code last sent to the account, within its lifetime. */
    private boolean takeCode(String account, String code) {
        Code c = account == null ? null : codes.get(account);
        if (c == null || c.expiresAt() < System.currentTimeMillis() || !c.code().equals(code)) return false;
        codes.remove(account);
        return true;
    }

    private Map<String, Object> session(User u, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token); data.put("userInfo", u.info());
        return reply(200, message, data);
    }

    private User create(String account, String password) {
        User u = new User();
        u.id = nextId++;
        u.username = account;
        if (EMAIL.matcher(account).matches()) u.email = account; else u.phone = account;
        u.password = password;
        users.put(u.id, u);
        JsonObject w = seed.getAsJsonObject("welcomeMessage");
        addMessage(u.id, str(w, "type"), str(w, "title"), str(w, "content"));
        return u;
    }

    private void addMessage(int userId, String type, String title, String content) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", nextId++); msg.put("title", title); msg.put("type", type); msg.put("content", content);
        msg.put("createdAt", now()); msg.put("isRead", false);
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(msg);
    }

    private Map<String, Object> login(JsonObject b) {
        User u = find(str(b, "account"));
        String password = str(b, "password");
        if (u == null || password == null || !password.equals(u.password)) return fail(400, "账号或密码错误");
        return session(u, "登录成功");
    }

    /** Logs in with a code, creating the account on first use. */
    private Map<String, Object> codeLogin(JsonObject b) {
        String account = str(b, "account");
        if (!takeCode(account, str(b, "code"))) return fail(400, "验证码错误或已过期");
        User u = find(account);
        return session(u != null ? u : create(account, null), "登录成功");
    }

    private Map<String, Object> register(String account, String password, String code, JsonObject b) {
        if (account == null || !(PHONE.matcher(account).matches() || EMAIL.matcher(account).matches()))
            return fail(400, "请输入有效的手机号或邮箱");
        if (b.has("agreedToTerms") && !b.get("agreedToTerms").getAsBoolean()) return fail(400, "请先同意用户协议和隐私政策");
        if (password == null || password.length() < 6) return fail(400, "密码长度至少6位");
        if (find(account) != null) return fail(409, account.contains("@") ? "该邮箱已注册" : "该手机号已注册");
        if (!takeCode(account, code)) return fail(400, "验证码错误或已过期");
        return session(create(account, password), "注册成功");
    }

    private Map<String, Object> resetPassword(String account, String password, String code) {
        User u = find(account);
        if (u == null) return fail(404, account != null && account.contains("@") ? "该邮箱未注册" : "该手机号未注册");
        if (password == null || password.length() < 6) return fail(422, "密码长度至少6位");
        if (!takeCode(account, code)) return fail(400, "验证码错误或已过期");
        u.password = password;
        return reply(200, "密码重置成功", null);
    }

    private Map<String, Object> changePassword(User u, JsonObject b) {
        String old = str(b, "oldPassword"), code = str(b, "code"), password = str(b, "newPassword");
        if (password == null || password.length() < 6) return fail(400, "新密码长度至少6位");
        if (old != null) {
            if (!old.equals(u.password)) return fail(400, "原密码错误");
        } else if (!takeCode(u.email != null ? u.email : u.phone, code)) {
            return fail(400, "验证码错误或已过期");
        }
        u.password = password;
        return reply(200, "密码修改成功", null);
    }

    private Map<String, Object> updateProfile(User u, JsonObject b) {
        String nickName = str(b, "nickName"), phone = str(b, "phone"), avatarUrl = str(b, "avatarUrl");
        if (phone != null && !phone.equals(u.phone)) {
            if (!PHONE.matcher(phone).matches()) return fail(400, "请输入有效的手机号");
            if (find(phone) != null) return fail(409, "该手机号已被使用");
            u.phone = phone;
        }
        if (nickName != null) u.nickName = nickName;
        if (avatarUrl != null) u.avatarUrl = avatarUrl;
        return reply(200, "保存成功", u.info());
    }

    // ---- information ----

    private List<JsonObject> infoList(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>(info);
        String sort = q.getOrDefault("sort", "");
        if (sort.equals("latest")) list.sort(Comparator.comparing((JsonObject i) -> i.get("createdAt").getAsString()).reversed());
        if (sort.equals("rating")) list.sort(Comparator.comparingDouble((JsonObject i) -> i.get("rating").getAsDouble()).reversed());
        if (q.containsKey("lat") && q.containsKey("lng")) {
            double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("lng"));
            list.sort(Comparator.comparingDouble(i -> distanceKm(lat, lng, i.get("latitude").getAsDouble(), i.get("longitude").getAsDouble())));
        }
        return list;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private Map<String, Object> update(String versionCode) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        int current = Integer.parseInt(versionCode);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("hasUpdate", current < v.get("latestVersionCode").getAsInt());
        d.put("forceUpdate", current < v.get("minVersionCode").getAsInt());
        d.put("latestVersion", str(v, "latestVersion"));
        d.put("description", str(v, "description"));
        return d;
    }

    // ---- AI chat: a plain stand-in model, replying from the info items the question names ----

    private Map<String, Object> aiStatus(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bound", u.aiProvider != null); d.put("provider", u.aiProvider); d.put("model", u.aiModel);
        return d;
    }

    private Map<String, Object> bindModel(User u, JsonObject b) {
        String provider = str(b, "provider"), key = str(b, "apiKey"), model = str(b, "model");
        if (!List.of("doubao", "openai", "deepseek").contains(provider)) return fail(400, "不支持的模型平台");
        if (key == null || key.isEmpty()) return fail(400, "请输入 API Key");
        u.aiProvider = provider; u.aiKey = key; u.aiModel = model == null || model.isEmpty() ? null : model;
        return reply(200, "绑定成功", aiStatus(u));
    }

    private Map<String, Object> aiChat(User u, JsonObject b) {
        String question = str(b, "message");
        if (question == null || question.isEmpty()) return fail(400, "消息不能为空");
        if (question.length() > 2000) return fail(400, "消息不能超过 2000 字");
        List<String> place = List.of("province", "city", "district"), kind = List.of("category");
        boolean anyPlace = info.stream().anyMatch(i -> mentions(question, i, place));
        boolean anyKind = info.stream().anyMatch(i -> mentions(question, i, kind));
        List<JsonObject> hits = info.stream()
            .filter(i -> anyPlace || anyKind ? (!anyPlace || mentions(question, i, place)) && (!anyKind || mentions(question, i, kind))
                : mentions(question, i, List.of("storeName")))
            .limit(3).collect(Collectors.toList());
        StringBuilder reply = new StringBuilder();
        if (u.aiProvider != null) reply.append('[').append(u.aiProvider).append(u.aiModel != null ? "/" + u.aiModel : "").append("] ");
        if (hits.isEmpty()) {
            reply.append("关于“").append(question).append("”，平台暂未收录相关信息。可以试试问某个城市或分类，例如")
                .append(seed.get("categories").getAsJsonArray().get(0).getAsString()).append("。");
        } else {
            reply.append("关于“").append(question).append("”，为您找到 ").append(hits.size()).append(" 条信息：");
            for (JsonObject i : hits)
                reply.append("\n· ").append(str(i, "storeName")).append("（").append(str(i, "city")).append(' ')
                    .append(str(i, "district")).append("）").append(str(i, "description"));
        }
        int images = b.has("images") && b.get("images").isJsonArray() ? b.getAsJsonArray("images").size() : 0;
        if (images > 0) reply.append("\n（已收到 ").append(images).append(" 张图片）");
        return ok(Map.of("reply", reply.toString()));
    }

    private static boolean mentions(String q, JsonObject item, List<String> keys) {
        for (String key : keys) {
            String v = str(item, key);
            if (v != null && v.length() > 1 && (q.contains(v) || q.contains(v.replaceAll("[市省区]$", "")))) return true;
        }
        return false;
    }

    // ---- customer service ----

    private Map<String, Object> serviceMessage(List<Map<String, Object>> chat, String content) {
        if (content == null || content.isEmpty()) return fail(400, "消息不能为空");
        if (content.length() > 2000) return fail(400, "消息不能超过 2000 字");
        Map<String, Object> mine = chatEntry("user", content, 0);
        chat.add(mine);
        String snippet = content.length() > 30 ? content.substring(0, 30) + "…" : content;
        String answer = "您好，已收到您的留言“" + snippet + "”，客服会在工作时间（9:00-18:00）尽快回复您。";
        chat.add(chatEntry("service", answer, 1));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("auto_reply", answer);
        d.put("message", Map.of("content", content, "autoReply", answer));
        return ok(d);
    }

    private Map<String, Object> chatEntry(String sender, String content, int auto) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++); m.put("senderType", sender); m.put("content", content); m.put("isAutoReply", auto); m.put("createdAt", now());
        return m;
    }

    // ---- submissions and uploads ----

    private Map<String, Object> createSubmission(User u, List<Map<String, Object>> mine, JsonObject b) {
        String storeName = str(b, "storeName");
        if (storeName == null || storeName.isEmpty()) return fail(400, "请填写店铺名称");
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", nextId++);
        for (String key : List.of("storeName", "province", "city", "district", "address", "description", "contact", "remark"))
            s.put(key, str(b, key));
        s.put("images", b.has("images") && b.get("images").isJsonArray() ? b.get("images") : List.of());
        s.put("status", "pending");
        s.put("createdAt", now());
        mine.add(s);
        addMessage(u.id, "submission", "投稿已提交", "您的投稿“" + storeName + "”已提交，正在等待审核。");
        return reply(200, "投稿成功", s);
    }

    /** Stores the multipart part "image" and answers with its path and full URL. */
    private Map<String, Object> upload(HttpExchange ex, byte[] raw) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (bm == null || !bm.find()) return fail(400, "需要 multipart/form-data");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(bm.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"image\"")) continue;
            String headers = part.substring(0, headerEnd);
            Matcher fm = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(headers);
            Matcher cm = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            String contentType = cm.find() ? cm.group(1) : "application/octet-stream";
            if (!contentType.startsWith("image/")) return fail(400, "只能上传图片");
            byte[] bytes = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = "img" + (nextId++) + (fm.find() && fm.group(1) != null ? fm.group(1) : ".jpg");
            uploads.put(name, new Upload(bytes, contentType));
            String path = "uploads/" + name;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("imagePath", path);
            d.put("fullUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + path);
            d.put("success", true);
            return reply(200, "上传成功", d);
        }
        return fail(400, "缺少图片（字段 image）");
    }
}
