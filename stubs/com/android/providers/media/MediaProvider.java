// Stands in for the device's media provider (authority "media", behind android.provider.MediaStore),
// which Robolectric lacks. On each query it lists the regular files under the external storage in an
// in-memory SQLite table and applies the caller's projection, selection, arguments and sort order.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase mDatabase;

    @Override
    public boolean onCreate() {
        mDatabase = SQLiteDatabase.create(null);
        mDatabase.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " mime_type TEXT, _display_name TEXT, date_modified INTEGER, title TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        mDatabase.delete("files", null, null);
        addFiles(Environment.getExternalStorageDirectory());
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            // A single-row URI such as content://media/external/file/3
            selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
            args[0] = id;
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            selectionArgs = args;
        }
        // Whatever the URI path, one files table is read, whereas the device provider picks its
        // table by the URI.
        return mDatabase.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
            } else if (file.isFile()) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                ContentValues values = new ContentValues();
                values.put("_data", file.getPath());
                values.put("_size", file.length());
                values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        dot < 0 ? "" : name.substring(dot + 1).toLowerCase()));
                values.put("_display_name", name);
                values.put("date_modified", file.lastModified() / 1000);
                values.put("title", dot < 0 ? name : name.substring(0, dot));
                mDatabase.insert("files", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null, whereas the device provider adds a row and returns its
        // URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and returns 0, whereas the device provider deletes the matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
