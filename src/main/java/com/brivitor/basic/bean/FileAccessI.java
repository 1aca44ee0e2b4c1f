package com.brivitor.basic.bean;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random access to a local file, positioned at a byte offset; used to read the size of a file
 * before it is uploaded.
 */
public class FileAccessI {

    private final RandomAccessFile file;

    public FileAccessI(String path, long position) throws IOException {
        // The file is opened read-only, and a missing path throws FileNotFoundException.
        file = new RandomAccessFile(path, "r");
        file.seek(position);
    }

    /**
     * This is the whole file size, whatever position was sought.
     */
    public long getFileLength() throws IOException {
        return file.length();
    }
}
