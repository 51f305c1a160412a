package org.prilaria.reader.utils;

import java.util.Locale;

/**
 * File type by extension, with the same lists as FileUtils.getQuery (csv is told apart from the
 * other spreadsheets). The match ignores case, as the media store's LIKE does.
 */
public class ExtensionUtils {

    public static boolean isPDF(String name) {
        return hasExtension(name, "pdf");
    }

    public static boolean isWord(String name) {
        return hasExtension(name, "doc", "docx", "dot", "dotx", "dotm");
    }

    public static boolean isExcel(String name) {
        return hasExtension(name, "xlsx", "xls", "xlt", "xlsm", "xltm", "xltx");
    }

    public static boolean isCSV(String name) {
        return hasExtension(name, "csv");
    }

    public static boolean isPowerPoint(String name) {
        return hasExtension(name, "pot", "pptm", "potx", "potm", "ppt", "pptx");
    }

    public static boolean isTxt(String name) {
        return hasExtension(name, "txt");
    }

    private static boolean hasExtension(String name, String... extensions) {
        String lowerName = name.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (lowerName.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
