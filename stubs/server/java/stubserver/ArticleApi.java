package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The article pages: an article with its related items and the asking user's like/collect/follow
 * flags, the like/collect/follow toggles, comments (list, add, like), the banned-word check, a
 * user's counts and the points a finished task earns. The articles are the feed's rows (table
 * "scripts", found by HomeApi.article); state lives in the tables of seed-Article.json (bannedWords,
 * comments) and seed-Mine.json (users) and in the tables the writes fill (loves, collections,
 * follows, comments, commentLoves, pointsRecords).
 */
final class ArticleApi {
    private static int commentSeq;

    private ArticleApi() {
    }

    static void register(StubServer s) {
        // {resourceId, userId}: the article as its feed row holds it, with the user's flags and its related
        // articles; a live article's row names its channel (tvId), whose fields come along
        s.api("/api/app/column/releaseInfo", r -> {
            String id = r.str("resourceId");
            Map<String, Object> article = HomeApi.article(s, id);
            if (article == null) {
                return StubServer.envelope(1, "稿件不存在", null);
            }
            String userId = r.str("userId");
            Map<String, Object> data = new LinkedHashMap<>(article);
            data.remove("related");
            // an article takes comments unless its row says "comment": 0
            data.putIfAbsent("comment", 1);
            Map<String, Object> channel = find(s.table("tvChannels"), "tvId", String.valueOf(article.get("tvId")));
            if (channel != null) {
                data.putAll(channel);
            }
            data.put("loveFlag", has(s.table("loves"), userId, "sourceId", id) ? "1" : "0");
            data.put("collectionFlag", has(s.table("collections"), userId, "sourceId", id) ? "1" : "0");
            Object sub = article.get("subscriptionNumberId");
            data.put("followFlag", sub != null && has(s.table("follows"), userId, "followObjectId", String.valueOf(sub)) ? "1" : "0");
            List<Map<String, Object>> related = new ArrayList<>();
            for (Object rid : (List<?>) article.getOrDefault("related", List.of())) {
                Map<String, Object> other = HomeApi.article(s, String.valueOf(rid));
                if (other != null) {
                    related.add(HomeApi.listRow(other));
                }
            }
            data.put("relatedList", related);
            return StubServer.ok(data);
        });

        s.api("/api/app/love", r -> toggle(s, "loves", r, "sourceId"));
        s.api("/api/app/collection", r -> toggle(s, "collections", r, "sourceId"));
        s.api("/api/app/comment/love", r -> toggle(s, "commentLoves", r, "sourceId"));

        // flag "1" follows the subscription account, "2" stops following it
        s.api("/api/app/subscriptionnumber/follow", r -> {
            if (user(s, r.str("userId")) == null) {
                return StubServer.envelope(401, "请先登录", null);
            }
            List<Map<String, Object>> follows = s.table("follows");
            String target = r.str("followObjectId");
            follows.removeIf(row -> r.str("userId").equals(row.get("userId")) && target.equals(row.get("followObjectId")));
            if ("1".equals(r.str("flag"))) {
                follows.add(row("userId", r.str("userId"), "followObjectId", target));
            }
            return StubServer.ok(null);
        });

        // the comments on ownerId, newest first, each with its replies (comments whose ownerId is its commentId)
        s.api("/api/app/comment/list", r -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> c : s.table("comments")) {
                if (r.str("ownerId").equals(c.get("ownerId"))) {
                    top.add(0, c);
                }
            }
            int size = r.integer("pageSize", 10);
            int from = (r.integer("pageIndex", 1) - 1) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = Math.max(from, 0); i < Math.min(from + size, top.size()); i++) {
                list.add(comment(s, top.get(i), r.str("userId")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", top.size());
            data.put("list", list);
            return StubServer.ok(data);
        });

        s.api("/api/app/comment/add", r -> {
            if (user(s, r.str("userId")) == null) {
                return StubServer.envelope(401, "请先登录", null);
            }
            if (r.str("content").trim().isEmpty()) {
                return StubServer.envelope(1, "评论内容不能为空", null);
            }
            String id = "c" + (++commentSeq);
            s.table("comments").add(row("commentId", id, "ownerId", r.str("ownerId"), "userId", r.str("userId"),
                    "info", r.str("content"), "title", r.str("title"), "type", r.str("type"),
                    "time", System.currentTimeMillis() / 1000));
            return StubServer.ok(id);
        });

        // refuses text that holds one of the seed's banned words; passes the text on otherwise
        s.api("/api/app/forbidden/check", r -> {
            String content = r.str("content");
            for (Map<String, Object> word : s.table("bannedWords")) {
                if (content.contains(String.valueOf(word.get("word")))) {
                    return StubServer.envelope(1, "内容含有敏感词：" + word.get("word"), null);
                }
            }
            return StubServer.ok(content);
        });

        s.api("/api/app/user/count", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("followCount", String.valueOf(count(s.table("follows"), r.str("userId"))));
            data.put("collectionCount", String.valueOf(count(s.table("collections"), r.str("userId"))));
            data.put("userLoveCount", String.valueOf(count(s.table("loves"), r.str("userId"))));
            return StubServer.ok(data);
        });

        // a finished points task: recorded for the user up to the task's daily number; answers the points earned
        s.api("/api/app/points/appTask", r -> {
            if (user(s, r.str("userId")) == null) {
                return StubServer.envelope(401, "请先登录", null);
            }
            Map<String, Object> task = find(s.table("tasks"), "task_id", r.str("taskId"));
            if (task == null) {
                return StubServer.envelope(1, "任务不存在", null);
            }
            String today = java.time.LocalDate.now().toString();
            int done = 0;
            for (Map<String, Object> rec : s.table("pointsRecords")) {
                if (r.str("userId").equals(rec.get("userId")) && r.str("taskId").equals(rec.get("task_id")) && today.equals(rec.get("day"))) {
                    done++;
                }
            }
            if (done >= ((Number) task.get("task_num")).intValue()) {
                return StubServer.envelope(1, "今日任务已完成", null);
            }
            int points = ((Number) task.get("task_points")).intValue();
            s.table("pointsRecords").add(row("userId", r.str("userId"), "task_id", r.str("taskId"), "points", points,
                    "day", today, "sourceId", r.str("sourceId")));
            return StubServer.ok(points);
        });
    }

    /** Adds the user's row for the source, or takes it away when it is there. */
    private static Map<String, Object> toggle(StubServer s, String table, StubServer.Request r, String key) {
        if (user(s, r.str("userId")) == null) {
            return StubServer.envelope(401, "请先登录", null);
        }
        for (Iterator<Map<String, Object>> it = s.table(table).iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            if (r.str("userId").equals(row.get("userId")) && r.str(key).equals(row.get(key))) {
                it.remove();
                return StubServer.ok(0);
            }
        }
        s.table(table).add(row("userId", r.str("userId"), key, r.str(key), "time", System.currentTimeMillis() / 1000));
        return StubServer.ok(1);
    }

    private static Map<String, Object> comment(StubServer s, Map<String, Object> c, String asker) {
        Map<String, Object> u = user(s, String.valueOf(c.get("userId")));
        Map<String, Object> out = new LinkedHashMap<>();
        String id = String.valueOf(c.get("commentId"));
        out.put("commentId", id);
        out.put("info", c.get("info"));
        out.put("name", u == null ? "" : u.get("nickname"));
        out.put("headPath", u == null ? "" : u.get("headPath"));
        out.put("time", c.get("time"));
        int likes = 0;
        for (Map<String, Object> love : s.table("commentLoves")) {
            if (id.equals(love.get("sourceId"))) {
                likes++;
            }
        }
        out.put("likes", likes);
        out.put("loveFlag", has(s.table("commentLoves"), asker, "sourceId", id) ? 1 : 0);
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> reply : s.table("comments")) {
            if (id.equals(reply.get("ownerId"))) {
                replies.add(0, comment(s, reply, asker));
            }
        }
        out.put("list", replies);
        return out;
    }

    private static Map<String, Object> user(StubServer s, String userId) {
        return userId.isEmpty() ? null : find(s.table("users"), "userId", userId);
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String key, String value) {
        for (Map<String, Object> row : table) {
            if (value.equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    private static boolean has(List<Map<String, Object>> table, String userId, String key, String value) {
        for (Map<String, Object> row : table) {
            if (!userId.isEmpty() && userId.equals(row.get("userId")) && value.equals(row.get(key))) {
                return true;
            }
        }
        return false;
    }

    private static int count(List<Map<String, Object>> table, String userId) {
        int n = 0;
        for (Map<String, Object> row : table) {
            if (userId.equals(row.get("userId"))) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
