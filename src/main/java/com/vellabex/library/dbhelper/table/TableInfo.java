/*
 * Describes how one entity class maps onto a table, built by walking the class and then its
 * superclasses by reflection. Fields that are not static, transient or synthetic become Property
 * columns, the subclass's own first. A field named id or _id becomes the key instead, and with
 * none a fieldless Property stands for an implicit _id column. getCreateSql turns this into the
 * create statement that DBHelper runs.
 */
package com.vellabex.library.dbhelper.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The table of one entity class: one column per instance field, named as the field. A field named
 * id is the primary key (a numeric one counts up by itself); an entity without one gets an
 * implicit _id key.
 */
public class TableInfo {
    /**
     * DBHelper iterates this map directly. It is keyed by field name, so a superclass field
     * sharing a subclass field's name replaces it in the map while keeping the subclass's
     * position.
     */
    public Map<String, Property> propertyMap = new LinkedHashMap<>();
    private final Class<?> entityClazz;
    private Property id;

    public TableInfo(Class<?> entityClazz) {
        this.entityClazz = entityClazz;
        // The walk stops at Object, whose fields are never mapped.
        for (Class<?> c = entityClazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // If several key fields are found across the hierarchy, the one scanned last wins,
                // and superclasses are scanned last.
                if (field.getName().equals("id") || field.getName().equals("_id")) {
                    id = new Property(field);
                } else {
                    propertyMap.put(field.getName(), new Property(field));
                }
            }
        }
        if (id == null) {
            id = new Property(null);
        }
    }

    public Class<?> getEntityClazz() {
        return entityClazz;
    }

    public Property getId() {
        return id;
    }

    public String getTableName() {
        // Example: a class named a.b.Note gets the table a_b_Note.
        return entityClazz.getName().replace('.', '_');
    }

    public boolean isAutoIncrement() {
        // Any key type but String counts here, including the implicit key, which reports Integer.
        return !String.class.equals(id.getDataType());
    }

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (")
                .append(id.getColumn()).append(isAutoIncrement() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
        for (Property property : propertyMap.values()) {
            sql.append(", ").append(property.getColumn()).append(' ').append(getColumnType(property.getDataType()));
        }
        return sql.append(')').toString();
    }

    /**
     * The order of checks matters. A Float is REAL though it is also a Number, and char is TEXT
     * though it is primitive. Remaining primitives, Date, Boolean and Numbers are INTEGER, and any
     * other type falls back to TEXT, which DBHelper.put fills from toString.
     */
    private static String getColumnType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class || type == Byte[].class) {
            return "BLOB";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return type == Date.class || type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class ? "INTEGER" : "TEXT";
    }
}
