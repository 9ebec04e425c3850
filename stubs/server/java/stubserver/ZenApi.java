package stubserver;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * The endpoints of the com.zenbefen screens (their url map: res/values/zen_settings.xml). They answer
 * bare JSON lists, or {"ErrorCode","ErrorText"} when a request can't be served. Tables (seed-Zen.json): zenContributions,
 * zenSorts, zenComments, zenAddresses, zenSites, zenCities.
 */
final class ZenApi {
    private static final int PAGE = 20;

    private ZenApi() {
    }

    static void register(StubServer s) {
        // published contributions, newest first
        s.api("/zen/contribute_show", r -> page(select(s, "zenContributions", "audit", "2"), r));
        s.api("/zen/contribute_show_self", r -> r.str("user_id").isEmpty() ? error("401", "请先登录")
                : page(select(s, "zenContributions", "user_id", r.str("user_id")), r));
        s.api("/zen/contribute_detail", r -> {
            List<Map<String, Object>> one = select(s, "zenContributions", "id", r.str("id"));
            return one.isEmpty() ? error("404", "爆料不存在") : one;
        });
        s.api("/zen/comment_list", r -> page(select(s, "zenComments", "cid", r.str("cid")), r));
        s.api("/zen/contribute_sort", r -> s.table("zenSorts"));
        s.api("/zen/contribute", r -> contribute(s, r));
        s.api("/zen/jfmall_contact_show", r -> s.table("zenAddresses"));
        s.api("/zen/subscribe_index", r -> page(r.str("sort_id").isEmpty() ? s.table("zenSites")
                : select(s, "zenSites", "sort_id", r.str("sort_id")), r));
        s.api("/zen/har_mySubscribe", r -> page(select(s, "zenSites", "is_subscribe", "1"), r));
        s.api("/zen/subscribe_action", r -> {
            List<Map<String, Object>> site = select(s, "zenSites", "site_id", r.str("site_id"));
            if (site.isEmpty()) return error("404", "订阅号不存在");
            site.get(0).put("is_subscribe", "1".equals(r.str("subscribe")) ? "1" : "0");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("site_id", r.str("site_id"));
            out.put("is_subscribe", site.get(0).get("is_subscribe"));
            return out;
        });
        s.api("/zen/news_location_lbs", r -> s.table("zenCities"));
    }

    /** A new contribution from the editor's multipart form (its sender in user_id): published at once, newest first. */
    private static Object contribute(StubServer s, StubServer.Request r) throws Exception {
        if (r.str("content").trim().isEmpty()) return error("400", "请输入爆料内容");
        List<Map<String, Object>> sort = select(s, "zenSorts", "id", r.str("sort_id"));
        if (sort.isEmpty()) return error("400", "请选择爆料主题");
        List<Map<String, Object>> table = s.table("zenContributions");
        int id = 1;
        for (Map<String, Object> row : table) id = Math.max(id, Integer.parseInt((String) row.get("id")) + 1);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        String content = r.str("content");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(id));
        row.put("title", content.length() > 20 ? content.substring(0, 20) : content);
        row.put("brief", content);
        row.put("text", content);
        row.put("sort_name", sort.get(0).get("name"));
        row.put("audit", "2");
        row.put("client", "android".equals(r.str("client")) ? "Android客户端" : "ios".equals(r.str("client")) ? "ios客户端" : "");
        row.put("comm_num", "0");
        row.put("content_url", s.url("/share/contribute"));
        row.put("create_time", now);
        row.put("update_time", now);
        row.put("tel", r.str("tel"));
        row.put("addr", r.str("addr"));
        row.put("user_id", r.str("user_id"));
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (int i = 0; i < 9; i++) { // the editor sends up to 9 photos, photos[0]..photos[8]
            for (Path f : r.files.getOrDefault("photos[" + i + "]", List.of())) {
                Map<String, Object> pic = new LinkedHashMap<>();
                BufferedImage img = ImageIO.read(f.toFile());
                pic.put("url", s.url("/files/" + f.getFileName()));
                pic.put("width", img == null ? 0 : img.getWidth());
                pic.put("height", img == null ? 0 : img.getHeight());
                pictures.add(pic);
            }
        }
        row.put("pictures", pictures);
        for (Path f : r.files.getOrDefault("videofile", List.of())) {
            row.put("video_source", s.url("/files/" + f.getFileName()));
            row.put("is_audio", f.toString().endsWith(".amr") ? "1" : "0");
        }
        table.add(0, row);
        Map<String, Object> ok = new LinkedHashMap<>();
        ok.put("id", row.get("id"));
        ok.put("msg", "提交成功");
        return List.of(ok);
    }

    private static List<Map<String, Object>> select(StubServer s, String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) {
            if (value.equals(String.valueOf(row.get(key)))) out.add(row);
        }
        return out;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Request r) {
        int from = Math.min(Math.max(0, r.integer("offset", 0)), rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private static Map<String, Object> error(String code, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrorCode", code);
        m.put("ErrorText", text);
        return m;
    }
}
