/*
 * Small file helpers: an existence check, and a copy of a stream into a named file under a
 * directory that returns the file or null on failure.
 */
package com.jalmetec.mycommunity.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写工具
 */
public class FileUtils {

    /**
     * 文件是否存在
     */
    public boolean isFileExist(String fileName) {
        return new File(fileName).exists();
    }

    /**
     * 把输入流写入 dir 目录下的 fileName 文件（目录不存在时创建）
     *
     * @return 写好的文件，失败时为null
     */
    public File write2SDFromInput(String dir, String fileName, InputStream input) {
        File folder = new File(dir);
        // Creates any missing directories. If creation fails, nothing is written and null is
        // returned.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            // Copies 4 KB at a time until read returns -1. The input stream is left open for the
            // caller to close.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes the partly written file, so a failed copy does not leave a truncated file
            // behind.
            file.delete();
            return null;
        } finally {
            // The output stream is closed on every path, including success, failure and early
            // return.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
