/*
 * Writes a message to the debug log in 2000-character chunks, one log entry per chunk.
 */
package com.calsavex.ads.ads.tools;

import android.util.Log;

public class LongLog
{
    public static void d(String tag, String msg)
    {
        int maxStrLength = 2000;
        // For 4500 characters the chunks are 0–2000, 2000–4000 and 4000–4500. For exactly 4000
        // characters a third, empty entry is logged.
        for (int i = 0; i <= msg.length() / maxStrLength; i++) {
            int start = i * maxStrLength;
            int end = (i + 1) * maxStrLength;
            end = end > msg.length() ? msg.length() : end;
            Log.d(tag, msg.substring(start, end));
        }
    }
}
