/*
 * Lists groups and moves pads into a selected group for SelectGroupActivity. loadGroups sends the
 * same group-list request as GroupManagePresenterImpl and reports the outcome through
 * getGroupListSuccess or getGroupListError. movePadToGroup sends the target group's id together
 * with the pad id string. On success it returns the same GroupBean it was given, so the activity
 * learns which group received the pads.
 */
package com.brivitor.device.presenter2;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.activity.SelectGroupActivity;
import com.brivitor.device.presenter.SelectGroupPresenter;

import java.util.List;

public class SelectGroupPresenterImpl extends SelectGroupPresenter {

    @Override
    public void loadGroups() {
        // Credentials fall back to 0 and empty strings when absent, and the request is still sent
        // with those values.
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getGroupList(String.valueOf(userId), sessionId, token, "", "0")
                .subscribeWith(new ListObserver<GroupBean>("getGroupList", GroupBean.class) {

                    // The group list is passed to the activity unchanged, including when it is
                    // empty.
                    @Override
                    public void onSuccess(List<GroupBean> groupDataList) {
                        if (mView != null) {
                            ((SelectGroupActivity) mView).getGroupListSuccess(groupDataList);
                        }
                    }

                    // Failures pass the server error code to getGroupListError.
                    @Override
                    public void onErrorCode(String errorCode) {
                        if (mView != null) {
                            ((SelectGroupActivity) mView).getGroupListError(errorCode);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (mView != null) {
                        }
                    }
                }));

    }

    /**
     * padIds is sent unchanged as the last argument; groupData must be non-null, because its id is
     * read before the request starts.
     */
    @Override
    public void movePadToGroup(String padIds, final GroupBean groupData) {
        if (null == mContext) {
            return;
        }
        int user_id = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        // The group id is converted to a string to match the other string arguments of the call.
        addSubscribe(DataManager.instance().movePadToGroup(String.valueOf(user_id), session_id, token, String.valueOf(groupData.getGroupId()), padIds)
                .subscribeWith(new ObjectObserver("movePadToGroup") {
                    @Override
                    protected void onSuccess(Object data) {
                        // The payload is cast to String and handed to onMoveSuccess, which ignores
                        // it and reports the captured groupData instead.
                        onMoveSuccess((String) data);
                    }

                    protected void onMoveSuccess(String data) {
                        if (mView != null) {
                            ((SelectGroupActivity) mView).movePadToGroupSuccess(groupData);
                        }
                    }

                    // Move failures pass the server error code to movePadToGroupFail.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mView != null) {
                            ((SelectGroupActivity) mView).movePadToGroupFail(errorCode);
                        }
                    }
                }));
    }
    
}
