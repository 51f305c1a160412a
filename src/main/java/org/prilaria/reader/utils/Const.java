/*
 * Shared string keys: one for a file path passed in an intent, and two named for night mode and
 * horizontal layout.
 */
package org.prilaria.reader.utils;

public class Const {

    public final static String INTENT_FILED_FILE_PATH = "filePath";
    public static final String TAG_ENABLE_NIGHT_MODE = "TAG_ENABLE_NIGHT_MODE";
    public static final String TAG_ENABLE_HORIZONTAL = "TAG_ENABLE_HORIZONTAL";
}
