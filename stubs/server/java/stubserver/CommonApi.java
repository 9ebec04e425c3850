package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints under /api/common: the search over the articles the feeds list (table "scripts" of
 * seed-Home.json). Also the lookups the lists share: an article's feed row by one of its fields, and
 * one page of a list.
 */
final class CommonApi {
    private CommonApi() {
    }

    static void register(StubServer s) {
        // {keyword, pageIndex, pageSize}: the feed articles whose title holds the keyword, each once
        s.api("/api/common/solr", r -> {
            String keyword = r.str("keyword").trim();
            if (keyword.isEmpty()) {
                return StubServer.envelope(1, "请输入搜索内容", null);
            }
            Set<Object> seen = new HashSet<>();
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> row : s.table("scripts")) {
                if (String.valueOf(row.get("title")).contains(keyword) && seen.add(row.get("releaseSourceId"))) {
                    hits.add(listRow(row));
                }
            }
            return StubServer.ok(page(hits, r));
        });
    }

    /** The first article row (the feeds' "scripts", then "articles") whose field key is value, or null. */
    static Map<String, Object> article(StubServer s, String key, String value) {
        for (String table : new String[] {"scripts", "articles"}) {
            for (Map<String, Object> row : s.table(table)) {
                if (value.equals(String.valueOf(row.get(key)))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** An article row as a list hands it out (ScriptsBean): without the column it is filed under. */
    static Map<String, Object> listRow(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.remove("columnId");
        out.remove("related");
        return out;
    }

    /** One page (pageIndex from 1, pageSize 10 unless asked) of the rows: {total, list}. */
    static Map<String, Object> page(List<Map<String, Object>> rows, StubServer.Request r) {
        int size = r.integer("pageSize", 10);
        int from = Math.min(rows.size(), Math.max(0, (r.integer("pageIndex", 1) - 1) * size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }
}
