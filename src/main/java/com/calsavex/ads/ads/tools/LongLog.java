package com.calsavex.ads.ads.tools;

import android.util.Log;

public class LongLog
{
    /**
     * Logs msg in 2000-character chunks: 4500 characters log as 2000, 2000 and 500.
     */
    public static void d(String TAG, String msg)
    {
        int max_str_length = 2000;
        for (int i = 0; i <= msg.length() / max_str_length; i++) {
            int start = i * max_str_length;
            int end = (i + 1) * max_str_length;
            end = end > msg.length() ? msg.length() : end;
            Log.d(TAG, msg.substring(start, end));
        }
    }
}
