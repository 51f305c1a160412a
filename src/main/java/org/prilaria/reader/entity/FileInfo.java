package org.prilaria.reader.entity;

import java.io.File;

/**
 * A document on the device. The size is kept as the media store's string, which is what the list
 * shows; getSizeDouble gives it as a number for sorting.
 */
public class FileInfo {
    private String path;
    private String name;
    private String size;
    private long date;

    /**
     * Returns null when path is not an existing regular file.
     */
    public static FileInfo getInstanceFromUrl(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.setPath(file.getPath());
        fileInfo.setName(file.getName());
        fileInfo.setSize(String.valueOf(file.length()));
        fileInfo.setDate(file.lastModified());
        return fileInfo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getSizeDouble() {
        return size == null ? 0 : Double.parseDouble(size);
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public File getFile() {
        return new File(path);
    }
}
