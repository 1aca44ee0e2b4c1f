/*
 * Runs the group requests for GroupManageActivity. Each public method reads the user id, session
 * id and access token from CCSPUtil storage, starts one DataManager call, and passes the
 * subscribed anonymous observer to addSubscribe. The observer callbacks push results or error
 * codes back into the inherited mView. Each of these callbacks checks mView for null first, so a
 * response that arrives while no view is attached is dropped. Every method returns at once when
 * mContext is null, because the stored credentials are read through it. A login-out response on
 * either list call sends the user to the login screen tagged with the "groupManage" source.
 */
package com.brivitor.device.presenter2;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.activity.GroupManageActivity;
import com.brivitor.device.presenter.GroupManagePresenter;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class GroupManagePresenterImpl extends GroupManagePresenter {
    /**
     * Fetches the user's group list and hands it unchanged to showGroups; the last two arguments
     * are an empty string and "0", the same pair SelectGroupPresenterImpl sends.
     */
    @Override
    public void loadGroups() {
        if (null == mContext) {
            return;
        }
        // Stored values fall back to defaults when absent: userId becomes 0, so the request then
        // carries "0", and the session id and token become empty strings.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getGroupList(String.valueOf(userId), sessionId, token, "", "0")
                .subscribeWith(new ListObserver<GroupBean>("getGroupList", GroupBean.class) {
                    @Override
                    public void onSuccess(List<GroupBean> groupDataList) {
                        if (null != mView)
                            mView.showGroups(groupDataList);
                    }

                    @Override
                    public void onErrorCode(String errorCode) {
                        if (null != mView)
                            mView.showError(errorCode);
                    }

                    // Session expiry in this call shows the error text as a toast and opens the
                    // login screen, without calling showError.
                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (null != mView) {
                            ToastHelper.show(errorCode);
                            GlobalJumpUtil.launchLogin(mContext, false, "-1", "groupManage");
                        }
                    }
                }));
    }

    /**
     * Loads every pad in one group, stamps each pad with the time value the observer reports, then
     * hands the list and groupId to showGroupPads.
     */
    @Override
    public void loadPadsByGroup(final int groupId) {
        if (null == mContext) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String token = (String) CCSPUtil.get(mContext, "access_token", "");

        // Page 1 with Integer.MAX_VALUE as the page size asks for the whole group as one page
        // rather than paging through it.
        addSubscribe(DataManager.instance().getPadListByGroup(String.valueOf(userId), sessionId, token, String.valueOf(groupId), "", 1, Integer.MAX_VALUE, "0")
                .subscribeWith(new ListObserver<GroupPadDetailBean>("findGroupList", GroupPadDetailBean.class) {
                    // Only this overload, which also receives sysBeforeTime, forwards data to the
                    // view; a null list is ignored and produces no callback.
                    @Override
                    protected void onSuccess(List<GroupPadDetailBean> infoData, long sysBeforeTime) {
                        if (null != mView && null != infoData) {
                            // Every pad in the response gets the same sysBeforeTime value before
                            // display.
                            for (GroupPadDetailBean pad : infoData) {
                                pad.setSysBeforeTime(sysBeforeTime);
                            }
                            ((GroupManageActivity) mView).showGroupPads(infoData, groupId);
                        }
                    }

                    // Left empty, so the list reaches the view only through the timestamped
                    // overload above.
                    @Override
                    protected void onSuccess(List<GroupPadDetailBean> infoData) {

                    }

                    // Errors carry groupId as well, so the activity can attribute the failure to
                    // the group whose pads were requested.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (null != mView) {
                            ((GroupManageActivity) mView).showErrorCode(errorCode, groupId);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        // On login-out the error is first reported for this group, then the
                        // "pad_fragment_login" flag is set in CCSharedData, and only then is the
                        // login screen opened.
                        if (null != mView) {
                            ((GroupManageActivity) mView).showErrorCode(errorCode, groupId);
                            CCSharedData.setDeviceData("pad_fragment_login", true);
                            GlobalJumpUtil.launchLogin(mContext, false, "-1", "groupManage");
                        }
                    }
                }));

    }

    /**
     * Creates a group called groupName; on success the activity is told the requested name rather
     * than anything read from the response.
     */
    @Override
    public void addGroup(final String groupName) {
        if (null == mContext)
            return;
        int user_id = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().addGroup(String.valueOf(user_id), session_id, token, groupName)
                .subscribeWith(new ObjectObserver("addGroup") {
                    @Override
                    protected void onSuccess(Object t) {
                        // The payload is cast to String and handed to onAddSuccess, which does not
                        // use it.
                        onAddSuccess((String) t);
                    }

                    // Plain helper inside the anonymous observer, not an override; it reports the
                    // captured groupName to the activity.
                    protected void onAddSuccess(String data) {
                        if (null != mView) {
                            ((GroupManageActivity) mView).onGroupAdded(groupName);
                        }
                    }

                    // Creation failures pass the server error code to onAddGroupError.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (null != mView) {
                            ((GroupManageActivity) mView).onAddGroupError(errorCode);
                        }
                    }
                }));
    }

    /**
     * Renames group groupId to groupName by the same pattern as addGroup: the requested name goes
     * to onGroupRenamed and failures go to showRenameFault.
     */
    @Override
    public void renameGroup(int groupId, final String groupName) {
        if (null == mContext) {
            return;
        }
        int user_id = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        String token = (String) CCSPUtil.get(mContext, "access_token", "");

        // The group id travels as a string, and the new name is sent exactly as given.
        addSubscribe(DataManager.instance().changeGroup(String.valueOf(user_id), session_id, token, String.valueOf(groupId), groupName)
                .subscribeWith(new ObjectObserver("changeGroup") {
                    @Override
                    protected void onSuccess(Object data) {
                        // The String payload is passed to onRenameSuccess and ignored there.
                        onRenameSuccess((String)data);
                    }
                    protected void onRenameSuccess(String data) {
                        if (null != mView) {
                            ((GroupManageActivity) mView).onGroupRenamed(groupName);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (null != mView) {
                            ((GroupManageActivity) mView).showRenameFault(errorCode);
                        }
                    }
                }));
    }

    /**
     * Deletes group groupId; the request sends only the id, and groupName is captured solely so
     * that onGroupDeleted can report which group went away.
     */
    @Override
    public void deleteGroup(final int groupId, final String groupName) {

        if (null == mContext)
            return;
        int user_id = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        String token = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(DataManager.instance().deleteGroup(String.valueOf(user_id), session_id, token, String.valueOf(groupId))
                .subscribeWith(new ObjectObserver("deleteGroup") {
                    @Override
                    protected void onSuccess(Object data) {
                        // As in the other write calls, the String payload is passed along and not
                        // used.
                        onDeleteSuccess((String)data);
                    }

                    protected void onDeleteSuccess(String data) {
                        if (null != mView) {
                            ((GroupManageActivity) mView).onGroupDeleted(groupName);
                        }
                    }

                    // Deletion failures pass the server error code to showDeleteFault.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (null != mView) {
                            ((GroupManageActivity) mView).showDeleteFault(errorCode);
                        }
                    }
                }));
    }

}
