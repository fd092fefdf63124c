package com.ixnevex.assembly.util;

import java.io.File;

/**
 * File helpers: the app's cache folder (the temp folder that Android points at the app's cache)
 * and whether a file is there.
 */
public class FileUtil {

    public static final String CACHE = System.getProperty("java.io.tmpdir") + File.separator;

    /** The file exists and is not empty. */
    public static boolean isFileEnable(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
