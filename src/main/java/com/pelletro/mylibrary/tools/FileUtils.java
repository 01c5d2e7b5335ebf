package com.pelletro.mylibrary.tools;

import java.io.File;

public class FileUtils {

    /** Deletes the file, or the folder with everything in it. A missing path is left alone. */
    public static void delete_File(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete_File(child.getPath());
            }
        }
        file.delete();
    }
}
