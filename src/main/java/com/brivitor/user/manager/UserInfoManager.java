package com.brivitor.user.manager;

import com.brivitor.basic.bean.UserInfo;

/**
 * In-memory account values of the signed-in user, shared with the other parts through the user
 * component's "data_access" action and set by the login screens after a successful login.
 */
public class UserInfoManager {

    /**
     * Created eagerly. Fields are plain and unsynchronized and last only as long as the process.
     */
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private UserInfo userInfo;
    /**
     * Starts as "" and setBindPhone turns null into "", so the phone getters never return null.
     */
    private String bindPhone = "";
    private int firstLogin;
    private int applyType;
    private String applyInfo;
    private boolean thirdParty;
    private String customerBadge;
    private boolean eventDialogShow;
    private boolean loginFlag;
    private String loginStatus;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getNickName() {
        // Null until setUserInfo is given a value.
        return userInfo == null ? null : userInfo.getNickName();
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone == null ? "" : bindPhone;
    }

    /**
     * The bound phone number, which is also the account name shown for a third-party login.
     */
    public String getPhone() {
        return bindPhone;
    }

    /**
     * Same field as getPhone and getBindPhone.
     */
    public String getThirdUserName() {
        return bindPhone;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Same field as setFirstLogin.
     */
    public void setIsFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(String applyInfo) {
        this.applyInfo = applyInfo;
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    /**
     * Same field as setThirdParty.
     */
    public void setThirdLogin(boolean thirdLogin) {
        this.thirdParty = thirdLogin;
    }

    public String getCustomerBadge() {
        return customerBadge;
    }

    public void setCustomerBadge(String customerBadge) {
        this.customerBadge = customerBadge;
    }

    public boolean isEventDialogShow() {
        return eventDialogShow;
    }

    public void setEventDialogShow(boolean eventDialogShow) {
        this.eventDialogShow = eventDialogShow;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }
}
