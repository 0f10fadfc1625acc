/*
 * Stand-in for the patient API server (the real service can't be had). It answers every path of the app's *Api.kt
 * files and the file upload, on the JDK's HTTP server at a free localhost port, in the {"code","msg","data"}
 * envelope. What the app sends is kept per user in memory and answered back in the lists, pages, details and counts;
 * reference content (dictionaries, articles, foods, drugs, doctors, exercises, risk table) comes from
 * standin/seed.json. Codes: 0 success, 201003 unknown token, 201001 wrong login, 1 any other failure.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatientApiServer {
    public static final int SESSION_ENDED = 201003;
    public static final int WRONG_LOGIN = 201001;
    public static final int FAILED = 1;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
    private static final Pattern MONTH = Pattern.compile("(\\d{4})\\D+(\\d{1,2})");
    /** Paths answered without a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("api/user/login", "api/user/sendVerifyCode",
            "api/user/vcLogin", "api/user/resetPwd", "api/common/checkApp", "api/common/app/control",
            "api/common/getAppConfig", "api/common/getTel"));

    interface Route {
        Object answer(Call call);
    }

    /** A failure answered with a non-zero code. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        int id;
        String phone;
        String password = "";
        String doctorId = "0";
        String userInfoId = "0";
        String createdAt;
        JsonObject info = new JsonObject();
        final Map<String, List<JsonObject>> tables = new HashMap<>();
        final Set<String> flags = new HashSet<>();
    }

    /** One request: its user (null on open paths), query and JSON body. */
    class Call {
        User user;
        Map<String, String> query;
        JsonElement body;
        byte[] raw;
        String contentType;
        String path;

        JsonObject body() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        int qi(String name) {
            return toInt(query.get(name));
        }

        String s(String name) {
            return str(body().get(name));
        }

        int i(String name) {
            return toInt(str(body().get(name)));
        }

        List<JsonObject> t(String table) {
            return table(user, table);
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String baseUrl;
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int ids = 1000;

    private PatientApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort() + "/patient/";
        try (InputStream in = PatientApiServer.class.getResourceAsStream("seed.json")) {
            seed = withBase(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        }
        account();
        measures();
        home();
        food();
        reminders();
        sports();
        visits();
        me();
        reading();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-api");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts a server on a free localhost port. */
    public static PatientApiServer start() throws IOException {
        return new PatientApiServer();
    }

    /** The base address to give the app (ends in "/patient/"). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code sent to this phone (the stand-in's "SMS"; it is also printed). */
    public synchronized String verifyCode(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/patient/") ? path.substring("/patient/".length()) : path.substring(1);
        byte[] raw = readAll(exchange.getRequestBody());
        if (path.startsWith("files/") || path.startsWith("h5/")) {
            byte[] file;
            synchronized (this) {
                file = path.startsWith("h5/") ? page(path) : files.containsKey(path) ? files.get(path) : seedFile(path);
            }
            if (path.startsWith("h5/")) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                Call call = new Call();
                call.path = path;
                call.query = query(exchange.getRequestURI().getRawQuery());
                call.raw = raw;
                call.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                call.body = text.startsWith("{") || text.startsWith("[") ? new JsonParser().parse(text) : null;
                Route route = routes.get(exchange.getRequestMethod() + " " + path);
                if (route == null && path.startsWith("api/exercise/record/list/")) {
                    route = routes.get("GET api/exercise/record/list/{date}");
                }
                if (route == null) {
                    throw new ApiError(FAILED, "未知接口: " + exchange.getRequestMethod() + " " + path);
                }
                if (!OPEN.contains(path)) {
                    call.user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
                    if (call.user == null) {
                        throw new ApiError(SESSION_ENDED, "登录已失效，请重新登录");
                    }
                }
                data = route.answer(call);
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "success");
            reply.add("data", json(data));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", FAILED);
            reply.addProperty("msg", "请求有误: " + e);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** A seed file (stubs/seed/standin/files/...), null when there is none. */
    private static byte[] seedFile(String path) throws IOException {
        try (InputStream in = PatientApiServer.class.getResourceAsStream(path)) {
            return in == null ? null : readAll(in);
        }
    }

    /** An agreement page (h5/<name>.html) from the seed: its title and its text as a plain HTML page. */
    private byte[] page(String path) {
        JsonArray page = seed.getAsJsonObject("pages").getAsJsonArray(path.substring(3).replace(".html", ""));
        return page == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get(0).getAsString()
                + "</title></head><body>" + page.get(1).getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new ApiError(FAILED, e.toString());
                }
            }
        }
        return map;
    }

    /** Seed strings starting with "files/" become addresses on this server. */
    private JsonElement withBase(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(baseUrl + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray array = new JsonArray();
            e.getAsJsonArray().forEach(x -> array.add(withBase(x)));
            return array;
        }
        if (e.isJsonObject()) {
            JsonObject object = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> object.add(x.getKey(), withBase(x.getValue())));
            return object;
        }
        return e;
    }

    // ---------------------------------------------------------------- helpers

    private JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value);
    }

    /** An object from name, value pairs. */
    private JsonObject o(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            object.add((String) pairs[k], json(pairs[k + 1]));
        }
        return object;
    }

    private static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(FAILED, "数值有误: " + s);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The date and time in a text such as "2026-12-17 08:30:00"; null when there is none. */
    static LocalDateTime time(String text) {
        Matcher m = DATE.matcher(text == null ? "" : text);
        if (!m.find()) {
            return null;
        }
        return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
    }

    static LocalDate day(String text) {
        LocalDateTime t = time(text);
        return t == null ? null : t.toLocalDate();
    }

    private static LocalDate weekStart(LocalDate date) {
        return date.minusDays(date.getDayOfWeek().getValue() - 1);
    }

    private static String fmt(LocalDateTime t) {
        return t == null ? "" : t.format(TIME);
    }

    private List<JsonObject> table(User user, String name) {
        return user.tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }

    private List<JsonObject> seedList(String name) {
        List<JsonObject> list = new ArrayList<>();
        seedArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** Stores a copy of the body with a new id. */
    private JsonObject add(Call call, String table, JsonObject body) {
        JsonObject record = body.deepCopy();
        record.addProperty("id", ++ids);
        record.addProperty("userId", call.user.id);
        record.addProperty("createdAt", now());
        record.addProperty("updatedAt", now());
        call.t(table).add(record);
        return record;
    }

    private JsonObject find(Call call, String table, int id) {
        for (JsonObject record : call.t(table)) {
            if (toInt(str(record.get("id"))) == id) {
                return record;
            }
        }
        throw new ApiError(FAILED, "记录不存在");
    }

    /** Copies the body's values over the stored record it names by id. */
    private JsonObject edit(Call call, String table, JsonObject body) {
        JsonObject record = find(call, table, toInt(str(body.get("id"))));
        body.entrySet().forEach(e -> {
            if (!e.getKey().equals("id") && !e.getKey().equals("userId")) {
                record.add(e.getKey(), e.getValue());
            }
        });
        record.addProperty("updatedAt", now());
        return record;
    }

    private String delete(Call call, String table, int id) {
        call.t(table).remove(find(call, table, id));
        return "删除成功";
    }

    /** One page of items in the app's paging shape. */
    private JsonObject page(List<? extends JsonElement> all, int pageNum, int pageSize) {
        int per = pageSize > 0 ? pageSize : 10;
        int last = Math.max(1, (all.size() + per - 1) / per);
        int current = Math.max(1, pageNum);
        int from = Math.min(all.size(), (current - 1) * per);
        return o("follow_list", arr(all.subList(from, Math.min(all.size(), from + per))),
                "paginate_info", o("current", current, "last", last, "next", Math.min(current + 1, last), "per", per,
                        "prev", Math.max(current - 1, 1), "total", String.valueOf(all.size())));
    }

    private JsonObject page(List<? extends JsonElement> all, Call call) {
        return page(all, call.i("pageNum"), call.i("pageSize"));
    }

    /** Newest first by the named time field. */
    private static List<JsonObject> newest(List<JsonObject> list, String field) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((JsonObject r) -> {
            LocalDateTime t = time(str(r.get(field)));
            return t == null ? LocalDateTime.MIN : t;
        }).reversed());
        return sorted;
    }

    private void route(String key, Route route) {
        routes.put(key, route);
    }

    /** Paths that only record that something happened. */
    private void event(String path, String name) {
        route("GET " + path, c -> {
            add(c, "events", o("event", name, "query", c.query));
            return "";
        });
    }

    // ---------------------------------------------------------------- account (LoginApi)

    private JsonObject loginBean(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return o("token", token, "user", o("cell", user.phone, "createdAt", user.createdAt, "deletedAt", "", "id", user.id,
                "loginPwd", "", "registerAppId", "", "status", 1, "updatedAt", user.createdAt,
                "userInfoId", user.userInfoId, "doctorId", user.doctorId));
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new ApiError(FAILED, "验证码错误");
        }
        codes.remove(phone);
    }

    private void account() {
        route("POST api/user/login", c -> {
            User user = users.get(c.s("username"));
            if (user == null || user.password.isEmpty() || !user.password.equals(c.s("password"))) {
                throw new ApiError(WRONG_LOGIN, "账号或密码错误");
            }
            return loginBean(user);
        });
        route("GET api/user/sendVerifyCode", c -> {
            String phone = c.q("phoneNum");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(FAILED, "手机号格式有误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[stand-in API] SMS code for " + phone + ": " + code);
            return "发送成功";
        });
        route("POST api/user/vcLogin", c -> {
            String phone = c.s("username");
            checkCode(phone, c.s("verifyCode"));
            User user = users.get(phone);
            if (user == null) {
                user = new User();
                user.id = ++ids;
                user.phone = phone;
                user.createdAt = now();
                users.put(phone, user);
            }
            return loginBean(user);
        });
        route("POST api/user/resetPwd", c -> {
            User user = users.get(c.s("phoneNum"));
            if (user == null) {
                throw new ApiError(FAILED, "该手机号未注册");
            }
            checkCode(user.phone, c.s("verifyCode"));
            user.password = c.s("newPwd");
            return "修改成功";
        });
        route("GET api/user/logout", c -> {
            sessions.values().removeIf(u -> u == c.user);
            return "";
        });
        route("POST api/user/cancel", c -> {
            sessions.values().removeIf(u -> u == c.user);
            users.remove(c.user.phone);
            return "";
        });
        route("GET api/my/getRiskLevels", c -> riskLevel(c.user));
        route("GET api/my/refreshRiskLevels", c -> riskLevel(c.user));
        event("api/my/event/risk/add", "risk");
        event("api/user/event/per_login/add", "login");
    }

    /** The risk level counted from the profile and the latest blood pressure: one level per two risk factors. */
    private int riskIndex(User user) {
        JsonObject info = user.info;
        int factors = 0;
        LocalDate birthday = day(str(info.get("birthday")));
        if (birthday != null && ChronoUnit.YEARS.between(birthday, LocalDate.now()) >= (toInt(str(info.get("sex"))) == 1 ? 55 : 65)) {
            factors++;
        }
        if (toInt(str(info.get("apSmoke"))) == 1) {
            factors++;
        }
        for (String history : str(info.get("medicalHistory")).split("[,;]")) {
            if (history.equals("1") || history.equals("2") || history.equals("3") || history.equals("4")) {
                factors++;
            }
        }
        if (str(info.get("familyHistory")).matches(".*[123].*")) {
            factors++;
        }
        List<JsonObject> bps = newest(table(user, "bps"), "measuredAt");
        if (!bps.isEmpty() && toInt(str(bps.get(0).get("sbp"))) >= 140) {
            factors++;
        }
        return Math.min(2, factors / 2);
    }

    private JsonObject riskLevel(User user) {
        JsonObject level = seedArray("riskLevels").get(riskIndex(user)).getAsJsonObject().deepCopy();
        level.addProperty("dictionaryIllnessId", 1);
        level.addProperty("dictionaryIllnessName", "心血管疾病");
        level.addProperty("riskAlertMsg", "您的10年心血管病风险为" + str(level.get("ascvdLevelName")));
        return level;
    }

    // ---------------------------------------------------------------- measurements (HomeApi)

    /** A reading kind: its table, the key of its result object, the article tag shown with it. */
    private static final String[][] KINDS = {
            {"measureBps", "bps", "measureBpResultsVO", "1"},
            {"measureBgs", "bgs", "measureBgResultsVO", "2"},
            {"measureBfs", "bfs", "measureBfResultsVO", "3"},
            {"measureOthers", "others", "measureOtherResultsVO", "3"}};

    private static int level(double value, double low, double high) {
        return value < low || value > high ? 2 : 1;
    }

    /** Works out the result of a reading: 1 normal, 2 abnormal, 3 alarm. */
    private JsonObject evaluate(String table, JsonObject r) {
        JsonObject vo = r.has(resultKey(table)) ? r.getAsJsonObject(resultKey(table)) : o("id", ++ids,
                "otherResultInducement", "", "resultInducementId", "", "resultInducementName", "", "resultInducement", "");
        vo.addProperty("measureId", toInt(str(r.get("id"))));
        vo.addProperty("userId", toInt(str(r.get("userId"))));
        int result;
        String goal;
        switch (table) {
            case "bps": {
                int sbp = toInt(str(r.get("sbp"))), dbp = toInt(str(r.get("dbp")));
                if (sbp <= 0 || dbp <= 0) {
                    throw new ApiError(FAILED, "请输入收缩压和舒张压");
                }
                int sbpResult = sbp >= 180 ? 3 : level(sbp, 90, 139);
                int dbpResult = dbp >= 110 ? 3 : level(dbp, 60, 89);
                vo.addProperty("sbpResult", sbpResult);
                vo.addProperty("dbpResult", dbpResult);
                result = Math.max(sbpResult, dbpResult);
                goal = "目标血压 < 140/90 mmHg";
                break;
            }
            case "bgs": {
                double value = measured(r);
                int type = toInt(str(r.get("measuredId")));
                double high = type == 1 || type == 3 || type == 5 ? 7.0 : 10.0;
                result = value < 3.9 || value >= 16.7 ? 3 : level(value, 3.9, high);
                goal = "目标血糖 3.9-" + high + " mmol/L";
                break;
            }
            case "bfs": {
                double factor = toInt(str(r.get("unitType"))) == 2 ? 38.67 : 1;
                String[][] items = {{"chol", "5.2", "high"}, {"tg", "1.7", "high"}, {"ldlC", "3.4", "high"}, {"hdlC", "1.04", "low"}};
                result = 1;
                if (Arrays.stream(items).allMatch(item -> str(r.get(item[0])).isEmpty())) {
                    throw new ApiError(FAILED, "请输入测量值");
                }
                for (String[] item : items) {
                    String text = str(r.get(item[0]));
                    int itemResult = 1;
                    if (!text.isEmpty()) {
                        if (!(toDouble(text) > 0)) {
                            throw new ApiError(FAILED, "请输入测量值");
                        }
                        double value = toDouble(text) / (item[0].equals("tg") && factor > 1 ? 88.57 : factor);
                        double limit = Double.parseDouble(item[1]);
                        itemResult = item[2].equals("high") ? (value >= limit ? 2 : 1) : (value < limit ? 2 : 1);
                    }
                    // the values are kept as numbers (the app formats HDL-C as one), a blank one as null
                    r.add(item[0], text.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(toDouble(text)));
                    vo.addProperty(item[0] + "Result", String.valueOf(itemResult));
                    result = Math.max(result, itemResult);
                }
                goal = "总胆固醇 < 5.2，甘油三酯 < 1.7，低密度脂蛋白 < 3.4 mmol/L";
                break;
            }
            default: {
                JsonObject type = otherType(toInt(str(r.get("measuredType"))));
                result = level(measured(r), type.get("low").getAsDouble(), type.get("high").getAsDouble());
                goal = str(type.get("name")) + " " + str(type.get("low")) + "-" + str(type.get("high")) + " " + str(type.get("unit"));
            }
        }
        vo.addProperty("measuredResult", result);
        vo.addProperty("goal", goal);
        vo.addProperty("notification1", result == 1 ? "本次测量结果正常" : result == 2 ? "本次测量结果异常" : "本次测量结果严重异常");
        vo.addProperty("notification2", result == 1 ? "请继续保持" : result == 2 ? "请注意休息，稍后复测" : "请尽快就医");
        vo.addProperty("describe", str(vo.get("notification1")));
        vo.addProperty("description", str(vo.get("notification1")));
        r.add(resultKey(table), vo);
        return r;
    }

    /** A reading's value: refused when empty, not a number or not above zero. */
    private static double measured(JsonObject r) {
        double value = toDouble(str(r.get("measuredValue")));
        if (!(value > 0)) {
            throw new ApiError(FAILED, "请输入测量值");
        }
        return value;
    }

    private static String resultKey(String table) {
        for (String[] kind : KINDS) {
            if (kind[1].equals(table)) {
                return kind[2];
            }
        }
        throw new IllegalArgumentException(table);
    }

    private JsonObject otherType(int type) {
        for (JsonObject t : seedList("otherTypes")) {
            if (t.get("type").getAsInt() == type) {
                return t;
            }
        }
        throw new ApiError(FAILED, "未知的测量类型: " + type);
    }

    private JsonObject post(String tag) {
        for (JsonObject a : seedList("articles")) {
            if (str(a.get("tagId")).equals(tag)) {
                return o("coverUrl", a.get("coverUrl"), "postType", "1", "postUrl", "", "synopsis", a.get("synopsis"),
                        "title", a.get("title"));
            }
        }
        return null;
    }

    private boolean inMonth(JsonObject r, String month) {
        Matcher m = MONTH.matcher(month);
        LocalDate d = day(str(r.get("measuredAt")));
        return !m.find() || d != null && d.getYear() == Integer.parseInt(m.group(1)) && d.getMonthValue() == Integer.parseInt(m.group(2));
    }

    private int result(JsonObject r, String table) {
        return toInt(str(r.getAsJsonObject(resultKey(table)).get("measuredResult")));
    }

    /** A month of readings as the data tab shows them, with the normal and abnormal counts. */
    private JsonObject monthData(Call c, String table, String listKey, java.util.function.Function<JsonObject, JsonObject> item) {
        List<JsonObject> items = new ArrayList<>();
        int normal = 0;
        for (JsonObject r : newest(c.t(table), "measuredAt")) {
            if (inMonth(r, c.q("date")) && (!table.equals("others") || str(r.get("measuredType")).equals(c.q("type")))) {
                JsonObject vo = r.getAsJsonObject(resultKey(table));
                JsonObject row = item.apply(r);
                row.add("id", r.get("id"));
                row.add("resultId", vo.get("id"));
                row.addProperty("measuredTime", str(r.get("measuredAt")));
                row.add("resultInducementName", vo.get("resultInducementName"));
                row.add("otherResultInducement", vo.get("otherResultInducement"));
                items.add(row);
                normal += result(r, table) == 1 ? 1 : 0;
            }
        }
        return o("normalNum", normal, "abnormalNum", items.size() - normal, listKey, arr(items));
    }

    /**
     * The data tab's result codes say which way a reading is off (blood pressure 2 low, 3 high, 4 very high; blood
     * sugar 2 high, 3 low, 4 very high; BMI 2 thin, 3 overweight): the code for an abnormal (2) and an alarm (3) result.
     */
    private static int direction(JsonElement result, int abnormal, int alarm) {
        int r = toInt(str(result));
        return r == 1 ? 1 : r == 3 ? alarm : abnormal;
    }

    private void measures() {
        for (String[] kind : KINDS) {
            String api = "api/" + kind[0] + "/", table = kind[1];
            route("POST " + api + "add", c -> {
                evaluate(table, c.body().deepCopy()); // checked before it is kept
                JsonObject record = evaluate(table, add(c, table, c.body()));
                record.add("measurePostsVO", json(post(kind[3])));
                return record;
            });
            route("POST " + api + "edit", c -> {
                JsonObject checked = find(c, table, c.i("id")).deepCopy();
                c.body().entrySet().forEach(e -> checked.add(e.getKey(), e.getValue()));
                evaluate(table, checked); // checked before it is kept
                evaluate(table, edit(c, table, c.body()));
                return "修改成功";
            });
            route("POST " + api + (table.equals("others") ? "editResult" : "editResults"), c -> {
                // the app names the result (measure...ResultsVO.id, resultId), not the reading
                JsonObject vo = c.t(table).stream().map(r -> r.getAsJsonObject(resultKey(table)))
                        .filter(r -> toInt(str(r.get("id"))) == c.i("id")).findFirst()
                        .orElseThrow(() -> new ApiError(FAILED, "记录不存在"));
                for (String field : new String[]{"otherResultInducement", "resultInducementId", "resultInducementName"}) {
                    vo.addProperty(field, c.s(field));
                }
                vo.addProperty("resultInducement", c.s("resultInducementName"));
                return vo;
            });
            route("GET " + api + "get", c -> find(c, table, c.qi("id")).toString());
            route("GET " + api + "delete", c -> delete(c, table, c.qi("id")));
            route("POST " + api + "page", c -> {
                List<JsonObject> list = newest(c.t(table), "measuredAt");
                if (table.equals("others") && !c.s("measuredType").isEmpty()) {
                    list.removeIf(r -> !str(r.get("measuredType")).equals(c.s("measuredType")));
                }
                return page(list, c);
            });
        }
        route("GET api/measure/data/bps", c -> monthData(c, "bps", "measureBpsDataVOList", r -> {
            JsonObject vo = r.getAsJsonObject("measureBpResultsVO");
            int sbpResult = direction(vo.get("sbpResult"), toInt(str(r.get("sbp"))) < 90 ? 2 : 3, 4);
            int dbpResult = direction(vo.get("dbpResult"), toInt(str(r.get("dbp"))) < 60 ? 2 : 3, 4);
            return o("sbp", r.get("sbp"), "dbp", r.get("dbp"), "pulse", r.get("pulse"), "sbpResult", sbpResult,
                    "dbpResult", dbpResult, "measureResult", Math.max(sbpResult, dbpResult), "pulseUnit", "次/分",
                    "sbpAndDbpUnit", "mmHg", "measureTypeName", toInt(str(r.get("eventMode"))) == 1 ? "设备测量" : "手动录入");
        }));
        route("GET api/measure/data/bgs", c -> monthData(c, "bgs", "measureBgsDataVOList", r -> o(
                "measureTypeName", toInt(str(r.get("eventMode"))) == 1 ? "设备测量" : "手动录入", "measuredType", r.get("measuredType"),
                "measuredUnit", r.get("measuredUnit"),
                "measuredValue", toDouble(str(r.get("measuredValue"))),
                "measuredResult", direction(r.getAsJsonObject("measureBgResultsVO").get("measuredResult"), 2,
                        toDouble(str(r.get("measuredValue"))) < 3.9 ? 3 : 4))));
        route("GET api/measure/data/bfs", c -> monthData(c, "bfs", "measureBfsDataVOList", r -> {
            JsonObject vo = r.getAsJsonObject("measureBfResultsVO");
            return o("chol", r.get("chol"), "tg", r.get("tg"), "ldlC", r.get("ldlC"), "hdlC", r.get("hdlC"),
                    "cholResult", toInt(str(vo.get("cholResult"))), "tgResult", toInt(str(vo.get("tgResult"))),
                    "ldlCResult", toInt(str(vo.get("ldlCResult"))), "hdlCResult", toInt(str(vo.get("hdlCResult"))),
                    "measuredName", "血脂", "measuredResult", vo.get("measuredResult"), "measuredUnit", r.get("measuredUnit"));
        }));
        route("GET api/measure/data/others", c -> monthData(c, "others", "measureOthersDataVOS", r -> o(
                "measuredType", toInt(str(r.get("measuredType"))), "measuredUnit", r.get("measuredUnit"),
                "measuredValue", toDouble(str(r.get("measuredValue"))),
                "measuredResult", toInt(str(r.get("measuredType"))) != 8 ? r.getAsJsonObject("measureOtherResultsVO").get("measuredResult")
                        : (Object) direction(r.getAsJsonObject("measureOtherResultsVO").get("measuredResult"),
                        toDouble(str(r.get("measuredValue"))) < otherType(8).get("low").getAsDouble() ? 2 : 3, 3))));
        route("POST api/measure/data/bps/brokenLineGraph", c -> lineGraph(c, "bps"));
        route("POST api/measure/data/bgs/brokenLineGraph", c -> lineGraph(c, "bgs"));
        route("POST api/home/homeOtherMeasureList", c -> {
            JsonArray list = new JsonArray();
            // 血脂 (type 3) leads to the lipid entry; its value is the latest TC,TG,LDL-C,HDL-C, a blank one "null"
            List<JsonObject> bfs = newest(c.t("bfs"), "measuredAt");
            List<String> lipids = new ArrayList<>();
            for (String item : new String[]{"chol", "tg", "ldlC", "hdlC"}) {
                lipids.add(bfs.isEmpty() ? "" : bfs.get(0).get(item).isJsonNull() ? "null" : str(bfs.get(0).get(item)));
            }
            list.add(o("measuredType", 3, "measuredName", "血脂", "measuredUnit", bfs.isEmpty() ? "mmol/L" : bfs.get(0).get("measuredUnit"),
                    "measuredDisplayUnit", bfs.isEmpty() ? "mmol/L" : bfs.get(0).get("measuredUnit"), "id", bfs.isEmpty() ? null : bfs.get(0).get("id"),
                    "measuredValue", bfs.isEmpty() ? "" : String.join(",", lipids),
                    "measuredAt", bfs.isEmpty() ? "" : bfs.get(0).get("measuredAt"), "measureOtherResultsVO", null));
            for (JsonObject type : seedList("otherTypes")) {
                JsonObject latest = null;
                for (JsonObject r : newest(c.t("others"), "measuredAt")) {
                    if (toInt(str(r.get("measuredType"))) == type.get("type").getAsInt()) {
                        latest = r;
                        break;
                    }
                }
                list.add(o("measuredType", type.get("type"), "measuredName", type.get("name"), "measuredUnit", type.get("unit"),
                        "measuredDisplayUnit", type.get("unit"), "id", latest == null ? null : latest.get("id"),
                        "measuredValue", latest == null ? "" : latest.get("measuredValue"),
                        "measuredAt", latest == null ? "" : latest.get("measuredAt"),
                        "measureOtherResultsVO", latest == null ? null : latest.get("measureOtherResultsVO")));
            }
            return list;
        });
        route("GET api/measureBps/getThisWeekMeasureBps", c -> thisWeek(c, "bps"));
        route("GET api/measureBgs/getThisWeekMeasureBgs", c -> thisWeek(c, "bgs"));
    }

    /** Daily averages over the last 7, 30 or 90 days (dayType 1, 2, 3, or the number of days itself). */
    private JsonObject lineGraph(Call c, String table) {
        int type = c.i("dayType");
        int days = type >= 1 && type <= 3 ? new int[]{7, 30, 90}[type - 1] : Math.max(type, 7);
        LocalDate today = LocalDate.now();
        List<String> dates = new ArrayList<>();
        List<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        for (LocalDate d = today.minusDays(days - 1); !d.isAfter(today); d = d.plusDays(1)) {
            double a = 0, b = 0;
            int na = 0, nb = 0;
            for (JsonObject r : c.t(table)) {
                if (d.equals(day(str(r.get("measuredAt"))))) {
                    if (table.equals("bps")) {
                        a += toInt(str(r.get("sbp")));
                        b += toInt(str(r.get("dbp")));
                        na++;
                        nb++;
                    } else if (toInt(str(r.get("measuredId"))) == 1) {
                        a += toDouble(str(r.get("measuredValue")));
                        na++;
                    } else {
                        b += toDouble(str(r.get("measuredValue")));
                        nb++;
                    }
                }
            }
            if (na + nb > 0) {
                dates.add(d.format(DateTimeFormatter.ofPattern("MM-dd")));
                // a day without a reading of a kind is null: the chart leaves a gap there
                first.add(na == 0 ? null : (int) Math.round(a / na));
                second.add(nb == 0 ? null : (int) Math.round(b / nb));
            }
        }
        return table.equals("bps") ? o("dateList", dates, "sbpList", first, "dbpList", second)
                : o("dateList", dates, "limosisList", first, "nonFastingList", second);
    }

    /** This week's task: one row per day so far, with the day's latest reading. */
    private JsonObject thisWeek(Call c, String table) {
        JsonArray rows = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocalDate d = weekStart(today); !d.isAfter(today); d = d.plusDays(1)) {
            JsonObject latest = null;
            for (JsonObject r : newest(c.t(table), "measuredAt")) {
                if (d.equals(day(str(r.get("measuredAt"))))) {
                    latest = r;
                    break;
                }
            }
            String when = latest == null ? d.toString() : str(latest.get("measuredAt"));
            if (table.equals("bps")) {
                JsonObject vo = latest == null ? new JsonObject() : latest.getAsJsonObject("measureBpResultsVO");
                rows.add(o("isMeasured", latest == null ? 0 : 1, "measuredTime", when, "bpsUnit", "mmHg", "pulseUnit", "次/分",
                        "sbp", latest == null ? "" : str(latest.get("sbp")), "dbp", latest == null ? "" : str(latest.get("dbp")),
                        "pulse", latest == null ? "" : str(latest.get("pulse")), "sbpResult", latest == null ? null : str(vo.get("sbpResult")),
                        "dbpResult", latest == null ? null : str(vo.get("dbpResult"))));
            } else {
                rows.add(o("isMeasured", latest == null ? 0 : 1, "measuredTime", when, "measuredUnit", "mmol/L",
                        "measuredType", latest == null ? "" : str(latest.get("measuredType")),
                        "measuredValue", latest == null ? "" : str(latest.get("measuredValue")),
                        "measuredResult", latest == null ? null : str(latest.getAsJsonObject("measureBgResultsVO").get("measuredResult"))));
            }
        }
        return o("isStatus", c.user.flags.contains(table + "Status") ? 1 : 0,
                table.equals("bps") ? "thisWeekMeasureBpsVOS" : "thisWeekMeasureBgsVOS", rows);
    }

    // ---------------------------------------------------------------- reminders and home (HomeApi)

    private static final String[] WEEK = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private static List<String> times(JsonObject reminder) {
        List<String> times = new ArrayList<>();
        for (String t : str(reminder.get("remindedTime")).split(";")) {
            if (!t.trim().isEmpty()) {
                times.add(t.trim());
            }
        }
        return times;
    }

    private static String frequency(JsonObject reminder) {
        List<String> days = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            if (toInt(str(reminder.get(WEEK[k]))) == 1) {
                days.add(WEEK_NAMES[k]);
            }
        }
        return days.size() == 7 ? "每天" : String.join("、", days);
    }

    private static boolean dueOn(JsonObject reminder, LocalDate date) {
        LocalDate start = day(str(reminder.get("startedAt")));
        return toInt(str(reminder.get(WEEK[date.getDayOfWeek().getValue() - 1]))) == 1
                && (start == null || !start.isAfter(date)) && !str(reminder.get("apSwitch")).equals("0");
    }

    /** The drugs of a reminder: its ";"-joined lists side by side. */
    private JsonArray drugs(JsonObject reminder) {
        String[] ids = str(reminder.get("drugParticularsId")).split(";"), names = str(reminder.get("drugName")).split(";"),
                doses = str(reminder.get("dosage")).split(";"), units = str(reminder.get("dosageUnit")).split(";");
        JsonArray list = new JsonArray();
        for (int k = 0; k < names.length && !names[k].isEmpty(); k++) {
            String name = names[k];
            list.add(o("id", k + 1, "drugRemindId", reminder.get("id"), "userId", reminder.get("userId"), "drugParticularsId", k < ids.length ? ids[k] : "",
                    "drugName", name, "drugParticularsName", name, "dosage", k < doses.length ? toDouble(doses[k]) : 0,
                    "dosageUnit", k < units.length ? units[k] : "", "drugParticularsVOS", new JsonArray()));
        }
        return list;
    }

    private JsonObject reminderView(Call c, JsonObject r, boolean drug) {
        JsonObject view = r.deepCopy();
        view.add("time", json(times(r)));
        view.addProperty("frequency", frequency(r));
        view.addProperty("count", drug ? drugs(r).size() : times(r).size());
        if (drug) {
            view.add("drugRemindSublistVOList", drugs(r));
        }
        return view;
    }

    private boolean taken(Call c, JsonObject reminder, String time, LocalDate date) {
        for (JsonObject record : c.t("remindRecords")) {
            if (str(record.get("remindId")).equals(str(reminder.get("id"))) && str(record.get("remindTime")).equals(time)
                    && str(record.get("date")).equals(date.toString())) {
                return true;
            }
        }
        return false;
    }

    private boolean measuredToday(Call c, int remindType) {
        for (JsonObject r : c.t(remindType == 2 ? "bgs" : "bps")) {
            if (LocalDate.now().equals(day(str(r.get("measuredAt"))))) {
                return true;
            }
        }
        return false;
    }

    /** Today's reminders, by time: drugs (type 1), blood pressure (2) and blood sugar (3). */
    private List<JsonObject> today(Call c) {
        LocalDate today = LocalDate.now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : c.t("drugRemind")) {
            if (dueOn(r, today)) {
                JsonArray drugs = drugs(r);
                JsonObject first = drugs.size() > 0 ? drugs.get(0).getAsJsonObject() : new JsonObject();
                for (String time : times(r)) {
                    list.add(o("id", str(r.get("id")), "type", 1, "remindTime", time, "title", first.get("drugName"),
                            "unit", str(first.get("dosage")) + str(first.get("dosageUnit")), "describe", "用药提醒",
                            "drugRemindSublistVO", drugs, "whetherComplete", taken(c, r, time, today) ? 1 : 0));
                }
            }
        }
        for (JsonObject r : c.t("detectionRemind")) {
            if (dueOn(r, today)) {
                int remindType = toInt(str(r.get("remindType")));
                for (String time : times(r)) {
                    list.add(o("id", str(r.get("id")), "type", remindType == 2 ? 3 : 2, "remindTime", time,
                            "title", remindType == 2 ? "测血糖" : "测血压", "unit", "", "describe", "测量提醒",
                            "drugRemindSublistVO", new JsonArray(), "whetherComplete", measuredToday(c, remindType) ? 1 : 0,
                            "measureResult", null, "remindType", String.valueOf(remindType)));
                }
            }
        }
        list.sort(Comparator.comparing((JsonObject e) -> LocalDateTime.of(LocalDate.now(), java.time.LocalTime.parse(
                String.format("%5s", str(e.get("remindTime"))).replace(' ', '0')))));
        return list;
    }

    private void reminders() {
        for (String kind : new String[]{"drugRemind", "detectionRemind"}) {
            boolean drug = kind.equals("drugRemind");
            route("POST api/" + kind + "/add", c -> reminderView(c, add(c, kind, c.body()), drug));
            route("POST api/" + kind + "/edit", c -> {
                edit(c, kind, c.body());
                return "修改成功";
            });
            route("GET api/" + kind + "/get", c -> reminderView(c, find(c, kind, c.qi("id")), drug));
            route("GET api/" + kind + "/delete", c -> delete(c, kind, c.qi("id")));
            route("POST api/" + kind + "/page", c -> {
                List<JsonObject> views = new ArrayList<>();
                c.t(kind).forEach(r -> views.add(reminderView(c, r, drug)));
                return page(views, c);
            });
            route("GET api/" + kind + (drug ? "/addRemind" : "/addRecord"), c -> {
                add(c, "remindRecords", o("remindId", c.q("id"), "remindTime", "", "date", LocalDate.now().toString()));
                return "";
            });
        }
        route("GET api/drugRemind/addRemindRecord", c -> {
            find(c, "drugRemind", c.qi("remindId"));
            add(c, "remindRecords", o("remindId", c.q("remindId"), "remindTime", c.q("remindTime"), "date", LocalDate.now().toString()));
            return "已记录";
        });
        route("POST api/drugRemind/drugPage", c -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject type : seedList("drugTypes")) {
                types.add(o("id", str(type.get("id")), "typeName", type.get("typeName"), "drugParticularsVOS", drugList(type)));
            }
            return page(types, c);
        });
        route("POST api/drugRemind/pageList", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject type : seedList("drugTypes")) {
                for (JsonElement d : drugList(type)) {
                    if (str(d.getAsJsonObject().get("drugName")).contains(c.s("drugName"))) {
                        found.add(d.getAsJsonObject());
                    }
                }
            }
            return page(found, c);
        });
        route("GET api/remindToday/todayRemindPage", c -> {
            List<JsonObject> today = today(c);
            int type = c.t("drugRemind").isEmpty() && c.t("detectionRemind").isEmpty() ? 1 : today.isEmpty() ? 2 : 3;
            return o("type", type, "dayRemindCount", today.size(), "completedList", arr(today));
        });
    }

    private JsonArray drugList(JsonObject type) {
        JsonArray list = new JsonArray();
        for (JsonElement d : type.getAsJsonArray("drugs")) {
            JsonArray drug = d.getAsJsonArray();
            list.add(o("id", drug.get(0).getAsInt(), "drugName", drug.get(1), "generalName", drug.get(1), "drugTypeId", type.get("id")));
        }
        return list;
    }

    private JsonObject bubble(JsonObject entry) {
        int type = entry.get("type").getAsInt();
        return o("enableShowFlag", true, "remindTime", entry.get("remindTime"), "type", type == 1 ? 2 : 1,
                "remindType", type == 1 ? "" : type == 2 ? "1" : "2", "drugRemindList", entry.get("drugRemindSublistVO"));
    }

    /** The share of this week's days (so far) with a reading of the kind, in percent. */
    private int weekPercent(Call c, String table, LocalDate start, LocalDate end) {
        Set<LocalDate> days = new HashSet<>();
        for (JsonObject r : c.t(table)) {
            LocalDate d = day(str(r.get("measuredAt")));
            if (d != null && !d.isBefore(start) && !d.isAfter(end)) {
                days.add(d);
            }
        }
        return (int) (100 * days.size() / (ChronoUnit.DAYS.between(start, end) + 1));
    }

    private void home() {
        route("GET api/home/homeList", c -> {
            LocalDate today = LocalDate.now(), week = weekStart(today);
            List<JsonObject> bubbles = new ArrayList<>();
            for (JsonObject entry : today(c)) {
                if (entry.get("whetherComplete").getAsInt() == 0 && bubbles.size() < 5) {
                    bubbles.add(bubble(entry));
                }
            }
            while (bubbles.size() < 5) {
                bubbles.add(o("enableShowFlag", false, "remindTime", "", "remindType", "", "type", 0, "drugRemindList", new JsonArray()));
            }
            // one card per planned type (1 blood pressure, 2 blood sugar, 3 sports, 4 food: days; 5 lipids: times)
            List<JsonObject> plan = new ArrayList<>();
            String[][] planned = {{"bps", "measuredAt"}, {"bgs", "measuredAt"}, {"exerciseRecords", "createdAt"},
                    {"foodClock", "clockDate"}, {"bfs", "measuredAt"}};
            for (int type = 1; type <= planned.length; type++) {
                int need = (type == 3 ? seed.getAsJsonObject("exercisePlan") : seed.getAsJsonObject("weekHealthPlan"))
                        .get(type == 3 ? "needTheNum" : String.valueOf(type)).getAsInt();
                Set<LocalDate> days = new HashSet<>();
                int times = 0;
                for (JsonObject r : c.t(planned[type - 1][0])) {
                    LocalDate d = day(str(r.get(planned[type - 1][1])));
                    if (d != null && !d.isBefore(week) && !d.isAfter(today)) {
                        days.add(d);
                        times++;
                    }
                }
                int clock = Math.min(need, type == 5 ? times : days.size());
                plan.add(o("date", week.toString(), "clockNum", clock, "needTheNum", need, "punchTheClockType", type, "completeFlag", clock == need));
            }
            JsonObject level = riskLevel(c.user);
            List<JsonObject> bps = newest(c.t("bps"), "measuredAt"), bgs = newest(c.t("bgs"), "measuredAt"),
                    bfs = newest(c.t("bfs"), "measuredAt");
            return o("unreadConsultNum", 0, "pauseFlag", false,
                    "riskAssessmentVO", o("ascvdLevel", level.get("ascvdLevel"), "ascvdPercent", level.get("riskPercent")),
                    "bpsVo", bps.isEmpty() ? null : bps.get(0), "bgsVo", bgs.isEmpty() ? null : bgs.get(0),
                    "bfsVo", bfs.isEmpty() ? null : bfs.get(0), "articleListVo", seedArray("articles"),
                    "detectionRemindVo", null,
                    "homeVO", o("balloonList", Arrays.asList(o("type", 1, "enableShowFlag", !c.user.flags.contains("record1:" + today)),
                                    o("type", 2, "enableShowFlag", !c.user.flags.contains("record2:" + today))),
                            "bubbleList", bubbles, "enableDetectFlag", !c.t("detectionRemind").isEmpty(),
                            "enableDrugRemindFlag", !c.t("drugRemind").isEmpty(), "sex", toInt(str(c.user.info.get("sex"))), "status", 1),
                    "measurePercentageVo", o(
                            "bpsPercentageVO", o("thisWeekPercentage", weekPercent(c, "bps", week, today),
                                    "lastWeekPercentage", String.valueOf(weekPercent(c, "bps", week, today)
                                            - weekPercent(c, "bps", week.minusDays(7), week.minusDays(1)))),
                            "bgsPercentageVO", o("thisWeekPercentage", weekPercent(c, "bgs", week, today),
                                    "lastWeekPercentage", String.valueOf(weekPercent(c, "bgs", week, today)
                                            - weekPercent(c, "bgs", week.minusDays(7), week.minusDays(1))))),
                    "weekHealthPlanListVOS", plan);
        });
        route("GET api/home/record", c -> {
            c.user.flags.add("record" + c.qi("type") + ":" + LocalDate.now());
            return "";
        });
        route("GET api/home/filter", c -> "");
        for (String status : new String[]{"bps", "bgs", "exercise"}) {
            route("GET api/home/" + status + "Status/edit", c -> {
                c.user.flags.add(status + "Status");
                return "";
            });
        }
        route("GET api/home/getRiskConfig", c -> seedArray("riskLevels"));
        route("POST api/common/app/control", c -> {
            JsonObject control = seed.getAsJsonObject("appControl").deepCopy();
            control.add("appType", c.body().get("appType"));
            control.add("version", seed.getAsJsonObject("appVersion").get("version"));
            control.addProperty("versionCode", str(seed.getAsJsonObject("appVersion").get("versionCode")));
            return control;
        });
        route("POST api/common/checkApp", c -> {
            JsonObject version = seed.getAsJsonObject("appVersion").deepCopy();
            version.add("appType", c.body().get("appType"));
            return version;
        });
        route("GET api/common/getAppConfig", c -> str(seed.getAsJsonObject("appConfig").get(c.q("paramKey"))));
        route("GET api/common/getTel", c -> str(seed.get("tel")));
        route("GET api/dictionary/dictionaryValueByCode", c -> dictionary(c.q("code")));
        route("POST api/aliyun/oss/delete", c -> {
            if (c.body != null && c.body.isJsonArray()) {
                c.body.getAsJsonArray().forEach(url -> files.remove(str(url).replace(baseUrl, "")));
            }
            return "删除成功";
        });
        route("POST api/aliyun/oss/uploadFile", this::upload);
    }

    private JsonArray dictionary(String code) {
        JsonArray items = new JsonArray();
        JsonArray entries = seed.getAsJsonObject("dictionaries").getAsJsonArray(code);
        for (int k = 0; entries != null && k < entries.size(); k++) {
            JsonArray e = entries.get(k).getAsJsonArray();
            String info = e.size() > 2 ? e.get(2).getAsString() : "";
            items.add(o("id", code + "_" + str(e.get(0)), "dictionaryId", code, "code", code, "value", e.get(0), "name", e.get(1),
                    "sort", k + 1, "status", 1, "isIcon", info.isEmpty() ? 0 : 1, "info", info,
                    "description", e.size() > 3 ? e.get(3).getAsString() : "", "createdAt", "", "updatedAt", ""));
        }
        return items;
    }

    private String dictionaryName(String code, String values) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : dictionary(code)) {
            for (String v : values.split("[,;]")) {
                if (str(e.getAsJsonObject().get("value")).equals(v.trim())) {
                    names.add(str(e.getAsJsonObject().get("name")));
                }
            }
        }
        return String.join(",", names);
    }

    /** Keeps each multipart part named uploadFile and answers the addresses it is served at. */
    private Object upload(Call c) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(c.contentType);
        if (!m.find()) {
            throw new ApiError(FAILED, "缺少上传文件");
        }
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        String separator = new String(boundary, StandardCharsets.ISO_8859_1);
        List<String> urls = new ArrayList<>();
        for (String part : body.split(Pattern.quote(separator))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("name=\"uploadFile\"")) {
                continue;
            }
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String path = "files/" + (++ids) + "/" + (name.find() ? name.group(1).replaceAll("[^\\w.-]", "_") : "file");
            files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            urls.add(baseUrl + path);
        }
        if (urls.isEmpty()) {
            throw new ApiError(FAILED, "缺少上传文件");
        }
        return urls;
    }

    // ---------------------------------------------------------------- food (HomeApi)

    private static final String[] MEALS = {"breakfast", "lunch", "dinner", "snacks"};

    private List<JsonObject> dishes(int mealType, int group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : seedList("dishes")) {
            if ((mealType == 0 || d.get("mealType").getAsInt() == mealType) && (group == 0 || d.get("group").getAsInt() == group)) {
                list.add(d);
            }
        }
        return list;
    }

    private JsonObject dish(int id) {
        for (JsonObject d : dishes(0, 0)) {
            if (d.get("id").getAsInt() == id) {
                return d;
            }
        }
        throw new ApiError(FAILED, "菜品不存在");
    }

    /** A food of the food library (with its category's picture), else a menu dish. */
    private JsonObject anyFood(int id) {
        for (JsonObject k : seedList("foodCategories")) {
            for (JsonElement f : k.getAsJsonArray("foods")) {
                JsonArray food = f.getAsJsonArray();
                if (food.get(0).getAsInt() == id) {
                    return o("id", food.get(0), "name", food.get(1), "weight", food.get(2), "unit", "", "group", 0,
                            "imageUrl", k.get("imgUrl"), "elements", food.get(3));
                }
            }
        }
        return dish(id);
    }

    /** The dish a day's menu holds in a group: the one the user swapped in, else the group's first. */
    private JsonObject chosen(Call c, String date, int group) {
        for (JsonObject swap : c.t("foodSwaps")) {
            if (str(swap.get("menusDetailId")).equals(date + "#" + group)) {
                return dish(toInt(str(swap.get("foodId"))));
            }
        }
        return dishes(0, group).get(0);
    }

    private List<Integer> groups(int mealType) {
        List<Integer> groups = new ArrayList<>();
        for (JsonObject d : dishes(mealType, 0)) {
            if (!groups.contains(d.get("group").getAsInt())) {
                groups.add(d.get("group").getAsInt());
            }
        }
        return groups;
    }

    private JsonObject clocked(Call c, String date, int mealType) {
        for (JsonObject clock : c.t("foodClock")) {
            if (str(clock.get("clockDate")).equals(date) && toInt(str(clock.get("mealType"))) == mealType) {
                return clock;
            }
        }
        return null;
    }

    private static String dateOf(String text) {
        LocalDate d = day(text);
        return (d == null ? LocalDate.now() : d).toString();
    }

    private void food() {
        route("POST api/foodRecommend/getFoodsHome", c -> {
            String date = dateOf(c.s("date"));
            JsonObject menu = new JsonObject(), card = o("type", c.i("type"));
            int total = 0;
            for (int meal = 1; meal <= 4; meal++) {
                List<JsonObject> items = new ArrayList<>();
                int kcal = 0;
                for (int group : groups(meal)) {
                    JsonObject d = chosen(c, date, group);
                    kcal += d.get("kcal").getAsInt();
                    JsonObject item = o("id", str(d.get("id")), "foodsId", str(d.get("id")), "name", d.get("name"),
                            "weight", d.get("weight"), "unit", d.get("unit"), "imageUrl", "", "type", meal, "copies", 1);
                    item.add("foodResultVOList", arr(Arrays.asList(item.deepCopy())));
                    items.add(item);
                }
                total += kcal;
                JsonObject clock = clocked(c, date, meal);
                String name = MEALS[meal - 1];
                menu.add(meal == 4 ? "snacksList1" : name + "List", arr(items));
                menu.addProperty(name, clock != null);
                menu.addProperty((meal == 4 ? "snack1" : name) + "Clock", date); // the check-in opens on the menu's day
                menu.addProperty((meal == 1 ? "breakFast" : meal == 4 ? "snacks1Fast" : name + "Fast") + "Calorie", kcal);
                card.addProperty(name, clock != null);
                card.addProperty("ap" + Character.toUpperCase(name.charAt(0)) + name.substring(1), !LocalDate.parse(date).isAfter(LocalDate.now()));
            }
            card.addProperty("snacks", !LocalDate.parse(date).isAfter(LocalDate.now()));
            menu.add("snacksList2", new JsonArray());
            menu.addProperty("calorie", String.valueOf(total));
            double height = toDouble(str(c.user.info.get("height"))) / 100, weight = toDouble(str(c.user.info.get("weight")));
            double bmi = height > 0 ? weight / (height * height) : 0;
            String label = bmi == 0 ? "" : bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
            menu.addProperty("bmi", bmi == 0 ? "" : String.format("%.1f", bmi));
            menu.addProperty("bmi_lable", label);
            List<JsonObject> labels = new ArrayList<>();
            for (String name : new String[]{"偏瘦", "正常", "超重", "肥胖"}) {
                labels.add(o("labelName", name, "enable", name.equals(label)));
            }
            menu.add("bmiLabelVOS", arr(labels));
            menu.add("foodPushCardDetailVO", card);
            return menu;
        });
        route("POST api/foodRecommend/add", c -> {
            JsonObject body = c.body();
            body.addProperty("clockDate", dateOf(c.s("clockDate")));
            if (clocked(c, str(body.get("clockDate")), c.i("mealType")) != null) {
                throw new ApiError(FAILED, "该餐已打卡");
            }
            return add(c, "foodClock", body);
        });
        route("GET api/foodRecommend/clockCaseList", c -> {
            String date = dateOf(c.q("date"));
            JsonObject cases = o("type", 1);
            for (int meal = 1; meal <= 4; meal++) {
                JsonObject clock = clocked(c, date, meal);
                String name = MEALS[meal - 1];
                cases.addProperty(name, clock != null);
                cases.addProperty("ap" + Character.toUpperCase(name.charAt(0)) + name.substring(1), clock != null && toInt(str(clock.get("apAcrd"))) == 1);
            }
            cases.addProperty("snacks2", false);
            cases.addProperty("apSnacks2", false);
            return cases;
        });
        route("GET api/foodRecommend/foodsReplaceList", c -> {
            String date = dateOf(c.q("date"));
            JsonArray list = new JsonArray();
            for (int group : groups(c.qi("mealType"))) {
                JsonObject current = chosen(c, date, group);
                List<JsonObject> options = new ArrayList<>();
                for (JsonObject d : dishes(0, group)) {
                    options.add(o("foodId", str(d.get("id")), "foodName", d.get("name"), "copies", 1, "imageUrl", "",
                            "menusDetailId", date + "#" + group, "oldFoodId", str(current.get("id")), "oldFoodName", current.get("name"),
                            "type", c.qi("mealType"), "isCheck", d.get("id").equals(current.get("id"))));
                }
                list.add(o("id", String.valueOf(group), "menusId", date, "mealType", c.qi("mealType"), "foodId", str(current.get("id")),
                        "foodName", current.get("name"), "copies", 1, "weight", current.get("weight"), "foodReplaceDetailsList", arr(options)));
            }
            return list;
        });
        route("POST api/foodRecommend/updateRecipeReplace", c -> {
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject swap = e.getAsJsonObject();
                dish(toInt(str(swap.get("foodId"))));
                c.t("foodSwaps").removeIf(s -> str(s.get("menusDetailId")).equals(str(swap.get("menusDetailId"))));
                add(c, "foodSwaps", swap);
            }
            return "更换成功";
        });
        route("GET api/foodRecommend/get", c -> {
            JsonObject d = anyFood(c.qi("id"));
            List<JsonObject> elements = new ArrayList<>();
            Map<String, String> values = new HashMap<>();
            for (JsonElement e : d.getAsJsonArray("elements")) {
                elements.add(o("key", e.getAsJsonArray().get(0), "value", e.getAsJsonArray().get(1)));
                values.put(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
            }
            return o("id", str(d.get("id")), "name", d.get("name"), "mmcName", d.get("name"), "searchname", d.get("name"),
                    "weight", d.get("weight"), "unit", d.get("unit"), "imageUrl", str(d.get("imageUrl")), "level", 1, "status", 1,
                    "replaceType", d.get("group"), "replaceTypeName", "可替换", "list", arr(elements),
                    "rineng", values.getOrDefault("能量", ""), "danbz", values.getOrDefault("蛋白质", ""),
                    "zhif", values.getOrDefault("脂肪", ""), "tangl", values.getOrDefault("碳水化合物", ""), "sheb", "");
        });
        route("GET api/foodRecommend/list", c -> {
            JsonArray list = new JsonArray();
            int sort = 0;
            for (JsonObject type : seedList("weightReference")) {
                List<JsonObject> foods = new ArrayList<>();
                for (JsonElement f : type.getAsJsonArray("foods")) {
                    JsonArray food = f.getAsJsonArray();
                    foods.add(o("id", food.get(0), "name", food.get(1), "description", food.get(2), "imageUrl", "",
                            "sort", foods.size() + 1, "status", 1));
                }
                list.add(o("foodType", type.get("foodType"), "foodTypeSort", ++sort, "isCheck", sort == 1, "foodEstimationsVoList", arr(foods)));
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- sports (HomeApi)

    private JsonObject exercise(int id) {
        for (JsonObject e : seedList("exercises")) {
            if (e.get("exerciseId").getAsInt() == id) {
                return e;
            }
        }
        throw new ApiError(FAILED, "运动不存在");
    }

    private JsonObject sub(JsonObject e) {
        return o("exerciseId", e.get("exerciseId"), "subId", e.get("subId"), "name", e.get("name"), "type", e.get("type"),
                "intensity", e.get("intensity"), "tag", e.get("tag"), "exerciseLength", e.get("exerciseLength"),
                "exerciseUrl", e.get("exerciseUrl"), "coverUrl", e.get("coverUrl"), "sort", e.get("subId"), "edition", 1);
    }

    private JsonObject exerciseRecord(JsonObject r) {
        JsonObject view = r.deepCopy();
        int rpe = toInt(str(r.get("rpe")));
        JsonArray config = null;
        for (JsonElement e : seedArray("rpe")) {
            if (config == null || e.getAsJsonArray().get(0).getAsInt() <= rpe) {
                config = e.getAsJsonArray();
            }
        }
        view.add("rpeConfigVO", o("code", config.get(0), "value", String.valueOf(rpe), "remark", config.get(1)));
        view.add("exerciseVideoAndTextName", exercise(toInt(str(r.get("exerciseId")))).get("name"));
        // the target: the exercise's length in seconds
        view.add("exerciseVideoAndTextTime", exercise(toInt(str(r.get("exerciseId")))).get("exerciseLength"));
        view.addProperty("ischeck", false);
        return view;
    }

    private JsonObject recordList(Call c, LocalDate date) {
        List<JsonObject> list = new ArrayList<>();
        int seconds = 0;
        for (JsonObject r : newest(c.t("exerciseRecords"), "createdAt")) {
            if (date.equals(day(str(r.get("createdAt"))))) {
                list.add(exerciseRecord(r));
                seconds += toInt(str(r.get("exerciseTime")));
            }
        }
        return o("alreadyExerciseTime", seconds, "exerciseVideoAndTextTime", list.isEmpty() ? 0 : list.get(0).get("exerciseVideoAndTextTime"),
                "exerciseRecordsResultVOS", arr(list));
    }

    /** Calories of the user's own exercises on a day. */
    private int kcal(Call c, LocalDate date) {
        int kcal = 0;
        for (JsonObject r : c.t("customExercise")) {
            kcal += date.equals(day(str(r.get("measuredAt")))) ? toInt(str(r.get("kcalNum"))) : 0;
        }
        return kcal;
    }

    private void sports() {
        route("GET api/exercise/plan/home", c -> {
            JsonObject plan = seed.getAsJsonObject("exercisePlan");
            LocalDate week = weekStart(LocalDate.now());
            int clock = 0, seconds = 0;
            for (JsonObject r : c.t("exerciseRecords")) {
                LocalDate d = day(str(r.get("createdAt")));
                if (d != null && !d.isBefore(week)) {
                    clock++;
                    // today's seconds, as the plan compares them with an exercise's length
                    seconds += d.equals(LocalDate.now()) ? toInt(str(r.get("exerciseTime"))) : 0;
                }
            }
            List<JsonObject> subs = new ArrayList<>();
            seedList("exercises").forEach(e -> subs.add(sub(e)));
            return o("planId", 1, "clockNum", clock, "exerciseTime", seconds, "needTheNum", plan.get("needTheNum"),
                    "minExerciseTime", plan.get("minExerciseTime"), "maxExerciseTime", plan.get("maxExerciseTime"),
                    "thisWeekExerciseIntensity", plan.get("intensity"), "exerciseSubVOList", Arrays.asList(arr(subs)),
                    "exerciseVideoVOS", arr(subs), "isStatus", c.user.flags.contains("exerciseStatus") ? 1 : 0,
                    "exerciseTabooNoticeStatus", c.user.flags.contains("taboo") ? 1 : 0,
                    "appConfigVO", o("description", plan.get("notice"), "value", plan.get("notice")));
        });
        route("GET api/exercise/tabooNoticeStatus/update", c -> {
            c.user.flags.add("taboo");
            return "";
        });
        route("GET api/exercise/preview", c -> {
            JsonObject e = exercise(c.qi("id")), plan = seed.getAsJsonObject("exercisePlan");
            List<JsonObject> actions = new ArrayList<>();
            for (JsonElement a : e.getAsJsonArray("actions")) {
                JsonArray action = a.getAsJsonArray();
                actions.add(o("id", actions.size() + 1, "exerciseId", e.get("exerciseId"), "sort", actions.size() + 1,
                        "actionName", action.get(0), "actionLength", action.get(1), "essential", action.get(2), "goal", action.get(3),
                        "actionType", e.get("type"), "actionUrl", e.get("exerciseUrl"), "coverUrl", e.get("coverUrl")));
            }
            List<JsonObject> video = new ArrayList<>(), text = new ArrayList<>();
            for (JsonObject x : seedList("exercises")) {
                (x.get("type").getAsInt() == 1 ? video : text).add(sub(x));
            }
            return o("appConfigVO", o("description", plan.get("notice"), "value", plan.get("notice")), "exercisePreview", arr(actions),
                    "videoExerciseSubVOs", arr(video), "exerciseTextSubVOS", arr(text), "exerciseTime", e.get("exerciseLength"),
                    "type", c.qi("type"), "minExerciseTime", plan.get("minExerciseTime"), "maxExerciseTime", plan.get("maxExerciseTime"));
        });
        route("POST api/exercise/record/add", c -> {
            exercise(c.i("exerciseId"));
            JsonObject record = add(c, "exerciseRecords", c.body()).deepCopy();
            record.addProperty("weekHealthPlanId", 1);
            record.addProperty("bgsBefore", (int) Math.round(toDouble(c.s("bgsBefore"))));
            return record;
        });
        route("POST api/exercise/record/edit", c -> {
            edit(c, "exerciseRecords", c.body());
            return "";
        });
        route("GET api/exercise/record/get", c -> exerciseRecord(find(c, "exerciseRecords", c.qi("id"))));
        route("GET api/exercise/record/list", c -> recordList(c, LocalDate.now()));
        route("GET api/exercise/record/list/{date}", c -> {
            LocalDate date = day(c.path.substring("api/exercise/record/list/".length()));
            if (date == null) {
                throw new ApiError(FAILED, "日期有误");
            }
            return recordList(c, date);
        });
        route("POST api/exercise/addExercise", c -> {
            JsonObject record = add(c, "customExercise", c.body());
            record.addProperty("kcalNum", 5 * c.i("exerciseNum"));
            record.addProperty("measuredAt", now());
            record.addProperty("exerciseUnit", "分钟");
            return record;
        });
        route("GET api/exercise/delete", c -> delete(c, "customExercise", c.qi("id")));
        route("GET api/exercise/getConsumption", c -> {
            LocalDate date = day(c.q("date")) == null ? LocalDate.now() : day(c.q("date"));
            int kcal = kcal(c, date);
            return o("kcalNum", kcal, "dayPercentage", Math.min(100, kcal * 100 / 300) + "%", "measuredAt", date.toString());
        });
        route("GET api/exercise/getTendency", c -> {
            int video = 0;
            for (JsonObject r : c.t("exerciseRecords")) {
                video += toInt(str(r.get("exerciseType"))) == 1 ? 1 : -1;
            }
            return video >= 0 ? "视频运动" : "计时运动";
        });
        route("POST api/exercise/getExerciseMessag", c -> {
            LocalDate date = day(c.s("date")) == null ? LocalDate.now() : day(c.s("date"));
            List<JsonObject> today = new ArrayList<>(), week = new ArrayList<>();
            for (JsonObject r : c.t("customExercise")) {
                if (date.equals(day(str(r.get("measuredAt"))))) {
                    today.add(r);
                }
            }
            for (LocalDate d = date.minusDays(6); !d.isAfter(date); d = d.plusDays(1)) {
                week.add(o("kcalNum", kcal(c, d), "measuredAt", d.toString()));
            }
            return o("exerciseRecordVO", today.isEmpty() ? null : today.get(today.size() - 1), "exerciseRecordVOS", arr(today),
                    "exerciseRecordWeekVO", arr(week), "exerxiseTargetVO", o("exerciseDay", 30, "exerciseWeek", 150));
        });
        route("GET api/knowledge/get", c -> {
            JsonObject a = article(c.qi("id"));
            return o("isUrl", 0, "title", a.get("title"), "postContent", a.get("postContent"));
        });
        event("api/knowledge/event/post/add", "post");
    }

    // ---------------------------------------------------------------- hospital visits and weekly reports (HospVisitsApi)

    private boolean inWeek(String text, LocalDate start) {
        LocalDate d = day(text);
        return d != null && !d.isBefore(start) && d.isBefore(start.plusDays(7));
    }

    private boolean active(Call c, LocalDate start) {
        for (String[] source : new String[][]{{"bps", "measuredAt"}, {"bgs", "measuredAt"}, {"bfs", "measuredAt"},
                {"others", "measuredAt"}, {"foodClock", "clockDate"}, {"exerciseRecords", "createdAt"}}) {
            for (JsonObject r : c.t(source[0])) {
                if (inWeek(str(r.get(source[1])), start)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The report of the week starting on this Monday; its id is the Monday as yyyyMMdd. */
    private JsonObject weekly(Call c, LocalDate start, boolean full) {
        int[] counts = new int[4];
        List<String> bpDates = new ArrayList<>(), bgDates = new ArrayList<>(), days = new ArrayList<>(), exerciseDays = new ArrayList<>();
        List<Integer> sbp = new ArrayList<>(), dbp = new ArrayList<>(), fasting = new ArrayList<>(), other = new ArrayList<>(), minutes = new ArrayList<>();
        for (JsonObject r : newest(c.t("bps"), "measuredAt")) {
            if (inWeek(str(r.get("measuredAt")), start)) {
                counts[result(r, "bps") == 1 ? 0 : 1]++;
                bpDates.add(0, str(r.get("measuredAt")));
                sbp.add(0, toInt(str(r.get("sbp"))));
                dbp.add(0, toInt(str(r.get("dbp"))));
            }
        }
        for (JsonObject r : newest(c.t("bgs"), "measuredAt")) {
            if (inWeek(str(r.get("measuredAt")), start)) {
                counts[result(r, "bgs") == 1 ? 2 : 3]++;
                bgDates.add(0, str(r.get("measuredAt")));
                boolean isFasting = toInt(str(r.get("measuredId"))) == 1;
                fasting.add(0, isFasting ? (int) Math.round(toDouble(str(r.get("measuredValue")))) : 0);
                other.add(0, isFasting ? 0 : (int) Math.round(toDouble(str(r.get("measuredValue")))));
            }
        }
        int[] meals = new int[3];
        for (JsonObject clock : c.t("foodClock")) {
            int meal = toInt(str(clock.get("mealType")));
            if (inWeek(str(clock.get("clockDate")), start) && meal >= 1 && meal <= 3) {
                meals[meal - 1]++;
            }
        }
        for (LocalDate d = start; d.isBefore(start.plusDays(7)); d = d.plusDays(1)) {
            int seconds = 0;
            for (JsonObject r : c.t("exerciseRecords")) {
                seconds += d.equals(day(str(r.get("createdAt")))) ? toInt(str(r.get("exerciseTime"))) : 0;
            }
            days.add(d.format(DateTimeFormatter.ofPattern("MM-dd")));
            minutes.add(seconds / 60);
            if (seconds > 0) {
                exerciseDays.add(d.format(DateTimeFormatter.ofPattern("MM-dd")));
            }
        }
        List<JsonObject> medicine = new ArrayList<>();
        LocalDate last = start.plusDays(6).isAfter(LocalDate.now()) ? LocalDate.now() : start.plusDays(6);
        for (JsonObject r : c.t("drugRemind")) {
            int total = 0, complete = 0;
            for (LocalDate d = start; !d.isAfter(last); d = d.plusDays(1)) {
                if (dueOn(r, d)) {
                    for (String time : times(r)) {
                        total++;
                        complete += taken(c, r, time, d) ? 1 : 0;
                    }
                }
            }
            medicine.add(o("drugName", str(r.get("drugName")).replace(";", "、"), "total", total, "complete", complete));
        }
        JsonObject report = o("id", Integer.parseInt(start.format(DateTimeFormatter.BASIC_ISO_DATE)), "userId", c.user.id,
                "startAt", start.toString(), "endAt", start.plusDays(6).toString(), "normalBps", counts[0], "abnormalBps", counts[1],
                "normalBgs", counts[2], "abnormalBgs", counts[3], "dietPlanStatus", meals[0] + meals[1] + meals[2] > 0 ? 1 : 0,
                "exercisePlanStatus", exerciseDays.isEmpty() ? 0 : 1);
        if (full) {
            report.add("dietStatistic", o("breakfast", meals[0], "lunch", meals[1], "dinner", meals[2], "unit", "次"));
            report.add("exerciseStatistic", o("date", days, "normalDate", exerciseDays, "exerciseTime", minutes, "unit", "分钟"));
            report.add("measureStatistic", o("bpsStatistic", o("dateList", bpDates, "sbpList", sbp, "dbpList", dbp),
                    "bgsStatistic", o("dateList", bgDates, "limosisList", fasting, "nonFastingList", other, "simulateHbalc", null)));
            report.add("medicineStatistic", arr(medicine));
        }
        return report;
    }

    private JsonObject visitView(JsonObject r) {
        JsonObject view = r.deepCopy();
        view.addProperty("visitNo", "V" + str(r.get("id")));
        view.add("manualRecordVo", o("inspectResultMedia", r.get("inspectResultMedia"), "inspectResultTxt", r.get("inspectResultTxt"),
                "prescribingInfoMedia", r.get("prescribingInfoMedia"), "prescribingInfoTxt", r.get("prescribingInfoTxt")));
        view.add("hospitalDataVoList", new JsonArray());
        return view;
    }

    private void visits() {
        route("POST api/hospVisits/list", c -> page(newest(c.t("visits"), "visitedAt"), c));
        route("POST api/hospVisits/hospPage", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement h : seedArray("hospitals")) {
                if (h.getAsJsonArray().get(1).getAsString().contains(c.s("keyword"))) {
                    found.add(o("id", h.getAsJsonArray().get(0).getAsInt(), "hospId", h.getAsJsonArray().get(0).getAsInt(),
                            "hospName", h.getAsJsonArray().get(1)));
                }
            }
            return page(found, c);
        });
        route("POST api/hospVisits/add", c -> {
            if (c.s("hospName").isEmpty() || c.s("visitedAt").isEmpty()) {
                throw new ApiError(FAILED, "请填写就诊医院和就诊时间");
            }
            return visitView(add(c, "visits", c.body()));
        });
        route("POST api/hospVisits/edit", c -> visitView(edit(c, "visits", c.body())));
        route("GET api/hospVisits/get", c -> visitView(find(c, "visits", c.qi("id"))));
        route("GET api/hospVisits/delete", c -> delete(c, "visits", c.qi("id")));
        route("GET api/report/health/weekly/home", c -> {
            LocalDate week = weekStart(LocalDate.now());
            return active(c, week) ? weekly(c, week, true) : o("id", 0);
        });
        route("GET api/report/health/weekly/info", c -> {
            LocalDate start = day(String.valueOf(c.qi("id")).replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3"));
            if (start == null) {
                throw new ApiError(FAILED, "报告不存在");
            }
            return weekly(c, start, true);
        });
        route("POST api/report/health/weekly/past", c -> {
            List<JsonObject> past = new ArrayList<>();
            LocalDate first = weekStart(day(c.user.createdAt)).minusWeeks(52);
            for (LocalDate week = weekStart(LocalDate.now()).minusWeeks(1); !week.isBefore(first); week = week.minusWeeks(1)) {
                if (active(c, week)) {
                    past.add(weekly(c, week, false));
                }
            }
            return page(past, c);
        });
    }

    // ---------------------------------------------------------------- me (UserApi)

    private JsonObject doctor(User user) {
        for (JsonObject d : seedList("doctors")) {
            if (str(d.get("doctorId")).equals(user.doctorId)) {
                return d;
            }
        }
        return null;
    }

    private List<JsonObject> messages(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seedArray("messages")) {
            JsonArray m = e.getAsJsonArray();
            list.add(o("id", m.get(0), "title", m.get(1), "msgSynopsis", m.get(2), "msgContent", m.get(3),
                    "publishedAt", c.user.createdAt, "status", c.user.flags.contains("read:" + m.get(0).getAsString()) ? 1 : 0));
        }
        return list;
    }

    private JsonObject consultView(JsonObject r) {
        JsonObject view = r.deepCopy();
        view.addProperty("consultGroupId", str(r.get("id")));
        view.addProperty("consultTime", str(r.get("questionTime")));
        view.addProperty("answerStatus", 0);
        view.addProperty("currentStatus", 0);
        view.addProperty("status", 0);
        view.addProperty("consultModel", 1);
        JsonObject detail = o("content", r.get("content"), "images", r.get("images"), "audio", r.get("audio"),
                "audioLength", r.get("audioLength"), "questionTime", r.get("questionTime"), "type", 1, "answerStatus", 0,
                "answerModel", "", "answerModelId", "", "answeredAt", "", "answerContentVOList", new JsonArray());
        view.add("consultsDetailVos", arr(Arrays.asList(detail)));
        return view;
    }

    /** Profile fields the app reads as numbers (ResponseUserInfoAdd). */
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList("apSmoke", "height", "sex", "waistLong", "weight"));

    private void me() {
        route("GET api/my/getMyPageData", c -> {
            JsonObject doctor = doctor(c.user);
            int unread = 0;
            for (JsonObject m : messages(c)) {
                unread += m.get("status").getAsInt() == 0 ? 1 : 0;
            }
            String name = str(c.user.info.get("name"));
            return o("doctorName", doctor == null ? "" : doctor.get("name"), "msgCount", unread,
                    "registerDay", String.valueOf(ChronoUnit.DAYS.between(day(c.user.createdAt), LocalDate.now()) + 1),
                    "userName", name.isEmpty() ? c.user.phone : name, "userPhoto", str(c.user.info.get("photo")));
        });
        route("POST api/userInfo/addAndEdit", c -> {
            c.body().entrySet().forEach(e -> {
                if (str(e.getValue()).isEmpty() && NUMBERS.contains(e.getKey())) {
                    c.user.info.remove(e.getKey()); // the app reads it as a number: an empty one stays absent
                } else if (!e.getKey().equals("id") && !e.getKey().equals("userId")) {
                    c.user.info.add(e.getKey(), e.getValue());
                }
            });
            if (c.user.userInfoId.equals("0")) {
                c.user.userInfoId = String.valueOf(++ids);
            }
            return "保存成功";
        });
        route("GET api/userInfo/get", c -> {
            JsonObject info = c.user.info.deepCopy();
            info.addProperty("id", c.user.userInfoId);
            info.addProperty("userId", String.valueOf(c.user.id));
            info.addProperty("phone", c.user.phone);
            info.addProperty("usingStatus", 1);
            info.addProperty("apBinding", c.user.doctorId.equals("0") ? 0 : 1);
            info.addProperty("apLabourIntensityValue", dictionaryName("labor_intensity", str(info.get("apLabourIntensity"))));
            info.addProperty("apSmokeValue", dictionaryName("smoking", str(info.get("apSmoke"))));
            info.addProperty("educationDegreeValue", dictionaryName("education_degree", str(info.get("educationDegree"))));
            info.addProperty("familyHistoryValue", dictionaryName("family_history", str(info.get("familyHistory"))));
            info.addProperty("medicalHistoryValue", dictionaryName("medical_history", str(info.get("medicalHistory"))));
            return info;
        });
        route("GET api/my/event/health_advice/add", c -> {
            c.user.flags.add("read:" + c.q("msgId"));
            return "";
        });
        route("GET api/my/getMsgs", c -> {
            for (JsonObject m : messages(c)) {
                if (str(m.get("id")).equals(c.q("id"))) {
                    c.user.flags.add("read:" + c.q("id"));
                    return m;
                }
            }
            throw new ApiError(FAILED, "消息不存在");
        });
        route("POST api/my/pageMsgs", c -> page(messages(c), c));
        route("POST api/consult/page", c -> {
            List<JsonObject> list = new ArrayList<>();
            newest(c.t("consults"), "questionTime").forEach(r -> list.add(consultView(r)));
            return page(list, c);
        });
        route("POST api/consult/pageSearch", c -> page(faq(c.s("keyword")), c));
        route("GET api/consult/home", c -> o("list", faq(""), "questionsNum", questionsLeft(c),
                "isDoctor", !c.user.doctorId.equals("0")));
        route("POST api/consult/addConsult", c -> {
            if (c.s("content").trim().isEmpty() && c.s("audio").isEmpty() && c.s("images").isEmpty()) {
                throw new ApiError(FAILED, "请输入咨询内容");
            }
            JsonObject body = c.body();
            body.addProperty("questionTime", now());
            return consultView(add(c, "consults", body));
        });
        route("GET api/consult/get", c -> consultView(find(c, "consults", c.qi("id"))));
        event("api/consult/event/consult/add", "consult");
        route("GET api/my/getDeviceType", c -> {
            JsonArray list = new JsonArray();
            seedList("deviceTypes").forEach(t -> list.add(o("id", t.get("id"), "name", t.get("name"), "imageUrl", t.get("imageUrl"))));
            return list;
        });
        route("GET api/my/getDeviceProduct", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : seedList("deviceTypes")) {
                if (str(t.get("id")).equals(c.q("deviceId"))) {
                    for (JsonElement p : t.getAsJsonArray("products")) {
                        String id = p.getAsJsonArray().get(0).getAsString();
                        list.add(o("id", id, "productName", p.getAsJsonArray().get(1), "imageUrl", t.get("imageUrl"),
                                "describeUrl", "", "isBind", c.user.flags.contains("device:" + id)));
                    }
                }
            }
            return list;
        });
        route("GET api/my/event/device/add", c -> {
            if (c.q("deviceStatus").equals("1")) {
                c.user.flags.add("device:" + c.q("deviceId"));
            } else {
                c.user.flags.remove("device:" + c.q("deviceId"));
            }
            return "";
        });
        route("GET api/my/bindingDoctor", c -> {
            for (JsonObject d : seedList("doctors")) {
                if (str(d.get("qrcode")).equals(c.q("qrCodeInfo"))) {
                    c.user.doctorId = str(d.get("doctorId"));
                    return o("doctorInfoId", d.get("doctorId"), "id", d.get("id"), "name", d.get("name"));
                }
            }
            throw new ApiError(FAILED, "无效的医生二维码");
        });
        route("POST api/my/getMyDoctorPageData", c -> {
            JsonObject doctor = doctor(c.user);
            if (doctor == null) {
                throw new ApiError(FAILED, "尚未绑定医生");
            }
            List<JsonObject> list = new ArrayList<>();
            newest(c.t("consults"), "questionTime").forEach(r -> list.add(consultView(r)));
            return o("consultVOPageInfo", page(list, c), "doctorInfosVO", doctor, "questionsNum", questionsLeft(c));
        });
        route("POST api/my/addFeedback", c -> {
            if (c.s("content").trim().isEmpty()) {
                throw new ApiError(FAILED, "请输入反馈内容");
            }
            add(c, "feedback", c.body());
            return "感谢您的反馈";
        });
    }

    /** The questions the user may still ask: the seed's allowance less those asked. */
    private int questionsLeft(Call c) {
        return Math.max(0, seed.get("questionsAllowed").getAsInt() - c.t("consults").size());
    }

    private List<JsonObject> faq(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seedArray("faq")) {
            JsonArray q = e.getAsJsonArray();
            if (q.get(1).getAsString().contains(keyword) || q.get(2).getAsString().contains(keyword)) {
                list.add(o("id", q.get(0), "title", q.get(1), "answer", q.get(2)));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- reading (ReadingApi)

    private JsonObject article(int id) {
        for (JsonObject a : seedList("articles")) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        throw new ApiError(FAILED, "文章不存在");
    }

    private List<JsonObject> articles(int tagId, String title) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : seedList("articles")) {
            if ((tagId == 0 || a.get("tagId").getAsInt() == tagId) && str(a.get("title")).contains(title)) {
                JsonObject view = a.deepCopy();
                view.addProperty("id", str(a.get("id")));
                view.addProperty("identifier", "A" + str(a.get("id")));
                view.addProperty("postStatus", 1);
                view.addProperty("postType", 1);
                view.addProperty("publishedAt", "2026-01-01 00:00:00");
                view.addProperty("webUrl", "");
                list.add(view);
            }
        }
        return list;
    }

    private void reading() {
        route("POST api/knowledge/illnessPage", c -> page(articles(c.i("tagId"), c.s("title")), c));
        route("GET api/home/knowledge", c -> page(articles(0, ""), c.qi("pageNum"), c.qi("pageSize")));
        route("GET api/knowledge/list", c -> {
            JsonArray list = new JsonArray();
            seedList("foodCategories").forEach(k -> list.add(o("id", str(k.get("id")), "name", k.get("name"), "imgUrl", k.get("imgUrl"))));
            return list;
        });
        route("POST api/knowledge/page", c -> {
            List<JsonObject> foods = new ArrayList<>();
            for (JsonObject k : seedList("foodCategories")) {
                if (c.i("id") == 0 || k.get("id").getAsInt() == c.i("id")) {
                    for (JsonElement f : k.getAsJsonArray("foods")) {
                        JsonArray food = f.getAsJsonArray();
                        if (food.get(1).getAsString().contains(c.s("keyword"))) {
                            foods.add(o("id", food.get(0), "name", food.get(1), "unit", food.get(2), "imageUrl", k.get("imgUrl")));
                        }
                    }
                }
            }
            return page(foods, c);
        });
    }
}
