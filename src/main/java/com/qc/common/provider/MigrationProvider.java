/*
 * Content provider that exposes this app's data through content URIs: openFile hands out the
 * comic.db database read-only, and query returns the current settings as JSON. onCreate builds
 * providerUris from the app's own package name, and both handlers compare the incoming URI against
 * it, so they rely on onCreate having run. Insert, delete, update and getType do nothing and
 * return null or 0.
 */
package com.qc.common.provider;

import app.core.PackageId;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qc.common.en.SettingEnum;

import java.io.File;
import java.io.FileNotFoundException;

public class MigrationProvider extends ContentProvider {
    public PackageId providerUris;
    private static final String DB_NAME = "comic.db";

    @Override
    public boolean onCreate() {
        // 获取当前应用的包名
        String packageName = getContext().getPackageName();

        // 利用传入的包名来作为 authority
        providerUris = new PackageId(packageName);

        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Only the exact databaseUri matches. Any other URI, or a database file that has not been
        // created yet, ends in FileNotFoundException.
        if (providerUris.databaseUri.equals(uri)) {
            File dbFile = getContext().getDatabasePath(DB_NAME);
            if (!dbFile.exists()) {
                throw new FileNotFoundException("Database not found: " + dbFile.getAbsolutePath());
            }
            // Opened with MODE_READ_ONLY, so the caller cannot write through this descriptor.
            return ParcelFileDescriptor.open(dbFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        throw new FileNotFoundException("Unknown URI: " + uri);
    }

    @Nullable
    @Override public Uri insert(@NonNull Uri uri, ContentValues values) { return null; }

    @Override public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

    @Nullable
    @Override public String getType(@NonNull Uri uri) { return null; }

    @Nullable
    @Override public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                                  String[] selectionArgs, String sortOrder) {
        try {
            // A settingsUri request yields a one-row cursor with a single "data" column; if
            // reading the settings fails, the row holds "{}" instead. Any other URI returns null.
            if (providerUris.settingsUri.equals(uri)) {
                String json = "{}";
                try { json = SettingEnum.getSettingsJson(); } catch (Exception ignored) {}
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"data"});
                cursor.addRow(new Object[]{json});
                return cursor;
            }
        } catch (Exception ignored) {}
        return null;
    }
}
