/*
 * Stand-in for the LitePal library (org.litepal): only the members this app calls, on Android's SQLite.
 * The engine behind LitePal, LitePalDB and LitePalSupport (not a LitePal class; used only by them):
 * - assets/litepal.xml gives the default database: <dbname value>, <version value> and the
 *   <list><mapping class/></list> model classes.
 * - Each model class is one table named after the class's simple name in lower case. Its columns
 *   are the non-static, non-transient fields of the class and its superclasses below
 *   LitePalSupport whose type is int, long, short, float, double, boolean, char (or their boxes),
 *   String, Date or byte[]; column name = field name. Booleans are stored as 0/1, dates as epoch ms.
 * - Every table has "id integer primary key autoincrement". A model field called id or _id mirrors
 *   it, and LitePalSupport's baseObjId holds it.
 * - Tables are created, and missing columns added, when a database is created or upgraded (for
 *   the mapped classes) and the first time a class is used on a database.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LitePalStore {
    private static final String ID = "id";

    private static Context sContext;
    private static String sDefaultName;
    private static int sDefaultVersion;
    private static List<String> sDefaultClasses;
    private static String sName;
    private static int sVersion;
    private static List<String> sClasses;
    private static final Map<String, Helper> HELPERS = new HashMap<>();
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    private LitePalStore() {
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != sContext) {
            // A new application (as in each Robolectric test) starts from its own files and the
            // default database, as a new process would.
            for (Helper helper : HELPERS.values()) {
                helper.close();
            }
            HELPERS.clear();
            sName = null;
            sDefaultClasses = null;
            sContext = app;
        }
    }

    public static synchronized int defaultVersion() {
        readConfig();
        return sDefaultVersion;
    }

    public static synchronized List<String> defaultClassNames() {
        readConfig();
        return new ArrayList<>(sDefaultClasses);
    }

    /**
     * Makes the named database the one every later call works on.
     */
    public static synchronized void use(String dbName, int version, List<String> classNames) {
        sName = dbName;
        sVersion = version;
        sClasses = new ArrayList<>(classNames);
    }

    // ---- operations ----

    public static <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        Table table = table(modelClass);
        SQLiteDatabase db = database(table);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(table.name, null, where(conditions), args(conditions), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(table.read(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static <T> List<T> findByIds(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return find(modelClass, null, null, null);
        }
        StringBuilder in = new StringBuilder();
        for (long id : ids) {
            in.append(in.length() == 0 ? "" : ",").append(id);
        }
        return find(modelClass, new String[]{ID + " in (" + in + ")"}, null, null);
    }

    /**
     * Runs function ("max", "min"…) over one column. With no row, or a NULL result, numbers are 0
     * and strings null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T aggregate(Class<?> modelClass, String function, String column, String[] conditions,
                                  Class<T> columnType) {
        Table table = table(modelClass);
        SQLiteDatabase db = database(table);
        String sql = "select " + function + "(" + column + ") from " + table.name;
        String where = where(conditions);
        if (where != null) {
            sql += " where " + where;
        }
        Cursor cursor = db.rawQuery(sql, args(conditions));
        try {
            boolean has = cursor.moveToFirst() && !cursor.isNull(0);
            Object value;
            if (columnType == int.class || columnType == Integer.class) {
                value = has ? cursor.getInt(0) : 0;
            } else if (columnType == long.class || columnType == Long.class) {
                value = has ? cursor.getLong(0) : 0L;
            } else if (columnType == short.class || columnType == Short.class) {
                value = has ? cursor.getShort(0) : (short) 0;
            } else if (columnType == float.class || columnType == Float.class) {
                value = has ? cursor.getFloat(0) : 0f;
            } else if (columnType == double.class || columnType == Double.class) {
                value = has ? cursor.getDouble(0) : 0d;
            } else {
                value = has ? cursor.getString(0) : null;
            }
            return (T) value;
        } finally {
            cursor.close();
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String[] conditions) {
        Table table = table(modelClass);
        return database(table).update(table.name, values, where(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String[] conditions) {
        Table table = table(modelClass);
        return database(table).delete(table.name, where(conditions), args(conditions));
    }

    /**
     * Inserts a new model, or writes every column of one already saved.
     */
    static void save(LitePalSupport model) {
        Table table = table(model.getClass());
        SQLiteDatabase db = database(table);
        ContentValues values = table.values(model, false);
        if (model.baseObjId > 0) {
            db.update(table.name, values, ID + " = ?", new String[]{String.valueOf(model.baseObjId)});
        } else {
            long id = db.insertOrThrow(table.name, null, values);
            table.assignId(model, id);
        }
    }

    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        if (models == null || models.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = database(table(models.iterator().next().getClass()));
        db.beginTransaction();
        try {
            for (LitePalSupport model : models) {
                save(model);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the fields of model that do not hold their type's default value (0, false, null) into
     * row id.
     */
    static int update(LitePalSupport model, long id) {
        Table table = table(model.getClass());
        ContentValues values = table.values(model, true);
        if (values.size() == 0) {
            return 0;
        }
        return database(table).update(table.name, values, ID + " = ?", new String[]{String.valueOf(id)});
    }

    static int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        Table table = table(model.getClass());
        // Only the model's own row is removed; LitePal's delete also clears the rows or foreign
        // keys of associated models, which this stub, having no associations, never touches.
        int rows = database(table).delete(table.name, ID + " = ?", new String[]{String.valueOf(model.baseObjId)});
        table.assignId(model, 0);
        return rows;
    }

    // ---- database and mapping ----

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static synchronized Table table(Class<?> modelClass) {
        Table table = TABLES.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    /**
     * The open current database, with table's table in place.
     */
    private static SQLiteDatabase database(Table table) {
        Helper helper;
        synchronized (LitePalStore.class) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            if (sName == null) {
                readConfig();
                use(sDefaultName, sDefaultVersion, sDefaultClasses);
            }
            String file = sName.endsWith(".db") ? sName : sName + ".db";
            helper = HELPERS.get(file);
            if (helper == null) {
                helper = new Helper(sContext, file, sVersion, sClasses);
                HELPERS.put(file, helper);
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.ensure(db, table);
        return db;
    }

    private static void readConfig() {
        if (sDefaultClasses != null) {
            return;
        }
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        String name = null;
        int version = 1;
        List<String> classes = new ArrayList<>();
        AssetManager assets = sContext.getAssets();
        try (InputStream in = assets.open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                // This stub reads only dbname, version and mapping; other litepal.xml settings
                // that LitePal honours, such as cases and storage, are ignored here.
                if ("dbname".equals(tag)) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    classes.add(parser.getAttributeValue(null, "class").trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml has no <dbname value=...>");
        }
        sDefaultName = name.trim();
        sDefaultVersion = version;
        sDefaultClasses = classes;
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final List<String> classNames;
        private final Set<String> ensured = new HashSet<>();

        Helper(Context context, String file, int version, List<String> classNames) {
            super(context, file, null, version);
            this.classNames = classNames;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            ensureMapped(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade here only creates missing tables and adds missing columns, so nothing is
            // ever removed, unlike LitePal, which on a version change also drops tables and
            // columns that are no longer mapped.
            ensureMapped(db);
        }

        private void ensureMapped(SQLiteDatabase db) {
            for (String name : classNames) {
                try {
                    ensure(db, table(Class.forName(name)));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
                }
            }
        }

        synchronized void ensure(SQLiteDatabase db, Table table) {
            if (ensured.contains(table.name)) {
                return;
            }
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table.name)
                    .append(" (" + ID + " integer primary key autoincrement");
            for (Column column : table.columns) {
                sql.append(", ").append(column.name).append(' ').append(column.sqlType);
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("pragma table_info(" + table.name + ")", null);
            try {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
                }
            } finally {
                cursor.close();
            }
            for (Column column : table.columns) {
                if (!existing.contains(column.name.toLowerCase(Locale.ROOT))) {
                    db.execSQL("alter table " + table.name + " add column " + column.name + " " + column.sqlType);
                }
            }
            ensured.add(table.name);
        }
    }

    private static final class Column {
        final Field field;
        final String name;
        final String sqlType;

        Column(Field field, String sqlType) {
            this.field = field;
            this.name = field.getName();
            this.sqlType = sqlType;
        }
    }

    private static final class Table {
        final String name;
        final List<Column> columns = new ArrayList<>();
        Field idField;

        Table(Class<?> modelClass) {
            name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
            Set<String> seen = new HashSet<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
                 c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    String key = field.getName().toLowerCase(Locale.ROOT);
                    if (!seen.add(key)) {
                        continue;
                    }
                    String sqlType = sqlType(field.getType());
                    // Fields of any other type, such as another model or a list of models, are
                    // dropped here, so this stub keeps no associations between tables, unlike
                    // LitePal, which maps such fields to foreign-key columns or join tables.
                    if (sqlType == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (key.equals("id") || key.equals("_id")) {
                        Class<?> t = field.getType();
                        if (t == int.class || t == long.class || t == Integer.class || t == Long.class) {
                            idField = field;
                        }
                        continue;
                    }
                    columns.add(new Column(field, sqlType));
                }
            }
        }

        private static String sqlType(Class<?> t) {
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                    || t == Date.class) {
                return "integer";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "real";
            }
            if (t == String.class || t == char.class || t == Character.class) {
                return "text";
            }
            if (t == byte[].class) {
                return "blob";
            }
            return null;
        }

        /**
         * The model's column values; with skipDefaults, only those not at the type's default.
         */
        ContentValues values(Object model, boolean skipDefaults) {
            ContentValues cv = new ContentValues();
            try {
                for (Column column : columns) {
                    Object v = column.field.get(model);
                    if (v == null) {
                        continue;
                    }
                    if (skipDefaults && isDefault(v)) {
                        continue;
                    }
                    String key = column.name;
                    if (v instanceof Integer) {
                        cv.put(key, (Integer) v);
                    } else if (v instanceof Long) {
                        cv.put(key, (Long) v);
                    } else if (v instanceof Short) {
                        cv.put(key, (Short) v);
                    } else if (v instanceof Boolean) {
                        cv.put(key, (Boolean) v ? 1 : 0);
                    } else if (v instanceof Float) {
                        cv.put(key, (Float) v);
                    } else if (v instanceof Double) {
                        cv.put(key, (Double) v);
                    } else if (v instanceof Date) {
                        cv.put(key, ((Date) v).getTime());
                    } else if (v instanceof byte[]) {
                        cv.put(key, (byte[]) v);
                    } else {
                        cv.put(key, v.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return cv;
        }

        private static boolean isDefault(Object v) {
            if (v instanceof Number) {
                return ((Number) v).doubleValue() == 0;
            }
            if (v instanceof Boolean) {
                return !(Boolean) v;
            }
            if (v instanceof Character) {
                return (Character) v == 0;
            }
            return false;
        }

        <T> T read(Cursor cursor, Class<T> modelClass) {
            try {
                Constructor<T> ctor = modelClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                T model = ctor.newInstance();
                for (Column column : columns) {
                    int i = cursor.getColumnIndex(column.name);
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = column.field.getType();
                    Object v;
                    if (t == int.class || t == Integer.class) {
                        v = cursor.getInt(i);
                    } else if (t == long.class || t == Long.class) {
                        v = cursor.getLong(i);
                    } else if (t == short.class || t == Short.class) {
                        v = cursor.getShort(i);
                    } else if (t == boolean.class || t == Boolean.class) {
                        v = cursor.getInt(i) != 0;
                    } else if (t == float.class || t == Float.class) {
                        v = cursor.getFloat(i);
                    } else if (t == double.class || t == Double.class) {
                        v = cursor.getDouble(i);
                    } else if (t == Date.class) {
                        v = new Date(cursor.getLong(i));
                    } else if (t == byte[].class) {
                        v = cursor.getBlob(i);
                    } else if (t == char.class || t == Character.class) {
                        String s = cursor.getString(i);
                        v = s.isEmpty() ? (char) 0 : s.charAt(0);
                    } else {
                        v = cursor.getString(i);
                    }
                    column.field.set(model, v);
                }
                if (model instanceof LitePalSupport) {
                    assignId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + modelClass.getName() + " from a row", e);
            }
        }

        void assignId(LitePalSupport model, long id) {
            model.baseObjId = id;
            if (idField == null) {
                return;
            }
            try {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(model, (int) id);
                } else {
                    idField.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
