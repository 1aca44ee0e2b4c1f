/*
 * Asks the server whether a hot-fix patch exists for this app version name and channel, then hands
 * a successful response to the owning PatchPresenter. A response that carries an error object
 * takes the same path as a network failure: the error is logged and reported as a patch-upgrade
 * event with code 102 and the locally stored patch MD5.
 */
package com.brivitor.business.biz.splash.hotfix;

import com.jalvinia.libnetwork.response.BaseResponse;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

import io.reactivex.observers.DisposableObserver;

public class PatchCheckModel extends BaseActBizModel<PatchPresenter> {

	void checkPatch() {
		Rlog.d("checkMend", "checkHotFix client VERSION_CODE:" + AppBuildConfig.VERSION_NAME);
		Rlog.d("checkMend", "checkHotFix client SOURCE:" + AppBuildConfig.CHANNEL_ID);
		addSubscribe(DataManager.instance().checkHotFix(AppBuildConfig.VERSION_NAME,AppBuildConfig.CHANNEL_ID).subscribeWith(new DisposableObserver<BaseResponse<String>>() {
			@Override
			public void onNext(BaseResponse<String> result) {
				handleResponse(result);
			}

			public void handleResponse(BaseResponse<String> t) {
				if (t.getError() != null) {
					onError(t.getError());
					return;
				}
				// The presenter is only called while it exists and its host is still alive, so a
				// response that arrives after the screen is gone is dropped.
				if (mPresenter != null && mPresenter.isHostSurvival()) {
					mPresenter.processPatchResponse(t);
				}
			}

			@Override
			public void onError(Throwable e) {
				Rlog.d("checkMend", "请求接口失败  上报" + e.toString());
				// The stored MD5 defaults to "" when none was ever saved.
				String localCode = (String) SPUtils.get(mContext, "LocalPatchMD5Code", "");
				//热修复日志上传
				StatisticsHelper.patchUpgradeLog(102, "检测热更新接口请求失败："+e.toString(), localCode);
			}

			@Override
			public void onComplete() {

			}
		}));

	}
}
