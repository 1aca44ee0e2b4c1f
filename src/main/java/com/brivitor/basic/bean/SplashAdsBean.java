package com.brivitor.basic.bean;

import java.util.List;

/**
 * Third-party ad settings of the splash and sign-in screens and the ad platforms to use.
 */
public class SplashAdsBean {

    private String appType;
    /**
     * The switch is kept as the number the reply carries, not as a boolean. It is 0 until set.
     */
    private int adSwitch;
    /**
     * This is 0 until set. No range is checked here.
     */
    private int adCount;
    /**
     * The interval is a long and 0 until set. Its unit is whatever the reply uses, and nothing
     * here converts it.
     */
    private long adIntervalTime;
    /**
     * This is null, not an empty list, until set. A caller must check before iterating.
     */
    private List<PlatformsBean> platforms;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public long getAdIntervalTime() {
        return adIntervalTime;
    }

    public void setAdIntervalTime(long adIntervalTime) {
        this.adIntervalTime = adIntervalTime;
    }

    public List<PlatformsBean> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<PlatformsBean> platforms) {
        this.platforms = platforms;
    }

    /**
     * One ad platform entry. Its ids stay in the form the reply gives them: an int platformId, and
     * strings for the rest.
     */
    public static class PlatformsBean {

        private int platformId;
        private String platformName;
        private String adPlatformId;
        private String appId;
        private String adId;
        private String secAdId;
        private String adShieldGrades;
        /**
         * Unlike every other field, this starts true. A platform counts as successful until
         * setSuccessful(false) is called, and a reply that omits the value leaves it true.
         */
        private boolean successful = true;

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getAdPlatformId() {
            return adPlatformId;
        }

        public void setAdPlatformId(String adPlatformId) {
            this.adPlatformId = adPlatformId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getSecAdId() {
            return secAdId;
        }

        public void setSecAdId(String secAdId) {
            this.secAdId = secAdId;
        }

        public String getAdShieldGrades() {
            return adShieldGrades;
        }

        public void setAdShieldGrades(String adShieldGrades) {
            this.adShieldGrades = adShieldGrades;
        }

        public boolean isSuccessful() {
            return successful;
        }

        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }
    }
}
