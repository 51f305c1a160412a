/*
 * Static helpers: a thread-safe generator of view ids and a reader that turns a stream into one
 * string.
 */
package com.calsavex.ads.ads.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * Returns the current counter value and advances it, retrying when another thread changed it
     * first. Ids therefore run from 1 to 0x00FFFFFF and then start again at 1.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = viewIdCounter.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (viewIdCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static String getStringFromStream(final InputStream inputStream,
                                             final Charset encoding) {
        final StringBuilder sb = new StringBuilder();
        // readLine drops line terminators, so "a\nb" becomes "ab". An IOException gives an empty
        // string, and the reader, with the stream it wraps, is always closed.
        final BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,
                encoding));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (final IOException ignored) {
            return "";
        } finally {
            try {
                br.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
