/*
 * Declares upload callbacks: success gives file path and user id; failure gives nothing.
 */
package com.brivitor.user.view;

public interface UploadView {
    void upLoadSuccess(String filePath, String userId);

    void upLoadFail();
}
