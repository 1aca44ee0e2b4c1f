/*
 * Plain holder for one piece of a file: the source file, the bytes read, their starting offset and
 * a flag marking the final piece, with no logic of its own.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

import java.io.File;

public class BlockData {
    private File file;
    private byte[] data;
    private long offset;
    private boolean last;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
