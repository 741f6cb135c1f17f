// Stand-in for xUtils 2 com.lidroid.xutils.db.sqlite.Selector: builds a SELECT over an entity's table;
// values go in as bound parameters, expr() appends the caller's raw SQL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        // A second where() adds an AND term here, while in xUtils it replaces the condition and
        // and() adds terms.
        if (where.length() > 0) {
            where.append(" AND ");
        }
        if (value == null) {
            where.append(columnName).append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(columnName).append(' ').append(op).append(" ?");
            args.add(toSqlArg(value));
        }
        return this;
    }

    public Selector expr(String expr) {
        if (where.length() > 0) {
            where.append(' ');
        }
        where.append(expr);
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy = columnName;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SQL after FROM table: where clause and order, without LIMIT. */
    public String getClauses() {
        return (where.length() > 0 ? " WHERE " + where : "") + (orderBy != null ? " ORDER BY " + orderBy : "");
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private static String toSqlArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return value.toString();
    }
}
