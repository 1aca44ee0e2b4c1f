/*
 * Callback pair that reports either the chosen file or that the selection was cancelled.
 */
package com.brivitor.user.presenter;

import java.io.File;

public interface FileSelectListener {
    void onFileSelected(File file);
    void onCancel();
}
