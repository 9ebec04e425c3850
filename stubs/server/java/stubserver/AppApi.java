package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app's start-up endpoints: the share/page url prefixes and the points tasks. */
final class AppApi {
    private AppApi() {
    }

    static void register(StubServer s) {
        // [{urlType, url}]: the prefixes the app keeps for sharing and its web pages
        s.api("/api/app/source/path", r -> StubServer.ok(s.table("sourcePaths")));

        // the points tasks with what the asking user ("" = nobody) has earned in all and today
        s.api("/api/app/points/myTask", r -> {
            String userId = r.str("userId");
            String today = LocalDate.now().toString();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> task : s.table("tasks")) {
                Map<String, Object> row = new LinkedHashMap<>(task);
                int points = 0, count = 0, todayPoints = 0, todayCount = 0;
                for (Map<String, Object> rec : s.table("pointsRecords")) {
                    if (!userId.isEmpty() && userId.equals(rec.get("userId")) && task.get("task_id").equals(rec.get("task_id"))) {
                        int p = ((Number) rec.get("points")).intValue();
                        points += p;
                        count++;
                        if (today.equals(rec.get("day"))) {
                            todayPoints += p;
                            todayCount++;
                        }
                    }
                }
                row.put("my_over_points", points);
                row.put("my_over_count", count);
                row.put("my_over_today_points", todayPoints);
                row.put("my_over_today_count", todayCount);
                out.add(row);
            }
            return StubServer.ok(out);
        });
    }
}
