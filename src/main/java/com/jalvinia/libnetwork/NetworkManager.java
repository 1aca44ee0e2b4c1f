/*
 * Exposes one lazily created NetworkManager as the entry point for requests, downloads and
 * uploads; each builder method returns a new request builder. Builder.build configures that shared
 * instance: it stores the application context and the debug flag, and forwards the tag to
 * UploadApiClient and the client to OkHttpHelper. Calls that need the context, such as
 * findDownloads, require build to have run first, or getContext throws.
 */
package com.jalvinia.libnetwork;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalvinia.libnetwork.api.client.UploadApiClient;
import com.jalvinia.libnetwork.okhttp.OkHttpHelper;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.manager.DownloadManager;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;
import com.jalvinia.libnetwork.okhttp.upload.block.task.UploadManager;
import com.jalvinia.libnetwork.request.BlockUploadRequest.BlockUploadBuilder;
import com.jalvinia.libnetwork.request.DeleteRequest.DeleteBuilder;
import com.jalvinia.libnetwork.request.DownloadRequest.DownloadBuilder;
import com.jalvinia.libnetwork.request.GetRequest.GetBuilder;
import com.jalvinia.libnetwork.request.PostRequest.PostBuilder;
import com.jalvinia.libnetwork.request.PutRequest.PutBuilder;
import com.jalvinia.libnetwork.request.UploadRequest.UploadBuilder;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 统一网络请求接口
 */
public class NetworkManager implements NetworkService {
    /**
     * Only the application context is kept, taken in setAppContext, so the static field does not
     * hold an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile NetworkManager instance;

    private Context appContext;
    private boolean debug = false;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    private NetworkManager() {
    }


    private void setAppContext(Context context) {
        // context must not be null here, so Builder.build needs setContext to have been called
        // first.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void setTag(String tag) {
        UploadApiClient.getInstance().setTag(tag);
    }

    private void setDebugEnabled(boolean debug) {
        this.debug = debug;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public Context getContext() {
        if (appContext == null) {
            // Thrown until Builder.build has stored a context.
            throw new RuntimeException("NetworkManager: context not initialized!!!");
        }
        return appContext;
    }

    public void setClient(OkHttpClient client) {
        OkHttpHelper.setClient(client);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return OkHttpHelper.getClient();
    }

    @Override
    public void initDatabase() {
        // Reads appContext directly rather than through getContext, then closes the dao straight
        // away; nothing is returned.
        SqliteDownloadDao dao = SqliteDownloadDao.getInstance(appContext);
        dao.close();
    }

    @Override
    public GetBuilder get() {
        return new GetBuilder();
    }

    @Override
    public PostBuilder post() {
        return new PostBuilder();
    }

    @Override
    public DownloadBuilder download() {
        return new DownloadBuilder();
    }

    /**
     * A POST whose body is the text given to body(), not form fields.
     */
    public PostBuilder postString() {
        // Returns the same kind of fresh PostBuilder as post(); how the body is sent depends on
        // what the caller sets on it.
        return new PostBuilder();
    }

    @Override
    public PutBuilder newPutBuilder() {
        return new PutBuilder();
    }

    @Override
    public DeleteBuilder newDeleteBuilder() {
        return new DeleteBuilder();
    }

    @Override
    public UploadBuilder upload() {
        return new UploadBuilder();
    }

    @Override
    public BlockUploadBuilder blockUpload() {
        return new BlockUploadBuilder();
    }

    @Override
    public List<DownloadInfo> findDownloads(String userId) {
        // Goes through getContext, so it throws if Builder.build has not run.
        SqliteDownloadDao dao = SqliteDownloadDao.getInstance(getContext());
        return dao.findByUserId(userId);
    }

    @Override
    public void cancelAllDownloads() {
        DownloadManager.getInstance().cancelAll();
    }

    @Override
    public void cancelAllUploads() {
        UploadManager.getInstance().cancelAll();
    }

    @Override
    public void triggerDownloadSchedule() {
        DownloadManager.getInstance().triggerSchedule();
    }

    /**
     * Collects settings; none of them take effect until build applies them to the singleton.
     */
    public static class Builder {
        private Context context;
        private boolean debug = false;
        private String tag;
        private OkHttpClient client;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * Each call reapplies all four values, so a later build overwrites earlier settings, with
         * a null tag or client too if those were not set.
         */
        public void build() {
            NetworkManager s = NetworkManager.getInstance();
            s.setAppContext(context);
            s.setDebugEnabled(debug);
            s.setTag(tag);
            s.setClient(client);
        }
    }
}
