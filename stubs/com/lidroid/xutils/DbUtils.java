// Replacement for xUtils' DbUtils (com.lidroid.xutils), which no registry serves: the members the
// app calls, on SQLite. One table per entity class, named after the class; one column per field;
// the key is the field marked @Id, else a field named id or _id.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Id;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens the database file dbName in the app's database folder.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // Each call opens a new instance on the file, whereas xUtils keeps one DbUtils per
        // database name and hands it back.
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, an older version is simply overwritten here; xUtils drops every
            // table in that case.
            if (listener != null && oldVersion != 0) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    /**
     * Opens dbDir/dbName; without a folder, dbName in the app's database folder.
     */
    public static DbUtils create(Context context, String dbDir, String dbName) {
        if (dbDir == null) {
            return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        }
        new File(dbDir).mkdirs();
        return new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dbDir, dbName), null));
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        // Here debug output covers only save, whereas xUtils logs each SQL statement it runs.
        this.debug = debug;
        return this;
    }

    /**
     * Inserts the entity; an entity whose key is already stored is refused with an SQLException.
     */
    public void save(Object entity) throws Exception {
        String table = createTable(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        if (debug) {
            Log.d("DbUtils", "save " + table + " " + values);
        }
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            database.insertOrThrow(table, null, values);
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws Exception {
        return find(entityType, null, null);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws Exception {
        List<T> found = find(entityType, idField(entityType).getName() + " = ?", new String[]{String.valueOf(idValue)});
        return found.isEmpty() ? null : found.get(0);
    }

    private <T> List<T> find(Class<T> entityType, String selection, String[] args) throws Exception {
        List<T> list = new ArrayList<>();
        // The table is created before the query, so an entity never stored gives an empty list;
        // xUtils findAll returns null when the table doesn't exist.
        Cursor cursor = database.query(createTable(entityType), null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (Field field : fields(entityType)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(entity, cursor.getString(i));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(i));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(i));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(i));
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(i));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(i) == 1);
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void close() {
        database.close();
    }

    private String createTable(Class<?> entityType) {
        String table = entityType.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        Field id = idField(entityType);
        for (Field field : fields(entityType)) {
            // Columns get no declared type, and an int or long key is not made auto-increment as
            // xUtils does. The field's own value, 0 if unset, is stored as the key.
            sql.append(field.getName()).append(field.equals(id) ? " PRIMARY KEY, " : ", ");
        }
        sql.setLength(sql.length() - 2);
        database.execSQL(sql.append(')').toString());
        return table;
    }

    private static List<Field> fields(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entityType.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) {
        for (Field field : fields(entityType)) {
            if (field.isAnnotationPresent(Id.class) || field.getName().equals("id") || field.getName().equals("_id")) {
                return field;
            }
        }
        throw new IllegalArgumentException(entityType.getName() + " has no id field");
    }
}
