// Stand-in for LitePal (org.litepal, not served by any registry): only the members this app calls.
// It keeps LitePal's table layout: one table per model class named by the lower-case simple class
// name, an "id INTEGER PRIMARY KEY AUTOINCREMENT" column, one column per field of a simple type
// (named like the field; names that are SQLite keywords get the suffix "_lpcolumn"), booleans as
// 0/1 and dates as epoch milliseconds. Lists, maps and other objects are not stored. The schema
// (database name and mapped classes) is read from res/xml/litepal.xml, which real LitePal reads
// from assets/litepal.xml.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.litepal.crud.LitePalSupport;

public class LitePal {
    private static SQLiteDatabase database;
    private static String dbName = "litepal";
    private static final List<String> mappings = new ArrayList<>();

    /**
     * Keeps the application context and closes any open database, so the next getDatabase()
     * opens the file again (creating it if it was deleted).
     */
    public static synchronized void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        readSchema(LitePalApplication.sContext);
    }

    /**
     * Opens the database on first use (or after it was closed) and creates the mapped tables.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (database == null || !database.isOpen()) {
            File file = context.getDatabasePath(dbName + ".db");
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (String className : mappings) {
                try {
                    Tables.createTable(db, Class.forName(className), true);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class: " + className, e);
                }
            }
            database = db;
        }
        return database;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Tables.query(getDatabase(), modelClass, null, null, null);
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.orderBy = column;
        return query;
    }

    /**
     * Saves every model in one transaction: all are saved, or none when one fails (then the
     * exception is rethrown).
     */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) {
                    throw new IllegalStateException("save failed: " + model.getClass().getName());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * conditions[0] is the WHERE clause and the rest its values; no conditions deletes every row.
     * Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(getDatabase(), modelClass, conditions);
    }

    private static void readSchema(Context context) {
        synchronized (mappings) {
            mappings.clear();
            int id = context.getResources().getIdentifier("litepal", "xml", context.getPackageName());
            if (id == 0) {
                return;
            }
            try (XmlResourceParser parser = context.getResources().getXml(id)) {
                int event = parser.getEventType();
                while (event != XmlResourceParser.END_DOCUMENT) {
                    // Only the dbname and mapping tags are read here; the version tag, which real
                    // LitePal uses to decide when to upgrade its tables, is ignored, and
                    // getDatabase instead adds any missing columns each time it opens the
                    // database.
                    if (event == XmlResourceParser.START_TAG) {
                        if ("dbname".equals(parser.getName())) {
                            String value = parser.getAttributeValue(null, "value");
                            if (value != null && !value.isEmpty()) {
                                dbName = value.endsWith(".db") ? value.substring(0, value.length() - 3) : value;
                            }
                        } else if ("mapping".equals(parser.getName())) {
                            String value = parser.getAttributeValue(null, "class");
                            if (value != null) {
                                mappings.add(value);
                            }
                        }
                    }
                    event = parser.next();
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read res/xml/litepal.xml", e);
            }
        }
    }

    /**
     * Maps model classes to tables by reflection over their fields.
     */
    public static final class Tables {
        private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList((
                "abort,add,after,all,alter,and,as,asc,autoincrement,before,begin,between,by,cascade,"
                + "check,collate,column,commit,conflict,constraint,create,cross,database,deferrable,"
                + "deferred,delete,desc,distinct,drop,each,end,escape,except,exclusive,exists,foreign,"
                + "from,glob,group,having,in,index,inner,insert,intersect,into,is,isnull,join,like,"
                + "limit,match,natural,not,notnull,null,of,offset,on,or,order,outer,plan,pragma,"
                + "primary,query,raise,references,regexp,reindex,release,rename,replace,restrict,"
                + "right,rollback,row,savepoint,select,set,table,temp,temporary,then,to,transaction,"
                + "trigger,union,unique,update,using,vacuum,values,view,virtual,when,where").split(",")));
        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

        private Tables() {
        }

        public static String tableName(Class<?> modelClass) {
            return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        }

        static String columnName(Field field) {
            String name = field.getName();
            return KEYWORDS.contains(name.toLowerCase(Locale.ROOT)) ? name + "_lpcolumn" : name;
        }

        private static boolean isIdField(Field field) {
            return field.getName().equalsIgnoreCase("id");
        }

        private static String sqlType(Class<?> type) {
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                    || type == boolean.class || type == Boolean.class || type == Date.class) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            if (type == String.class || type == char.class || type == Character.class) {
                return "TEXT";
            }
            return null;
        }

        /**
         * The stored fields of the class and its superclasses below LitePalSupport, id included.
         */
        static List<Field> fields(Class<?> modelClass) {
            List<Field> cached = FIELDS.get(modelClass);
            if (cached != null) {
                return cached;
            }
            List<Field> list = new ArrayList<>();
            Set<String> names = new HashSet<>();
            for (Class<?> c = modelClass; c != null && c != Object.class && c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null
                            || !names.add(field.getName().toLowerCase(Locale.ROOT))) {
                        continue;
                    }
                    field.setAccessible(true);
                    list.add(field);
                }
            }
            FIELDS.put(modelClass, list);
            return list;
        }

        /**
         * Creates the table when missing; with addColumns, also adds columns for fields the
         * existing table lacks.
         */
        public static void createTable(SQLiteDatabase db, Class<?> modelClass, boolean addColumns) {
            String table = tableName(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                if (isIdField(field)) continue;
                sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
            if (!addColumns) {
                return;
            }
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
                }
            }
            for (Field field : fields(modelClass)) {
                String column = columnName(field);
                if (!isIdField(field) && !existing.contains(column.toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + ' ' + sqlType(field.getType()));
                }
            }
        }

        private static String[] args(String[] conditions) {
            if (conditions == null || conditions.length <= 1) {
                return null;
            }
            return Arrays.copyOfRange(conditions, 1, conditions.length);
        }

        private static String where(String[] conditions) {
            return conditions == null || conditions.length == 0 ? null : conditions[0];
        }

        public static <T> List<T> query(SQLiteDatabase db, Class<T> modelClass, String[] conditions,
                                        String orderBy, String limit) {
            createTable(db, modelClass, false);
            List<T> result = new ArrayList<>();
            try (Cursor cursor = db.query(tableName(modelClass), null, where(conditions), args(conditions),
                    null, null, orderBy, limit)) {
                Map<String, Integer> indexes = new HashMap<>();
                String[] names = cursor.getColumnNames();
                for (int i = 0; i < names.length; i++) {
                    indexes.put(names[i].toLowerCase(Locale.ROOT), i);
                }
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T model = constructor.newInstance();
                    for (Field field : fields(modelClass)) {
                        Integer index = indexes.get(columnName(field).toLowerCase(Locale.ROOT));
                        if (index != null && !cursor.isNull(index)) {
                            field.set(model, read(cursor, index, field.getType()));
                        }
                    }
                    Integer idIndex = indexes.get("id");
                    if (idIndex != null && model instanceof LitePalSupport) {
                        setBaseObjId((LitePalSupport) model, cursor.getLong(idIndex));
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + modelClass.getName(), e);
            }
            return result;
        }

        private static Object read(Cursor cursor, int index, Class<?> type) {
            if (type == int.class || type == Integer.class) return cursor.getInt(index);
            if (type == long.class || type == Long.class) return cursor.getLong(index);
            if (type == short.class || type == Short.class) return cursor.getShort(index);
            if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
            if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
            if (type == float.class || type == Float.class) return cursor.getFloat(index);
            if (type == double.class || type == Double.class) return cursor.getDouble(index);
            if (type == Date.class) return new Date(cursor.getLong(index));
            if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                return s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
            }
            return cursor.getString(index);
        }

        /**
         * The column values of every stored field except id.
         */
        public static ContentValues values(Object model) {
            ContentValues values = new ContentValues();
            try {
                for (Field field : fields(model.getClass())) {
                    if (isIdField(field)) continue;
                    String column = columnName(field);
                    Object value = field.get(model);
                    if (value == null) {
                        values.putNull(column);
                    } else if (value instanceof Boolean) {
                        values.put(column, ((Boolean) value) ? 1 : 0);
                    } else if (value instanceof Date) {
                        values.put(column, ((Date) value).getTime());
                    } else if (value instanceof Float || value instanceof Double) {
                        values.put(column, ((Number) value).doubleValue());
                    } else if (value instanceof Number) {
                        values.put(column, ((Number) value).longValue());
                    } else {
                        values.put(column, value.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        /**
         * Inserts the model as a new row and gives it the new id; throws on failure.
         */
        public static long insert(SQLiteDatabase db, LitePalSupport model) {
            createTable(db, model.getClass(), false);
            long id = db.insertOrThrow(tableName(model.getClass()), null, values(model));
            setId(model, id);
            return id;
        }

        /**
         * Writes the model's values into the rows matching the conditions (every row when there
         * are none); returns the number of rows changed.
         */
        public static int update(SQLiteDatabase db, LitePalSupport model, String[] conditions) {
            createTable(db, model.getClass(), false);
            return db.update(tableName(model.getClass()), values(model), where(conditions), args(conditions));
        }

        public static int delete(SQLiteDatabase db, Class<?> modelClass, String[] conditions) {
            createTable(db, modelClass, false);
            return db.delete(tableName(modelClass), where(conditions), args(conditions));
        }

        /**
         * The ids of the rows matching the conditions, in id order.
         */
        public static List<Long> ids(SQLiteDatabase db, Class<?> modelClass, String[] conditions) {
            createTable(db, modelClass, false);
            List<Long> ids = new ArrayList<>();
            try (Cursor cursor = db.query(tableName(modelClass), new String[]{"id"}, where(conditions),
                    args(conditions), null, null, "id ASC")) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            }
            return ids;
        }

        /**
         * Sets the row id on the model: its id field when it has one, and LitePal's own id.
         */
        public static void setId(LitePalSupport model, long id) {
            try {
                for (Field field : fields(model.getClass())) {
                    if (!isIdField(field)) continue;
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) field.set(model, (int) id);
                    else if (type == long.class || type == Long.class) field.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            setBaseObjId(model, id);
        }

        private static void setBaseObjId(LitePalSupport model, long id) {
            try {
                Field field = LitePalSupport.class.getDeclaredField("baseObjId");
                field.setAccessible(true);
                field.setLong(model, id);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
