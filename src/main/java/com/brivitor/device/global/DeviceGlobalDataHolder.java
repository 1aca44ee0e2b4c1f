/*
 * Process-wide singleton holding device-screen state shared between callers: status flags, tab
 * index, retry count, current device and cached group, pad and domain lists. The instance is
 * created lazily and only once, by JVM class initialisation of the nested holder on the first
 * getInstance call. Access is through plain getters and setters with no synchronisation. The apply
 * flag is the only value tied to storage: loadApplyState derives it from the persisted "is_apply"
 * setting and saveApplyState updates memory and storage together.
 */
package com.brivitor.device.global;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class DeviceGlobalDataHolder {
    private boolean loaded = false;
    private boolean verified = false;
    private boolean initialized = false;
    private boolean dirty = false;
    // true unless the stored "is_apply" value is 1
    private boolean apply = true;
    private int tabIndex = 0;

    private DeviceBean currentDevice;
    private List<IdcDomainInfo> idcDomains;
    private List<GroupBean> groupBeans;

    private List<GroupPadDetailBean> groupPadDetails;
    private List<GroupPadDetailBean> padDetails;


    private int retryCount = 0;
    /**
     * Starts empty, but setPendingKeys may replace it with null.
     */
    private List<String> pendingKeys = new ArrayList<>();

    public List<GroupPadDetailBean> getPadDetails() {
        return padDetails;
    }

    public void setPadDetails(List<GroupPadDetailBean> padDetails) {
        this.padDetails = padDetails;
    }

    private DeviceGlobalDataHolder(){}

    /**
     * The holder class is initialised only when getInstance first reads it, so the constructor
     * runs at most once.
     */
    private static class InstanceHolder{
        private static final DeviceGlobalDataHolder instance = new DeviceGlobalDataHolder();
    }

    public static DeviceGlobalDataHolder getInstance(){
        return InstanceHolder.instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded 			= loaded;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCurrentDevice(DeviceBean currentDevice) {
        this.currentDevice = currentDevice;
    }

    public DeviceBean getCurrentDevice() {
        return currentDevice;
    }

    public List<GroupPadDetailBean> getGroupPadDetails() {
        return groupPadDetails;
    }

    public void setGroupPadDetails(List<GroupPadDetailBean> groupPadDetails) {
        this.groupPadDetails = groupPadDetails;
    }

    public List<GroupBean> getGroupBeans() {
        // Reads the list size before returning, so setGroupBeans must first have stored a non-null
        // list.
        Rlog.d("PadListDialog", "DeviceGlobalDataHolder getGroupBeanList:" + groupBeans.size());
        return groupBeans;
    }

    public void setGroupBeans(List<GroupBean> groupBeans) {
        this.groupBeans = groupBeans;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public List<IdcDomainInfo> getIdcDomains() {
        return idcDomains;
    }

    public void setIdcDomains(List<IdcDomainInfo> idcDomains) {
        this.idcDomains = idcDomains;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public List<String> getPendingKeys() {
        // On null, a new empty list is returned and not stored, so anything added to it is lost.
        return pendingKeys == null ? new ArrayList<String>() : pendingKeys;
    }

    public void setPendingKeys(List<String> pendingKeys) {
        this.pendingKeys = pendingKeys;
    }

    public void loadApplyState() {
        // With nothing stored, the default 1 makes apply false; a stored 0 makes it true. The cast
        // requires the stored value to be an Integer.
        int isApply = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "is_apply", Integer.valueOf(1));
        apply = isApply != 1;
    }

    public void saveApplyState(int isApply) {
        // Memory is updated before the value is persisted; for example saveApplyState(1) sets
        // apply to false and stores 1.
        apply = isApply != 1;
        CCSPUtil.put(SingletonHolder.APPLICATION, "is_apply", Integer.valueOf(isApply));
    }

    public boolean isApply() {
        return apply;
    }
}
