/*
 * Reads and writes text files under the app's configured file folder, and keeps a daily log: each
 * saveStringToFileLine call appends a timestamped entry to a file named by the current date in a
 * logs subfolder, which getFileLogs lists. Failures are printed and turned into null or false
 * results rather than thrown, and closeQuietly is the shared cleanup for readers and writers.
 */
package com.prideren.rightchat.utils;

import com.prideren.rightchat.conf.CommonAppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作类
 */
public class FileUtil {

    /**
     * 获取日志文件
     */
    public static File[] getFileLogs() {
        // Lists the same logs folder that saveStringToFileLine writes to; if that folder does not
        // exist, an empty array is returned.
        String uri = CommonAppConfig.FILE_PATH + "/logs";
        File path = new File(uri);
         return path.exists() ? path.listFiles() : new File[]{};
    }

    /**
     * 从文件读取String
     */
    public static String getFileString(String uri) {
        BufferedReader reader = null;
        try {
            File uriFile = new File(uri);
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(uriFile)));
            StringBuffer buffer = new StringBuffer();
            // Line breaks are not kept, so lines "a" and "b" come back as "ab"; any failure, such
            // as a missing file, returns null.
            String s = reader.readLine();
            while (s != null) {
                buffer.append(s);
                s = reader.readLine();
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Null is ignored so that a finally block can call this even when opening failed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void cheakAndCreate(String uri) {
        File file = new File(uri);
        // mkdir creates only the last folder, so its parent must already exist; that is why
        // saveStringToFileLine creates FILE_PATH before logs.
        if (!file.exists()) file.mkdir();
    }

    public static boolean saveStringToFileLine(String str) {
        cheakAndCreate(CommonAppConfig.FILE_PATH);
        final String logPath = CommonAppConfig.FILE_PATH + "/logs";
        cheakAndCreate(logPath);
        // Both formatters are created per call, so no instance is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        String dateStr = simpleDateFormat.format(new Date());
        // There is one file per calendar day, named from the date pattern plus ".log".
        String fileName = dateStr + ".log";
        FileWriter writer = null;
        String currentTime = simpleDateFormat1.format(new Date());
        File path = new File(logPath, fileName);
        if (!path.exists()) {
            try {
                path.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The file is opened in append mode, so entries accumulate; each entry is the time, a
            // colon and the text, with no separator added.
            writer = new FileWriter(path, true);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(currentTime + ":" + str);
            bufferedWriter.flush();
            bufferedWriter.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            // False comes only from opening or writing throwing; a failed createNewFile above is
            // just printed.
            return false;
        } finally {
            closeQuietly(writer);
        }
        return true;


    }

    /**
     * 字符串存储到文件
     *
     * @param path     路径
     * @param content  字符串
     * @param fileName 文件名
     */
    public static void saveStringToFile(File path, String content, String fileName) {
        PrintWriter pw = null;
        FileOutputStream fos = null;

        try {
            File file = new File(path, fileName);
            // FileOutputStream replaces any existing content; a missing parent folder throws
            // FileNotFoundException, which is printed and otherwise ignored.
            fos = new FileOutputStream(file);
            pw = new PrintWriter(fos);
            pw.write(content);
            // PrintWriter does not throw on write errors, so those are not reported to the caller.
            pw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                // Closing the PrintWriter also closes the stream beneath it.
                pw.close();
            }
        }

    }

    public static void saveStringToFile(String fileName, String content) {
        PrintWriter pw = null;
        FileOutputStream fos = null;

        try {
            String userDir = CommonAppConfig.FILE_PATH;
            File userDirFile = new File(userDir);
            // This behaves like the overload above, with the folder fixed to FILE_PATH.
            File file = new File(userDirFile, fileName);
            fos = new FileOutputStream(file);
            pw = new PrintWriter(fos);
            pw.write(content);
            pw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }

    }

    public static String getStringToFile(String fileName) {
        BufferedReader reader = null;
        try {
            String userDir = CommonAppConfig.FILE_PATH;
            File userDirFile = new File(userDir);
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(userDirFile, fileName))));
            // Only the first line is read; an empty file or any failure returns null.
            return reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(reader);
        }
    }


}
