package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's LitePalSupport (LitePal is not served): save() stores the subclass's
 * fields as one row of a SQLite table named after the class, and sets its id field.
 */
public class LitePalSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                if (field.getName().equals("id")) {
                    idField = field;
                    if (((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
            long id = table(getClass()).insertWithOnConflict(getClass().getSimpleName(), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (idField != null) {
                idField.set(this, id);
            }
            return id != -1;
        } catch (IllegalAccessException e) {
            // LitePal's save() returns false on failure instead of throwing; saveThrows() is its
            // throwing form.
            throw new IllegalStateException(e);
        }
    }

    /** The rows of type's table in the given order, each read back into a new instance. */
    public static <T> List<T> find(Class<T> type, String orderBy) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = table(type).query(type.getSimpleName(), null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> t = field.getType();
                    // Only long, int, boolean and String fields read back here; LitePal also
                    // supports float, double and Date, among others.
                    if (t == long.class) field.setLong(row, cursor.getLong(i));
                    else if (t == int.class) field.setInt(row, cursor.getInt(i));
                    else if (t == boolean.class) field.setBoolean(row, cursor.getInt(i) != 0);
                    else field.set(row, cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The database, with type's table created on first use. */
    private static SQLiteDatabase table(Class<?> type) {
        // Any subclass gets a table on first use here, while LitePal creates only the tables
        // mapped in litepal.xml.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
