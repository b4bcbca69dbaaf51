package com.zenreren.znbkk.base.utils;

import java.io.File;
import java.io.IOException;

/**
 * Files in a folder that is made when missing.
 */
public class FileUtils {
    public FileUtils(String dir) {
        new File(dir).mkdirs();
    }

    /** The file name in dir, made empty when missing. */
    public File createFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }
}
