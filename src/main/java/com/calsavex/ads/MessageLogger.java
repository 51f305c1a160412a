/*
 * Accumulates timestamped messages in an in-memory buffer, which can be read back as one string or
 * emptied. log is synchronized while appending, and getString and clear read or reset the same
 * buffer.
 */
package com.calsavex.ads;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageLogger {
    private StringBuffer buffer;
    private DateFormat dateFormat;
    public static final int INFO = 0;
    public static final int DEBUG = 1;
    public static final int ERROR = 2;
    public static final int COLLECT_REPORT = 3;

    public MessageLogger() {
        buffer = new StringBuffer();
        // The pattern adds milliseconds and the zone offset, formatted in the device's default
        // locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZZZZZ", Locale.getDefault());
    }

    public synchronized void log( String msg) {
        // Each entry becomes "[timestamp] msg" followed by two line separators, so entries in
        // getString are divided by a blank line.
        String logMsg =  "[" + dateFormat.format(new Date()) + "]";
        logMsg += " ";
        logMsg += msg;
        logMsg += System.getProperty("line.separator");
        logMsg += System.getProperty("line.separator");
        buffer.append(logMsg);
    }



    public String getString() {
        return buffer.toString();
    }

    public void clear() {
        if(buffer.length() > 0) {
            buffer.setLength(0);
        }
    }

}
