package org.prilaria.reader.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

public class PathUtil {

    /**
     * The bare file name, e.g. "b.pdf": the last path segment of a file URI, or the display name
     * a content provider gives. Null when neither is known.
     */
    public static String getFileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getLastPathSegment();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        }
        return null;
    }

    /**
     * The file path of a file URI, or the _data column of a content URI whose provider has one
     * (the media store does). Null otherwise.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        }
        return null;
    }

    /**
     * Reads one column of the first row. Providers that lack the column, refuse the query or
     * do not exist give null.
     */
    private static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index != -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
