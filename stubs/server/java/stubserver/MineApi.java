package stubserver;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's account: password login (a new userToken each time) and logout (kept as sessions), the profile (nickname, avatar) and
 * the feedback with its files. Users are in seed-Mine.json "users" (phone, password, nickname, headPath
 * and the app's own field names for the rest); what a user has earned in "pointsRecords" adds to the
 * seed userScore. The mine tab's lists come from what the user did: likes ("loves") and favourites
 * ("collections") as article rows, followed subscription accounts ("follows"), followed users and fans
 * ("relations"), the points earned; and the application for a subscription account ("entryApplications").
 */
final class MineApi {
    private MineApi() {
    }

    static void register(StubServer s) {
        s.api("/api/app/user/login", r -> {
            Map<String, Object> user = find(s.table("users"), "phone", r.str("userPhone"));
            if (user == null) return StubServer.envelope(1, "该手机号未注册", null);
            if (!user.get("password").equals(r.str("userPassword"))) return StubServer.envelope(1, "密码错误", null);
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("userId", user.get("userId"));
            session.put("time", System.currentTimeMillis());
            user.put("userToken", java.util.UUID.randomUUID().toString());
            s.table("sessions").add(session);
            return StubServer.envelope(0, "登录成功", profile(s, user));
        });

        s.api("/api/app/user/logout", r -> {
            s.table("sessions").removeIf(row -> r.str("userId").equals(row.get("userId")));
            return StubServer.ok(null);
        });

        s.api("/api/app/user/refreshUser", r -> {
            Map<String, Object> user = find(s.table("users"), "userId", r.str("userId"));
            return user == null ? StubServer.envelope(401, "用户不存在", null) : StubServer.ok(profile(s, user));
        });

        s.api("/api/app/user/updateUserInfo", r -> {
            Map<String, Object> user = find(s.table("users"), "userId", r.str("userId"));
            if (user == null) return StubServer.envelope(401, "用户不存在", null);
            if (r.str("userNick").trim().isEmpty()) return StubServer.envelope(1, "昵称不能为空", null);
            user.put("nickname", r.str("userNick").trim());
            return StubServer.envelope(0, "修改成功", profile(s, user));
        });

        // multipart: userId and the picture under "files"
        s.api("/api/app/user/uploadHeader", r -> {
            Map<String, Object> user = find(s.table("users"), "userId", r.str("userId"));
            if (user == null) return StubServer.envelope(401, "用户不存在", null);
            List<Path> files = r.files.getOrDefault("files", new ArrayList<>());
            if (files.isEmpty()) return StubServer.envelope(1, "请选择头像", null);
            String url = s.url("/files/" + files.get(0).getFileName());
            user.put("headPath", url);
            return StubServer.envelope(0, "修改成功", profile(s, user));
        });

        // multipart: data[content], data[userId], data[phone], data[type] and the attachments under "files"
        s.api("/api/app/feedback/add", r -> {
            if (find(s.table("users"), "userId", r.str("data[userId]")) == null) return StubServer.envelope(401, "请先登录", null);
            if (r.str("data[content]").trim().isEmpty()) return StubServer.envelope(1, "请填写反馈内容", null);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", r.str("data[userId]"));
            row.put("type", r.str("data[type]"));
            row.put("content", r.str("data[content]"));
            row.put("phone", r.str("data[phone]"));
            List<String> urls = new ArrayList<>();
            for (Path f : r.files.getOrDefault("files", new ArrayList<>())) urls.add(s.url("/files/" + f.getFileName()));
            row.put("files", urls);
            s.table("feedbacks").add(row);
            return StubServer.envelope(0, "反馈成功", null);
        });

        // the articles the user liked / collected, newest first, as the feeds list them
        s.api("/api/app/love/list", signedIn(s, r -> sources(s, "loves", r)));
        s.api("/api/app/collection/list", signedIn(s, r -> sources(s, "collections", r)));

        // the subscription accounts the user follows, named as the articles that carry them name them
        s.api("/api/app/subscriptionnumber/listbyuser", signedIn(s, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : newest(s.table("follows"), "userId", r.str("userId"))) {
                String id = String.valueOf(f.get("followObjectId"));
                Map<String, Object> article = HomeApi.article(s, "subscriptionNumberId", id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("subscriptionNumberId", id);
                row.put("subscriptionNumberName", article == null ? "" : article.get("subscriptionNumberName"));
                rows.add(row);
            }
            return StubServer.ok(CommonApi.page(rows, r));
        }));

        // the users selectUserId follows (fromList) and the users who follow selectUserId (toList)
        s.api("/api/app/relation/fromList", r -> users(s, r, "userId", "toUserId"));
        s.api("/api/app/relation/toList", r -> users(s, r, "toUserId", "userId"));

        // the points the user earned, newest first, each with the name of its task
        s.api("/api/app/points/list", signedIn(s, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rec : newest(s.table("pointsRecords"), "userId", r.str("userId"))) {
                Map<String, Object> row = new LinkedHashMap<>(rec);
                Map<String, Object> task = find(s.table("tasks"), "task_id", String.valueOf(rec.get("task_id")));
                row.put("task_name", task == null ? "" : task.get("task_name"));
                rows.add(row);
            }
            return StubServer.ok(CommonApi.page(rows, r));
        }));

        // the user's application for a subscription account, or null when there is none
        s.api("/api/app/subscriptionnumber/get", signedIn(s, r -> StubServer.ok(find(s.table("entryApplications"), "userId", r.str("userId")))));

        // {userId, name, intro, phone}: one application a user; it waits for review
        s.api("/subscriptionnumber/add", signedIn(s, r -> {
            if (find(s.table("entryApplications"), "userId", r.str("userId")) != null) return StubServer.envelope(1, "已提交过申请", null);
            if (r.str("name").trim().isEmpty()) return StubServer.envelope(1, "请填写名称", null);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", r.str("userId"));
            row.put("name", r.str("name").trim());
            row.put("intro", r.str("intro").trim());
            row.put("phone", r.str("phone"));
            row.put("statusName", "审核中");
            s.table("entryApplications").add(row);
            return StubServer.envelope(0, "提交成功", row);
        }));
    }

    /** The handler, for a known user (userId) only; anyone else is asked to log in. */
    private static StubServer.Handler signedIn(StubServer s, StubServer.Handler h) {
        return r -> find(s.table("users"), "userId", r.str("userId")) == null ? StubServer.envelope(401, "请先登录", null) : h.handle(r);
    }

    /** The user's rows of a likes-like table, newest first, turned into the articles' feed rows. */
    private static Map<String, Object> sources(StubServer s, String table, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : newest(s.table(table), "userId", r.str("userId"))) {
            Map<String, Object> article = HomeApi.article(s, String.valueOf(row.get("sourceId")));
            if (article != null) rows.add(HomeApi.listRow(article));
        }
        return StubServer.ok(CommonApi.page(rows, r));
    }

    /** The users on the other side of selectUserId's relations (who = the side selectUserId stands on). */
    private static Map<String, Object> users(StubServer s, StubServer.Request r, String who, String other) {
        String selected = r.str("selectUserId").isEmpty() ? r.str("userId") : r.str("selectUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> rel : newest(s.table("relations"), who, selected)) {
            Map<String, Object> user = find(s.table("users"), "userId", String.valueOf(rel.get(other)));
            if (user == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("userId"));
            row.put("userNick", user.get("nickname"));
            row.put("userSign", user.get("userSign"));
            row.put("userHeadPath", user.get("headPath"));
            rows.add(row);
        }
        return StubServer.ok(CommonApi.page(rows, r));
    }

    /** The rows whose key is value, the last written first. */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(key))) out.add(0, row);
        }
        return out;
    }

    /** The user as the app reads it (UserBean.DataBean); never the password. */
    private static Map<String, Object> profile(StubServer s, Map<String, Object> user) {
        int score = ((Number) user.get("userScore")).intValue();
        for (Map<String, Object> rec : s.table("pointsRecords")) {
            if (user.get("userId").equals(rec.get("userId"))) score += ((Number) rec.get("points")).intValue();
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", user.get("userId"));
        p.put("userName", user.get("userName"));
        p.put("userNick", user.get("nickname"));
        p.put("userSign", user.get("userSign"));
        p.put("userHeadPath", user.get("headPath"));
        p.put("userScore", score);
        p.put("userPhone", user.get("phone"));
        p.put("userInvitation", user.get("userInvitation"));
        p.put("userCreattime", user.get("userCreattime"));
        p.put("userSex", ((Number) user.get("userSex")).intValue());
        p.put("userToken", user.get("userToken"));
        return p;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(key))) return row;
        }
        return null;
    }
}
