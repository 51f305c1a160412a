/*
 * Finds documents through the media store's external files table, filtering paths by extension
 * with SQL LIKE clauses chosen from a type key. It turns each row that is a real file into a
 * FileInfo: getFileList builds the projection and clause, and queryFilesFromDevice runs the query
 * and builds the list. It also lists the top level of a fixed set of folders, to pass PDFs to the
 * media scanner or to find a file by name. Renaming goes through rename, which rescans both the
 * old and the new path through scanFile.
 */
package org.prilaria.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.prilaria.reader.entity.FileInfo;

public class FileUtils {
    /**
     * Type keys read by getQuery; any other string, ALL included, gets the default clause that
     * matches every listed extension.
     */
    public static final String PDF = "pdf";
    public static final String TXT = "text";
    public static final String EXCEL = "excel";
    public static final String ALL = "all";
    public static final String POWERPOINT = "powerpoint";
    public static final String WORD = "word";
    public static final String HTML = "html";
    /**
     * Storage root, Downloads and Documents, resolved once when the class loads; the scan and
     * search methods list only their direct children, not subfolders.
     */
    private static String arrFolderSystem[] = {

            Environment.getExternalStorageDirectory().getPath(),

            Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS,
            Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOCUMENTS,
    };

    /**
     * Each pattern anchors on the end of the path column, so "%.doc" does not match ".docx" and
     * every extension needs its own clause.
     */
    private static String getQuery(String typeFile) {
        switch (typeFile){
            case EXCEL:
                return "_data LIKE '%.csv' OR  _data LIKE '%.xlsx' OR  _data LIKE '%.xls' OR  _data LIKE '%.xlt' OR  _data LIKE '%.xlsm' OR  _data LIKE '%.xltm' OR _data LIKE '%.xltx'";
            case POWERPOINT:
                return "_data LIKE '%.pot' OR  _data LIKE '%.pptm' OR  _data LIKE '%.potx' OR  _data LIKE '%.potm' OR  _data LIKE '%.ppt' OR _data LIKE '%.pptx'";
            case WORD:
                return "_data LIKE '%.doc' OR  _data LIKE '%.docx' OR  _data LIKE '%.dot' OR  _data LIKE '%.dotx' OR _data LIKE '%.dotm'";
            case PDF:
                return "_data LIKE '%.pdf' ";
            case TXT:
                return "_data LIKE '%.txt' ";
            default:
                return "_data LIKE '%.csv' OR  _data LIKE '%.xlsx' OR  _data LIKE '%.xls' OR  _data LIKE '%.xlt' OR  _data LIKE '%.xlsm' OR  _data LIKE '%.xltm' OR _data LIKE '%.xltx'  OR _data LIKE '%.pot' OR  _data LIKE '%.pptm' OR  _data LIKE '%.potx' OR  _data LIKE '%.potm' OR  _data LIKE '%.ppt' OR _data LIKE '%.pptx' OR _data LIKE '%.doc' OR  _data LIKE '%.docx' OR  _data LIKE '%.dot' OR  _data LIKE '%.dotx' OR  _data LIKE '%.pdf' OR  _data LIKE '%.txt' OR _data LIKE '%.dotm'";
        }



    }

    public static ArrayList<FileInfo> getFileList(Context context, String typeFile) {
        // A null context yields an empty list instead of a query.
        if (context == null) {
            return new ArrayList<>();
        }
        Uri ducumentsUri = MediaStore.Files.getContentUri("external");
        // Columns are read by position in queryFilesFromDevice: 0 is the path and 1 the size.
        String[] docsProjection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MIME_TYPE
        };
        return queryFilesFromDevice(ducumentsUri, docsProjection, FileUtils.getQuery(typeFile), context);
    }

    public static ArrayList<FileInfo> queryFilesFromDevice(Uri ducumentsUri, String[] docsProjection, String selection, Context context) {
        ArrayList<FileInfo> arrFile = new ArrayList<>();
        // No selection arguments and no sort order are given, so rows come in whatever order the
        // provider returns.
        Cursor cursor = context.getContentResolver().query(
                ducumentsUri,
                docsProjection,
                selection,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Log.e("getFile", "queryFilesFromDevice: " + cursor.getString(0));

                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(cursor.getString(0));
                // The name is the text after the last '/', e.g. "/storage/a/b.pdf" gives "b.pdf";
                // with no '/' the index is -1 + 1 = 0 and the whole path is kept.
                String nameShow = fileInfo.getPath().substring(fileInfo.getPath().lastIndexOf("/") + 1);
                fileInfo.setName(nameShow);
                fileInfo.setSize(cursor.getString(1));
                File file = new File(fileInfo.getPath());
                // The date comes from the file on disk, not from the media store.
                fileInfo.setDate(file.lastModified());
                // Rows whose path is no longer a regular file on disk are skipped, so stale
                // media-store entries never reach the list.
                if (file.isFile()) {
                    arrFile.add(fileInfo);
                }
            }
            cursor.close();
        }
        return arrFile;
    }

    public static void scanAllFile(Context context, String path) {
        Log.e("scanAllFile1", "scanAllFile: " + path);
        try {

            // listFiles gives null when the path is not a readable folder; the loop then throws,
            // and the catch below ends the scan of that folder without affecting the caller.
            File folder = new File(path);
            File[] files = folder.listFiles();

            for (File f : files) {
                if (f.isFile()) {

                    // Only ".pdf" files are passed to the scanner, with an exact, case-sensitive
                    // match.
                    if (FileUtils.getFileExt(f.getPath()).equals(".pdf")) {
                        Log.e("scanAllFile2", "scanAllFile: " + f.getPath());
                        scanFile(context, f.getPath());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each folder is scanned in its own call, so a failure in one does not stop the others.
     */
    public static void checkFolderSystem(Context context) {
        for (String path : arrFolderSystem) {
            scanAllFile(context, path);
        }
    }

    /**
     * Compares against getFileName, which keeps the leading slash, so the caller must pass
     * "/b.pdf", not "b.pdf"; returns the first match in folder order, or null.
     */
    public static File searchFileInFolder(String fileName) {

        for (String path : arrFolderSystem) {
            Log.e("XXX", "searchFileInFolder: " + path);
            try {
                File folder = new File(path);
                File[] files = folder.listFiles();

                for (File f : files) {
                    if (f.isFile()) {

                        if (FileUtils.getFileName(f.getPath()).equals(fileName)) {
                            return f;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String searchPathInFolder(String fileName) {

        for (String path : arrFolderSystem) {
            Log.e("XXX", "searchFileInFolder: " + path);
            try {
                File folder = new File(path);
                File[] files = folder.listFiles();

                for (File f : files) {
                    if (f.isFile()) {

                        if (FileUtils.getFileName(f.getPath()).equals(fileName)) {
                            return "file://" + f.getPath();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * 47 is the code of '/', and the result starts at it: "x/b.pdf" gives "/b.pdf"; null or a path
     * with no '/' gives "not found".
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "not found";
        }
        int startFile = filePath.lastIndexOf(47);
        if (startFile == -1) {
            return "not found";
        }
        return filePath.substring(startFile, filePath.length());
    }

    public static String getFileExt(String filePath) {
        // 46 is the character code of '.', e.g. "x/b.pdf" gives ".pdf". With no '.' it gives "".
        return filePath.lastIndexOf(46) == -1 ? "" : filePath.substring(filePath.lastIndexOf(46), filePath.length());
    }

    /**
     * Renames the file within its folder and has the media store rescan the old and the new path.
     */
    public static void rename(Context context, File fileRename, String name) {
        File newFile = new File(fileRename.getParent(), name);
        if (fileRename.renameTo(newFile)) {
            // Both paths are scanned so the media store can update its entry for the old name and
            // add one for the new.
            scanFile(context, fileRename.getPath());
            scanFile(context, newFile.getPath());
        }
    }

    /**
     * Before KitKat it broadcasts media-mounted for the storage root and for the path; from KitKat
     * on it sends a scan-file broadcast for the file URI and also asks MediaScannerConnection to
     * scan the path, with a completion callback that does nothing.
     */
    public static void scanFile(Context context, String pathFile) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(pathFile)));
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(pathFile));
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
            MediaScannerConnection.scanFile(context,
                    new String[]{pathFile}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }
}
