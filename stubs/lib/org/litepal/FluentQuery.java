/*
 * Stand-in for the LitePal library (org.litepal): only the members this app calls, on Android's SQLite.
 * A query built by LitePal.where(...), narrowed by order/limit/offset and run by find, max or min.
 */
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String orderBy;
    private int limit = -1;
    private int offset = -1;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * An SQL order clause, e.g. "chatMsgId desc,msgTime desc".
     */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    /**
     * Rows skipped before the first one returned.
     */
    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limitClause = null;
        if (limit >= 0 || offset >= 0) {
            limitClause = (offset > 0 ? offset + "," : "") + (limit >= 0 ? limit : -1);
        }
        return LitePalStore.find(modelClass, conditions, orderBy, limitClause);
    }

    /**
     * Largest value of columnName over the matching rows, read as columnType (0 when none match).
     */
    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        return LitePalStore.aggregate(modelClass, "max", columnName, conditions, columnType);
    }

    /**
     * Smallest value of columnName over the matching rows, read as columnType (0 when none match).
     */
    public <T> T min(Class<?> modelClass, String columnName, Class<T> columnType) {
        return LitePalStore.aggregate(modelClass, "min", columnName, conditions, columnType);
    }
}
