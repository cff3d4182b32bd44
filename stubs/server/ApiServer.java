// API server replacement: stand-in for the app's own backend, which can't be had here. A small HTTP
// server (JDK httpserver + Gson) that answers the app's form POSTs with the JSON envelopes its callers
// parse, computed from the in-memory Store; it also serves images, the video file and the uploaded
// watch-record db by GET.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import server.Store.*;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    interface Handler { Json handle(Req r); }

    /** A JSON object, keys in insertion order. */
    static final class Json extends LinkedHashMap<String, Object> {}

    static final class Fail extends RuntimeException { Fail(String msg) { super(msg, null, false, false); } }

    /** One request: its form/query parameters, the base URL from the Host header and the token's user. */
    static final class Req {
        final Map<String, String> p; final String base; final User user;
        Req(Map<String, String> p, String base, User user) { this.p = p; this.base = base; this.user = user; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        String need(String k, String msg) { String v = s(k).trim(); if (v.isEmpty()) throw new Fail(msg); return v; }
        int i(String k, int def) { try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return def; } }
        User me() { if (user == null) throw new Fail("请先登录"); return user; }
        String url(String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? (rel == null ? "" : rel) : base + rel; }
    }

    static final Set<String> COLLECT_TYPES = Set.of("COURSE", "SYSTEMDYNAMIC", "USERDYNAMIC");
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a fresh store from the seed. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port, Store.load());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Test access to the store, e.g. store().setVip(mobile, true). */
    public Store store() { return store; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    ApiServer(int port, Store store) throws IOException {
        this.store = store;
        routes.put("/addApplyInfo", this::addApplyInfo);
        routes.put("/addDynamicReply", r -> addReply(r, "USERDYNAMIC", "userDynamicId"));
        routes.put("/addOrDeleteCollection", this::addOrDeleteCollection);
        routes.put("/addOrDeleteConcern", this::addOrDeleteConcern);
        routes.put("/addSignInfo", this::addSignInfo);
        routes.put("/addSystemDynamicReply", r -> addReply(r, "SYSTEMDYNAMIC", "systemDynamicId"));
        routes.put("/addUserWatchVideoTimeStatistics", this::addWatchTime);
        routes.put("/addVideoReply", r -> addReply(r, "VIDEO", "videoId"));
        routes.put("/courseIndex", this::courseIndex);
        routes.put("/deleteDynamic", this::deleteDynamic);
        routes.put("/doDynamic", this::doDynamic);
        routes.put("/findCourseCategories", this::findCourseCategories);
        routes.put("/findCoursesByCcid", this::findCoursesByCcid);
        routes.put("/findCoursesByUser", this::findCoursesByUser);
        routes.put("/findCourseVideoSetsByUser", this::findCourseVideoSets);
        routes.put("/findExaminations", r -> findExams(r, false));
        routes.put("/findImageClassSets", this::findImageClassSets);
        routes.put("/findIncorrectExams", r -> findExams(r, true));
        routes.put("/findLatestSystemDynamics", r -> items(news(r, 4)));
        routes.put("/findMyCollections", this::findMyCollections);
        routes.put("/findMyConcerneds", r -> findConcerns(r, false));
        routes.put("/findMyConcerns", r -> findConcerns(r, true));
        routes.put("/findMyDynamics", r -> findPosts(r, Set.of(r.me().id)));
        routes.put("/findMyFriendDynamics", this::findFriendPosts);
        routes.put("/findOtherUserDynamics", r -> findPosts(r, Set.of(otherUser(r).id)));
        routes.put("/findSystemDynamicReplys", r -> findReplies(r, "SYSTEMDYNAMIC", "systemDynamicId", "pageNo"));
        routes.put("/findSystemDynamics", r -> page(r, news(r, Integer.MAX_VALUE), "pageNo"));
        routes.put("/findUserDynamicReplys", r -> findReplies(r, "USERDYNAMIC", "userDynamicId", "pageNo"));
        routes.put("/findVideoReply", r -> findReplies(r, "VIDEO", "videoId", "pageIndex"));
        routes.put("/getCourseVideoSet", r -> ok(setView(r, found(store.videoSets.get(r.need("courseVideoSetId", "缺少课程")), "课程不存在"))));
        routes.put("/getExamPaper", r -> getPaper(r, false));
        routes.put("/getIncorrectExamPaper", r -> getPaper(r, true));
        routes.put("/getOtherUserMainPage", r -> ok(userInfo(r, otherUser(r))));
        routes.put("/getSignInfos", this::getSignInfos);
        routes.put("/getSystemDynamic", r -> ok(newsView(r, found(store.news.get(r.need("systemDynamicId", "缺少资讯")), "资讯不存在"), true)));
        routes.put("/getUserDynamic", r -> ok(postView(r, post(r), true)));
        routes.put("/getUserInfo", r -> ok(userInfo(r, r.me())));
        routes.put("/getUserLevelHistory", r -> items(store.levels(r.me())));
        routes.put("/getUserMonthStatistics", r -> ranking(r, false));
        routes.put("/getUserStatistics", this::userStatistics);
        routes.put("/getUserWeekStatistics", r -> ranking(r, true));
        routes.put("/getVideoPlayUrl", this::getVideoPlayUrl);
        routes.put("/login", r -> auth(r, 0));
        routes.put("/register", r -> auth(r, 1));
        routes.put("/resetPassword", r -> auth(r, 2));
        routes.put("/setVideoTimePoint", this::setVideoTimePoint);
        routes.put("/submitAnswers", this::submitAnswers);
        routes.put("/updateUserInfo", this::updateUserInfo);
        routes.put("/uploadPhoto", this::uploadPhoto);
        routes.put("/uploadWatchRecordDb", this::uploadWatchRecordDb);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, run -> { Thread t = new Thread(run, "ApiServer"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    // --- HTTP plumbing

    void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(path);
            if (h == null) for (Map.Entry<String, Handler> e : routes.entrySet()) if (e.getKey().equalsIgnoreCase(path)) h = e.getValue();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
            if (h == null) {
                if ("GET".equals(ex.getRequestMethod())) serveFile(ex, path);
                else send(ex, 404, "application/json; charset=UTF-8", json(fail("接口不存在")));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            Json answer;
            synchronized (store) {
                try {
                    String token = p.getOrDefault("loginToken", "").trim();
                    User user = token.isEmpty() ? null : store.byToken.get(token);
                    if (!token.isEmpty() && user == null) throw new Fail("登录已失效，请重新登录");
                    answer = h.handle(new Req(p, base, user));
                } catch (Fail f) {
                    answer = fail(f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = fail("服务器内部错误");
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", json(answer));
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    byte[] json(Object o) { return gson.toJson(o).getBytes(UTF_8); }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** GET /img/..., /video/<id>.mp4 and /dbFile/a/b/c/<userId>.db. */
    void serveFile(HttpExchange ex, String path) throws IOException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        byte[] body = null;
        String type = "application/octet-stream";
        synchronized (store) {
            if (rel.startsWith("img/")) {
                body = store.files.get(rel);
                type = rel.endsWith(".png") ? "image/png" : "image/jpeg";
                if (body == null && !rel.startsWith("img/up/")) { body = placeholder(rel); type = "image/png"; }
            } else if (rel.startsWith("video/") && rel.endsWith(".mp4")) {
                if (store.videos.containsKey(rel.substring(6, rel.length() - 4))) { body = VIDEO; type = "video/mp4"; }
            } else if (rel.startsWith("dbFile/")) {
                String[] seg = rel.split("/");
                if (seg.length == 5 && seg[4].endsWith(".db")) {
                    String id = seg[4].substring(0, seg[4].length() - 3);
                    if (id.length() >= 3 && (seg[1] + seg[2] + seg[3]).equals(id.substring(0, 3))) body = store.dbFiles.get(id);
                }
            } else if (rel.isEmpty()) {
                body = "ApiServer: stand-in for the app's backend\n".getBytes(UTF_8);
                type = "text/plain; charset=UTF-8";
            }
        }
        if (body == null) send(ex, 404, "text/plain; charset=UTF-8", "not found\n".getBytes(UTF_8));
        else send(ex, 200, type, body);
    }

    /** A small solid-colour PNG whose colour follows the path. */
    static byte[] placeholder(String rel) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((rel.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // --- envelopes and helpers

    static Json m(Object... kv) {
        Json m = new Json();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Json ok(Object object) { return m("code", "1", "msg", "", "object", object); }

    static Json done(String msg) { return m("code", "1", "msg", msg, "object", msg); }

    static Json fail(String msg) { return m("code", "0", "msg", msg); }

    static Json items(List<?> items) { return m("code", "1", "msg", "", "items", items); }

    static Json pageOf(List<?> all, int pageNo, int pageSize) {
        pageNo = Math.max(1, pageNo);
        pageSize = pageSize < 1 ? 10 : pageSize;
        long from = (long) (pageNo - 1) * pageSize;
        List<?> list = from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
        return m("list", list, "lastPage", (long) pageNo * pageSize >= all.size(), "nextPage", pageNo + 1,
                "pageNo", pageNo, "pageSize", pageSize, "total", all.size());
    }

    static Json page(Req r, List<?> all, String pageKey) {
        return m("code", "1", "msg", "", "page", pageOf(all, r.i(pageKey, 1), r.i("pageSize", 10)));
    }

    static <T> List<Object> map(Collection<T> in, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : in) { Object o = f.apply(t); if (o != null) out.add(o); }
        return out;
    }

    static long dayStart(LocalDate d) { return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    byte[] base64(Req r) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(r.need("base64Code", "请选择图片"));
            if (b.length == 0) throw new IllegalArgumentException();
            return b;
        } catch (IllegalArgumentException e) {
            throw new Fail("文件数据格式错误");
        }
    }

    /** x, or a failure with msg when it is null. */
    static <T> T found(T x, String msg) {
        if (x == null) throw new Fail(msg);
        return x;
    }

    User otherUser(Req r) { return found(store.users.get(r.need("userId", "缺少用户")), "用户不存在"); }

    Paper paper(Req r) { return found(store.papers.get(r.need("examinationPaperId", "缺少试卷")), "试卷不存在"); }

    Post post(Req r) { return found(store.post(r.need("userDynamicId", "缺少动态")), "动态不存在"); }

    String categoryName(String ccid) {
        Category c = store.categories.get(ccid);
        return c == null ? "" : c.name;
    }

    // --- views (JSON shapes of the app's models)

    Json userInfo(Req r, User u) {
        boolean self = r.user == u;
        Set<String> papersDone = new HashSet<>();
        for (Submission s : store.submissions) if (s.userId.equals(u.id)) papersDone.add(s.paperId);
        int postCount = 0;
        for (Post p : store.posts) if (p.userId.equals(u.id)) postCount++;
        return m("id", u.id, "mobile", self ? u.mobile : "", "loginToken", self ? u.loginToken : "", "realName", u.realName,
                "nickName", u.nickName, "gender", u.gender, "birthday", u.birthday, "address", u.address,
                "description", u.description, "image", r.url(u.image), "vip", u.vip, "ccid", u.ccid, "classesId", u.classesId,
                "learnTimeCount", store.watchMinutes(u.id, null, 0, Long.MAX_VALUE) + store.examSum(u.id, null, 0, Long.MAX_VALUE, false),
                "topicCount", papersDone.size(), "userMedalCount", store.levels(u).size(),
                "hasConcern", r.user != null && store.edge(r.user.id, "CONCERN", u.id) != null,
                "userDynamicCount", postCount, "concernCount", store.edges("CONCERN", u.id, null).size(),
                "concernedCount", store.edges("CONCERN", null, u.id).size());
    }

    boolean collected(Req r, String type, String id) {
        return r.user != null && store.edge(r.user.id, type, id) != null;
    }

    Json reply(Req r, Reply x) {
        User u = store.users.get(x.userId);
        return m("id", x.id, "userId", x.userId, "nickName", u.nickName, "image", r.url(u.image), "content", x.content, "timeAt", x.timeAt);
    }

    Json replyPage(Req r, String type, String id) {
        return pageOf(map(store.replies(type, id), x -> reply(r, x)), 1, 10);
    }

    Json postView(Req r, Post p, boolean detail) {
        User u = store.users.get(p.userId);
        Json o = m("id", p.id, "userId", p.userId, "nickName", u.nickName, "image", r.url(u.image),
                "content", p.content, "imageUrl", r.url(p.image), "timeAt", p.timeAt,
                "replyCount", store.replies("USERDYNAMIC", p.id).size(),
                "collectionCount", store.edges("USERDYNAMIC", null, p.id).size(), "hasCollect", collected(r, "USERDYNAMIC", p.id));
        if (detail) o.put("replyPage", replyPage(r, "USERDYNAMIC", p.id));
        return o;
    }

    Json newsView(Req r, News n, boolean detail) {
        Json o = m("id", n.id, "title", n.title, "subTitle", n.subTitle, "content", n.content,
                "imageUrl", r.url(n.image), "timeAt", n.timeAt, "replyCount", store.replies("SYSTEMDYNAMIC", n.id).size(),
                "collectionCount", store.edges("SYSTEMDYNAMIC", null, n.id).size(), "hasCollect", collected(r, "SYSTEMDYNAMIC", n.id));
        if (detail) o.put("replyPage", replyPage(r, "SYSTEMDYNAMIC", n.id));
        return o;
    }

    Json setView(Req r, VideoSet s) {
        Course c = store.courses.get(s.courseId);
        List<Object> videos = map(s.videos, v -> {
            Set<String> learned = new HashSet<>();
            for (Watch w : store.watches) if (w.videoId.equals(v.id)) learned.add(w.userId);
            return m("id", v.id, "alias", v.alias, "description", v.description, "learnedPeopleCount", learned.size());
        });
        return m("id", s.id, "name", s.name, "summary", s.summary, "image", r.url(s.image), "teacherName", s.teacherName,
                "courseId", s.courseId, "courseName", c.courseName, "courseCategoryId", c.ccid, "open", s.open,
                "hasCollect", collected(r, "COURSE", s.id), "videoList", videos);
    }

    Json courseView(Req r, Course c) {
        int total = 0, time = 0;
        Set<String> done = new HashSet<>();
        for (Paper p : store.papers.values()) if (p.courseId.equals(c.courseId)) total++;
        if (r.user != null) for (Submission s : store.submissions)
            if (s.userId.equals(r.user.id) && store.papers.get(s.paperId).courseId.equals(c.courseId)) { done.add(s.paperId); time += s.usedTime; }
        return m("courseId", c.courseId, "ccid", c.ccid, "courseName", c.courseName, "courseImg", r.url(c.courseImg),
                "classesCategoryName", c.classesCategoryName, "finishedCountPaper", done.size(), "totalCountPaper", total, "totalCountTime", time);
    }

    Json userRow(Req r, User u, String ccid, String filterCcid, long from, long to) {
        int video = store.watchMinutes(u.id, filterCcid, from, to), exam = store.examSum(u.id, filterCcid, from, to, false);
        int points = video + exam + store.examSum(u.id, filterCcid, from, to, true);
        return m("userId", u.id, "nickName", u.nickName, "image", r.url(u.image), "courseCategoryId", ccid,
                "courseCategoryName", categoryName(ccid), "classesId", u.classesId, "examinationTimeCount", exam,
                "videoLengthCount", video, "totalScore", Math.min(points, 100) * 1000);
    }

    // --- auth and profile

    /** login (mode 0), register (1) and resetPassword (2); each answers the user's full UserInfo. */
    Json auth(Req r, int mode) {
        String mobile = r.need("mobile", "请输入手机号"), password = r.need("password", "请输入密码");
        User u = store.byMobile.get(mobile);
        if (mode == 1 && !mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (mode > 0 && password.length() < 6) throw new Fail("密码不能少于6位");
        if (mode == 1 && u != null) throw new Fail("该手机号已注册");
        if (mode == 1) u = store.addUser(mobile, password);
        found(u, "该手机号未注册");
        if (mode == 2) u.passwordHash = Store.hash(password);
        else if (!u.passwordHash.equals(Store.hash(password))) throw new Fail("密码错误");
        return ok(userInfo(new Req(r.p, r.base, u), u));
    }

    Json updateUserInfo(Req r) {
        User u = r.me();
        String birthday = r.s("birthday").trim();
        if (!birthday.isEmpty()) {
            try {
                u.birthday = dayStart(LocalDate.parse(birthday, DateTimeFormatter.ofPattern("y-M-d")));
            } catch (RuntimeException e) {
                throw new Fail("生日格式不正确");
            }
        }
        if (r.p.containsKey("nickName") && !r.s("nickName").trim().isEmpty()) u.nickName = r.s("nickName").trim();
        if (r.p.containsKey("gender")) u.gender = "MALE".equals(r.s("gender")) ? "MALE" : "FEMALE";
        if (r.p.containsKey("address")) u.address = r.s("address");
        if (r.p.containsKey("description")) u.description = r.s("description");
        return ok(userInfo(r, u));
    }

    Json uploadPhoto(Req r) {
        User u = r.me();
        byte[] b = base64(r);
        store.files.remove(u.image);
        u.image = "img/up/u" + u.id + "-" + store.newId() + ".jpg";
        store.files.put(u.image, b);
        return m("code", "1", "msg", "上传成功", "object", r.url(u.image));
    }

    // --- follows, posts, replies, collections

    Json addOrDeleteConcern(Req r) {
        User me = r.me();
        User other = found(store.users.get(r.need("concernedUserId", "缺少用户")), "用户不存在");
        if (other == me) throw new Fail("不能关注自己");
        return done(store.toggle(me.id, "CONCERN", other.id) ? "关注成功" : "已取消关注");
    }

    Json findConcerns(Req r, boolean mine) {
        User me = r.me();
        return page(r, map(store.edges("CONCERN", mine ? me.id : null, mine ? null : me.id), e -> {
            User other = store.users.get(mine ? e.objectId : e.userId);
            return m("userId", e.userId, "concernedUserId", e.objectId, "nickName", other.nickName, "image", r.url(other.image),
                    "address", other.address, "eachOther", store.edge(e.objectId, "CONCERN", e.userId) != null);
        }), "pageNo");
    }

    Json doDynamic(Req r) {
        User me = r.me();
        String content = r.s("content").trim(), image = "";
        if (!r.s("base64Code").trim().isEmpty()) {
            byte[] b = base64(r);
            image = "img/up/p" + store.newId() + ".jpg";
            store.files.put(image, b);
        }
        if (content.isEmpty() && image.isEmpty()) throw new Fail("内容不能为空");
        store.addPost(me.id, content, image, Store.now());
        return done("发布成功");
    }

    Json deleteDynamic(Req r) {
        Post p = post(r);
        if (r.user != null && !r.user.id.equals(p.userId)) throw new Fail("只能删除自己的动态");
        store.posts.remove(p);
        store.replies.removeIf(x -> x.type.equals("USERDYNAMIC") && x.targetId.equals(p.id));
        store.edges.removeIf(e -> e.type.equals("USERDYNAMIC") && e.objectId.equals(p.id));
        if (!p.image.isEmpty()) store.files.remove(p.image);
        return done("删除成功");
    }

    Json findPosts(Req r, Set<String> authors) {
        List<Post> list = new ArrayList<>();
        for (Post p : store.posts) if (authors.contains(p.userId)) list.add(p);
        list.sort((a, b) -> Long.compare(b.timeAt, a.timeAt));
        return page(r, map(list, p -> postView(r, p, false)), "pageNo");
    }

    Json findFriendPosts(Req r) {
        Set<String> authors = new HashSet<>(Set.of(r.me().id));
        for (Edge e : store.edges("CONCERN", r.user.id, null)) authors.add(e.objectId);
        return findPosts(r, authors);
    }

    /** Checks that a reply/collection target exists. */
    void target(String type, String id) {
        boolean ok = switch (type) {
            case "VIDEO" -> store.videos.containsKey(id);
            case "COURSE" -> store.videoSets.containsKey(id);
            case "SYSTEMDYNAMIC" -> store.news.containsKey(id);
            default -> store.post(id) != null;
        };
        if (!ok) throw new Fail("内容不存在或已删除");
    }

    Json findReplies(Req r, String type, String idKey, String pageKey) {
        String id = r.need(idKey, "缺少参数");
        target(type, id);
        return page(r, map(store.replies(type, id), x -> reply(r, x)), pageKey);
    }

    Json addReply(Req r, String type, String idKey) {
        User me = r.me();
        String id = r.need(idKey, "缺少参数"), content = r.need("content", "评论内容不能为空");
        target(type, id);
        Reply x = new Reply();
        x.id = store.newId(); x.type = type; x.targetId = id; x.userId = me.id; x.content = content; x.timeAt = Store.now();
        store.replies.add(x);
        return done("评论成功");
    }

    Json addOrDeleteCollection(Req r) {
        User me = r.me();
        String type = r.need("type", "缺少类型"), id = r.need("objectId", "缺少收藏对象");
        if (!COLLECT_TYPES.contains(type)) throw new Fail("收藏类型错误");
        target(type, id);
        return done(store.toggle(me.id, type, id) ? "收藏成功" : "已取消收藏");
    }

    Json findMyCollections(Req r) {
        User me = r.me();
        String type = r.s("type");
        if (!COLLECT_TYPES.contains(type)) throw new Fail("收藏类型错误");
        return page(r, map(store.edges(type, me.id, null), e -> switch (type) {
            case "COURSE" -> setView(r, store.videoSets.get(e.objectId));
            case "SYSTEMDYNAMIC" -> newsView(r, store.news.get(e.objectId), false);
            default -> { Post p = store.post(e.objectId); yield p == null ? null : postView(r, p, false); }
        }), "pageNo");
    }

    // --- news

    List<Object> news(Req r, int max) {
        List<News> list = new ArrayList<>(store.news.values());
        list.sort((a, b) -> Long.compare(b.timeAt, a.timeAt));
        return map(list.subList(0, Math.min(max, list.size())), n -> newsView(r, n, false));
    }


    // --- catalogue, videos

    Json courseIndex(Req r) {
        return ok(m("ads", map(store.seed.ads, a -> m("image", r.url(a))),
                "imageCourseCategoryList", map(store.seed.imageCategories, c -> m("id", c.id, "name", c.name, "image", r.url(c.image))),
                "bmImage", r.url(store.seed.bmImage)));
    }

    Json findImageClassSets(Req r) {
        String id = r.need("imageClassCategoryId", "缺少分类");
        if (store.seed.imageCategories.stream().noneMatch(c -> c.id.equals(id))) throw new Fail("分类不存在");
        List<Object> out = new ArrayList<>();
        for (ImgClass c : store.seed.imageClasses)
            if (c.categoryId.equals(id))
                out.add(m("id", c.id, "name", c.name, "summary", c.summary, "image", r.url(c.image), "content", c.content, "createAt", c.createAt));
        return items(out);
    }

    List<Object> courses(Req r, String ccid) {
        return map(store.courses.values(), c -> ccid.isEmpty() || c.ccid.equals(ccid) ? courseView(r, c) : null);
    }

    Json findCourseCategories(Req r) {
        String ccid = r.s("ccid").trim();
        return items(map(store.categories.values(), c -> ccid.isEmpty() || c.id.equals(ccid)
                ? m("id", c.id, "name", c.name, "courses", courses(r, c.id)) : null));
    }

    Json findCoursesByCcid(Req r) {
        String ccid = r.s("ccid").trim();
        if (!ccid.isEmpty() && !store.categories.containsKey(ccid)) throw new Fail("分类不存在");
        return items(courses(r, ccid));
    }

    Json findCoursesByUser(Req r) {
        r.me();
        return items(courses(r, ""));
    }

    Json findCourseVideoSets(Req r) {
        String courseId = r.s("courseId").trim(), ccid = r.s("courseCategoryId").trim();
        boolean all = "0".equals(r.s("open").trim());
        return page(r, map(store.videoSets.values(), s -> {
            Course c = store.courses.get(s.courseId);
            boolean keep = (courseId.isEmpty() || courseId.equals(s.courseId)) && (ccid.isEmpty() || ccid.equals(c.ccid)) && (all || s.open);
            return keep ? setView(r, s) : null;
        }), "pageNo");
    }

    Json getVideoPlayUrl(Req r) {
        User u = otherUser(r);
        Video v = found(store.videos.get(r.need("courseVideoId", "资源不存在!")), "资源不存在!");
        if (!v.set.open && !u.vip) throw new Fail("该课程仅限会员观看");
        return ok(r.base + "video/" + v.id + ".mp4");
    }

    Json addWatchTime(Req r) {
        User me = r.me();
        Video v = found(store.videos.get(r.need("videoId", "缺少视频")), "视频不存在");
        int length = r.i("length", 0);
        if (length <= 0) throw new Fail("观看时长无效");
        store.addWatch(me.id, v.id, store.courses.get(v.set.courseId).ccid, length, Store.now());
        return done("记录成功");
    }

    Json setVideoTimePoint(Req r) {
        User u = otherUser(r);
        String setId = r.need("videoId", "缺少课程");
        if (!store.videoSets.containsKey(setId)) throw new Fail("课程不存在");
        store.timePoints.put(u.id + "/" + setId, new String[]{r.s("courseId"), String.valueOf(r.i("timePoint", 0)),
                "1".equals(r.s("status")) ? "1" : "0", String.valueOf(Store.now())});
        return done("记录成功");
    }

    // --- exams

    Json examView(Paper p, User u) {
        Submission last = u == null ? null : store.latest(u.id, p.id);
        return m("id", p.id, "name", p.name, "courseId", p.courseId, "courseCategoryId", store.ccidOfPaper(p),
                "incorrectCount", last == null ? 0 : last.incorrect.size(), "topicCount", p.topics.size());
    }

    Json findExams(Req r, boolean incorrectOnly) {
        User me = r.me();
        Course c = found(store.courses.get(r.need("courseId", "缺少课程")), "课程不存在");
        return items(map(store.papers.values(), p -> {
            if (!p.courseId.equals(c.courseId)) return null;
            Json o = examView(p, me);
            return incorrectOnly && (int) o.get("incorrectCount") == 0 ? null : o;
        }));
    }

    Json getPaper(Req r, boolean incorrectOnly) {
        User me = r.me();
        Paper p = paper(r);
        Map<String, List<Integer>> selected = new HashMap<>();
        if (incorrectOnly) {
            Submission last = store.latest(me.id, p.id);
            if (last == null || last.incorrect.isEmpty()) throw new Fail("该试卷暂无错题");
            for (Answer a : last.incorrect) selected.put(a.topicId, a.optionenNo == null ? List.of() : a.optionenNo);
        }
        List<Object> topics = map(p.topics, t -> {
            if (incorrectOnly && !selected.containsKey(t.id)) return null;
            List<Object> options = new ArrayList<>();
            for (int no = 0; no < t.options.size(); no++)
                options.add(m("no", no, "value", t.options.get(no), "imgValue", "", "right", t.answer.contains(no),
                        "userSelect", selected.getOrDefault(t.id, List.of()).contains(no)));
            return m("id", t.id, "title", t.title, "titleImg", t.titleImg == null ? "" : t.titleImg, "type", t.type, "score", t.score, "optionenList", options);
        });
        Json o = examView(p, me);
        o.put("topicList", topics);
        return ok(o);
    }

    List<Answer> answers(Req r, String key, Paper p) {
        String raw = r.s(key).trim();
        if (raw.isEmpty()) return new ArrayList<>();
        List<Answer> list;
        try {
            list = gson.fromJson(raw, new TypeToken<List<Answer>>() {}.getType());
        } catch (RuntimeException e) {
            throw new Fail("答案格式错误");
        }
        List<Answer> out = new ArrayList<>();
        if (list != null) for (Answer a : list) if (a != null && p.topics.stream().anyMatch(t -> t.id.equals(a.topicId))) out.add(a);
        return out;
    }

    Json submitAnswers(Req r) {
        User me = r.me();
        Paper p = paper(r);
        Submission s = new Submission();
        s.userId = me.id; s.paperId = p.id; s.ccid = store.ccidOfPaper(p); s.at = Store.now();
        s.correct = answers(r, "correctAnswerJson", p);
        s.incorrect = answers(r, "incorrectAnswerJson", p);
        s.scores = Math.max(0, r.i("scores", 0));
        s.usedTime = Math.max(0, r.i("usedTime", 0));
        store.submissions.add(s);
        return done("提交成功");
    }

    // --- statistics

    Json userStatistics(Req r) {
        User me = r.me();
        int type = r.i("type", -1);
        if (type < 0 || type > 3) throw new Fail("统计类型错误");
        Set<String> cats = new TreeSet<>(Set.of(me.ccid));
        for (Watch w : store.watches) if (w.userId.equals(me.id)) cats.add(w.ccid);
        for (Submission s : store.submissions) if (s.userId.equals(me.id)) cats.add(s.ccid);
        if (type == 0) return items(map(cats, c -> userRow(r, me, c, c, 0, Long.MAX_VALUE)));
        LocalDate today = LocalDate.now();
        int n = type == 1 ? 7 : type == 2 ? 4 : 6;
        LocalDate[] starts = new LocalDate[n + 1];
        for (int i = 0; i < n; i++) {
            int back = n - 1 - i;
            starts[i] = type == 1 ? today.minusDays(back)
                    : type == 2 ? today.with(DayOfWeek.MONDAY).minusWeeks(back) : today.withDayOfMonth(1).minusMonths(back);
        }
        starts[n] = type == 1 ? today.plusDays(1) : type == 2 ? starts[n - 1].plusWeeks(1) : starts[n - 1].plusMonths(1);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd"), shortMd = DateTimeFormatter.ofPattern("M.d");
        return items(map(cats, c -> {
            int[] minutes = new int[n];
            int max = 0, total = 0;
            for (int i = 0; i < n; i++) {
                long from = dayStart(starts[i]), to = dayStart(starts[i + 1]);
                minutes[i] = store.watchMinutes(me.id, c, from, to) + store.examSum(me.id, c, from, to, false);
                max = Math.max(max, minutes[i]);
                total += minutes[i];
            }
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int percent = max == 0 ? 0 : minutes[i] * 100 / max;
                String label = type == 1 ? starts[i].format(md) : type == 2
                        ? starts[i].format(shortMd) + "-" + starts[i + 1].minusDays(1).format(shortMd) : String.valueOf(starts[i].getMonthValue());
                list.add(m(type == 1 ? "day" : "dayRange", label, "percent", percent));
            }
            return m("classesId", me.classesId, "courseCategoryId", c, "courseCategoryName", categoryName(c), "totalLength", total, "list", list);
        }));
    }

    Json ranking(Req r, boolean week) {
        User me = r.me();
        String classesId = r.s("classesId").trim();
        if (!classesId.isEmpty() && !store.classes.containsKey(classesId)) throw new Fail("班级不存在");
        LocalDate today = LocalDate.now();
        long from = dayStart(week ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1));
        List<Json> rows = new ArrayList<>();
        for (User u : store.users.values())
            if (classesId.isEmpty() || classesId.equals(u.classesId)) rows.add(userRow(r, u, u.ccid, null, from, Long.MAX_VALUE));
        Comparator<Json> byScore = Comparator.comparingInt(x -> (int) x.get("totalScore"));
        Comparator<Json> byMinutes = Comparator.comparingInt(x -> (int) x.get("videoLengthCount") + (int) x.get("examinationTimeCount"));
        rows.sort(byScore.thenComparing(byMinutes).reversed());
        int myRanking = 0;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).get("userId").equals(me.id)) myRanking = i + 1;
        return ok(m("statisticsUserList", rows, "image", r.url(me.image), "myRanking", myRanking));
    }

    // --- sign-in, application, uploads

    Json addSignInfo(Req r) {
        String mobile = r.need("mobile", "缺少手机号"), classId = r.need("signClassId", "无效的签到二维码").trim();
        if (!store.signClasses.containsKey(classId)) throw new Fail("无效的签到二维码");
        String day = LocalDate.now().toString();
        Sign s = null;
        for (Sign x : store.signs) if (x.mobile.equals(mobile) && x.classId.equals(classId) && x.day.equals(day)) s = x;
        if (s == null) {
            s = new Sign();
            s.mobile = mobile; s.classId = classId; s.day = day;
            store.signs.add(s);
        }
        s.name = r.s("name").trim().isEmpty() ? mobile : r.s("name").trim();
        long now = Store.now();
        boolean morning = LocalTime.now().getHour() < 12;
        if ((morning ? s.morningDate : s.afternoonDate) != 0) throw new Fail("已签到");
        if (morning) s.morningDate = now; else s.afternoonDate = now;
        return done("签到成功");
    }

    Json getSignInfos(Req r) {
        String mobile = r.need("mobile", "缺少手机号");
        List<Sign> list = new ArrayList<>();
        for (Sign s : store.signs) if (s.mobile.equals(mobile)) list.add(0, s);
        return items(map(list, s -> m("signClassId", s.classId, "signClassName", store.signClasses.get(s.classId).name,
                "name", s.name, "mobile", s.mobile, "day", s.day, "morningDate", s.morningDate, "afternoonDate", s.afternoonDate)));
    }

    Json addApplyInfo(Req r) {
        r.need("name", "请填写姓名");
        r.need("mobile", "请填写手机号");
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : List.of("name", "mobile", "examCategory", "education", "major", "graduationTime", "workingTime")) a.put(k, r.s(k).trim());
        a.put("at", String.valueOf(Store.now()));
        store.applications.add(a);
        return done("提交成功");
    }

    Json uploadWatchRecordDb(Req r) {
        User me = r.me();
        store.dbFiles.put(me.id, base64(r));
        String id = me.id, dirs = id.charAt(0) + "/" + id.charAt(1) + "/" + id.charAt(2) + "/";
        return m("code", "1", "msg", "同步成功", "object", r.base + "dbFile/" + dirs + id + ".db");
    }
}
