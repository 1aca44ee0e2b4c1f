package com.brivitor.basic.bean;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The fields of one checkLogin request, plus the screen that asked for it
 * (used to show a forced update dialog on top of it; not part of the request).
 */
public class CheckLoginRequestBean {

    private String userName;
    private String signPwd;
    private String authCode;
    private String padUnique;
    /**
     * thirdType and verifyCodeStyle are plain ints, so they are always written and are 0 when
     * unset. Under fastjson's default settings, null strings are left out.
     */
    private int thirdType;
    /**
     * isAuto is a string, not a boolean.
     */
    private String isAuto;
    private String opid;
    private String qqopenid;
    private String qqTocken;
    private String weixinCode;
    private String validCode;
    private int verifyCodeStyle;
    private String challenge;
    private String seccode;
    private String validate;
    /**
     * The bean holds a reference to the screen, so the screen stays reachable for as long as the
     * bean does.
     */
    private Fragment fragment;
    private FragmentActivity fragmentActivity;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignPwd() {
        return signPwd;
    }

    public void setSignPwd(String signPwd) {
        this.signPwd = signPwd;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPadUnique() {
        return padUnique;
    }

    public void setPadUnique(String padUnique) {
        this.padUnique = padUnique;
    }

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getQqopenid() {
        return qqopenid;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public String getQqTocken() {
        return qqTocken;
    }

    public void setQqTocken(String qqTocken) {
        this.qqTocken = qqTocken;
    }

    public String getWeixinCode() {
        return weixinCode;
    }

    public void setWeixinCode(String weixinCode) {
        this.weixinCode = weixinCode;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public int getVerifyCodeStyle() {
        return verifyCodeStyle;
    }

    public void setVerifyCodeStyle(int verifyCodeStyle) {
        this.verifyCodeStyle = verifyCodeStyle;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getSeccode() {
        return seccode;
    }

    public void setSeccode(String seccode) {
        this.seccode = seccode;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    /**
     * serialize = false keeps the fragment out of the fastjson output, so only request fields are
     * written. Without it, fastjson would try to serialize the whole Fragment.
     */
    @JSONField(serialize = false)
    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This getter is excluded from the request body for the same reason as the fragment.
     */
    @JSONField(serialize = false)
    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }
}
