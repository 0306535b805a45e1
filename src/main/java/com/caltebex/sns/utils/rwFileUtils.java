/*
 * Writes a string to a file as UTF-8, replacing its contents and creating missing folders, and
 * reads a whole file back as UTF-8 text.
 */
package com.caltebex.sns.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写: a whole text file, read or written at once.
 */
public class rwFileUtils {

    public static void saveFileData(String path, String data) {
        File file = new File(path);
        File dir = file.getParentFile();
        // If the folders can't be made, nothing is written and no error is reported.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A null string writes an empty file.
            out.write(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the file's text, or "" when it can't be read
     */
    public static String readFileData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length, which must fit in an int.
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return n <= 0 ? "" : new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
