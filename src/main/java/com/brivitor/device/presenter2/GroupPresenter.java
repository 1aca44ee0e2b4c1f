/*
 * Loads a user's device groups and the pads inside one group from the server and hands the results
 * to a GroupPadsView. Both entry points read the session id, user id and access token from
 * CCSPUtil storage, build an RxJava observer and register it through addSubscribe from the parent
 * presenter. Callbacks that reach the view first check mView for null, so a response that arrives
 * after the view has gone is dropped. The group-list call chooses a filtered or an unfiltered
 * request depending on whether a group name was supplied.
 */
package com.brivitor.device.presenter2;

import android.text.TextUtils;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.device.presenter.DeviceActionPresenter;
import com.brivitor.device.view.GroupPadsView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class GroupPresenter extends DeviceActionPresenter {
    @Override
    public void operateDeviceByCode(String from, String groupName) {
        // Credentials are read again on every call rather than cached, so a new login is picked up
        // by the next request.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The stored user id is cast to int here and turned back into a string only when it is
        // passed to the request.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        // One observer instance serves both the filtered and the unfiltered request, so results
        // reach the view through the same callbacks either way.
        ListObserver<GroupBean> disposableObserver = new ListObserver<GroupBean>("getGroupList", GroupBean.class) {

            @Override
            protected void onErrorCode(String error) {
                if (mView == null) {
                    return;
                }
                ((GroupPadsView) mView).getGroupFault(error);
            }

            @Override
            protected void onSuccess(List<GroupBean> data) {
                if (mView == null) {
                    return;
                }
                ((GroupPadsView) mView).getGroupSuccess(data);
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                super.onLoginOut(errorMsg);
                if (mView == null) {
                    return;
                }
                ToastHelper.show(errorMsg);
                GlobalJumpUtil.launchLogin(GroupPresenter.this.mContext, false, "-1", "selectPads");
            }
        };

        // TextUtils.isEmpty treats both null and "" as no filter. For example, a groupName of ""
        // loads the full list, while "A" sends "A" as the content argument.
        if (TextUtils.isEmpty(groupName)) {
            requestGroupList(String.valueOf(userId), sessionId, accessToken, from, disposableObserver);
        } else {
            requestFilteredGroupList(String.valueOf(userId), sessionId, accessToken, from, groupName, disposableObserver);
        }
    }

    private void requestGroupList(String userId, String sessionId, String accessToken, String from,
                                  ListObserver<GroupBean> observer) {
        // The unfiltered request sends an empty content string. The products argument is fixed at
        // "0" in every request in this file.
        String products= "0";
        addSubscribe(DataManager.instance().getGroupList(userId, sessionId, accessToken, from, "",products)
                .subscribeWith(observer));
    }

    /**
     * This is the same request as requestGroupList, except that the group name is sent as the
     * content argument.
     */
    private void requestFilteredGroupList(String userId, String sessionId,
                                          String accessToken, String from, String content,
                                          ListObserver<GroupBean> observer) {
        String products= "0";
        addSubscribe(DataManager.instance()
                .getGroupList(userId, sessionId, accessToken, from, content,products)
                .subscribeWith(observer));
    }

    @Override
    public void operateDevice(final int groupId, String from, String dvWanIp) {

        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String products= "0";
        // Asks for page 1 with Integer.MAX_VALUE as the page size, so a single page has no
        // practical limit.
        addSubscribe(DataManager.instance().getPadListByGroup(String.valueOf(userId),
                sessionId, accessToken,String.valueOf(groupId),from,dvWanIp, 1, Integer.MAX_VALUE,products)
                .subscribeWith(new ListObserver<GroupPadDetailBean>("findGroupList",GroupPadDetailBean.class) {

            @Override
            protected void onSuccess(List<GroupPadDetailBean> data) {

            }

            @Override
            protected void onErrorCode(String error) {
                if (mView != null) {
                    ((GroupPadsView) mView).getPadsFault(error);
                }
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                if (mView != null) {
                    ((GroupPadsView) mView).getPadsFault(errorMsg);
                }
            }

            @Override
            protected void onSuccess(List<GroupPadDetailBean> data, long dateSys) {
                if (mView == null) {
                    return;
                }
                if(data!=null){
                    for(GroupPadDetailBean detailBean:data){
                        detailBean.setSysBeforeTime(dateSys);
                    }
                    ((GroupPadsView) mView).getPadsSuccess(data,groupId);
                }
            }
        }));
    }
}
