/*
 * Sends batch reboot and batch reset requests for a set of pads and reports the results to a
 * PadBatchOpView. Both public methods follow one path: return on a null or empty list, read the
 * session, user id and token from CCSPUtil, collapse the pads into one comma-separated id string
 * with joinPadIds, and subscribe a ListObserver of BatchOpResultBean. Login-out responses go
 * through the same fault callback as ordinary error codes, so the view receives the same call for
 * both.
 */
package com.brivitor.device.presenter2;

import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.device.bean.BatchOpResultBean;
import com.brivitor.device.presenter.PadBatchOpPresenter;

import java.util.List;

public class PadBatchOpPresenterImpl extends PadBatchOpPresenter {

    @Override //批量重启设备
    public void batchRebootPads(List<GroupPadDetailBean> batchOpDataList) {
        // A null or empty list returns before any credential read or request, so the view receives
        // no callback in that case.
        if (null == batchOpDataList || batchOpDataList.size() == 0) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = CCSPUtil.get(mContext, "access_token", "").toString();
        // All pads travel in a single request as one joined id string, for example "3,7,9".
        String padIds = joinPadIds(batchOpDataList);

        // The returned list of BatchOpResultBean goes to the view unchanged.
        addSubscribe(DataManager.instance().batchOpRebootPad(String.valueOf(userId), session_id, token, padIds)
                .subscribeWith(new ListObserver<BatchOpResultBean>("rebootPads", BatchOpResultBean.class) {
                    @Override
                    protected void onSuccess(List<BatchOpResultBean> resData) {
                        if (mView != null) {
                            mView.batchOpRebootPadSuccess(resData);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mView != null) {
                            mView.batchOpRebootPadFault(errorCode);
                        }
                    }

                    // Login-out is reported as an ordinary reboot failure.
                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (mView != null) {
                            mView.batchOpRebootPadFault(errorCode);
                        }
                    }
                }));
    }

    /**
     * Same flow as batchRebootPads, but it calls batchOpResetPad and the reset callbacks.
     */
    @Override //批量重置设备
    public void batchResetPads(List<GroupPadDetailBean> batchOpDataList) {
        if (null == batchOpDataList || batchOpDataList.size() == 0) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = CCSPUtil.get(mContext, "access_token", "").toString();
        String padIds = joinPadIds(batchOpDataList);

        addSubscribe(DataManager.instance().batchOpResetPad(String.valueOf(userId), session_id, token, padIds)
                .subscribeWith(new ListObserver<BatchOpResultBean>("resetPads", BatchOpResultBean.class) {
                    @Override
                    protected void onSuccess(List<BatchOpResultBean> resData) {
                        if (mView != null)
                            mView.batchOpResetPadSuccess(resData);
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mView != null)
                            mView.batchOpResetPadFault(errorCode);
                    }

                    // Login-out is reported as an ordinary reset failure.
                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (mView != null)
                            mView.batchOpResetPadFault(errorCode);
                    }
                }));
    }

    /**
     * Starts with the first pad's id and appends "," plus each later id, so pads 3, 7 and 9 give
     * "3,7,9" and a single pad gives "3" with no separator; a null or empty list gives "".
     */
    private String joinPadIds(List<GroupPadDetailBean> batchOpDataList) {
        if (null == batchOpDataList || batchOpDataList.size() == 0)
            return "";
        String padid = String.valueOf(batchOpDataList.get(0).getPadId());
        for (int i = 1; i < batchOpDataList.size(); i++) {
            padid += "," + batchOpDataList.get(i).getPadId();
        }

        return padid;
    }

}
