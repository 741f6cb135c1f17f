// Stand-in for xUtils 2 com.lidroid.xutils.DbUtils: stores and queries entity objects in SQLite
// (android.database.sqlite). Table: @Table(name) or the class name with '.' as '_'; columns: every
// non-static, non-transient field of a simple type, named by @Column(column) or the field name; the
// field "id" (or "_id") is the key, autoincremented when it is an int or long. Values are bound as
// parameters. As in xUtils, a missing table reads as null (findAll/findFirst) or 0 (count).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        String path = context.getDatabasePath("xUtils.db").getPath();
        synchronized (INSTANCES) {
            DbUtils utils = INSTANCES.get(path);
            if (utils == null || !utils.db.isOpen()) {
                utils = new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
                INSTANCES.put(path, utils);
            }
            return utils;
        }
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        try {
            db.execSQL(table(entityType).createSql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void save(Object entity) throws DbException {
        insert(entity, false);
    }

    public synchronized void saveBindingIdAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, true);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector, " LIMIT 1");
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, "");
    }

    public synchronized long count(Class<?> entityType) throws DbException {
        TableInfo t = table(entityType);
        if (!exists(t)) {
            return 0;
        }
        Cursor c = rawQuery("SELECT COUNT(*) FROM " + t.quoted, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo t = table(entity.getClass());
        if (!exists(t)) {
            return;
        }
        ContentValues values = values(t, entity, false);
        if (updateColumnNames != null && updateColumnNames.length > 0) {
            values.keySet().retainAll(Arrays.asList(updateColumnNames));
        }
        try {
            db.update(t.quoted, values, t.idColumn() + " = ?", new String[]{idValue(t, entity)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo t = table(entity.getClass());
        if (!exists(t)) {
            return;
        }
        try {
            db.delete(t.quoted, t.idColumn() + " = ?", new String[]{idValue(t, entity)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        TableInfo t = table(entityType);
        if (!exists(t)) {
            return;
        }
        try {
            db.delete(t.quoted, null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void insert(Object entity, boolean bindId) throws DbException {
        TableInfo t = table(entity.getClass());
        try {
            db.execSQL(t.createSql);
            long rowId = db.insertOrThrow(t.quoted, null, values(t, entity, true));
            if (bindId && t.autoId) {
                Field id = t.columns.get(t.idName);
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) rowId);
                } else {
                    id.set(entity, rowId);
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(Selector selector, String limit) throws DbException {
        TableInfo t = table(selector.getEntityType());
        if (!exists(t)) {
            return null;
        }
        Cursor c = rawQuery("SELECT * FROM " + t.quoted + selector.getClauses() + limit, selector.getArgs());
        try {
            List<Object> rows = new ArrayList<Object>();
            while (c.moveToNext()) {
                Object entity = t.constructor.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Field f = t.columns.get(c.getColumnName(i));
                    if (f != null && !c.isNull(i)) {
                        f.set(entity, read(c, i, f.getType()));
                    }
                }
                rows.add(entity);
            }
            return rows;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            c.close();
        }
    }

    private Cursor rawQuery(String sql, String[] args) throws DbException {
        try {
            return db.rawQuery(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private boolean exists(TableInfo t) throws DbException {
        Cursor c = rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{t.name});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    private static String idValue(TableInfo t, Object entity) throws DbException {
        try {
            Object id = t.idName == null ? null : t.columns.get(t.idName).get(entity);
            if (id == null) {
                throw new DbException("no id value for " + t.name);
            }
            return id.toString();
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static ContentValues values(TableInfo t, Object entity, boolean forInsert) throws DbException {
        ContentValues v = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : t.columns.entrySet()) {
                if (e.getKey().equals(t.idName) && (t.autoId || !forInsert)) {
                    continue;
                }
                Object o = e.getValue().get(entity);
                String k = e.getKey();
                if (o == null) {
                    v.putNull(k);
                } else if (o instanceof Boolean) {
                    v.put(k, (Boolean) o ? 1 : 0);
                } else if (o instanceof Date) {
                    v.put(k, ((Date) o).getTime());
                } else if (o instanceof byte[]) {
                    v.put(k, (byte[]) o);
                } else if (o instanceof Double || o instanceof Float) {
                    v.put(k, ((Number) o).doubleValue());
                } else if (o instanceof Number) {
                    v.put(k, ((Number) o).longValue());
                } else {
                    v.put(k, o.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return v;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) c.getInt(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) == 1;
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == Date.class) return new Date(c.getLong(i));
        if (type == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == byte[].class) return "BLOB";
        // char and Character fields get no type here, so they are left out, while xUtils stores
        // them as INTEGER.
        if (type.isPrimitive() && type != char.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Date.class) return "INTEGER";
        return null;
    }

    private static TableInfo table(Class<?> type) throws DbException {
        synchronized (TABLES) {
            TableInfo t = TABLES.get(type);
            if (t == null) {
                t = new TableInfo(type);
                TABLES.put(type, t);
            }
            return t;
        }
    }

    private static class TableInfo {
        final String name;
        final String quoted;
        final Map<String, Field> columns = new LinkedHashMap<String, Field>();
        final Constructor<?> constructor;
        final String createSql;
        String idName;
        boolean autoId;

        TableInfo(Class<?> type) throws DbException {
            Table table = type.getAnnotation(Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            quoted = "\"" + name + "\"";
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + quoted + " (");
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    String sqlType = sqlType(f.getType());
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType == null) {
                        continue;
                    }
                    Column column = f.getAnnotation(Column.class);
                    String col = column != null ? column.column() : f.getName();
                    if (columns.containsKey(col)) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(col, f);
                    if (columns.size() > 1) {
                        sql.append(", ");
                    }
                    sql.append('"').append(col).append("\" ").append(sqlType);
                    if (idName == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                        idName = col;
                        Class<?> ft = f.getType();
                        autoId = ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class;
                        sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
            }
            createSql = sql.append(')').toString();
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }
        }

        String idColumn() throws DbException {
            if (idName == null) {
                throw new DbException("no id column in " + name);
            }
            return "\"" + idName + "\"";
        }
    }
}
