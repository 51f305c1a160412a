/*
 * Resolves a URI to a FileInfo off the main thread and hands the result, or null, to an
 * OnScanUriListener on the main thread. doInBackground needs a display name with an extension. It
 * then tries PathUtil, then RealPathUtil, and last a name search over the indexed file list and a
 * walk of the Downloads, Documents and storage folders. Only a file found by that search is passed
 * to FileUtils.scanFile.
 */
package org.prilaria.reader.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.prilaria.reader.RealPathUtil;
import org.prilaria.reader.entity.FileInfo;
import org.prilaria.reader.utils.FileUtils;
import org.prilaria.reader.utils.PathUtil;
import org.prilaria.reader.utils.PermissionUtils;

public class ScanUriAsyncTask extends AsyncTask<Void, Void, FileInfo> {
    private String TAG = "ScanUriAsyncTask";
    private Context mContext;

    private OnScanUriListener onScanUriListener;

    /**
     * These are computed when the task is built and serve both as search roots and as the folders
     * the recursive walk skips, so none is visited twice.
     */
    String pathStorage = Environment.getExternalStorageDirectory().getPath();
    String pathDownload = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS;
    String pathDocument = Environment.getExternalStorageDirectory().getPath() + "/" + "Documents";
    private String fileName;

    private Uri mUri;

    public ScanUriAsyncTask(Context context, Uri uri, OnScanUriListener callBack) {
        mContext = context;
        onScanUriListener = callBack;
        mUri = uri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected FileInfo doInBackground(Void... voids) {
        fileName = PathUtil.getFileName(mContext, mUri);
        Log.e(TAG, "doInBackground: " + fileName);
        // A name without a dot, such as "report", returns null at once, so no lookup or search is
        // tried.
        if (fileName == null || fileName.equals("") || fileName.lastIndexOf(".") == -1) {
            return null;
        }
        FileInfo fileInfo = null;
        {
            // Exceptions from either resolver are only printed, so a failing resolver falls
            // through to the next step.
            try {
                fileInfo = FileInfo.getInstanceFromUrl(PathUtil.getPath(mContext, mUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileInfo != null) {
            return fileInfo;
        } else {
            try {
                fileInfo = FileInfo.getInstanceFromUrl(RealPathUtil.getRealPath(mContext, mUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileInfo != null) {
            return fileInfo;
        } else {
            fileInfo = searchFileInfo();
            if (fileInfo != null) {
                FileUtils.scanFile(mContext, fileInfo.getPath());
            }
        }
        return fileInfo;
    }

    private FileInfo searchFileInfo() {
        // The indexed list is used only with permission, and the first entry whose name equals
        // fileName wins, so with duplicate names the one listed first is chosen.
        if (PermissionUtils.checkPermission(mContext)) {
            ArrayList<FileInfo> allFiles = FileUtils.getFileList(mContext, "all");
            Log.e(TAG, "searchFileInfo: " + allFiles.size());
            for (FileInfo fileInfo : allFiles) {
                Log.e(TAG, "searchFileInfo: " + fileInfo.getName() + "   " + fileName);
                Log.e(TAG, "searchFileInfo: " + (fileInfo.getName().equals(fileName)));
                if (fileInfo.getName().equals(fileName)) {
                    Log.e(TAG, "searchFileInfo: " + fileInfo.getPath());
                    return fileInfo;
                }
            }
        }
        // The exact-name walk then tries Downloads, then Documents, then the whole storage root.
        FileInfo fileSearch = null;
        fileSearch = queryOnStorage(pathDownload);
        if (fileSearch != null) {
            return fileSearch;
        }
        fileSearch = queryOnStorage(pathDocument);
        if (fileSearch != null) {
            return fileSearch;
        }
        fileSearch = queryOnStorage(pathStorage);
        if (fileSearch != null) {
            return fileSearch;
        }
        return null;
    }

    private FileInfo queryOnStorage(String path) {
        try {
            File folder = new File(path);
            // If listFiles returns null, the loop throws and the catch below makes this folder
            // yield null.
            File[] files = folder.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    if (file.getName().equals(this.fileName)) {
                        return FileInfo.getInstanceFromUrl(file.getPath());
                    }
                } else {
                    // skip the roots searched separately and directories nested too deep
                    if (file.getPath().equals(pathStorage) || file.getPath().equals(pathDownload) ||
                            file.getPath().equals(pathDocument) || ((file.getPath().length() - file.getPath().replace("/", "").length()) > 8))
                        continue;
                    else {
                        // The search is depth-first and returns the first match. Depth is the
                        // slash count, so /storage/emulated/0/a/b/c/d/e/f, with 9 slashes, is
                        // skipped, while its parent, with 8, is entered.
                        FileInfo fileSearch = queryOnStorage(file.getPath());
                        if (fileSearch != null) {
                            return fileSearch;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(FileInfo fileInfo) {
        super.onPostExecute(fileInfo);
        // The listener is called even when fileInfo is null, so every caller must handle a null
        // result.
        if (onScanUriListener != null) {
            onScanUriListener.onScanSuccess(fileInfo);
        }
    }

    public interface OnScanUriListener {
        public void onScanSuccess(FileInfo fileInfo);
    }
}
