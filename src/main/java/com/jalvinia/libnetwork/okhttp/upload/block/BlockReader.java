/*
 * Reads fixed-size blocks of a file at arbitrary offsets through one RandomAccessFile and one
 * reusable buffer sized to the block.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class BlockReader {
    private RandomAccessFile randomAccessFile;
    private byte[] buffer;

    /**
     * Block reader
     * @param path     file path
     * @param blockSize block size
     * @throws Exception
     */
    public BlockReader(String path, int blockSize) throws Exception {
        File target = new File(path);
        if (!target.exists()) {
            // A missing file fails here as IllegalAccessException, before any buffer or handle is
            // created.
            throw new IllegalAccessException("file not exist");
        }
        buffer = new byte[blockSize];
        randomAccessFile = new RandomAccessFile(path, "r");
    }

    /**
     * Read data from the file.
     *
     * @param offset The offset
     * @return The read data.
     */
    public synchronized byte[] readBlock(long offset) {
        try {
            // Offsets at or past the end, or a read error, give an empty array rather than an
            // exception.
            if (randomAccessFile != null && offset < randomAccessFile.length()) {
                randomAccessFile.seek(offset);
                int readDataSize = randomAccessFile.read(buffer);
                if (readDataSize < buffer.length && readDataSize > 0) {
                    return Arrays.copyOf(buffer, readDataSize);
                }
                // A full read returns the shared buffer itself, which the next call overwrites; a
                // short final read, such as 300 bytes left for a 1024 block, returns a 300-byte
                // copy.
                return buffer;
            }
            return new byte[0];
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
