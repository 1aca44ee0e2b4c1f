package com.brivitor.basic.bean;

/**
 * Reply of findUserInfo.
 */
public class UserInfo {

    /**
     * The id is kept as text, unlike the numeric ids elsewhere.
     */
    private String externalUserId;
    private String nickName;
    private String imageUrl;
    private String userEmail;
    /**
     * Field names have to match the keys of the findUserInfo reply. A field whose key is missing
     * stays null or 0.
     */
    private int scoreGrade;
    /**
     * The amount is a whole number. It is 0 when the reply leaves it out.
     */
    private int rbcAmount;
    private String walletAccount;

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getScoreGrade() {
        return scoreGrade;
    }

    public void setScoreGrade(int scoreGrade) {
        this.scoreGrade = scoreGrade;
    }

    public int getRbcAmount() {
        return rbcAmount;
    }

    public void setRbcAmount(int rbcAmount) {
        this.rbcAmount = rbcAmount;
    }

    public String getWalletAccount() {
        return walletAccount;
    }

    public void setWalletAccount(String walletAccount) {
        this.walletAccount = walletAccount;
    }
}
