// Stand-in for LitePal's FluentQuery: a WHERE clause with its values, run against one class's table.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String clause;
    private final String[] arguments;

    /** conditions: a WHERE clause with ? marks, then one value for each mark; none for all rows. */
    public FluentQuery(String... conditions) {
        clause = conditions.length == 0 ? null : conditions[0];
        arguments = conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The matching rows as new objects of type, in the order they were stored. */
    public <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        try (Cursor cursor = LitePalSupport.table(type).query(LitePalSupport.tableName(type), null, clause, arguments, null, null, "id")) {
            while (cursor.moveToNext()) {
                found.add(LitePalSupport.read(type, cursor));
            }
        }
        return found;
    }

    public int delete(Class<?> type) {
        return LitePalSupport.table(type).delete(LitePalSupport.tableName(type), clause, arguments);
    }
}
