/*
 * Mutable record for one file in an upload: its path, multipart form name and MIME type, plus byte
 * counters that the progress listeners write while the request body is sent. It defines no equals
 * or hashCode, so code that compares files relies on object identity.
 */
package com.jalvinia.libnetwork.okhttp.upload;

public class UploadFile {
	
	private String filePath;
	private String formName;
	private String mimeType;
	/**
	 * Written during upload: ProgressPoster stores the request bytes sent so far, and
	 * BlockProgressListener stores the committed offset after each finished block.
	 */
	private long bytesUploaded;
	private long bytesTotal;
	
	public UploadFile() {}
	
	public UploadFile(String filePath) {
		this.filePath = filePath;
	}
	
	public UploadFile(String filePath, String formName) {
		this.filePath = filePath;
		this.formName = formName;
	}
	
	public UploadFile(String filePath, String formName, String mimeType) {
		this.filePath = filePath;
		this.formName = formName;
		this.mimeType = mimeType;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public String getFormName() {
		return formName;
	}
	
	public void setFormName(String formName) {
		this.formName = formName;
	}
	
	public String getMimeType() {
		return mimeType;
	}
	
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	
	public long getBytesUploaded() {
		return bytesUploaded;
	}
	
	public void setBytesUploaded(long bytesUploaded) {
		this.bytesUploaded = bytesUploaded;
	}
	
	public long getBytesTotal() {
		return bytesTotal;
	}

	/**
	 * Same as getBytesUploaded.
	 */
	public long getUploadedSize() {
		return bytesUploaded;
	}

	/**
	 * Same as getBytesTotal.
	 */
	public long getTotalSize() {
		return bytesTotal;
	}
	
	public void setBytesTotal(long bytesTotal) {
		this.bytesTotal = bytesTotal;
	}
}
