package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints under /api/common: the search over the articles the feeds list (table "scripts" of
 * seed-Home.json). Also one page of a list, which the lists share.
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
                    hits.add(HomeApi.listRow(row));
                }
            }
            return StubServer.ok(page(hits, r));
        });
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
