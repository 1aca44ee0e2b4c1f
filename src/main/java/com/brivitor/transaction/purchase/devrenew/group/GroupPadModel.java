/*
 * Fetches, for the renewal screen, a user's pad groups and the pads inside one group, and hands
 * each result to GroupPadPresenter. Both requests read the session id, user id and access token
 * from shared preferences and subscribe through addSubscribe. They send success, error and logout
 * callbacks back to the presenter. Every callback first checks that a presenter exists and its
 * host is alive, so a reply that arrives after the screen is gone is dropped. loadGroupList
 * chooses between an unfiltered and a grade-filtered request, while loadPadsByGroup stamps each
 * pad with the reply's time difference before passing the list on.
 */
package com.brivitor.transaction.purchase.devrenew.group;

import android.text.TextUtils;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class GroupPadModel extends BaseActBizModel<GroupPadPresenter> {

    public void loadGroupList(String padType, String grade) {
        // Missing preference entries fall back to "" and 0, so an absent user id goes out as "0".
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String access_token = CCSPUtil.get(mContext, "access_token", "").toString();

        ListObserver<GroupBean> observer = new ListObserver<GroupBean>("getGroupList", GroupBean.class) {
            @Override
            protected void onSuccess(List<GroupBean> groups) {
                // The host check comes before any presenter call, since the activity may have
                // finished while the request was in flight.
                if (mPresenter == null || !mPresenter.isHostSurvival()) {

                    return;
                }
                // The grade handed back is the one this request was made with, not the currently
                // selected one, so the presenter can tell a stale reply from a current one.
                mPresenter.onGroupListLoaded(groups, grade);
            }

            @Override
            protected void onErrorCode(String msg) {
                if (mPresenter == null || !mPresenter.isHostSurvival()) {

                    return;
                }
                mPresenter.onLoadFailed(msg);
            }

            @Override
            protected void onLoginOut(String content) {
                if (mPresenter == null || !mPresenter.isHostSurvival()) {

                    return;
                }
                // The presenter first clears its loading state, then the message is shown, the
                // device flag is set and the login screen is launched.
                mPresenter.onLoadFailed(content);
                ToastHelper.show(content);
                CCSharedData.setDeviceData("pad_fragment_login", true);
                GlobalJumpUtil.launchLogin(mContext, false, "-1", "devRenew");
            }

        };
        // TextUtils.isEmpty treats null and "" alike, so both take the unfiltered request, which
        // sends "" as the grade.
        if (TextUtils.isEmpty(grade)) {
            requestGroupList(String.valueOf(userId), session_id, access_token, padType, observer);
        } else {
            requestFilteredGroupList(String.valueOf(userId), session_id, access_token, padType, grade, observer);
        }
    }

    /**
     * 等级参数传空字符串
     */
    private void requestGroupList(String userId, String sessionId, String ticket,
                                  String padtype, ListObserver<GroupBean> listObserver) {
        addSubscribe(DataManager.instance().getGroupList(userId, sessionId, ticket, padtype, "", "1").
                subscribeWith(listObserver));
    }

    private void requestFilteredGroupList(String userId, String sessionId, String ticket,
                                          String padtype, String grade,
                                          ListObserver<GroupBean> listObserver) {
        addSubscribe(DataManager.instance().getGroupList(userId, sessionId, ticket, padtype, grade, "1").
                subscribeWith(listObserver));
    }

    /**
     * groupId and grade are final because the anonymous observer reads them when the reply
     * arrives.
     */
    public void loadPadsByGroup(final int groupId, String padType, final String grade) {
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String access_token = CCSPUtil.get(mContext, "access_token", "").toString();
        addSubscribe(DataManager.instance().getPadListByGroup(String.valueOf(userId), session_id, access_token, String.valueOf(groupId), padType, grade,
                1, Integer.MAX_VALUE, "1").subscribeWith(new ListObserver<GroupPadDetailBean>("findGroupList", GroupPadDetailBean.class) {

            @Override
            protected void onSuccess(List<GroupPadDetailBean> data, long timeDiff) {
                if (mPresenter == null || !mPresenter.isHostSurvival()) {

                    return;
                }
                // A null list ends the callback without reaching the presenter.
                if (data == null) {
                    return;
                }
                // Every pad in one reply gets the same timeDiff.
                for (GroupPadDetailBean pad : data) {
                    pad.setSysBeforeTime(timeDiff);
                }
                mPresenter.onPadsLoaded(data, groupId, grade);
            }

            @Override
            protected void onSuccess(List<GroupPadDetailBean> data) {

            }

            // Unlike the group list request, a logout here only reports the message to the
            // presenter and opens no login screen.
            @Override
            protected void onLoginOut(String msg) {
                if (mPresenter == null || !mPresenter.isHostSurvival()) {

                    return;
                }
                mPresenter.onPadsError(msg);
            }

            @Override
            protected void onErrorCode(String msg) {
                if (mPresenter == null || !mPresenter.isHostSurvival()) {

                    return;
                }
                mPresenter.onPadsError(msg);
            }
        }));
    }
}
