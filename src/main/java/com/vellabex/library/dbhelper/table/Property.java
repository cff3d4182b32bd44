package com.vellabex.library.dbhelper.table;

import java.lang.reflect.Field;

/**
 * One column of an entity table: the entity's field of the same name.
 */
public class Property {
    private final Field field;

    public Property(Field field) {
        this.field = field;
        if (field != null) {
            field.setAccessible(true);
        }
    }

    /**
     * A null field stands for the implicit INTEGER _id key.
     */
    public String getColumn() {
        return field == null ? "_id" : field.getName();
    }

    public Class<?> getDataType() {
        // Integer for the implicit _id, so it counts as auto-increment.
        return field == null ? Integer.class : field.getType();
    }

    /**
     * Without a field (an entity with no id of its own) the value is dropped.
     */
    public void setValue(Object entity, Object value) throws IllegalAccessException {
        // A null read for a primitive field is skipped because Field.set can't unbox null. The
        // field keeps its default.
        if (field != null && (value != null || !field.getType().isPrimitive())) {
            field.set(entity, value);
        }
    }

    public Object getValue(Object entity) throws IllegalAccessException {
        return field == null ? null : field.get(entity);
    }
}
