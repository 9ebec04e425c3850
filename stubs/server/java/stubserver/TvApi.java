package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The TV/radio guide port: channels (type 1 TV, type 2 radio) and each channel's programmes for a
 * day. The programmes are made at load for the days around today from the seed's programme titles
 * (table "programmeTitles": type, programName, minutes), so today always has a guide; a programme
 * that has ended has a replay path.
 */
final class TvApi {
    /** Days before and after today that get a guide (the app shows today-5 .. today+4). */
    private static final int DAYS = 6;

    private TvApi() {
    }

    static void register(StubServer s) {
        makeProgrammes(s);

        // ?type=&pageIndex=&pageSize= → {code:0, data:{total, list:[channel]}}; no pageSize = all
        s.tv("/tv/notoken", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : s.table("tvChannels")) {
                if (r.str("type").isEmpty() || r.str("type").equals(String.valueOf(((Number) c.get("type")).intValue()))) {
                    all.add(c);
                }
            }
            return StubServer.tvOk(page(all, r));
        });

        // ?tvId=&createTime=<year month day, no padding>&pageIndex=&pageSize= → {code:0, data:{total, list:[programme]}}
        s.tv("/program/notoken", r -> {
            long now = System.currentTimeMillis();
            List<Map<String, Object>> day = new ArrayList<>();
            for (Map<String, Object> p : s.table("programmes")) {
                if (r.str("tvId").equals(p.get("tvId")) && r.str("createTime").equals(p.get("createTime"))) {
                    if (ends(p) <= now && "".equals(p.get("playPath"))) {
                        p.put("playPath", s.url("/replay/" + p.get("programId") + ".m3u8"));
                    }
                    day.add(p);
                }
            }
            return StubServer.tvOk(page(day, r));
        });
    }

    private static long ends(Map<String, Object> p) {
        return ((Number) p.get("playTime")).longValue() + ((Number) p.get("programTimeLength")).longValue() * 1000;
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, StubServer.Request r) {
        int size = r.integer("pageSize", rows.size());
        int from = Math.max(0, (r.integer("pageIndex", 1) - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("list", from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }

    /** Fills table "programmes": each channel's days from midnight to midnight, titles of its type in turn. */
    private static void makeProgrammes(StubServer s) {
        List<Map<String, Object>> out = s.table("programmes");
        long now = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        int channel = 0;
        for (Map<String, Object> c : s.table("tvChannels")) {
            List<Map<String, Object>> titles = new ArrayList<>();
            for (Map<String, Object> t : s.table("programmeTitles")) {
                if (((Number) t.get("type")).intValue() == ((Number) c.get("type")).intValue()) titles.add(t);
            }
            for (int d = -DAYS; d <= DAYS && !titles.isEmpty(); d++) {
                LocalDate date = LocalDate.now().plusDays(d);
                LocalDateTime at = date.atStartOfDay();
                // each channel and day starts at another title
                for (int i = 0; at.toLocalDate().equals(date); i++) {
                    Map<String, Object> t = titles.get((i + channel + d + DAYS) % titles.size());
                    LocalDateTime end = at.plusMinutes(((Number) t.get("minutes")).longValue());
                    if (!end.toLocalDate().equals(date)) end = date.plusDays(1).atStartOfDay();
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("programId", c.get("tvId") + "-" + date + "-" + i);
                    p.put("tvId", c.get("tvId"));
                    p.put("programName", t.get("programName"));
                    p.put("createTime", "" + date.getYear() + date.getMonthValue() + date.getDayOfMonth());
                    p.put("start_time1", String.format("%02d:%02d:00", at.getHour(), at.getMinute()));
                    p.put("playTime", at.atZone(zone).toInstant().toEpochMilli());
                    p.put("programTimeLength", java.time.Duration.between(at, end).getSeconds());
                    p.put("playPath", "");
                    if (ends(p) <= now) p.put("playPath", s.url("/replay/" + p.get("programId") + ".m3u8"));
                    out.add(p);
                    at = end;
                }
            }
            channel++;
        }
    }
}
