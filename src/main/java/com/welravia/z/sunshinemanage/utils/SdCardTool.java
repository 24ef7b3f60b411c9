/*
 * Checks whether external storage is mounted, and saves a Bitmap as a JPEG at quality 90 into a
 * given folder.
 */
package com.welravia.z.sunshinemanage.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SdCardTool {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes the bitmap as a JPEG to dir/fileName, making dir if needed; false when it cannot.
     */
    public static boolean save(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is ignored; if the folder cannot be made, opening the stream
            // below throws and the catch returns false.
            folder.mkdirs();
        }
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // compress returns false when encoding fails, and that value is passed straight back.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
