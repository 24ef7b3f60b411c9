package com.welravia.z.sunshinemanage.utils;

import java.io.File;

public class FileSizeUtil {

    /**
     * The size of a file, or of everything in a folder, in bytes (1), KB (2), MB (3) or GB (4);
     * 0 when the path does not exist.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        switch (sizeType) {
            case 2:
                return size / 1024.0;
            case 3:
                return size / (1024.0 * 1024);
            case 4:
                return size / (1024.0 * 1024 * 1024);
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getSize(child);
                }
            }
            return size;
        }
        return file.length();
    }
}
