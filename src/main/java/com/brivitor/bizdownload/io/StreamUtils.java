/*
 * Closes an input stream and a file output stream, flushing and syncing the output to disk first,
 * and logs rather than throws failures.
 */
package com.brivitor.bizdownload.io;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * 关闭输入输出流
     */
    public static void closeStreams(InputStream inputStream, FileOutputStream outputStream) {
        // The input is closed in its own try, so a failing close does not skip the output stream.
        // A null input is ignored.
        try {
            if (null != inputStream) {
                inputStream.close();
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        try {
            if (null != outputStream) {
                // flush pushes buffered bytes to the file, and sync forces them to disk. close
                // sits in finally so the descriptor is released even if sync throws. Only
                // IOException is caught here, so other exceptions from the output side propagate.
                try {
                    outputStream.flush();
                    // 关闭前同步到磁盘
                    outputStream.getFD().sync();
                } finally {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
