/*
 * Fetches the share web link for SharePresenter. The user id from shared preferences is sent as a
 * string. A successful JSON reply goes to onWebLinkLoaded while the host is alive. Error codes and
 * failures are dropped, so the presenter keeps its previous link.
 */
package com.brivitor.business.biz.share;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

public class WebLinkModel extends BaseFragBizModel<SharePresenter> {

    public void fetchWebLink() {
        // An unset id defaults to 0 and is sent as "0".
        String userId = CCSPUtil.get(mContext, "userId", 0).toString();

        addSubscribe(DataManager.instance().getWebLink(userId).subscribeWith(new BaseJSONObserver("getWebLink") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onWebLinkLoaded(jsonObject);
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
            }

            @Override
            public void onFail(ErrorBean errorBean) {
            }
        }));
    }
}
