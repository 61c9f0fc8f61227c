/*
 * Stand-in for the LitePal library (org.litepal): only the members this app calls, on Android's SQLite.
 * Entry point: settings come from assets/litepal.xml (see crud.LitePalStore for the table mapping).
 * Conditions are LitePal's: conditions[0] is an SQL where clause with ? marks, the rest its
 * arguments; no conditions means every row.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalStore;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.Collection;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        LitePalStore.init(context);
    }

    /**
     * Later calls work on this database (created on first use).
     */
    public static void use(LitePalDB litePalDB) {
        LitePalStore.use(litePalDB.getDbName(), litePalDB.getVersion(), litePalDB.getClassNames());
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Rows of modelClass, all of them or those with the given ids.
     */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePalStore.findByIds(modelClass, ids);
    }

    /**
     * Sets values (keys are column names) on the matching rows; returns how many changed.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalStore.updateAll(modelClass, values, conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.deleteAll(modelClass, conditions);
    }

    /**
     * deleteAll on a background thread; listen(...) hears the row count on the main thread.
     */
    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> LitePalStore.deleteAll(modelClass, conditions));
    }

    /**
     * Saves every model in one transaction.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return LitePalStore.saveAll(collection);
    }
}
