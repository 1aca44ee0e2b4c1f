package com.brivitor.user.bean;

/**
 * The personal data of the profile screen; sex is MAN ("1") or WOMAN ("2"), locationMd5 the
 * version of the area list the server holds.
 */
public class UserDataBean {

    /**
     * Sex is kept as a string, so compare it with these constants by equals; any other value
     * matches neither.
     */
    public static final String MAN = "1";
    public static final String WOMAN = "2";

    private String sex;
    private String birthday;
    private String userLocation;
    private String locationId;
    private String occupation;
    private String qualification;
    /**
     * Compared with the md5 stamped into the area cache by RegionXmlWriter, to tell whether the
     * cached area list is still current.
     */
    private String locationMd5;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getLocationMd5() {
        return locationMd5;
    }

    public void setLocationMd5(String locationMd5) {
        this.locationMd5 = locationMd5;
    }
}
