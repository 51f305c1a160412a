/*
 * Downloads an image from a URL on a background AsyncTask and decodes it into a Bitmap. exec
 * starts the task. When it finishes, the result is stored and every registered listener is told of
 * success or failure on the main thread. Callers either register listeners before exec or poll
 * isLoaded and getBitmap afterwards.
 */
package com.calsavex.ads.ads.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class BitmapLoader {
    String url;
    boolean loaded = false;
    Bitmap bitmap;
    /**
     * Listeners are only called at the moment the task finishes, so one added afterwards is never
     * called.
     */
    ArrayList<BitmapLoadListener> listeners = new ArrayList<>();

    public static abstract class BitmapLoadListener {
        public abstract void onSuccess();
        public abstract void onError();
    }

    public BitmapLoader(String url) {
        this.url = url;
    }

    public void addListener(BitmapLoadListener listener) {
        listeners.add(listener);
    }

    public void exec() {
        PreloadImageTask task = new PreloadImageTask();

        // From Honeycomb on, the thread pool executor lets several loads run in parallel; older
        // releases use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            task.execute(url);
        }
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected class PreloadImageTask extends AsyncTask<String, String, Bitmap> {
        @Override
        protected Bitmap doInBackground(String[] params)
        {
            try {
                // Network or URL errors thrown here are caught and turned into a null result,
                // which onPostExecute reports as an error.
                return downloadBitmap(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap retrievedBitmap)
        {
            // Runs on the main thread; loaded becomes true only for a non-null bitmap and is never
            // reset to false.
            bitmap = retrievedBitmap;

            if (bitmap == null) {
                for (BitmapLoadListener listener : listeners) {
                    listener.onError();
                }
            } else {
                loaded = true;

                for (BitmapLoadListener listener : listeners) {
                    listener.onSuccess();
                }
            }
        }

        private Bitmap downloadBitmap(String url) throws IOException
        {
            Bitmap bitmap = null;

            URL imageUrlObject = new URL(url);

            URLConnection urlConnection = imageUrlObject.openConnection();
            urlConnection.connect();

            InputStream is = urlConnection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);


            try {
                // decodeStream returns null when the bytes are not a decodable image, which also
                // ends in onError.
                bitmap = BitmapFactory.decodeStream(bis);
            } catch (Exception e) {

                for (BitmapLoadListener listener : listeners) {
                    listener.onError();
                }
                e.printStackTrace();
            }

            bis.close();
            is.close();

            return bitmap;
        }
    }
}
