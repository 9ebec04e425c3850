package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Activity votes (one vote per user per activity, counts kept) and the politics units. */
final class EventApi {
    private EventApi() {
    }

    static void register(StubServer s) {
        s.api("/api/app/activity/detail", r -> {
            Map<String, Object> activity = find(s.table("activities"), "activityId", r.str("activityId"));
            if (activity == null) return StubServer.envelope(1, "活动不存在", null);
            Map<String, Object> data = new LinkedHashMap<>(activity);
            List<Map<String, Object>> content = new ArrayList<>();
            int total = 0;
            for (Object o : (List<?>) activity.get("content")) {
                Map<String, Object> option = new LinkedHashMap<>((Map<String, Object>) o);
                int count = 0;
                for (Map<String, Object> vote : s.table("votes")) {
                    if (option.get("contentId").equals(vote.get("contentId"))) count++;
                }
                option.put("voteCount", count);
                total += count;
                content.add(option);
            }
            data.put("content", content);
            data.put("voteCount", total);
            return StubServer.ok(data);
        });

        s.api("/api/app/activity/vote", r -> {
            Map<String, Object> activity = find(s.table("activities"), "activityId", r.str("activityId"));
            String userId = r.str("userId");
            if (activity == null) return StubServer.envelope(1, "活动不存在", null);
            if (userId.isEmpty()) return StubServer.envelope(401, "请先登录", null);
            if (((Number) activity.get("state")).intValue() != 1) return StubServer.envelope(1, "投票已结束", null);
            for (Map<String, Object> vote : s.table("votes")) {
                if (userId.equals(vote.get("userId")) && r.str("activityId").equals(vote.get("activityId"))) {
                    return StubServer.envelope(1, "您已经投过票了", null);
                }
            }
            Map<String, Object> vote = new LinkedHashMap<>();
            vote.put("activityId", r.str("activityId"));
            vote.put("contentId", r.str("contentId"));
            vote.put("userId", userId);
            s.table("votes").add(vote);
            return StubServer.envelope(0, "投票成功", null);
        });

        // units of one classification, page by page
        s.api("/api/app/politics/unit", r -> {
            List<Map<String, Object>> units = new ArrayList<>();
            for (Map<String, Object> unit : s.table("units")) {
                if (r.str("classifyId").equals(unit.get("classifyId"))) units.add(unit);
            }
            int size = r.integer("pageSize", 10);
            int from = Math.min(units.size(), (r.integer("index", 1) - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", units.size());
            data.put("list", units.subList(from, Math.min(units.size(), from + size)));
            return StubServer.ok(data);
        });
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(key))) return row;
        }
        return null;
    }
}
