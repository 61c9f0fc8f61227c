/*
 * Stand-in for the LitePal library (org.litepal): only the members this app calls, on Android's SQLite.
 * A database description: name, version and the mapped model classes.
 */
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {
    private final String dbName;
    private final int version;
    private final List<String> classNames;

    LitePalDB(String dbName, int version, List<String> classNames) {
        this.dbName = dbName;
        this.version = version;
        this.classNames = new ArrayList<>(classNames);
    }

    /**
     * A database called dbName with the version and mappings of assets/litepal.xml.
     */
    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName, LitePalStore.defaultVersion(), LitePalStore.defaultClassNames());
    }

    String getDbName() {
        return dbName;
    }

    int getVersion() {
        return version;
    }

    List<String> getClassNames() {
        return classNames;
    }
}
