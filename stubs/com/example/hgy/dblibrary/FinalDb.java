// Written for this project from its callers: com.example.hgy.dblibrary, a small ORM over SQLite.
package com.example.hgy.dblibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Each bean is a table (named by @Table, else the class name) with an "id" key and a column a field. */
public class FinalDb {

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(Context context, String dbName, boolean debug, int version, final DbUpdateListener listener) {
        this.debug = debug;
        db = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName, boolean debug, int version, DbUpdateListener listener) {
        return new FinalDb(context, dbName, debug, version, listener);
    }

    public static FinalDb create(Context context, String dbName, boolean debug) {
        return new FinalDb(context, dbName, debug, 1, null);
    }

    public void save(Object bean) {
        List<Field> fields = columns(bean.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            names.append(i == 0 ? "" : ",").append(fields.get(i).getName());
            marks.append(i == 0 ? "?" : ",?");
            args[i] = get(fields.get(i), bean);
        }
        String sql = fields.isEmpty() ? "INSERT INTO " + table(bean.getClass()) + " DEFAULT VALUES"
                : "INSERT INTO " + table(bean.getClass()) + " (" + names + ") VALUES (" + marks + ")";
        exec(sql, args);
    }

    /** Updates the row of the bean's id. */
    public void update(Object bean) {
        Field id = idField(bean.getClass());
        List<Field> fields = columns(bean.getClass());
        if (id == null || fields.isEmpty()) {
            return;
        }
        StringBuilder sets = new StringBuilder();
        Object[] args = new Object[fields.size() + 1];
        for (int i = 0; i < fields.size(); i++) {
            sets.append(i == 0 ? "" : ",").append(fields.get(i).getName()).append("=?");
            args[i] = get(fields.get(i), bean);
        }
        args[fields.size()] = get(id, bean);
        exec("UPDATE " + table(bean.getClass()) + " SET " + sets + " WHERE id=?", args);
    }

    public void deleteAll(Class<?> clazz) {
        exec("DELETE FROM " + table(clazz), new Object[0]);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, "SELECT * FROM " + table(clazz), new String[0]);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "SELECT * FROM " + table(clazz) + " WHERE id=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    private void exec(String sql, Object[] args) {
        if (debug) {
            Log.d("dblibrary", sql);
        }
        db.execSQL(sql, args);
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        if (debug) {
            Log.d("dblibrary", sql);
        }
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(clazz);
        Field id = idField(clazz);
        if (id != null) {
            fields.add(id);
        }
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T bean = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(bean, read(cursor, index, field.getType()));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static Field idField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getName().equals("id")) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    /** The fields stored as columns: all but static, transient, synthetic ones and the id. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                    && !field.getName().equals("id")) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private String table(Class<?> clazz) {
        Table annotation = clazz.getAnnotation(Table.class);
        String name = annotation != null ? annotation.name() : clazz.getSimpleName();
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(clazz)) {
                Class<?> t = field.getType();
                boolean real = t == float.class || t == double.class || t == Float.class || t == Double.class;
                boolean integer = t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class;
                sql.append(",").append(field.getName()).append(real ? " REAL" : integer ? " INTEGER" : " TEXT");
            }
            exec(sql.append(")").toString(), new Object[0]);
        }
        return name;
    }
}
