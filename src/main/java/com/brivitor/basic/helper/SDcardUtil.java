/*
 * Static helpers for storage: comparing free external space with a size string, choosing a log
 * folder on external storage or in the app's files dir, and writing and reading whole text files.
 * The file reading and writing methods catch their exceptions and only print them through
 * SystemPrintUtil, so a failure shows up as a missing file or an empty string rather than an
 * exception. saveFile is the one instance method; it stamps names with the per-instance formatter
 * and writes into getFilePath("log/"). writeTxtToFile calls makeFilePath before any folders exist,
 * so the two have to be read together.
 */
package com.brivitor.basic.helper;

import android.os.Environment;
import android.os.StatFs;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：sd卡相关操作工具类
 */

public class SDcardUtil {

    /**
     * Per instance and used only by saveFile to put a second-resolution timestamp into each file
     * name.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * 根据设置的大小，判断da小是否不能满足
     * 定义一个临界值，当sdcard卡的剩余空间小于等于此值，返回true
     * @param size  存储大小，带单位M或G
     * @return 如果能满足则返回false,否则返回true
     */
    public static boolean isSdcardSizeOver(String size) {
        double sizeDouble = 0.0;
        // Upper-casing and removing spaces first lets "512 m" and "512M" parse alike.
        size = size.toUpperCase().replace(" ", "");
        // Sizes are bytes in binary multiples: "512M" becomes 512 × 1024 × 1024 = 536870912 and
        // "1.5G" becomes 1610612736; the M branch is tried first.
        if (size != null && size.contains("M")) {
            String size1 = size.substring(0, size.indexOf("M"));
            if (!"".equals(size1)) {
                try {
                    sizeDouble = Double.parseDouble(size1) * 1024d * 1024d;
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }

            }
        } else {
            // With neither M nor G, or a bare unit, sizeDouble stays 0, so the result is true only
            // when no space is free; non-numeric text before G throws NumberFormatException to the
            // caller, while text before M is printed and treated as 0.
            int gindex = size != null ? size.indexOf("G")  : 0;
            if (gindex != -1 && size != null) {
                String size1 = size.substring(0, size.indexOf("G"));
                if (!"".equals(size1)) {
                    sizeDouble = Double.parseDouble(size1) * 1024d * 1024d * 1024d;
                }
            }
        }

        long allsize = getAvailableSDcardSize();

        // Equality also counts as over, e.g. asking for exactly the free byte count returns true.
        if (sizeDouble >= allsize) {
            return true;
        }
        return false;
    }

    /**
     * 获取sd卡的剩余空间
     * @return 返回sd卡剩余空间
     */
    public static long getAvailableSDcardSize() {
        // Measures the primary external storage volume even when getFilePath would fall back to
        // internal storage.
        File sdcard = Environment.getExternalStorageDirectory();
        StatFs statfs = new StatFs(sdcard.getPath());
        // 获取可用的空闲区的个数
        long availCount = statfs.getAvailableBlocks();
        // 获取每个区段的大小
        long sectorSize = statfs.getBlockSize();
        // 获取可用的空间大小
        return availCount * sectorSize;
    }

    /**
     * SD卡保存文件
     * @param data      要保存的内容
     * @param fileName  文件名
     */
    public void saveFile(String data, String fileName) {
        long curTime = System.currentTimeMillis();
        String date = formatter.format(new Date());
        // Names look like fileName-yyyy-MM-dd-HH-mm-ss-millis.log; the millisecond suffix
        // separates saves made within the same second unless they share a millisecond.
        String name = fileName + "-" + date + "-" + curTime + ".log";
        String path = SDcardUtil.getFilePath("log/");

        FileOutputStream outputStream = null;
        try {
            File file = new File(path + name);
            // Parent folders are created before the file, so the first save can build the whole
            // log/ path.
            if (!file.exists()) {
                File parent = new File(file.getParent());
                parent.mkdirs();
                file.createNewFile();
            }
            // Opened without append mode, so an existing file of the same name is overwritten.
            outputStream = new FileOutputStream(file);
            outputStream.write(data.getBytes());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }



    }

    /**
     * 获取路径:/mnt/sdcard 下的相对目录  或者 /data/data
     * @param s         相对目录名
     * @return         绝对路径名+相对路径目录名
     */
    public static String getFilePath(String s) {
        boolean exist = false;
        // External storage is used only when it is mounted and its root exists; otherwise the
        // app's internal files dir from SingletonHolder.APPLICATION is used. s is appended as it
        // is, so callers pass a trailing slash, as saveFile does with "log/".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStorageDirectory().exists()) {
                exist = true;
            }
        }
        if (exist)
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorBusinessApp/" + s;
        else
            return SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath()+"/BriviTorBusinessApp/"+ s;
    }

    /**
     * 写入文件
     * @param str        文件内容
     * @param folderPath 文件夹路径
     * @param txtFileName 文件名称
     * @param newStr  未使用
     */
    public static void writeTxtToFile(String str, String folderPath, String txtFileName, String newStr) {
        RandomAccessFile file = null;
        // If folderPath does not exist yet, this early create fails inside makeFilePath and the
        // error is only printed; the exists check below then makes the parents and the file, so
        // the file still ends up created.
        makeFilePath(folderPath, txtFileName);
        String filePath = folderPath + txtFileName;
        String strContent = str;
        String strFilePath = filePath;
        try {
            File file1 = new File(strFilePath);
            if (!file1.exists()) {
                file1.getParentFile().mkdirs();
                file1.createNewFile();
            }
            // In "rwd" mode each write of file content reaches the storage device synchronously.
            file = new RandomAccessFile(file1, "rwd");
            // Truncates and writes from offset 0, so the file holds only the new text.
            file.setLength(0);
            file.seek(0);
            file.write(strContent.getBytes());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }

    }

    /**
     * 生成文件
     * @param folderPath    路径名
     * @param fileName      文件名
     * @return              文件
     */
    public static File makeFilePath(String folderPath, String fileName) {
        // Parent folders are not created, so for a missing folder the exception is printed and a
        // File that does not exist on disk is returned.
        File file = null;
        try {
            file = new File(folderPath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return file;
    }

    /**
     * 生成文件夹
     * @param filePath  要生成的文件夹路径名
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path segment, so a path whose parent is missing
                // stays uncreated, and any error is silently ignored.
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 读取文件
     * @param path      文件路径
     * @return          读取的内容字符串
     */
    public static String readFile(String path){
        FileInputStream inputStream = null;
        String content ="";
        try {

            File file = new File(path);
            inputStream = new FileInputStream(file);
            // Sizes the buffer from available() and reads once, then decodes the bytes as UTF-8
            // through StringHelper; any failure returns the empty string.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            content = StringHelper.getString(buffer, "UTF-8");

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
        return content;
    }

    /**
     * 读取文件
     * @param path      文件路径
     * @return          读取的内容字符串
     */
    public static String readFile1 (String path){
        FileInputStream inputStream = null;
        String content ="";
        try {

            File file = new File(path);
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            // Same as readFile except that the bytes are decoded with the platform default
            // charset.
            content = new String(buffer);

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
        return content;
    }


    /**
     * 读取文件
     * @param filePath      文件路径
     * @return          读取的内容字符串
     */
    public static String readFile2(String filePath) {

        BufferedReader reader = null;

        try {
            File file = new File(filePath);
            reader = new BufferedReader(new FileReader(file));
            StringBuffer sb = new StringBuffer();

            String temp = null;
            // readLine strips line endings and nothing is put back, so "a\nb" comes back as "ab".
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }

            // Closed here on success and again in finally; closing a BufferedReader a second time
            // has no effect.
            reader.close();
            return sb.toString();

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
    }


}
