package com.brivitor.basic.bean;

/**
 * A request of a web page to the app (launchFunction).
 */
public class WebFunctionBean {

    /**
     * Which fields are filled depends on the page's request. Any left out stay null, 0 or 0.0.
     */
    private String type;
    private String pageName;
    private String title;
    private int apkId;
    private String from;
    private int refresh;
    /**
     * padId is text here, although other parts pass pad ids as numbers.
     */
    private String padId;
    private String padCode;
    private String padName;
    private String padGrade;
    /**
     * The flag is a number, as the page sends it, not a boolean.
     */
    private int isShareScreen;
    private String orderId;
    private int goodsId;
    /**
     * The price is a float, so it carries float rounding. Summing or comparing prices exactly can
     * be off, for example 0.1f + 0.2f is not exactly 0.3f.
     */
    private float price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getApkId() {
        return apkId;
    }

    public void setApkId(int apkId) {
        this.apkId = apkId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public String getPadId() {
        return padId;
    }

    public void setPadId(String padId) {
        this.padId = padId;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public int getIsShareScreen() {
        return isShareScreen;
    }

    public void setIsShareScreen(int isShareScreen) {
        this.isShareScreen = isShareScreen;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
