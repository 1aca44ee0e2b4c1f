/*
 * Describes a multi-file upload to one URL and holds the byte totals that ProgressPoster
 * recomputes as the body is sent. The builder filters file paths, requires a URL and wraps each
 * kept path in a new UploadFile. Setting a callback also creates the task's ProgressPoster, so a
 * task without a callback has none. Equality looks only at the URL and the first file.
 */
package com.jalvinia.libnetwork.okhttp.upload.task;

import android.text.TextUtils;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadTask {
	/**
	 * Starts empty and may stay empty, since the builder drops paths that are empty or do not
	 * exist.
	 */
	private List<UploadFile> files = new ArrayList<>(1);
	private String uploadUrl;
	private String tag;
	private long totalBytes;
	/**
	 * Sum of bytesUploaded over all files, written by ProgressPoster.
	 */
	private long uploadedBytes;
	private UploadCallback callback;
	private ProgressPoster progressPoster;
	private io.reactivex.disposables.Disposable disposable;
	
	public UploadTask() {
	}
	
	/**
	 * Get upload files list.
	 *
	 * @return upload file list.
	 */
	public List<UploadFile> getFiles() {
		// Returns the live list, which ProgressPoster iterates to sum progress.
		return files;
	}
	
	private void setFiles(List<UploadFile> files) {
		this.files = files;
	}
	
	public long getTotalBytes() {
		return totalBytes;
	}
	
	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}
	
	public long getUploadedBytes() {
		return uploadedBytes;
	}
	
	public void setUploadedBytes(long uploadedBytes) {
		this.uploadedBytes = uploadedBytes;
	}
	
	public String getUploadUrl() {
		return uploadUrl;
	}
	
	private void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public UploadCallback getCallback() {
		return callback;
	}
	
	public void setCallback(UploadCallback callback) {
		this.callback = callback;
		// Every call makes a new ProgressPoster bound to this task, replacing any earlier one.
		setProgressPoster(new ProgressPoster(this));
	}
	
	public ProgressPoster getProgressPoster() {
		return progressPoster;
	}
	
	private void setProgressPoster(ProgressPoster progressPoster) {
		this.progressPoster = progressPoster;
	}

    @Override
    public int hashCode() {
        // Files may be empty, and builder tasks have no form name unless one is set.
        int hash = uploadUrl.hashCode() / 3;
        // UploadFile inherits Object's hashCode, so the first file contributes its identity hash,
        // which matches the identity comparison in equals.
        if (!files.isEmpty()) {
            UploadFile first = files.get(0);
            hash += first.hashCode() / 3 + (first.getFormName() == null ? 0 : first.getFormName().hashCode() / 3);
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof UploadTask) {
            UploadTask target = (UploadTask) obj;
            if (target.getUploadUrl().equals(getUploadUrl())) {
                // Two tasks with no files are equal if their URLs match; one empty and one not
                // never are.
                if (target.getFiles().isEmpty() || getFiles().isEmpty()) {
                    isEqual = target.getFiles().isEmpty() && getFiles().isEmpty();
                } else if (target.getFiles().get(0).equals(getFiles().get(0))
                        && TextUtils.equals(target.getFiles().get(0).getFormName(), getFiles().get(0).getFormName())) {
                    // Reached only when both first entries are the same UploadFile instance with
                    // the same form name.
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    public static class UploadTaskBuilder {
		private String uploadUrl;
		private String tag;
		private List<String> filePaths = new ArrayList<String>(1);
		private UploadCallback callback;
		
		public UploadTaskBuilder setUploadUrl(String uploadUrl) {
			this.uploadUrl = uploadUrl;
			return this;
		}
		
		public UploadTaskBuilder setTag(String tag) {
			this.tag = tag;
			return this;
		}
		
		/**
		 * Add file to upload list if it exists.
		 *
		 * @param filePath file path.
		 * @return The builder instance.
		 */
		public UploadTaskBuilder addFile(String filePath) {
			// Null, empty or missing paths are skipped without an error rather than rejected.
			if (!TextUtils.isEmpty(filePath)) {
				File target = new File(filePath);
				if (target.exists()) {
					filePaths.add(filePath);
				}
			}
			return this;
		}
		
		public UploadTaskBuilder addFiles(List<String> list) {
			// A null list throws here; each entry goes through addFile's filtering.
			for (String path : list) {
				addFile(path);
			}
			return this;
		}
		
		public UploadTaskBuilder setCallback(UploadCallback callback) {
			this.callback = callback;
			return this;
		}
		
		public UploadTask build() {
			// A missing or empty URL fails here because equals and hashCode dereference it.
			if (TextUtils.isEmpty(uploadUrl)) {
				throw new IllegalArgumentException("uploadUrl must not be null");
			}
			UploadTask task = new UploadTask();
			task.setUploadUrl(uploadUrl);
			task.setTag(tag);
			for (String filePath : filePaths) {
				// Each build makes new UploadFile objects with zero counters, so tasks from
				// separate builds never compare equal unless both have no files.
				UploadFile file = new UploadFile(filePath);
				task.getFiles().add(file);
			}
			if (callback != null) {
				task.setCallback(callback);
			}
			return task;
		}
	}
}
