package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home feed's endpoints: a column with its child columns and articles ("scripts"), the next page
 * of a column's articles, the live pictures of live articles, and an article's read count.
 * Tables: "columns" (rows with a parentId; their order is the display order) and "scripts" (articles
 * keyed by columnId), "liveImages" (releaseSourceId, url). The scripts rows are the articles
 * themselves: {@link #article} finds one by id for every page that shows or names an article.
 */
final class HomeApi {
    /** Articles per column when the app asks for pageSize 0. */
    private static final int FIRST_PAGE = 10;

    private HomeApi() {
    }

    static void register(StubServer s) {
        // {columnId, pageSize}: the column, each child column (recursively) and the first page of articles
        s.api("/api/app/column/list", r -> {
            Map<String, Object> column = column(s, r.str("columnId"));
            if (column == null) {
                return StubServer.envelope(1, "栏目不存在", null);
            }
            int pageSize = r.integer("pageSize", 0);
            return StubServer.ok(tree(s, column, pageSize > 0 ? pageSize : FIRST_PAGE));
        });

        // {columnId, index, pageSize}: the articles of the column and of its child columns, from index on
        s.api("/api/app/column/listByPage", r -> {
            List<Map<String, Object>> scripts = new ArrayList<>();
            for (String columnId : family(s, r.str("columnId"))) {
                scripts.addAll(scripts(s, columnId));
            }
            int from = Math.min(Math.max(r.integer("index", 0), 0), scripts.size());
            int to = Math.min(from + r.integer("pageSize", FIRST_PAGE), scripts.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(scripts.subList(from, to)));
            return StubServer.ok(data);
        });

        // the live pictures of live articles: {releaseSourceId: url}
        s.api("/api/app/column/findLiveRedis", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map<String, Object> row : s.table("liveImages")) {
                data.put(String.valueOf(row.get("releaseSourceId")), row.get("url"));
            }
            return StubServer.ok(data);
        });

        // {resourceId}: one more read of the article; answers its read count
        s.api("/api/app/pageviews", r -> {
            Map<String, Object> script = article(s, r.str("resourceId"));
            if (script == null) {
                return StubServer.envelope(1, "稿件不存在", null);
            }
            int views = ((Number) script.getOrDefault("pageviews", 0)).intValue() + 1;
            script.put("pageviews", views);
            return StubServer.ok(views);
        });
    }

    /** The article (the row of table "scripts") with that releaseSourceId, or null. */
    static Map<String, Object> article(StubServer s, String id) {
        return article(s, "releaseSourceId", id);
    }

    /** The first article (row of table "scripts") whose field key is value, or null. */
    static Map<String, Object> article(StubServer s, String key, String value) {
        for (Map<String, Object> row : s.table("scripts")) {
            if (value.equals(String.valueOf(row.get(key)))) {
                return row;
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

    /** The column's id and the ids of all columns below it. */
    private static List<String> family(StubServer s, String columnId) {
        List<String> ids = new ArrayList<>();
        ids.add(columnId);
        for (int i = 0; i < ids.size(); i++) {
            for (Map<String, Object> row : s.table("columns")) {
                if (ids.get(i).equals(row.get("parentId"))) {
                    ids.add((String) row.get("columnId"));
                }
            }
        }
        return ids;
    }

    private static Map<String, Object> column(StubServer s, String columnId) {
        for (Map<String, Object> row : s.table("columns")) {
            if (columnId.equals(row.get("columnId"))) {
                return row;
            }
        }
        return null;
    }

    /** The column as the app reads it: its fields, children and the first pageSize articles. */
    private static Map<String, Object> tree(StubServer s, Map<String, Object> column, int pageSize) {
        Map<String, Object> out = new LinkedHashMap<>(column);
        out.remove("parentId");
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> row : s.table("columns")) {
            if (column.get("columnId").equals(row.get("parentId"))) {
                children.add(tree(s, row, pageSize));
            }
        }
        out.put("children", children);
        List<Map<String, Object>> scripts = scripts(s, (String) column.get("columnId"));
        out.put("scripts", new ArrayList<>(scripts.subList(0, Math.min(pageSize, scripts.size()))));
        return out;
    }

    private static List<Map<String, Object>> scripts(StubServer s, String columnId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.table("scripts")) {
            if (columnId.equals(row.get("columnId"))) {
                out.add(new LinkedHashMap<>(row));
            }
        }
        return out;
    }
}
