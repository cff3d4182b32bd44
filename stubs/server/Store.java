// In-memory store of the API server replacement: stand-in for the app's own backend, which can't be
// had here. The catalogue comes from seed.json beside this file; everything else is kept from earlier
// requests. Only a test's own call of setVip makes a user a member.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Store {
    static final long HOUR = 3_600_000L, DAY = 24 * HOUR;

    static final class Category { String id, name; }
    static final class Clazz { String id, name, ccid; }
    static final class Course { String courseId, ccid, courseName, courseImg, classesCategoryName; }
    static final class Video { String id, alias, description; transient VideoSet set; }
    static final class VideoSet { String id, courseId, name, summary, image, teacherName; boolean open; List<Video> videos; }
    static final class Topic { String id, title, titleImg, type; int score; List<String> options; List<Integer> answer; }
    static final class Paper { String id, courseId, name; List<Topic> topics; }
    static final class ImgCat { String id, name, image; }
    static final class ImgClass { String id, categoryId, name, summary, image, content, createAt; }
    static final class News { String id, title, subTitle, content, image; int daysAgo; long timeAt; }
    static final class Level { int level, minutes; }
    static final class SignClass { String id, name; }
    static final class SeedUser { String mobile, password, nickName, gender, ccid, classesId, address, description; }
    static final class SeedPost { String mobile, content, image; int hoursAgo; }
    static final class SeedWatch { String mobile, videoId; int length, daysAgo; }

    static final class Seed {
        List<Category> categories; List<Clazz> classes; List<Course> courses; List<VideoSet> videoSets;
        List<Paper> papers; List<ImgCat> imageCategories; List<ImgClass> imageClasses; List<String> ads;
        String bmImage; List<News> news; List<Level> levels; List<SignClass> signClasses;
        List<SeedUser> users; List<SeedPost> posts; List<List<String>> follows; List<SeedWatch> watch;
    }

    static final class User {
        String id, mobile, passwordHash, loginToken, realName = "", nickName, gender = "MALE", address = "",
                description = "", image = "img/avatar/default.png", ccid = "1", classesId = "101";
        long birthday, createdAt;
        boolean vip;
    }
    static final class Post { String id, userId, content, image; long timeAt; }
    static final class Reply { String id, type, targetId, userId, content; long timeAt; }
    /** A follow (type CONCERN: userId follows objectId) or a collection (type COURSE/SYSTEMDYNAMIC/USERDYNAMIC). */
    static final class Edge { String userId, type, objectId; long at; }
    static final class Answer { String topicId; List<Integer> optionenNo; }
    static final class Submission { String userId, paperId, ccid; int scores, usedTime; long at; List<Answer> correct, incorrect; }
    static final class Watch { String userId, videoId, ccid; int length; long at; }
    static final class Sign { String mobile, name, classId, day; long morningDate, afternoonDate; }

    final Seed seed;
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, Clazz> classes = new LinkedHashMap<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, VideoSet> videoSets = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, Paper> papers = new LinkedHashMap<>();
    final Map<String, News> news = new LinkedHashMap<>();
    final Map<String, SignClass> signClasses = new LinkedHashMap<>();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final List<Post> posts = new ArrayList<>();
    final List<Reply> replies = new ArrayList<>();
    final List<Edge> edges = new ArrayList<>();
    final List<Submission> submissions = new ArrayList<>();
    final List<Watch> watches = new ArrayList<>();
    final Map<String, String[]> timePoints = new HashMap<>();
    final List<Sign> signs = new ArrayList<>();
    final List<Map<String, String>> applications = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, byte[]> dbFiles = new HashMap<>();
    private long nextId = 100001;

    Store(Seed seed) {
        this.seed = seed;
        long now = now();
        seed.categories.forEach(c -> categories.put(c.id, c));
        seed.classes.forEach(c -> classes.put(c.id, c));
        seed.courses.forEach(c -> courses.put(c.courseId, c));
        for (VideoSet s : seed.videoSets) {
            videoSets.put(s.id, s);
            for (Video v : s.videos) { v.set = s; videos.put(v.id, v); }
        }
        seed.papers.forEach(p -> papers.put(p.id, p));
        for (News n : seed.news) { n.timeAt = now - n.daysAgo * DAY; news.put(n.id, n); }
        seed.signClasses.forEach(c -> signClasses.put(c.id, c));
        for (SeedUser su : seed.users) {
            User u = addUser(su.mobile, su.password);
            u.nickName = su.nickName; u.gender = su.gender; u.ccid = su.ccid; u.classesId = su.classesId;
            u.address = su.address; u.description = su.description;
            u.createdAt = now - 30 * DAY;
        }
        for (SeedPost sp : seed.posts) addPost(byMobile.get(sp.mobile).id, sp.content, sp.image, now - sp.hoursAgo * HOUR);
        for (List<String> f : seed.follows) addEdge(byMobile.get(f.get(0)).id, "CONCERN", byMobile.get(f.get(1)).id, now - DAY);
        for (SeedWatch sw : seed.watch) {
            Video v = videos.get(sw.videoId);
            addWatch(byMobile.get(sw.mobile).id, v.id, courses.get(v.set.courseId).ccid, sw.length, now - sw.daysAgo * DAY);
        }
    }

    /** Loads the seed: system property jrtrained.seed, else stubs/server/seed.json in the working dir or a parent. */
    static Store load() throws IOException {
        String prop = System.getProperty("jrtrained.seed");
        Path p = prop != null ? Path.of(prop) : null;
        for (Path d = Path.of("").toAbsolutePath(); p == null && d != null; d = d.getParent())
            if (Files.isRegularFile(d.resolve("stubs/server/seed.json"))) p = d.resolve("stubs/server/seed.json");
        if (p == null) throw new IOException("stubs/server/seed.json not found");
        return new Store(new Gson().fromJson(Files.readString(p, UTF_8), Seed.class));
    }

    /** Test access: makes the user with this mobile a member (or not). Returns false for an unknown mobile. */
    public synchronized boolean setVip(String mobile, boolean vip) {
        User u = byMobile.get(mobile);
        if (u != null) u.vip = vip;
        return u != null;
    }

    /** Test access: whether the user with this mobile exists. */
    public synchronized boolean hasUser(String mobile) { return byMobile.containsKey(mobile); }

    /** Wall-clock ms through java.time, so a test sandbox that rewrites System.currentTimeMillis() calls can't skew it. */
    static long now() { return java.time.Instant.now().toEpochMilli(); }

    synchronized String newId() { return String.valueOf(nextId++); }

    User addUser(String mobile, String password) {
        User u = new User();
        u.id = newId(); u.mobile = mobile; u.passwordHash = hash(password); u.createdAt = now();
        u.loginToken = UUID.randomUUID().toString().replace("-", "");
        u.nickName = "学员" + mobile.substring(Math.max(0, mobile.length() - 4));
        users.put(u.id, u); byMobile.put(mobile, u); byToken.put(u.loginToken, u);
        return u;
    }

    Post addPost(String userId, String content, String image, long at) {
        Post p = new Post();
        p.id = newId(); p.userId = userId; p.content = content; p.image = image; p.timeAt = at;
        posts.add(p);
        return p;
    }

    void addEdge(String userId, String type, String objectId, long at) {
        Edge e = new Edge();
        e.userId = userId; e.type = type; e.objectId = objectId; e.at = at;
        edges.add(e);
    }

    Edge edge(String userId, String type, String objectId) {
        for (Edge e : edges) if (e.userId.equals(userId) && e.type.equals(type) && e.objectId.equals(objectId)) return e;
        return null;
    }

    /** Toggles an edge; true when it now exists. */
    boolean toggle(String userId, String type, String objectId) {
        Edge e = edge(userId, type, objectId);
        if (e == null) addEdge(userId, type, objectId, now()); else edges.remove(e);
        return e == null;
    }

    /** Edges of a type, by user and/or object (null = any). */
    List<Edge> edges(String type, String userId, String objectId) {
        List<Edge> out = new ArrayList<>();
        for (Edge e : edges)
            if (e.type.equals(type) && (userId == null || e.userId.equals(userId)) && (objectId == null || e.objectId.equals(objectId))) out.add(e);
        out.sort((a, b) -> Long.compare(b.at, a.at));
        return out;
    }

    void addWatch(String userId, String videoId, String ccid, int length, long at) {
        Watch w = new Watch();
        w.userId = userId; w.videoId = videoId; w.ccid = ccid; w.length = length; w.at = at;
        watches.add(w);
    }

    List<Reply> replies(String type, String targetId) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : replies) if (r.type.equals(type) && r.targetId.equals(targetId)) out.add(r);
        out.sort((a, b) -> Long.compare(b.timeAt, a.timeAt));
        return out;
    }

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    /** The user's latest submission of a paper, or null. */
    Submission latest(String userId, String paperId) {
        Submission last = null;
        for (Submission s : submissions) if (s.userId.equals(userId) && s.paperId.equals(paperId)) last = s;
        return last;
    }

    String ccidOfPaper(Paper p) { return courses.get(p.courseId).ccid; }

    /** Watch minutes of a user in [from, to), in one category or all (ccid null). */
    int watchMinutes(String userId, String ccid, long from, long to) {
        int n = 0;
        for (Watch w : watches)
            if (w.userId.equals(userId) && w.at >= from && w.at < to && (ccid == null || ccid.equals(w.ccid))) n += w.length;
        return n;
    }

    /** Exam minutes (usedTime) or scores of a user in [from, to), in one category or all. */
    int examSum(String userId, String ccid, long from, long to, boolean scores) {
        int n = 0;
        for (Submission s : submissions)
            if (s.userId.equals(userId) && s.at >= from && s.at < to && (ccid == null || ccid.equals(s.ccid)))
                n += scores ? s.scores : s.usedTime;
        return n;
    }

    /** Levels reached: level 1 at sign-up, then each time the learning minutes (video + exam) pass a threshold. */
    List<Map<String, Object>> levels(User u) {
        List<long[]> events = new ArrayList<>();
        for (Watch w : watches) if (w.userId.equals(u.id)) events.add(new long[]{w.at, w.length});
        for (Submission s : submissions) if (s.userId.equals(u.id)) events.add(new long[]{s.at, s.usedTime});
        events.sort((a, b) -> Long.compare(a[0], b[0]));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Level l : seed.levels) {
            long total = 0, at = l.minutes <= 0 ? u.createdAt : -1;
            for (int i = 0; at < 0 && i < events.size(); i++) {
                total += events.get(i)[1];
                if (total >= l.minutes) at = events.get(i)[0];
            }
            if (at >= 0 && out.size() < 6) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("level", l.level);
                m.put("timeAt", at);
                out.add(m);
            }
        }
        return out;
    }

    static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest(password.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
