/*
 * Stores entity objects in one private SQLite database, with one table per entity class. Each
 * public operation first goes through getTableInfo, which describes the class by reflection, runs
 * its create statement once and caches the result per class for the life of the singleton. Writes
 * flatten an entity into ContentValues through toValues and put, which map each field value to an
 * SQLite storage type. Reads hand each cursor row to CursorUtils together with the same TableInfo.
 * getInstance returns null until init has run.
 */
package com.vellabex.library.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellabex.library.dbhelper.sqlite.CursorUtils;
import com.vellabex.library.dbhelper.table.Property;
import com.vellabex.library.dbhelper.table.TableInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small ORM on one SQLite database: a table per entity class, created on first use, whose
 * columns are the entity's fields (see TableInfo). init must run once, from the Application.
 */
public class DBHelper {
    /**
     * openOrCreateDatabase places this file in the app's private databases directory, and every
     * entity table shares it.
     */
    private static final String DB_NAME = "dbhelper.db";
    /**
     * Only init sets this field. Each init call replaces it with a new helper and a new database
     * handle.
     */
    private static DBHelper instance;

    private final SQLiteDatabase db;
    /**
     * A class present here has already had its create statement executed on db. Access is guarded
     * by the synchronized getTableInfo.
     */
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private DBHelper(Context context) {
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static void init(Context context) {
        // The application context is kept, so the static instance does not hold on to the Activity
        // or Service passed in.
        instance = new DBHelper(context.getApplicationContext());
    }

    public static DBHelper getInstance() {
        return instance;
    }

    private synchronized TableInfo getTableInfo(Class<?> clazz) {
        TableInfo tableInfo = tables.get(clazz);
        if (tableInfo == null) {
            tableInfo = new TableInfo(clazz);
            // The statement runs before caching. If it throws, nothing is cached and the next call
            // tries again; IF NOT EXISTS makes a repeat harmless.
            db.execSQL(tableInfo.getCreateSql());
            tables.put(clazz, tableInfo);
        }
        return tableInfo;
    }

    public <T> List<T> query(Class<T> clazz) {
        return query(clazz, null, null);
    }

    /**
     * Placeholders written as ? in selection are bound from selectionArgs, and null for both
     * returns every row. There is no ORDER BY, so rows come in SQLite's order.
     */
    public <T> List<T> query(Class<T> clazz, String selection, String[] selectionArgs) {
        TableInfo tableInfo = getTableInfo(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(tableInfo.getTableName(), null, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            list.add(CursorUtils.<T>getEntity(cursor, tableInfo));
        }
        cursor.close();
        return list;
    }

    /**
     * A row with the same id is replaced.
     */
    public long insert(Object entity) {
        TableInfo tableInfo = getTableInfo(entity.getClass());
        ContentValues values = toValues(entity, tableInfo);
        // The id is read on its own because propertyMap never holds the key field, so toValues
        // leaves it out.
        Object id = getValue(entity, tableInfo.getId());
        // The key column is omitted, letting SQLite assign one, when the id is null (always so for
        // an implicit _id) or when an auto-incrementing key holds 0. Example: a long id of 0 is
        // dropped and gets a new row id; an id of 5 is written and replaces row 5.
        if (id != null && !(tableInfo.isAutoIncrement() && ((Number) id).longValue() == 0)) {
            put(values, tableInfo.getId().getColumn(), id);
        }
        return db.insertWithOnConflict(tableInfo.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int update(Object entity, String whereClause, String[] whereArgs) {
        TableInfo tableInfo = getTableInfo(entity.getClass());
        // Every non-key column is written, nulls included, so an unset field overwrites the stored
        // value; the key column is never changed.
        return db.update(tableInfo.getTableName(), toValues(entity, tableInfo), whereClause, whereArgs);
    }

    public int delete(Class<?> clazz) {
        // A null where clause removes every row of the table, creating it first if needed; the
        // count removed is returned.
        return db.delete(getTableInfo(clazz).getTableName(), null, null);
    }

    private static ContentValues toValues(Object entity, TableInfo tableInfo) {
        ContentValues values = new ContentValues();
        for (Property property : tableInfo.propertyMap.values()) {
            put(values, property.getColumn(), getValue(entity, property));
        }
        return values;
    }

    private static Object getValue(Object entity, Property property) {
        try {
            return property.getValue(entity);
        } catch (IllegalAccessException e) {
            // Rethrown unchecked so that insert and update declare no checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Maps values onto the storage types TableInfo declares: Boolean to 1 or 0, Date to epoch
     * milliseconds, byte[] as a blob, other Numbers to long, and anything else as its toString
     * text.
     */
    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }
}
