/*
 * Stand-in for the LitePal library (org.litepal): only the members this app calls, on Android's SQLite.
 * Base class of the stored models: each subclass is one table (see LitePalStore for the mapping).
 */
package org.litepal.crud;

import android.util.Log;

public class LitePalSupport {
    /**
     * The row id; 0 until the model is saved, and again after delete().
     */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts this model as a new row, or, once saved, writes all its fields to its row. False
     * (with the error logged) when the database refused it.
     */
    public boolean save() {
        try {
            LitePalStore.save(this);
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /**
     * Writes the fields of this model that are not at their type's default (0, false, null) into
     * the row with that id, as LitePal does. Returns the number of rows changed.
     */
    public int update(long id) {
        return LitePalStore.update(this, id);
    }

    /**
     * Deletes this model's row; afterwards the model counts as unsaved. Returns the rows deleted.
     */
    public int delete() {
        return LitePalStore.delete(this);
    }
}
