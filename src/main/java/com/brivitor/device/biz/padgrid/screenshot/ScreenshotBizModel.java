/*
 * Requests screenshots for a pad code and hands the list to the presenter, but only while the
 * presenter's host is still alive. Each request reads the session id, user id and access token
 * from shared preferences and takes an id from a wrapping counter. Its Disposable is stored under
 * that id in a SparseArray and is also passed to addSubscribe. The entry is removed again when the
 * request completes or reports an error code, and the array is trimmed once it holds 128 entries.
 * Every access to the array outside construction holds the array's own lock.
 */
package com.brivitor.device.biz.padgrid.screenshot;

import android.content.Context;
import android.util.SparseArray;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.device.bean.ScreenshotBean;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ScreenshotBizModel extends BaseFragBizModel<ScreenshotPresenter> {

    /**
     * Keyed by request id, so each callback can find its own entry through the id it captured when
     * the request was made.
     */
    private SparseArray<Disposable> requests = new SparseArray<>();
    private int requestCount = 0;

    /**
     * Callers must hold the lock on requests. Below 128 entries nothing happens; otherwise the
     * entries at index 0, which have the lowest keys, are dropped. With 128 entries the loop index
     * rises while the bound falls, so they meet after 60 removals and 68 entries remain.
     */
    private void trimSubscribes(SparseArray<Disposable> requests) {
        int len = requests.size();
        if (len < 128) {
            return;
        }
        // the bound is re-read after every removal
        for (int i = 0; i < requests.size() - 8; i++) {
            removeSubscribe(requests.valueAt(0));
            requests.removeAt(0);
        }
    }

    /**
     * 获取截图
     */
    public void requestScreenshot(String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Wraps from Integer.MAX_VALUE back to 0 instead of overflowing, so keys never become
        // negative.
        requestCount = requestCount == Integer.MAX_VALUE ? 0 : requestCount + 1;
        final int requestId = requestCount;
        Disposable disposable = DataManager.instance()
                .getScreenshot(accessToken, sessionId, userId, padCode)
                .subscribeWith(new ListObserver<ScreenshotBean>("screenshot", ScreenshotBean.class) {
                    @Override
                    protected void onSuccess(List<ScreenshotBean> list) {
                        if (mPresenter != null
                                && mPresenter.isHostSurvival()) {
                            mPresenter.getScreenshotSuccess(list, padCode);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        synchronized (requests) {
                            // Uses the captured requestId rather than the shared counter, so an
                            // entry belonging to a newer request is left alone.
                            removeSubscribe(requests.get(requestId));
                            requests.remove(requestId);
                            Rlog.d("REMOVE_DISPOSABLE", "getScreenshot onError, requestCount:" + requestId + ", size:" + requests.size());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        synchronized (requests) {
                            removeSubscribe(requests.get(requestId));
                            requests.remove(requestId);
                            Rlog.d("REMOVE_DISPOSABLE", "getScreenshot onComplete, requestCount:" + requestId + ", size:" + requests.size());
                        }
                    }
                });
        addSubscribe(disposable);
        synchronized (requests) {
            // Trimming runs before put, so the new entry is never one of those dropped.
            trimSubscribes(requests);
            requests.put(requestCount, disposable);
            Rlog.d("REMOVE_DISPOSABLE", "getScreenshot put, requestCount:" + requestCount + ", size:" + requests.size());
        }
    }

    @Override
    public void onDestroy() {
        synchronized (requests) {
            // Only empties the map; the counter reset below makes ids for any later request start
            // again from 1.
            requests.clear();
        }
        requestCount = 0;
        super.onDestroy();
    }

}
