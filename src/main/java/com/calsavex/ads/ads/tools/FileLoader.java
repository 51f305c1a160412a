/*
 * Makes a remote media file available locally by downloading it into the app cache directory,
 * while URLs for local Android resources are used as they are. exec either reports an existing
 * non-empty cached copy at once or starts a background download. The outcome of the download is
 * passed to one OnLoadedListener. getUri then returns the cached path once the file is marked
 * loaded, and otherwise the original URL.
 */
package com.calsavex.ads.ads.tools;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.calsavex.ads.Controller;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileLoader {
    public static final String TAG = "FileLoader";
    /**
     * Any URL containing this prefix is never cached or downloaded.
     */
    public static final String ANDROID_LOCAL_RESOURCE = "android.resource://";

    String url, cacheDir, cachePath;
    boolean fileLoaded = false;
    OnLoadedListener listener;
    FileDownloadTask downloadTask;
    /**
     * Both timeouts are in seconds and are multiplied by 1000 when the connection is opened.
     */
    int connTimeoutSec = 5, readTimeoutSec = 30;
    /**
     * Reset before each download starts and set when downloadFile catches an exception.
     */
    private boolean loadFailed = false;

    public static abstract class OnLoadedListener {
        public abstract void onLoaded();
        public abstract void onLoadError();
    }

    /**
     * The constructor needs Controller to already hold a context.
     */
    public FileLoader(String url) {

        this.url = url;

        // For local resources cacheDir and cachePath stay null, so all later methods check the
        // prefix first.
        if (url.contains(ANDROID_LOCAL_RESOURCE)) {
            return;
        }

        cacheDir = "calsavex.ads-cache";
        cacheDir = Controller.getInstance().getContext().getCacheDir() + File.separator + cacheDir;
        cachePath = cacheDir + File.separator + this.url.split("/")[this.url.split("/").length-1];

        Log.i(TAG, "Caching media file: " + cachePath);
    }

    public void setListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    public void setConnTimeoutSec(int timeoutSec) {
        connTimeoutSec = timeoutSec;
    }

    public void setReadTimeoutSec(int timeoutSec) {
        readTimeoutSec = timeoutSec;
    }

    public void exec() {
        // For local resources onLoaded is called synchronously, inside exec.
        if (url.contains(ANDROID_LOCAL_RESOURCE)) {
            if (listener != null) listener.onLoaded();
            return;
        }

        (new File(cacheDir)).mkdir();

        File file = new File(cachePath);
        // A zero-length file is not accepted as cached. If the file still cannot be read after
        // setReadable, neither listener method is called.
        if (file.exists() && file.length() != 0) {
            if (!file.canRead()) {
                file.setReadable(true);
            }
            if (file.canRead()) {
                setIsFileLoaded(true);
                if (listener != null) listener.onLoaded();
            }
        } else {
            setIsFileLoaded(false);
            downloadTask = new FileDownloadTask();
            // The URL and the target path are passed as params[0] and params[1] of downloadFile.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, cachePath);
        }
    }

    protected void setIsFileLoaded(boolean loaded) {
        fileLoaded = loaded;
    }
    public boolean isFileLoaded() {
        return fileLoaded;
    }

    public Uri getUri() {
        if (url.contains(ANDROID_LOCAL_RESOURCE)) {
            return Uri.parse(url);
        }

        // The cache path is rebuilt the same way as in the constructor.
        String cacheDir = "calsavex.ads-cache";
        cacheDir = Controller.getInstance().getContext().getCacheDir() + File.separator + cacheDir;
        String cachePath = cacheDir + File.separator + this.url.split("/")[this.url.split("/").length-1];

        File file = new File(cachePath);
        if (!file.canRead()) {
            file.setReadable(true);
        }
        // The cached path is returned only after a successful load, so a file still being written
        // is never handed out; otherwise callers receive the remote URL.
        if (isFileLoaded() && file.exists() && file.length() > 0) {
            return Uri.parse(cachePath);
        } else {
            return Uri.parse(url);
        }
    }

    class FileDownloadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String[] params) {
            return downloadFile(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDownloadFinished(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadFailed = false;
        }

        protected Boolean downloadFile(String[] params)
        {
            String urlToDownload = params[0];
            String path = params[1];

            File destination = new File(path);

            // An existing file, even an empty one that exec rejected, is left untouched and
            // counted as success.
            if (!destination.exists()) {
                // Copies in 5 KiB blocks.
                int BUFFER_SIZE = 5*1024;
                BufferedInputStream in = null;
                FileOutputStream out = null;

                try {
                    URL downloadUrl = new URL(urlToDownload);

                    URLConnection urlConnection = downloadUrl.openConnection();
                    urlConnection.setConnectTimeout(connTimeoutSec*1000);
                    urlConnection.setReadTimeout(readTimeoutSec*1000);

                    urlConnection.connect();

                    InputStream inputStream = urlConnection.getInputStream();
                    in = new BufferedInputStream(inputStream, BUFFER_SIZE);
                    out = new FileOutputStream(path);

                    byte[] data = new byte[BUFFER_SIZE];
                    int count = 0;


                    // read returns -1 at the end of the stream and otherwise the number of bytes
                    // filled, which may be fewer than the buffer size.
                    while ((count = in.read(data)) != -1)
                    {
                        out.write(data, 0, count);
                    }

                    out.flush();
                    out.close();
                    in.close();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();

                    loadFailed = true;

                    try {
                        if (out != null) out.close();
                        if (in != null) in.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }

                    // a partial file would otherwise be taken as a complete cached copy later
                    destination.delete();

                    return false;
                }
            }

            return true;
        }

        protected void onDownloadFinished(Boolean result)
        {
            super.onPostExecute(result);

            // The outcome is read from loadFailed, not result. downloadFile sets both together.
            if (loadFailed) {
                if (listener != null) listener.onLoadError();
                return;
            }

            // The file is marked loaded before the listener is called, so getUri already returns
            // the cached path inside onLoaded.
            setIsFileLoaded(true);

            if (listener != null) listener.onLoaded();
        }
    }
}
