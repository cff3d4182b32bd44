/*
 * Builds one entity object from the cursor's current row. It creates an instance of the table's
 * entity class, and for each column it finds the matching Property by column name, reads the cell
 * with the Cursor getter that fits the property's type, and stores the value. Callers must move
 * the cursor to a row first.
 */
package com.vellabex.library.dbhelper.sqlite;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.vellabex.library.dbhelper.table.Property;
import com.vellabex.library.dbhelper.table.TableInfo;

import java.util.Date;

public class CursorUtils {
    /**
     * Returns null for a null cursor or a cursor with no columns. It also returns null when
     * newInstance cannot create the entity, because both reflection exceptions are caught and only
     * printed.
     */
    public static <T> T getEntity(Cursor cursor, TableInfo tableInfo) {
        T entity = null;
        try {
            if (cursor != null && cursor.getColumnCount() > 0) {
                entity = (T) tableInfo.getEntityClazz().newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i);
                    Property property = tableInfo.propertyMap.get(column);
                    // The id column is tried when propertyMap has no entry for the column, so it
                    // still fills the id property; columns that match neither are skipped.
                    if (property == null && tableInfo.getId().getColumn().equals(column)) {
                        property = tableInfo.getId();
                    }
                    if (property != null) {
                        if (property.getDataType().equals(String.class)) {
                            property.setValue(entity, cursor.getString(i));
                        } else if (property.getDataType().equals(Integer.class) || property.getDataType().equals(int.class)) {
                            property.setValue(entity, cursor.getInt(i));
                        } else if (property.getDataType().equals(Byte.class) || property.getDataType().equals(byte.class)) {
                            // A stored integer is narrowed to a byte, so 300 becomes 44, since
                            // only the low eight bits remain.
                            property.setValue(entity, (byte) cursor.getInt(i));
                        } else if (property.getDataType().equals(Long.class) || property.getDataType().equals(long.class)) {
                            property.setValue(entity, cursor.getLong(i));
                        } else if (property.getDataType().equals(Double.class) || property.getDataType().equals(double.class)) {
                            property.setValue(entity, cursor.getDouble(i));
                        } else if (property.getDataType().equals(Float.class) || property.getDataType().equals(float.class)) {
                            property.setValue(entity, cursor.getFloat(i));
                        } else if (property.getDataType().equals(Short.class) || property.getDataType().equals(short.class)) {
                            property.setValue(entity, cursor.getShort(i));
                        } else if (property.getDataType().equals(Byte[].class) || property.getDataType().equals(byte[].class)) {
                            property.setValue(entity, cursor.getBlob(i));
                        } else if (property.getDataType().equals(Boolean.class) || property.getDataType().equals(boolean.class)) {
                            // Only a stored 1 reads as true; 0, 2 or any other value gives false.
                            property.setValue(entity, cursor.getInt(i) == 1 ? true : false);
                        } else if (property.getDataType().equals(Character.class) || property.getDataType().equals(char.class)) {
                            // Only the first character of the stored text is kept; empty or null
                            // text leaves the field at its default.
                            if (!TextUtils.isEmpty(cursor.getString(i))) {
                                property.setValue(entity, cursor.getString(i).charAt(0));
                            }
                        } else if (property.getDataType().equals(Date.class)) {
                            // Dates are stored as epoch milliseconds, and 0 reads back as null
                            // rather than as the 1970 epoch instant.
                            property.setValue(entity,cursor.getLong(i)==0? null:new Date(cursor.getLong(i)));
                        } else {
                            // A column of an unsupported type is logged and its field keeps its
                            // default, while the remaining columns still load.
                            Log.e("dbhelper", "nonsupport data type " + property.getDataType());
                        }
                    }
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
