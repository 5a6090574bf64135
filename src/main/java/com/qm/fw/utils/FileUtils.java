package com.qm.fw.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The external storage root, where the app keeps its "qmfw" folder. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's file folder under the root, created when missing. */
    public static String getFileDir() {
        File dir = new File(getRootPath() + "/qmfw/files");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        // Children are deleted first because File.delete removes only empty folders.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null for a folder it cannot read, and only the folder's own delete
            // is then tried.
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The result is not checked, so a file that cannot be deleted stays in place.
        file.delete();
    }
}
