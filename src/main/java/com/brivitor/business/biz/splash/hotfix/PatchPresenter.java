/*
 * Drives the hot-fix flow: requestPatchCheck starts the network check in PatchCheckModel, which
 * calls back into processPatchResponse. That method stores the patch ID, version and product ID
 * from the response. It then compares the server MD5 with the MD5 saved in preferences and with
 * the MD5 of the patch on disk, and decides whether to stop, hand the local file to Tinker, or
 * delete it and start a download through the CommonComponent DownloadService. clearPatchState
 * blanks those stored values and the patch parameters on outgoing requests.
 */
package com.brivitor.business.biz.splash.hotfix;

import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.jalvinia.libnetwork.response.BaseResponse;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class PatchPresenter extends BaseActBizPresenter {
	@Override
	protected BaseActBizModel getBizModel() {
		return createBizModel();
	}

	/**
	 * requestPatchCheck casts mModel to PatchCheckModel, so any override of this method must
	 * return that type or a subclass.
	 */
	protected PatchCheckModel createBizModel() {
		return new PatchCheckModel();
	}


	public void requestPatchCheck() {
		((PatchCheckModel) mModel).checkPatch();
	}

	void processPatchResponse(BaseResponse<String> t) {
		try {
			JSONObject jsonObject = JSONObject.parseObject(t.getData());
			// A missing result_code becomes -1, which falls into the else branch that deletes the
			// local patch directory.
			int resultCode = JsonParser.parserInteger(jsonObject.getInteger("result_code"), -1);
			Rlog.d("checkMend", "onNext:" + jsonObject.toString());
			File file = new File(LocationUtile.getInstance(mHostActivity).HOTFIX_PATH);
			if (resultCode == 0) {
				String patch_app_path = JsonParser.parserString(jsonObject.getJSONObject("data").getString("patch_app_path"), "");
				String serverMD5Code = JsonParser.parserString(jsonObject.getJSONObject("data").getString("md5"), "");
				String localMD5Code = LocationUtile.getInstance(mHostActivity).getLocalPatchMD5Code();
				String localSaveMD5Code = (String) SPUtils.get(mHostActivity, "LocalPatchMD5Code", "");
				// getLong gives null when the field is absent; it is stored as "" rather than
				// "null". product_id below is handled the same way.
				Long patchId1 = jsonObject.getJSONObject("data").getLong("patchId");
				String patchId;
				if(patchId1 == null){
					patchId = "";
				}else{
					patchId = String.valueOf(patchId1);
				}
				String patchVersion = jsonObject.getJSONObject("data").getString("patch_version");
				//版本键存补丁ID，ID键存补丁版本
				CCSPUtil.put(mHostActivity, "api_patch_verison_temp", patchId);
				CCSPUtil.put(mHostActivity, "api_patch_id_temp", patchVersion);
				Long product_id1 = jsonObject.getJSONObject("data").getLong("product_id");
				String product_id;
				if(product_id1 == null){
					product_id = "";
				}else{
					product_id = String.valueOf(product_id1);
				}
				CCSPUtil.put(mHostActivity, "api_patch_product_id_temp", product_id);

				Rlog.d("checkMend", "补丁下载URL:" + patch_app_path);
				Rlog.d("checkMend", "服务端MD5:" + serverMD5Code);
				Rlog.d("checkMend", "本地补丁MD5:" + localMD5Code);
				Rlog.d("checkMend", "存储MD5:" + localSaveMD5Code);
				Rlog.d("checkMend", "补丁版本:" + patchVersion);
				Rlog.d("checkMend", "补丁ID:" + patchId);
				Rlog.d("checkMend", "补丁产品id:" + product_id);

				// Order matters. If the MD5 saved in preferences already equals the server MD5,
				// the patch counts as done: the directory is deleted and nothing is loaded or
				// downloaded. Because both values default to "", a response without md5 on a
				// device with nothing saved also ends here.
				if (localSaveMD5Code.equals(serverMD5Code)) {
					if (file.exists()) {
						FileUtils.deleteDirectory(file);
					}
					Rlog.d("checkMend", "删除本地文件 结束流程");
					return;
				}
				// Only now does the on-disk MD5 decide. A match hands the existing file to Tinker;
				// anything else, including a null MD5, deletes the directory and downloads again,
				// passing serverMd5 along.
				if (null != localMD5Code && localMD5Code.equals(serverMD5Code)) {
					Rlog.d("checkMend", "开始加载补丁。。。。。。");
					TinkerInstaller.onReceiveUpgradePatch(mHostActivity, file.getAbsolutePath());
				} else {
					if (file.exists()) {
						FileUtils.deleteDirectory(file);
					}
					Rlog.d("checkMend", "删除本地文件 开始下载补丁");
					CC.obtainBuilder("CommonComponent")
							.setActionName("DownloadService")
							.setContext(mHostActivity)
							.addParam("purpose_name", "start_download_service")
							.addParam("downloadUrl", patch_app_path)
							.addParam("serverMd5", serverMD5Code)
							.build()
							.call();
				}
			} else {
				if (file.exists()) {
					FileUtils.deleteDirectory(file);
				}
				Rlog.d("checkMend", "删除本地文件 结束流程");
			}

		} catch (Exception e) {
			// Any exception, such as data that is not JSON or a missing "data" object, is only
			// printed. The check then ends without deleting files or retrying.
			SystemPrintUtil.out(e.getMessage());
		}
	}

	/**
	 * 清除补丁更新状态
	 */
	public void clearPatchState() {
		//填空接口补丁版本
		CCSPUtil.put(mHostActivity, "api_patch_verison_temp", "");
		//填空接口补丁id
		CCSPUtil.put(mHostActivity, "api_patch_id_temp", "");
		//填空合并补丁版本
		CCSPUtil.put(mHostActivity, "api_patch_verison_merged", "");
		//填空合并补丁id
		CCSPUtil.put(mHostActivity, "api_patch_id_merged", "");
		//清除补丁产品id
		CCSPUtil.put(mHostActivity, "api_patch_product_id_temp", "");
		// Besides the preferences, the in-memory HttpConfig values and the patch parameters added
		// to GET and POST requests are blanked, so later requests carry empty patch fields.
		HttpConfig.PATCH_ID = "";
		HttpConfig.PATCH_VERSION = "";
		NetworkInitor.setGetParamsInterceptor("patchId", "");
		NetworkInitor.setPostParamsInterceptor("patchVersion", "");
	}
}
