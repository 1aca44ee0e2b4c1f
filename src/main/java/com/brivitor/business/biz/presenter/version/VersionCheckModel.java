package com.brivitor.business.biz.presenter.version;

import android.os.Build;

import com.brivitor.basic.bean.VersionBean;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.helper.ApkUtils;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

/**
 * Fetches the newest client version for VersionCheckPresenter; answers reach it only while its
 * host is alive.
 */
public class VersionCheckModel extends BaseActBizModel<VersionCheckPresenter> {

    /**
     * The query carries the CPU ABI and the APK type of this install; the subscription is
     * registered with the model through addSubscribe.
     */
    void requestVersion() {
        String apkType = ApkUtils.checkApkType(mContext);
        addSubscribe(DataManager.instance().checkVersion(Build.CPU_ABI, apkType, true)
                .subscribeWith(new ObjectObserver<VersionBean>("checkVersion", VersionBean.class) {
                    @Override
                    protected void onSuccess(VersionBean data) {
                        // A success is passed on only while the host is alive, so versionChecked
                        // stays false if the host is gone by then.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onVersionLoaded(data);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        // Logout and error replies both count as a finished check, even when the
                        // host is no longer alive.
                        if (mPresenter != null) {
                            mPresenter.onVersionFailed();
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null) {
                            mPresenter.onVersionFailed();
                        }
                    }
                }));
    }
}
