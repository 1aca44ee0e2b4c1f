/*
 * Loads, refreshes and saves the signed-in user's personal profile for a PersonalDataFragment
 * view. Each request method reads the user id and session id from stored preferences, starts a
 * DataManager call and passes the resulting subscription to addSubscribe. The BaseJSONObserver
 * callbacks then cast mView to PersonalDataFragment and hand it parsed data or error details.
 * Every method returns at once when mContext is null, and every callback skips the view when mView
 * is null.
 */
package com.brivitor.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.user.GiftBeanParser;
import com.brivitor.user.bean.UserDataBean;
import com.brivitor.user.view.impl.PersonalDataFragment;

public class PersonalDataPresenterImpl extends com.brivitor.user.presenter.PersonalDataPresenter {


    @Override
    public void requestUserData() {
        // Without a context the stored credentials cannot be read, so no request is sent and the
        // view gets no callback at all.
        if (mContext == null) {
            return;
        }

        // Both credentials come from the same stored keys used by cancelRequest and
        // updateUserData, with 0 and an empty string passed as the defaults for the read.
        int userId = (int) (CCSPUtil.get(mContext, "userId", 0));
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getUserData(userId, sessionId)
                .subscribeWith(new BaseJSONObserver("getUserData") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The parser fills the bean from the response, and the location hash is
                        // then copied from the same response's md5 field, so the view receives
                        // both in one bean.
                        UserDataBean userDataBean = GiftBeanParser.parseUserData(jsonObject);
                        userDataBean.setLocationMd5(jsonObject.getString("md5"));
                        if (mView != null) {
                            ((PersonalDataFragment) mView).onUserDataLoaded(userDataBean);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        // Transport-level failures reach the view only as the message text, while
                        // server error responses in onErrorCode pass the whole JSON on.
                        if (mView != null) {
                            ((PersonalDataFragment) mView).onUserDataFail(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if (mView != null) {
                            ((PersonalDataFragment) mView).onUserDataError(errorJson);
                        }
                    }
                }));
    }

    // Requests the area list
    @Override
    public void cancelRequest() {
        if (mContext == null) {
            return;
        }

        int userId = (int) (CCSPUtil.get(mContext, "userId", 0));
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // Uses the same stored credentials as requestUserData but calls getArea, and on success
        // the raw response JSON is passed to the fragment unparsed.
        addSubscribe(DataManager.instance().getArea(userId, sessionId)
                .subscribeWith(new BaseJSONObserver("getArea") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            ((PersonalDataFragment) mView).onUserDataErrorCode(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {

                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {

                    }
                }));
    }

    @Override
    public void updateUserData(UserDataBean userData) {
        if (mContext == null) {
            return;
        }

        // The argument order for saveUserInfo puts the session id before the user id, unlike
        // getUserData and getArea, so the two reads must not be swapped when calling it.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) (CCSPUtil.get(mContext, "userId", 0));

        // Each profile field is read from the bean and sent to saveUserInfo as a separate string
        // argument; the bean object itself is not sent.
        String sex = userData.getSex();
        String birthday = userData.getBirthday();
        String userLocation = userData.getUserLocation();
        String locationId = userData.getLocationId();
        String occupation = userData.getOccupation();
        String qualifications = userData.getQualification();
        addSubscribe(DataManager.instance().saveUserInfo(sessionId, userId, sex, birthday,userLocation,locationId, occupation, qualifications)
                .subscribeWith(new BaseJSONObserver("saveUserInfo") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            ((PersonalDataFragment) mView).onUserDataFail(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        // Server error responses are reduced to their resultInfo text, so both
                        // failure paths reach the view through the same onUserDataFail call with a
                        // plain message.
                        if (mView != null) {
                            ((PersonalDataFragment) mView).onUserDataFail(errorJson.getString("resultInfo"));
                        }
                    }
                }));
    }

}
