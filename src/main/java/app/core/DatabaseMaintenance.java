/*
 * Keeps the local LitePal database comic.db in working order: it loads comic, novel and video
 * entities and pairs each with its per-source info rows, deletes blank, expired or orphaned rows,
 * saves entities and infos with retries, and looks up cache entries by key. Most database calls
 * first go through ensureDatabase, which escalates from plain access to re-initialisation to
 * deleting the file. Saves run inside runWithRetry, which pauses 200 ms between failed attempts
 * and, after the third failure, posts a report through sendDatabaseErrorReport. loadEntities
 * applies a one-time sourceId migration, flagged in SpUtil, before it reads anything. readAllRows
 * and insertRows together copy rows between databases, and insertRows drops each row's id so the
 * target assigns new ones.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.model.CacheData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

import the.one.base.BaseApplication;
import the.one.base.util.AppInfoManager;
import the.one.base.util.SpUtil;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.model.comic.Comic;
import xin.mycomic.common.model.comic.ComicInfo;
import xin.mycomic.common.model.novel.Novel;
import xin.mycomic.common.model.novel.NovelInfo;
import xin.mycomic.common.model.video.Video;
import xin.mycomic.common.model.video.VideoInfo;

/**
 * All members are static and hold no state, so every call works on LitePal's shared database
 * connection.
 */
public final class DatabaseMaintenance {

    /**
     * Only privileged users start a sync; the absolute path of comic.db goes to
     * ApiClient.startSync with the mode string, and failures are dropped silently.
     */
    public static void startDatabaseSync(final Context context) {
        if (!AppUtils.isPrivilegedUser()) return;
        final String dbPath = context.getDatabasePath("comic.db").getAbsolutePath();
        ApiClient.startSync(dbPath, "DB_TYPE_AUTO", new ApiCallback() {
            @Override
            public void onFailure(String error) { }
            @Override
            public void onResponse(JsonData response) throws IOException {
                // On a successful response, the returned data replaces the stored configuration.
                ConfigStore.update(response.getData());
            }
        });
    }

    /**
     * Backs comic.db up to the server as the automatic backup (privileged users only); the same as
     * startDatabaseSync.
     */
    public static void backupDatabase(final Context context) {
        startDatabaseSync(context);
    }

    /**
     * Copies comic.db to the first of the backup database paths and returns whether
     * FileUtil.copyFile reports success.
     */
    public static boolean verifyDatabaseKey(final Context context) {
        final String backupPath = Data.getBackupDbPaths()[0];
        File sourceDb = context.getDatabasePath("comic.db");
        File targetDb = FileUtil.createFile(backupPath);
        return FileUtil.copyFile(sourceDb, targetDb);
    }

    /**
     * Upper-cases only the first character, so "samsung" gives "Samsung" and "iPhone" gives
     * "IPhone"; null or empty input gives "" and an already upper-case start is returned
     * unchanged.
     */
    public static String capitalize(String a) {
        if (a == null || a.length() == 0) return "";
        char first = a.charAt(0);
        if (Character.isUpperCase(first)) return a;
        return Character.toUpperCase(first) + a.substring(1);
    }

    /**
     * Deletes rows whose title is null or only spaces from all three entity tables in one
     * transaction and returns the summed delete counts.
     */
    public static int deleteBlankTitleRows() {
        String[] tables = {"comic", "novel", "video"};
        int total = 0;
        try {
            ensureDatabase();
            SQLiteDatabase db = LitePal.getDatabase();
            // The transaction makes the three deletes commit together; if any delete throws, the
            // transaction is not marked successful, so all of them roll back.
            db.beginTransaction();
            try {
                for (String t : tables) total += db.delete(t, "title IS NULL OR TRIM(title) = ''", null);
                db.setTransactionSuccessful();
            } finally { db.endTransaction(); }
        } catch (Exception ignored) {}
        return total;
    }

    /**
     * The expiry is an epoch-millisecond value compared with the current time, so expire = 1000 is
     * long past and deleted, while expire of 0 or below means the entry never expires and is kept.
     * Returns 0 on any error.
     */
    public static int deleteExpiredCache() {
        try {
            ensureDatabase();
            SQLiteDatabase db = LitePal.getDatabase();
            return db.delete("cachedata", "expire > 0 AND expire < ?", new String[]{String.valueOf(System.currentTimeMillis())});
        } catch (Exception ignored) { return 0; }
    }

    /**
     * Removes info rows whose title is null or belongs to no comic, novel or video row, and
     * returns the total number removed.
     */
    public static int deleteUnreferencedInfos() {
        int total = 0;
        try {
            ensureDatabase();
            SQLiteDatabase db = LitePal.getDatabase();
            String[] entityTables = {"comic", "novel", "video"};
            // Matches titles against the entity tables in a subquery, so the clause does not grow
            // with the number of known titles; with no titles at all, every info row goes.
            StringBuilder where = new StringBuilder("title IS NULL OR title NOT IN (");
            // The resulting clause reads "title IS NULL OR title NOT IN (SELECT title FROM comic
            // WHERE title IS NOT NULL UNION SELECT title FROM novel ... UNION SELECT title FROM
            // video ...)". The IS NOT NULL filter matters because in SQL a NOT IN against a set
            // containing NULL matches no row.
            for (int i = 0; i < entityTables.length; i++) {
                where.append("SELECT title FROM ").append(entityTables[i]).append(" WHERE title IS NOT NULL");
                // Adds a UNION only between the parts, never after the last one.
                if (i < entityTables.length - 1) where.append(" UNION ");
            }
            where.append(")");
            String[] infoTables = {"comicinfo", "novelinfo", "videoinfo"};
            db.beginTransaction();
            try {
                for (String infoTable : infoTables) {
                    total += db.delete(infoTable, where.toString(), null);
                }
                db.setTransactionSuccessful();
            } finally { db.endTransaction(); }
        } catch (Exception ignored) {}
        return total;
    }

    /**
     * Deletes every CacheData row. If that fails, the whole comic.db is deleted and the app
     * restarts, so a failed cache clear discards all stored data.
     */
    public static void clearCacheData() {
        try {
            ensureDatabase();
            LitePal.deleteAll(CacheData.class);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.getInstance().getDatabasePath("comic.db").delete();
            AppRestarter.restartApp();
        }
    }

    /**
     * A null key returns at once; database errors are swallowed.
     */
    public static void deleteCacheDataByKey(String key) {
        if (key == null) return;
        try { ensureDatabase(); LitePal.deleteAll(CacheData.class, "key = ?", key); } catch (Exception ignored) {}
    }

    /**
     * Deletes the entity row, then the chapter file of each info in the entity's in-memory info
     * list. If the delete throws, no files are removed and the exception is swallowed.
     */
    public static void deleteEntity(Entity entity) {
        if (entity == null) return;
        try {
            ensureDatabase();
            entity.delete();
            for (EntityInfo info : entity.getInfoList()) {
                File file = new File(ChapterFileUtil.getFilePath(info.getId()));
                if (file.exists()) file.delete();
            }
        } catch (Exception ignored) { entity.getTitle(); }
    }

    // Runs the operation up to three times; after the last failure an error report is sent.
    public static void runWithRetry(Runnable operation, String operationName) {
        // The pause is a fixed 200 ms, not a growing one, so three failures add at most 400 ms of
        // waiting.
        final int MAX_RETRIES = 3;
        final long BASE_DELAY_MS = 200;
        long startTime = System.currentTimeMillis();
        for (int i = 1; i <= MAX_RETRIES; i++) {
            try {
                operation.run();
                // Returns on the first success, so later attempts never run.
                System.currentTimeMillis(); return;
            } catch (Exception e) {
                long elapsed = System.currentTimeMillis() - startTime;
                StringBuilder logBuilder = new StringBuilder();
                // Builds a one-line summary for this attempt, for example "SAVE_ENTITY | title=X
                // FAILED | attempt=2/3 | duration=215ms | error=... | message=...". It is rebuilt
                // on every attempt, so only the last attempt's text reaches the report.
                logBuilder.append(operationName).append(" FAILED").append(" | attempt=").append(i).append("/").append(MAX_RETRIES).append(" | duration=").append(elapsed).append("ms").append(" | error=").append(e.getClass().getName()).append(" | message=").append(e.getMessage());
                StackTraceElement[] stackTrace = e.getStackTrace();
                if (stackTrace != null && stackTrace.length > 0) {
                    logBuilder.append(" | stack=");
                    for (int j = 0; j < Math.min(3, stackTrace.length); j++) {
                        logBuilder.append(stackTrace[j].toString());
                        if (j < 2) logBuilder.append(" -> ");
                    }
                }
                if (i < MAX_RETRIES) {
                    // An interrupt during the pause restores the thread's interrupt flag and stops
                    // retrying without sending any report.
                    try { Thread.sleep(BASE_DELAY_MS); } catch (InterruptedException e2) { Thread.currentThread().interrupt(); return; }
                } else {
                    long finalElapsed = System.currentTimeMillis() - startTime;
                    boolean dbAccessible = false;
                    // Probes the database twice, first whether it opens at all and then whether it
                    // opens writable, so the report can tell the two cases apart.
                    try { LitePal.getDatabase(); dbAccessible = true; } catch (Exception e2) { }
                    boolean dbWritable = false;
                    try { SQLiteDatabase db = LitePal.getDatabase(); if (db != null && !db.isReadOnly()) { dbWritable = true; } } catch (Exception e2) { }
                    try { sendDatabaseErrorReport(operationName, e, finalElapsed, logBuilder.toString(), dbAccessible, dbWritable); } catch (Exception ignored) { }
                }
            }
        }
    }

    /**
     * Returns the first CacheData row with this key, or null when any error occurs.
     */
    public static CacheData findCacheDataByKey(String key) {
        try {
            ensureDatabase();
            return LitePal.where("key = ?", key).findFirst(CacheData.class);
        } catch (Exception ignored) { return null; }
    }

    public static List<Entity> loadEntities() {
        ensureDatabase();
        ArrayList<Entity> entities = new ArrayList<>();

        // One-time migration: shift old source ids into per-type ranges
        if (!SpUtil.getInstance().getBoolean("source_id_updated_v3", false)) {
            System.currentTimeMillis();
            SQLiteDatabase db = null;
            try {
                db = LitePal.getDatabase();
                db.beginTransaction();
                String[][] tableMap = {
                    {"comic", "comicInfo"}, {"novel", "novelInfo"}, {"video", "videoInfo"}
                };
                // Each type gets its own offset, so sourceId 5 becomes 1005 for comics, 2005 for
                // novels and 3005 for videos. Rows already at 1000 or above are untouched, which
                // keeps a repeated run from shifting ids twice.
                int[] offsets = {1000, 2000, 3000};
                for (int t = 0; t < 3; t++) {
                    // For each type, both the entity table and its info table are updated, so
                    // entity and info source ids stay comparable.
                    for (String info : tableMap[t]) {
                        updateSourceIds(db, info, offsets[t]);
                    }
                }
                db.setTransactionSuccessful();
                SpUtil.getInstance().putBoolean("source_id_updated_v3", true);
                System.currentTimeMillis();
            } catch (Exception e) {
                System.currentTimeMillis();
            } finally {
                if (db != null && db.inTransaction()) db.endTransaction();
            }
        }

        entities.addAll(LitePal.findAll(Comic.class));
        entities.addAll(LitePal.findAll(Novel.class));
        entities.addAll(LitePal.findAll(Video.class));

        ArrayList<EntityInfo> infos = new ArrayList<>();
        // Within each type, infos are read in ascending sourceId order, so each title's list keeps
        // that order per type.
        infos.addAll(LitePal.order("sourceId ASC").find(ComicInfo.class));
        infos.addAll(LitePal.order("sourceId ASC").find(NovelInfo.class));
        infos.addAll(LitePal.order("sourceId ASC").find(VideoInfo.class));

        // Groups infos by title across all three types; a title missing from this map means the
        // entity has no info at all.
        HashMap<String, List<EntityInfo>> infoMap = new HashMap<>();
        for (EntityInfo info : infos) {
            List<EntityInfo> list = infoMap.get(info.getTitle());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(info);
            infoMap.put(info.getTitle(), list);
        }
        ArrayList<Entity> remove = new ArrayList<>();
        for (Entity entity : entities) {
            List<EntityInfo> infoList = infoMap.get(entity.getTitle());
            // An entity without any info is deleted from the database, along with its chapter
            // files, and dropped from the result.
            if (infoList == null) {
                remove.add(entity);
                deleteEntity(entity);
                continue;
            }
            int sourceType = SourceRegistry.typeOfClass(entity.getClass());
            for (EntityInfo info : infoList) {
                Source source = SourceRegistry.getSourceByKey(sourceType, info.getSourceId());
                // A source that is not registered under this entity's type counts as absent, so
                // infos pointing at such ids are never linked.
                if (!SourceRegistry.getSourcesByType(sourceType).contains(source))
                    source = null;
                if (source != null && source.isValid()) {
                    ChapterHelper.linkInfo(entity, info);
                    // Among infos on the entity's current source, the first one fills an empty
                    // slot, and an info whose author matches then overwrites it, so an author
                    // match is preferred.
                    if (entity.getSourceId() == info.getSourceId()) {
                        if (entity.getInfo() == null) {
                            entity.setInfo(info);
                        }
                        if (Objects.equals(entity.getAuthor(), info.getAuthor())) {
                            entity.setInfo(info);
                        }
                    }
                }
            }
            // No info was selected: with nothing linked, the entity is only left out of the result
            // and its row stays in the database. Otherwise the first linked info is used and the
            // entity switches its sourceId to that info's source.
            if (entity.getInfo() == null) {
                if (entity.getInfoList().isEmpty()) {
                    remove.add(entity);
                } else {
                    EntityInfo info = entity.getInfoList().get(0);
                    entity.setInfo(info);
                    entity.setSourceId(info.getSourceId());
                }
            }
            // Fills a missing last chapter from the chosen info's current chapter title.
            if (entity.getInfo() != null && entity.getLastChapter() == null) {
                entity.setLastChapter(entity.getInfo().getCurChapterTitle());
            }

            // Removing the handled title leaves only titles without any entity in the map, and
            // those are deleted below.
            infoMap.remove(entity.getTitle());
        }
        // Entities are removed after the loop, because removing them while iterating with for-each
        // would throw ConcurrentModificationException.
        if (!remove.isEmpty()) {
            entities.removeAll(remove);
        }
        // Infos whose title matches no entity are removed
        if (!infoMap.isEmpty()) {
            SQLiteDatabase db = LitePal.getDatabase();
            final ArrayList<String> orphanTitles = new ArrayList<>(infoMap.keySet());

            db.beginTransaction();
            try {
                Class<?>[] infoClasses = {ComicInfo.class, NovelInfo.class, VideoInfo.class};
                // Each orphan title is deleted from all three info tables inside one transaction;
                // a failure on one class is swallowed so the remaining deletes still run.
                for (String title : orphanTitles) {
                    for (Class<?> infoClass : infoClasses) {
                        try {
                            LitePal.deleteAll(infoClass, "title = ?", title);
                        } catch (Exception ex) {
                            infoClass.getSimpleName();
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return entities;
    }

    /**
     * Returns "" for a null context, "0 B" when comic.db does not exist, and otherwise the size
     * text from FileUtil.
     */
    public static String getDatabaseSize(Context context) {
        if (context == null) return "";
        File dbFile = context.getDatabasePath("comic.db");
        return dbFile.exists() ? FileUtil.getDirectorySizeText(dbFile) : "0 B";
    }

    /**
     * The table name is placed into the SQL text unquoted, so it must be a plain table name.
     * Returns 0 on any error.
     */
    public static int countRows(String table) {
        try { ensureDatabase(); SQLiteDatabase db = LitePal.getDatabase();
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
            int n = c.moveToFirst() ? c.getInt(0) : 0; c.close(); return n;
        } catch (Exception e) { return 0; }
    }

    // Makes sure LitePal is initialized; as a last resort the database file is recreated.
    public static void ensureDatabase() {
        // Every failure is caught at each stage, so the method never throws, and callers can still
        // fail on their next database call.
        try {
            LitePalApplication.getContext(); LitePal.getDatabase(); return;
        } catch (Exception ignored) {}
        try {
            LitePal.initialize(BaseApplication.getInstance()); LitePal.getDatabase(); return;
        } catch (Exception e) { e.printStackTrace(); }
        try {
            // Last stage: deleting comic.db loses all stored data before LitePal creates a fresh
            // database.
            File dbFile = BaseApplication.getInstance().getDatabasePath("comic.db");
            if (dbFile.exists()) dbFile.delete();
            LitePal.initialize(BaseApplication.getInstance());
            LitePal.getDatabase();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Copies every row of a table into ContentValues keyed by column name. Integers are kept as
     * long and floats as double, nulls are stored as null, and any other type is read as a string.
     * An error stops reading and returns the rows collected so far.
     */
    public static List<ContentValues> readAllRows(SQLiteDatabase db, String table) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + table, null);
            if (cursor != null && cursor.moveToFirst()) {
                String[] colNames = cursor.getColumnNames();
                do {
                    ContentValues cv = new ContentValues();
                    for (String col : colNames) {
                        int idx = cursor.getColumnIndex(col);
                        int type = cursor.getType(idx);
                        switch (type) {
                            case Cursor.FIELD_TYPE_NULL:
                                cv.putNull(col);
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                cv.put(col, cursor.getLong(idx));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                cv.put(col, cursor.getDouble(idx));
                                break;
                            default:
                                cv.put(col, cursor.getString(idx));
                        }
                    }
                    rows.add(cv);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed on every path, including errors.
            if (cursor != null) cursor.close();
        }
        rows.size();
        return rows;
    }

    /**
     * The entity is always saved first. Mode 1 also saves its current info, mode 2 saves its whole
     * info list as one retried batch labelled, for example, "SAVE_ALL_INFO | count=4", and any
     * other mode saves the entity alone.
     */
    public static void saveEntityByMode(Entity entity, int mode) {
        if (entity == null) return;
        saveEntity(entity);
        if (mode == 1) {
            saveInfo(entity.getInfo());
        } else if (mode == 2) {
            List<EntityInfo> infos = entity.getInfoList();
            if (infos != null && !infos.isEmpty()) {
                String batchLabel = LogBuilder.start("SAVE_ALL_INFO | count=").append(infos.size()).toString();
                runWithRetry(new DbRetryBatchInfoRunnable(infos, batchLabel, 10), batchLabel);
            }
        }
    }

    /**
     * Entries with a null key are skipped. saveOrUpdate with the key condition updates an existing
     * row that has the same key instead of inserting a duplicate.
     */
    public static void saveCacheData(CacheData data) {
        if (data == null || data.getKey() == null) return;
        try {
            ensureDatabase();
            data.saveOrUpdate("key = ?", data.getKey());
        } catch (Exception ignored) { data.getKey(); }
    }

    /**
     * Wraps the entity save in runWithRetry, with the title in the operation name that failure
     * reports use.
     */
    public static void saveEntity(Entity entity) {
        if (entity == null) return;
        String opName = LogBuilder.start("SAVE_ENTITY | title=").append(entity.getTitle()).toString();
        runWithRetry(new DbRetryActionRunnable(entity, 21), opName);
    }

    public static void saveInfo(EntityInfo info) {
        if (info == null) return;
        // The operation name carries title, sourceId, chapter id and chapter number, so a failure
        // report identifies the exact row.
        String opName = LogBuilder.start("SAVE_INFO | title=").append(info.getTitle())
                .append(" | sourceId=").append(info.getSourceId())
                .append(" | chapterId=").append(info.getCurChapterId())
                .append(" | chapterNum=").append(info.getChapterNum()).toString();
        runWithRetry(new DbRetrySingleInfoRunnable(info, opName, 18), opName);
    }

    /**
     * Builds a plain-text report, turns each newline into <br>, and posts it as the "message" form
     * field. Every exception is swallowed, so reporting never disturbs the caller.
     */
    public static void sendDatabaseErrorReport(String dbOperation, Exception e, long elapsedMs,
                                        String errorSummary, boolean dbAccessible, boolean dbWritable) {
        try {
            // The id combines the current epoch milliseconds with a random number from 0 to 999.
            String randomId = "DB_ERROR_" + System.currentTimeMillis() + "-" + new Random().nextInt(1000);
            String user = (String) SettingEnum.API_USERNAME.value();
            // Without a stored username, the reporter is shown as "DB_ERROR".
            if (user == null || user.isEmpty()) user = "DB_ERROR";

            String versionName = UpdateUtil.getVersionName(BaseApplication.getInstance());
            if (versionName == null) versionName = "Unknown";

            String buildDate = null;
            try {
                Context ctx = BaseApplication.getInstance();
                PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                // The build date is the package's lastUpdateTime, the time it was installed or
                // last updated. It is omitted from the report if the lookup fails.
                buildDate = DateFormatUtils.formatDateTime(new Date(pInfo.lastUpdateTime));
            } catch (Exception ignored) { }

            String now = DateFormatUtils.formatDateTime(new Date());
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids repeating the brand: manufacturer "Google" with model "Pixel 7" gives "Google
            // Pixel 7", while a model that already starts with the manufacturer name
            // (case-sensitive) is used alone.
            String device = model.startsWith(manufacturer)
                    ? capitalize(model)
                    : capitalize(manufacturer) + " " + model;
            String os = "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";

            StringBuilder sb = new StringBuilder();
            sb.append("Auto Send:").append(randomId).append(" \n");
            sb.append("Reporter:").append(user).append(" \n\n");
            sb.append("Build version: ").append(versionName).append(" \n");
            if (buildDate != null) sb.append("Build date: ").append(buildDate).append(" \n");
            sb.append("Crash date: ").append(now).append(" \n");
            sb.append("Device: ").append(device).append(" \n");
            sb.append("OS version: ").append(os).append(" \n");

            String appSign = "";
            try { appSign = AppInfoManager.getAppSign(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName()); } catch (Exception ignored) { }
            sb.append("Signature: ").append(appSign).append(" \n\n");

            sb.append("--- Database Save Error ---\n");
            sb.append("Operation: ").append(dbOperation).append("\n");
            sb.append("Duration: ").append(elapsedMs).append("ms\n");
            // This count is fixed text matching MAX_RETRIES in runWithRetry, so the two must be
            // changed together.
            sb.append("Retries: ").append(3).append("\n\n");

            sb.append("--- Error Summary ---\n");
            sb.append(errorSummary).append("\n\n");

            sb.append("--- Exception ---\n");
            sb.append("Type: ").append(e.getClass().getName()).append("\n");
            sb.append("Message: ").append(e.getMessage()).append("\n\n");

            StackTraceElement[] stack = e.getStackTrace();
            if (stack != null && stack.length > 0) {
                sb.append("--- Stack Trace (Top 5) ---\n");
                // Lists up to five frames here, against three in the one-line summary.
                for (int i = 0; i < Math.min(5, stack.length); i++) {
                    sb.append("  at ").append(stack[i].toString()).append("\n");
                }
                sb.append("\n");
            }

            sb.append("--- Database Status ---\n");
            sb.append("DB Accessible: ").append(dbAccessible).append("\n");
            sb.append("DB Writable: ").append(dbWritable).append("\n");

            String form = sb.toString().replaceAll("\n", "<br>");
            SimpleCallback cb = new SimpleCallback();
            Map<String, String> params = ApiClient.createParams(null);
            params.put("message", form);
            ApiClient.postForm("/v3/user/sendErrorEmail", params, cb);
        } catch (Exception ignored) { }
    }

    /**
     * Adds the offset to every sourceId below 1000. SELECT CHANGES() reports the rows changed by
     * the last statement on this connection; any error returns 0.
     */
    public static int updateSourceIds(SQLiteDatabase db, String tableName, int offset) {
        String sql = "UPDATE " + tableName + " SET sourceId = sourceId + " + offset + " WHERE sourceId < 1000";
        try {
            db.execSQL(sql);
            Cursor c = db.rawQuery("SELECT CHANGES()", null);
            try { if (c.moveToFirst()) return c.getInt(0); return 0; } finally { c.close(); }
        } catch (Exception ignored) { return 0; }
    }

    /**
     * Inserts the rows in one transaction and counts those whose insert returned a row id other
     * than -1.
     */
    public static int insertRows(SQLiteDatabase db, String table, List<ContentValues> rows) {
        int inserted = 0;
        db.beginTransaction();
        try {
            for (ContentValues cv : rows) {
                // Removing "id" alters the caller's ContentValues and lets the target table assign
                // fresh ids, so rows copied from another database do not collide on id.
                cv.remove("id");
                long id = db.insert(table, null, cv);
                if (id != -1) inserted++;
            }
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            db.endTransaction();
        }
        return inserted;
    }

    /**
     * The name is the first auto-backup path, then "/", a fixed label, "#" and the current date as
     * formatted by DateFormatUtils.formatDate.
     */
    public static String makeBackupName() {
        return Data.getAutoBackupPaths()[0] + "/" + "自动备份" + "#" + DateFormatUtils.formatDate(new Date());
    }

}
