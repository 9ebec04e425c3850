package stubserver;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fact (citizen report) area: post lists (all, one user's, one topic's, the followed users'),
 * like, delete, follow, hot topics, publishing with files, and a post's recommended articles.
 * State: seed-Fact.json's factPosts, factTopics, relations and factLikes; authors come from the
 * users table (seed-Mine.json), recommended articles from the scripts table (seed-Home.json).
 */
final class FactApi {
    private FactApi() {
    }

    static void register(StubServer s) {
        // newest first; selectUserId = that author's posts, topicId = that topic's; userId = who asks
        // (a post still under review is listed to its author alone).
        // minelist is a user's own page of posts (selectUserId)
        StubServer.Handler postList = r -> {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : s.table("factPosts")) {
                if (shown(p, r.str("userId")) && (r.str("selectUserId").isEmpty() || r.str("selectUserId").equals(p.get("createUserId")))
                        && (r.str("topicId").isEmpty() || r.str("topicId").equals(p.get("topicId")))) {
                    posts.add(p);
                }
            }
            return StubServer.ok(page(s, posts, r));
        };
        s.api("/api/app/personalnews/list", postList);
        s.api("/api/app/personalnews/minelist", postList);

        // the posts of the users the asking user follows, with how many they follow
        s.api("/api/app/personalnews/relationList", r -> {
            String userId = r.str("userId");
            if (user(s, userId) == null) {
                return StubServer.envelope(401, "请先登录", null);
            }
            List<String> followed = new ArrayList<>();
            for (Map<String, Object> rel : s.table("relations")) {
                if (userId.equals(rel.get("userId"))) {
                    followed.add((String) rel.get("toUserId"));
                }
            }
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : s.table("factPosts")) {
                if (followed.contains(p.get("createUserId")) && shown(p, userId)) {
                    posts.add(p);
                }
            }
            Map<String, Object> data = page(s, posts, r);
            data.put("relationTotal", followed.size());
            return StubServer.ok(data);
        });

        // like toggle
        s.api("/api/app/personalnews/like", r -> {
            Map<String, Object> post = post(s, r.str("personalnewsId"));
            if (user(s, r.str("userId")) == null) {
                return StubServer.envelope(401, "请先登录", null);
            }
            if (post == null) {
                return StubServer.envelope(1, "报料不存在", null);
            }
            boolean removed = s.table("factLikes").removeIf(l -> r.str("userId").equals(l.get("userId")) && post.get("personalnewsId").equals(l.get("personalnewsId")));
            if (!removed) {
                s.table("factLikes").add(row("userId", r.str("userId"), "personalnewsId", post.get("personalnewsId")));
            }
            return StubServer.ok(null);
        });

        // only the author deletes a post
        s.api("/api/app/personalnews/delete", r -> {
            Map<String, Object> post = post(s, r.str("personalnewsId"));
            if (post == null) {
                return StubServer.envelope(1, "报料不存在", null);
            }
            if (!r.str("userId").equals(post.get("createUserId"))) {
                return StubServer.envelope(403, "只能删除自己的报料", null);
            }
            s.table("factPosts").remove(post);
            return StubServer.ok(null);
        });

        // the articles recommended with a post: the scripts (seed-Home.json) its "recommend" ids name
        s.api("/api/app/personalnews/follow", r -> {
            Map<String, Object> post = post(s, r.str("personalnewsId"));
            if (post == null) {
                return StubServer.envelope(1, "报料不存在", null);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : (List<?>) post.getOrDefault("recommend", List.of())) {
                for (Map<String, Object> script : s.table("scripts")) {
                    if (id.equals(script.get("releaseSourceId"))) {
                        Map<String, Object> copy = new LinkedHashMap<>(script);
                        copy.remove("columnId");
                        out.add(copy);
                    }
                }
            }
            return StubServer.ok(out);
        });

        // topics whose name holds keyWord
        s.api("/api/app/personalnews/topic/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.table("factTopics")) {
                if (((String) t.get("topicName")).contains(r.str("keyWord"))) {
                    list.add(t);
                }
            }
            return StubServer.ok(row("list", list));
        });

        // publish: multipart data[...] fields and the files under "files", served back under /files/
        s.api("/api/app/personalnews/add", r -> {
            String userId = r.str("data[userId]");
            if (user(s, userId) == null) {
                return StubServer.envelope(401, "请先登录", null);
            }
            List<String> urls = new ArrayList<>();
            for (Path f : r.files.getOrDefault("files", List.of())) {
                urls.add(s.url("/files/" + f.getFileName()));
            }
            String type = r.str("data[type]");
            String content = r.str("data[content]");
            if (content.isEmpty() && urls.isEmpty()) {
                return StubServer.envelope(1, "报料内容不能为空", null);
            }
            Map<String, Object> topic = null;
            for (Map<String, Object> t : s.table("factTopics")) {
                if (t.get("topicId").equals(r.str("data[topicId]"))) {
                    topic = t;
                }
            }
            String id = "f" + System.nanoTime();
            Map<String, Object> post = row("personalnewsId", id, "createUserId", userId, "type", type.isEmpty() ? "0" : type,
                    "info", content, "time", System.currentTimeMillis(), "status", 1,
                    "duration", r.integer("data[duration]", 0), "location", r.str("data[location]"),
                    "pathList", urls, "pathLowList", urls,
                    "pathIconList", "2".equals(type) ? List.of(s.url("/img/fact-video-" + id + ".png")) : List.of());
            if (topic != null) {
                post.put("topicId", topic.get("topicId"));
                post.put("topicName", topic.get("topicName"));
                // the row colours the topic at the start of the text
                if (!content.startsWith("#" + topic.get("topicName"))) {
                    post.put("info", "#" + topic.get("topicName") + " " + content);
                }
            }
            s.table("factPosts").add(post);
            return StubServer.ok(row("personalnewsId", id));
        });

        // follow toggle between users
        s.api("/api/app/relation", r -> {
            String userId = r.str("userId");
            String to = r.str("toUserId");
            if (user(s, userId) == null) {
                return StubServer.envelope(401, "请先登录", null);
            }
            if (user(s, to) == null || to.equals(userId)) {
                return StubServer.envelope(1, "不能关注该用户", null);
            }
            if (!s.table("relations").removeIf(rel -> userId.equals(rel.get("userId")) && to.equals(rel.get("toUserId")))) {
                s.table("relations").add(row("userId", userId, "toUserId", to));
            }
            return StubServer.ok(null);
        });
    }

    /** One page (pageIndex from 1) of the posts, newest first, as the asking user sees them. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> page(StubServer s, List<Map<String, Object>> posts, StubServer.Request r) {
        posts.sort(Comparator.comparingLong((Map<String, Object> p) -> ((Number) p.get("time")).longValue()).reversed());
        Map<String, Object> page = CommonApi.page(posts, r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object p : (List<?>) page.get("list")) {
            list.add(view(s, (Map<String, Object>) p, r.str("userId")));
        }
        page.put("list", list);
        return page;
    }

    /** A reviewed post (status 1) is shown to everyone; one under review (status 0) to its author only. */
    private static boolean shown(Map<String, Object> p, String viewer) {
        return ((Number) p.get("status")).intValue() != 0 || viewer.equals(p.get("createUserId"));
    }

    private static Map<String, Object> view(StubServer s, Map<String, Object> p, String viewer) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.remove("recommend");
        Map<String, Object> author = user(s, (String) p.get("createUserId"));
        if (author != null) {
            out.put("nick", author.get("nickname"));
            out.put("headPath", author.get("headPath"));
        }
        String id = (String) p.get("personalnewsId");
        int likes = 0;
        boolean liked = false;
        for (Map<String, Object> l : s.table("factLikes")) {
            if (id.equals(l.get("personalnewsId"))) {
                likes++;
                liked |= viewer.equals(l.get("userId"));
            }
        }
        int comments = 0;
        for (Map<String, Object> c : s.table("comments")) {
            if (id.equals(c.get("ownerId"))) {
                comments++;
            }
        }
        boolean follows = false;
        for (Map<String, Object> rel : s.table("relations")) {
            follows |= viewer.equals(rel.get("userId")) && p.get("createUserId").equals(rel.get("toUserId"));
        }
        out.put("likeCount", likes);
        out.put("isLike", liked ? "1" : "0");
        out.put("commentCount", comments);
        out.put("isRelation", follows ? "1" : "0");
        return out;
    }

    private static Map<String, Object> post(StubServer s, String id) {
        for (Map<String, Object> p : s.table("factPosts")) {
            if (id.equals(p.get("personalnewsId"))) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> user(StubServer s, String userId) {
        for (Map<String, Object> u : s.table("users")) {
            if (!userId.isEmpty() && userId.equals(u.get("userId"))) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
