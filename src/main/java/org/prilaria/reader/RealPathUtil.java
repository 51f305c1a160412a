package org.prilaria.reader;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import org.prilaria.reader.utils.PathUtil;

/**
 * Paths behind document-provider URIs, which carry a document id instead of a _data column.
 */
public class RealPathUtil {
    private static final String AUTHORITY_EXTERNAL_STORAGE = "com.android.externalstorage.documents";
    private static final String AUTHORITY_DOWNLOADS = "com.android.providers.downloads.documents";

    /**
     * External storage ids look like "primary:Download/b.pdf". Download ids are either
     * "raw:/storage/.../b.pdf" or a row id of the public downloads table. Null for anything else.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (AUTHORITY_EXTERNAL_STORAGE.equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if (AUTHORITY_DOWNLOADS.equals(uri.getAuthority())) {
            String id = DocumentsContract.getDocumentId(uri);
            if (id.startsWith("raw:")) {
                return id.substring("raw:".length());
            }
            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
            return PathUtil.getPath(context, contentUri);
        }
        return null;
    }
}
