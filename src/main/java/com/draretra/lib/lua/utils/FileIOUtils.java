/*
 * Static helpers for byte data: joining a list of byte arrays, reading a whole file into memory,
 * and writing bytes to a file after making sure it and its parent directories exist. Failures come
 * back as null or false and are logged or printed, not thrown, so callers must check results.
 */
package com.draretra.lib.lua.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import fileutil.FileUtil;

public final class FileIOUtils {
    private static final String LINE_SEP;

    private FileIOUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns null for a null or empty list; otherwise sums the lengths, allocates once and copies
     * each array in list order, so [1,2] and [3] give [1,2,3].
     */
    public static byte[] mergeMultipleByte(List<byte[]> input) {
        byte[] mergeByByteAll = null;

        if((input != null) && (input.size() > 0)) {
            int allLen = 0;
            for(byte[] temp : input
            ) {
                allLen += temp.length;
            }
            mergeByByteAll = new byte[allLen];
            int lastIndex = 0;
            for(byte[] temp : input
            ) {
                System.arraycopy(temp, 0, mergeByByteAll, lastIndex, temp.length);
                lastIndex += temp.length;
            }

        }

        return mergeByByteAll;
    }

    /**
     * Returns null when the file does not exist or cannot be opened; if a read fails after
     * opening, the bytes read before the failure are returned.
     */
    public static byte[] readFile(File input) {
        if (!input.exists()) {
            return null;
        }

        byte[] bts = null;
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            fileInputStream = new FileInputStream(input);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int ch;
            while ((ch = fileInputStream.read(buffer)) > 0) {
                bos.write(buffer , 0 , ch);
            }
        } catch (IOException e) {
            Logger.INSTANCE.e("FileIOUtils",e);
        }finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger.INSTANCE.e("FileIOUtils",e);
                }
            }
            if (bos != null) {
                // The array is taken before close; closing a ByteArrayOutputStream leaves its
                // contents untouched.
                bts = bos.toByteArray();
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    Logger.INSTANCE.e("FileIOUtils",e);
                }
            }
        }

        return bts;
    }

    /**
     * Resolves the path through FileUtil and overwrites rather than appends.
     */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        return writeFileFromBytesByStream(FileUtil.getFileByPath(filePath), bytes, false);
    }

    /**
     * Returns false for null bytes, a null file, an existing path that is a directory, a missing
     * parent that cannot be created, or an I/O failure; an existing regular file is reused.
     */
    public static boolean writeFileFromBytesByStream(File file, byte[] bytes, boolean append) {
        if (bytes == null) return false;
        // make sure the target file exists, creating parent directories as needed
        boolean fileReady;
        if (file == null) {
            fileReady = false;
        } else if (file.exists()) {
            fileReady = file.isFile();
        } else {
            File parentFile = file.getParentFile();
            // A file with no parent component, such as a bare relative name, fails this test.
            if (parentFile != null && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                try {
                    fileReady = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    fileReady = false;
                }
            } else {
                fileReady = false;
            }
        }
        if (!fileReady) return false;
        OutputStream os = null;
        try {
            // With append false the file is truncated first; the buffered bytes reach the file
            // when the finally block closes the stream.
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            os.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static {
        LINE_SEP = System.getProperty("line.separator");
    }
}
