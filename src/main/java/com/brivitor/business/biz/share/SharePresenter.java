/*
 * Handles the share entry on the "me" fragment. onCreateView wires the share item's click to
 * launchShare. refresh asks WebLinkModel for the share link, and the reply comes back through
 * onWebLinkLoaded, which fills webLink and activityName. A click then routes by state. Without a
 * login the login screen opens, and without a bound phone the phone-binding screen opens. A
 * missing link shows a toast; otherwise the link opens in a web page titled with the activity
 * name.
 */
package com.brivitor.business.biz.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.business.view.impl.MeFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class SharePresenter extends BaseFragBizPresenter {

    /**
     * Only onWebLinkLoaded sets this; it stays null until a reply with both keys arrives.
     */
    private String webLink;
    private String activityName;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        // The host fragment's share item must exist by now, since the click listener is set on it.
        bindShareClick();
    }

    protected WebLinkModel createBizModel() {
        return new WebLinkModel();
    }

    private void onShareClicked(View v) {
        launchShare();
    }

    private void bindShareClick() {
        ((MeFragment) mHostFragment).itemShare.setOnClickListener(this::onShareClicked);
    }

    public void refresh() {
        ((WebLinkModel) mModel).fetchWebLink();
    }

    void onWebLinkLoaded(JSONObject jsonObject) {
        JSONObject json = jsonObject.getJSONObject("resultInfo");

        // Both fields change only when "resultInfo" has both keys. Otherwise the earlier values
        // stay; for example, a reply without activityName leaves both fields unchanged.
        if (json != null && json.containsKey("webLink") && json.containsKey("activityName")) {
            webLink = json.getString("webLink");
            activityName = json.getString("activityName");
        }
    }

    private void launchShare() {
        // 判断是否有登录
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            // The shared device flag is set to false before the login screen opens.
            CCSharedData.setDeviceData("pad_fragment_login", false);
            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
        } else {
            // 判断是否绑定手机号
            Object phone = CCSharedData.getUserData("user_bind_phone");
            // The shared phone value counts as bound only if it is a non-empty string.
            if (phone != null && !TextUtils.isEmpty(((String) phone))) {
                if (TextUtils.isEmpty(webLink)) {
                    ToastHelper.show("当前任务未开启或检查网络重试");
                    return;
                }
                if (TextUtils.isEmpty(activityName)) {
                    // A link without a name gets this default title, and the field keeps it for
                    // later clicks.
                    activityName = "推广任务";
                }
                GlobalJumpUtil.launchWeb(mContext, "red_finger_web", activityName, webLink);
            } else {
                ToastHelper.show("需要先绑定手机号");
                GlobalJumpUtil.launchBindPhone(mContext);
            }
        }
    }
}
