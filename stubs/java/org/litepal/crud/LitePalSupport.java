// Stand-in for LitePal's LitePalSupport: the base of the stored classes. Each class has a table
// named after it with an "id" INTEGER PRIMARY KEY column and one column for each non-static,
// non-transient field of type String, int, long, short, boolean, float or double (or their boxes),
// named after the field. A field named id of type int or long holds the row's id. The table is
// made on first use and a missing column is added then.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePalSupport {
    /** Classes whose table is ready in preparedIn. */
    private static final Set<Class<?>> ready = new HashSet<>();
    private static SQLiteDatabase preparedIn;

    /** The row id; 0 until stored or read. */
    private long baseObjId;

    /** Stores this object: updates its row when it has one, else inserts a row. */
    public boolean save() {
        Class<?> type = getClass();
        SQLiteDatabase database = table(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                put(values, field.getName(), field.get(this));
            }
            Field idField = idField(type);
            Object idValue = idField == null ? baseObjId : idField.get(this);
            long id = idValue == null ? 0 : ((Number) idValue).longValue();
            if (id > 0 && database.update(tableName(type), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            if (id > 0) {
                values.put("id", id);
            }
            long row = database.insert(tableName(type), null, values);
            if (row == -1) {
                return false;
            }
            assignId(idField, row);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Updates every row that conditions[0] (with the rest as its arguments) matches, with this
     * object's fields that are not at their default value (null, 0 or false), as LitePal does.
     * Returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        Class<?> type = getClass();
        SQLiteDatabase database = table(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                Object value = field.get(this);
                if (value != null && !Boolean.FALSE.equals(value) && !(value instanceof Number && ((Number) value).doubleValue() == 0)) {
                    put(values, field.getName(), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (values.size() == 0) {
            return 0;
        }
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return database.update(tableName(type), values, where, args);
    }

    private void assignId(Field idField, long id) throws IllegalAccessException {
        baseObjId = id;
        if (idField != null) {
            Class<?> t = idField.getType();
            idField.set(this, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        }
    }

    static String tableName(Class<?> type) {
        return "\"" + type.getSimpleName() + "\"";
    }

    /** The database, with type's table created and its missing columns added on first use. */
    static synchronized SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase database = LitePal.getDatabase();
        if (database != preparedIn) {
            ready.clear();
            preparedIn = database;
        }
        if (!ready.contains(type)) {
            String table = tableName(type);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> present = new HashSet<>();
            try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(1).toLowerCase(Locale.ROOT));
                }
            }
            for (Field field : columns(type)) {
                if (!present.contains(field.getName().toLowerCase(Locale.ROOT))) {
                    database.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
                }
            }
            ready.add(type);
        }
        return database;
    }

    /** A new object of type filled from the cursor's current row. */
    static <T> T read(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Field field : columns(type)) {
                int i = cursor.getColumnIndex(field.getName());
                if (i >= 0 && !cursor.isNull(i)) {
                    field.set(bean, value(cursor, i, field.getType()));
                }
            }
            ((LitePalSupport) bean).assignId(idField(type), cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The field named id when it is an int or a long, else null. */
    private static Field idField(Class<?> type) {
        for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> t = field.getType();
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())
                        && (t == int.class || t == Integer.class || t == long.class || t == Long.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, (String) value);
        }
    }

    private static Object value(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(i);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        }
        return cursor.getDouble(i);
    }
}
