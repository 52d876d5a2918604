/*
 * Answers content queries for authority "media" from one in-memory SQLite table with MediaStore's
 * file columns. add copies a picture into the public Pictures folder, reads its size without
 * decoding its pixels and inserts a row, and insert returns an images content URI built from the
 * new row id. Both query forms end in the Bundle one, which answers only file and image paths,
 * narrows a single-item URI to its row and passes selection, sort order and limit on to SQLite.
 * openFile and getType reuse that query to read a row's path or MIME type, while delete and update
 * change nothing and return 0.
 */
package com.qc.common;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the device's media store (authority "media"), the host's part: the pictures put on
 * the device (AppStart's "picture" step) are rows of one SQLite table with MediaStore's file
 * columns, which answers a picker's queries with their selection, order and limit, and opens a
 * picture's file by its content URI.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Set in onCreate; every other method needs onCreate to have run first.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) makes an in-memory database, so rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, media_type INTEGER, mime_type TEXT,"
                + " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, _display_name TEXT, date_added INTEGER, orientation INTEGER)");
        return true;
    }

    /** Copies the picture into the device's Pictures folder and lists it, as the media scanner does. */
    public Uri add(File picture) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, picture.getName());
        // REPLACE_EXISTING lets the same picture be added again; each add still inserts a new row.
        Files.copy(picture.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The type comes from the file name's extension, e.g. a .png name gives image/png.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        if (mimeType == null || !mimeType.startsWith("image/")) throw new IOException("not a picture: " + picture);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating a bitmap; for a file
        // that cannot be decoded they stay -1.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.WIDTH, size.outWidth);
        row.put(MediaStore.MediaColumns.HEIGHT, size.outHeight);
        row.put(MediaStore.MediaColumns.DURATION, 0);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // The bucket id is the hash of the lowercased folder path, so all pictures in this folder
        // share one bucket.
        row.put(MediaStore.MediaColumns.BUCKET_ID, folder.getPath().toLowerCase().hashCode());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // date_added is in seconds, hence the division of the millisecond clock by 1000.
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.ORIENTATION, 0);
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 on failure, and it becomes the URI's last
        // segment, e.g. id 1 gives .../external/images/media/1.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("files", null, values));
    }

    /** The files and images tables are one table here; other tables (thumbnails, audio) hold nothing. */
    private static boolean listed(Uri uri) {
        String path = uri.getPath();
        return path.startsWith("/external/file") || path.startsWith("/external/images/media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // A null cursor for any other table lets a caller treat it as empty.
        if (!listed(uri)) return null;
        // Bundle.EMPTY keeps the reads below free of null checks.
        Bundle a = args == null ? Bundle.EMPTY : args;
        String selection = a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
        String[] selectionArgs = a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
        // A single picture's path has four segments, e.g. /external/images/media/5, while the
        // collection path has three and keeps the caller's selection.
        if (uri.getPathSegments().size() > 3) {
            // One picture's URI: its row.
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        // Sort order and limit go to SQLite as given; null for either means none.
        return db.query(false, "files", projection, selection, selectionArgs, null, null,
                a.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The older query form has no limit, so it leaves that key out.
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        return query(uri, projection, args, null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c == null || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // The file is opened read-only whatever mode was asked for.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
