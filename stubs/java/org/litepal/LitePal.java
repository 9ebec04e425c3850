// Stand-in for LitePal's LitePal: opens the app's SQLite file "litepal.db" and runs the queries
// and deletes of the stored LitePalSupport classes (see LitePalSupport for tables and columns).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.FluentQuery;

public final class LitePal {
    private static SQLiteDatabase database;

    private LitePal() {
    }

    /** Opens litepal.db in the app's databases folder; the app calls it once at start. */
    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.getApplicationContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return database;
    }

    /** conditions: a WHERE clause with ? marks, then one value for each mark. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes the rows of type's table that match conditions (all rows without any); gives their count. */
    public static int deleteAll(Class<?> type, String... conditions) {
        return new FluentQuery(conditions).delete(type);
    }
}
