/*
 * Replacement of the LitePal library's DataSupport (1.x): the base class of the models. An
 * instance is one row of its class's table: save() inserts it (or updates it once saved) and puts
 * the generated key into the model's `id` field, delete() removes it. The statics query
 * (where(...).order(...).find / findLast) and update rows by SQL conditions: conditions[0] is the
 * WHERE clause with ? placeholders, the rest are its arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

public class DataSupport {
    /** Key of the row this object was saved as or read from; 0 while unsaved. */
    transient long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(LitePal.tableName(modelClass), values,
                whereClause(conditions), whereArgs(conditions));
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public synchronized boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePal.tableName(getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : LitePal.columnFields(getClass())) {
                String column = LitePal.columnName(field);
                if (column.equals("id")) {
                    idField = field;
                } else {
                    putValue(values, column, field.get(this));
                }
            }
            if (isSaved()) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long rowId = db.insert(table, null, values);
            if (rowId == -1) {
                return false;
            }
            baseObjId = rowId;
            if (idField != null) {
                setNumber(idField, this, rowId);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(LitePal.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    static void setNumber(Field field, Object target, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(target, (int) value);
        } else if (type == short.class || type == Short.class) {
            field.set(target, (short) value);
        } else {
            field.set(target, value);
        }
    }
}
