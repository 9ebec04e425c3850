package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app's start-up endpoints: url prefixes, points tasks, the newest version, invitation codes, ads. */
final class AppApi {
    private AppApi() {
    }

    static void register(StubServer s) {
        // the newest published version (the last row of "versions") and the SMS switch
        s.api("/api/app/version/newsVersion", r -> {
            List<Map<String, Object>> versions = s.table("versions");
            return StubServer.ok(versions.get(versions.size() - 1));
        });
        // the installation package of a version: a file whose bytes name the version
        s.api("/apk/wxly.apk", r -> ("wxly " + s.table("versions").get(s.table("versions").size() - 1)
                .get("versionNumber")).getBytes(java.nio.charset.StandardCharsets.UTF_8));

        // an invitation code found on the device: kept when some user owns it, one per device (a repeat changes nothing)
        s.api("/api/app/user/relationDevice", r -> {
            String code = r.str("Invitation");
            for (Map<String, Object> row : s.table("invitations")) {
                if (r.device.equals(row.get("device"))) {
                    return code.equals(row.get("Invitation")) ? StubServer.ok(null) : StubServer.envelope(1, "该设备已绑定邀请码", null);
                }
            }
            for (Map<String, Object> user : s.table("users")) {
                if (code.equals(user.get("userInvitation"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("device", r.device);
                    row.put("Invitation", code);
                    row.put("time", System.currentTimeMillis());
                    s.table("invitations").add(row);
                    return StubServer.ok(null);
                }
            }
            return StubServer.envelope(1, "邀请码无效", null);
        });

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

        // the ads the app keeps at start-up: webAdvertArea (2 before a video, 11-14 the home page's corners),
        // webAdvertType (1 or 2 a picture, else a video), webAdvertDuration (s), webAdvertLinkurl and the file, webAdvertPath
        s.api("/api/app/advert", r -> StubServer.ok(s.table("adverts")));
    }
}
