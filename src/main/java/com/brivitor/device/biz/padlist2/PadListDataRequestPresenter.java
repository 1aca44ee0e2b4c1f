/*
 * Runs a paged device (pad) list screen: XRefreshLoadHelper keeps a per-page cache of DeviceBean
 * responses at 40 items per page and asks this presenter, through its listener callbacks, to load
 * pages with PadListBizModel. The onGetDeviceList* callbacks feed results or failures back to the
 * helper and to the host PadListFragment. When the cache changes, onRefreshData merges every
 * cached page on a pool thread, sends the combined bean to the player and DeviceGlobalDataHolder,
 * then swaps the flat padList and tells the fragment through the handler on its thread. updatePad
 * and removePad edit both padList and the cached page, so the next merge keeps the edit.
 */
package com.brivitor.device.biz.padlist2;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VideoBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.XRefreshLoadHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.R;
import com.brivitor.device.bean.PadGradeCountBean;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.helper.DeviceJsonHelper;
import com.brivitor.device.helper.PostAdListUtil;
import com.brivitor.device.view.impl.PadListFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PadListDataRequestPresenter extends BaseFragBizPresenter implements XRefreshLoadHelper.XRefreshLoadListener, BaseOuterHandler.IMsgCallback {
    private static final String TAG = "PadListDataRequestPresenter";

    private GroupBean groupBean;
    /**
     * Delivers MSG_PAD_DATA_LIST_DONE to handleMessage and runs the padList swap posted by
     * mergePageData; onDestroy sets it to null, so every user checks for null first.
     */
    private BaseOuterHandler<PadListDataRequestPresenter> handler = new BaseOuterHandler<>(this);
    private static final int MSG_PAD_DATA_LIST_DONE = 4;
    @NonNull
    private ArrayList<PadBean> padList = new ArrayList<>();
    /**
     * True from reloadPadList until a success, failure or logout callback arrives.
     */
    private boolean loading = false;
    private int pageType;
    private long remainingTime = 0;
    /**
     * Zero means not set yet; getTimeStamp then fills it with the current time, and
     * handleLoadSuccess replaces it with the server's value.
     */
    private long timeStamp;
    /**
     * 40 is the page size that checkPreLoad reads back through getLoadPageSize.
     */
    private XRefreshLoadHelper<DeviceBean> loadHelper = new XRefreshLoadHelper<>(40, this);



    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected PadListBizModel createBizModel() {
        PadListBizModel bizModel = new PadListBizModel();
        return bizModel;
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View contentView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (null != handler) {
            // Drops pending refresh messages and posted padList swaps, so none reach the fragment
            // after it is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        // The host is cast to PadListFragment below, so messages that arrive after the fragment is
        // gone are dropped.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        if (msg.what == MSG_PAD_DATA_LIST_DONE) {
            Rlog.d("PadListDataRequestPresenter", "handleMessage MSG_REQUEST_PAD_DATA_LIST_DONE");
            ((PadListFragment) mHostFragment).onRequestPadListDone();
        }
    }

    public List<PadBean> getPadList() {
        return padList;
    }

    /**
     * The replacement is applied only if the pad at position still has the same userPadId, which
     * ignores updates aimed at a position that has since shifted. The new bean inherits the old
     * one's page number. The same padCode in that cached page is then replaced too, because
     * mergePageData rebuilds padList from the cache and would otherwise bring the old bean back.
     */
    public synchronized void updatePad(PadBean padBean, int position) {
        if (padBean == null || position >= padList.size()) {
            return;
        }
        PadBean beModifyPad = padList.get(position);
        if (!TextUtils.equals(padBean.getUserPadId(), beModifyPad.getUserPadId())) {
            return;
        }
        padBean.setPageNum(beModifyPad.getPageNum());
        //更新 padList
        padList.set(position, padBean);
        if (beModifyPad != null) {
            //更新 pagedata 的分页数据
            int pageNum = beModifyPad.getPageNum();
            SparseArray<DeviceBean> pageDatas = loadHelper.getAllPageData();
            if (pageDatas != null) {
                DeviceBean pageData = pageDatas.get(pageNum, null);
                if (pageData != null && pageData.getPadList() != null) {
                    int index = -1;
                    for (int i = 0; i < pageData.getPadList().size(); i++) {
                        // Pads in a page are matched by padCode, and only the first match is
                        // replaced.
                        if (beModifyPad.getPadCode().equals(pageData.getPadList().get(i).getPadCode())) {
                            index = i;
                            break;
                        }
                    }
                    if (-1 != index) {
                        pageData.getPadList().set(index, padBean);
                        pageDatas.put(pageNum, pageData);
                    }
                }
            }
        }
    }

    /**
     * Removes from padList and from the cached page that the pad's stamped page number points to,
     * so a later merge does not bring the pad back. A position past the end is ignored.
     */
    public synchronized void removePad(int position) {
        if (position >= padList.size()) {
            return;
        }
        PadBean beRemovePad = padList.remove(position);
        if (beRemovePad == null) {
            return;
        }
        //移除pagedata数据
        int pageNum = beRemovePad.getPageNum();
        SparseArray<DeviceBean> pageDatas = loadHelper.getAllPageData();
        if (pageDatas != null) {
            DeviceBean pageData = pageDatas.get(pageNum, null);
            if (pageData != null && pageData.getPadList() != null) {
                int index = -1;
                for (int i = 0; i < pageData.getPadList().size(); i++) {
                    if (beRemovePad.getPadCode().equals(pageData.getPadList().get(i).getPadCode())) {
                        index = i;
                        break;
                    }
                }
                if (-1 != index) {
                    pageData.getPadList().remove(index);
                    pageDatas.put(pageNum, pageData);
                }
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * 获取时间戳，保存着列表刷新的时间点
     */
    public long getTimeStamp() {
        if (timeStamp == 0)
            timeStamp = (System.currentTimeMillis());
        return timeStamp;
    }

    @Override
    public void onLoadPage(int pageNum) {
        // With no group set, group id 0 is requested.
        int groupId = groupBean == null ? 0 : groupBean.getGroupId();
        ((PadListFragment) mHostFragment).setLoadMoreStatus(1001);
        ((PadListBizModel) mModel).loadPage(groupId, pageType, pageNum);
    }

    @Override
    public void onLoadFinal() {

    }

    void pushTimeStamp(long timeStamp) {
        ((PadListFragment) mHostFragment).setTimeStamp(timeStamp);
    }

    /**
     * The adapter is cleared before the lifecycle and login checks, so a logged-out user ends with
     * an empty list and no request. Otherwise the helper's page number is reset before the model
     * is reset and asked for the first page.
     */
    public void reloadPadList(boolean needAnim) {
        ((PadListFragment) mHostFragment).clearAdapterData();
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        //没登录过不发送网络请求
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return;
        }

        loading = true;
        // When needAnim is false, the fragment's own loading view is shown instead.
        if (!needAnim) {
            ((PadListFragment) mHostFragment).startLoad();
        }
        ((PadListFragment) mHostFragment).switchPadListOrNoGroupPadLayout(true);

        //页码置为默认值，重新请求
        loadHelper.onReload();
        reloadModelData();
    }

    public void loadNextPage() {
        if (loadHelper == null || !loadHelper.isHaveNextPage()) {
            return;
        }
        loadHelper.onLoadNextPage();
    }

    /**
     * Finds the page that currentPosition falls in by rounding up: with 40 per page, position 80
     * gives 2 and position 81 gives 3. When that equals the helper's current page number, the next
     * page is preloaded, e.g. position 80 while page 2 is the latest.
     */
    public void checkPreLoad(int currentPosition) {
        if (loadHelper == null || !loadHelper.isHaveNextPage()) {
            return;
        }
        int nowPageNum = loadHelper.getPageNum();
        int eveLoadCount = loadHelper.getLoadPageSize();
        int eveLoadPageNum = (currentPosition / eveLoadCount) +
                (currentPosition % eveLoadCount == 0 ? 0 : 1);
        if (eveLoadPageNum == nowPageNum) {
            loadHelper.onPreLoadNextPage();
        }
    }

    public void reloadModelData() {
        if (mModel != null) {
            ((PadListBizModel) mModel).resetData();
            ((PadListBizModel) mModel).requestFirstPage();
        }
    }

    public void setGroupBean(GroupBean groupBean) {
        // groupBean must be non-null here because its id is logged, even though onLoadPage copes
        // with a null group.
        Rlog.d("DeviceGroupPresenter", "PadDataListRequestPresenter setGroupBean:" + groupBean.getGroupId());
        this.groupBean = groupBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Can be called from the pool thread; handleMessage reads only what, not the obj set here.
     */
    public void sendRefreshMessage() {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.obj = R.id.rect;
        message.what = MSG_PAD_DATA_LIST_DONE;
        Rlog.d("main_tab", "onPagerDataUpdated");
        handler.sendMessage(message);
    }

    public void onGetDeviceListSuccess(int type, DeviceBean deviceBean) {
        Rlog.d(TAG, "getDeviceListSuccess");
        loading = false;
        // The apply flag is saved before the data reaches the helper, which may then call
        // onLoadSuccess or onRefreshData.
        saveApplyTasteInfo(deviceBean);
        if (loadHelper != null) {
            loadHelper.putLoadData(type, deviceBean);
        }
    }

    public void onGetDeviceListFailure(int type, String message) {
        loading = false;
        // Only type 1 ends the loading view and shows the fault and a toast; every type still ends
        // the helper's load through loadDataFinal.
        if (type == 1) {
            ((PadListFragment) mHostFragment).endLoad();
            ((PadListFragment) mHostFragment). showLoadFault(message);
            ToastHelper.show(message);
        }

        if (loadHelper != null) {
            loadHelper.loadDataFinal(type);
        }

        Rlog.d("loadingUtils", "failureLoad1");
    }

    public void onGetDeviceListLoginOut(int type, String message) {
        loading = false;
        if (type == 1) {
            ((PadListFragment) mHostFragment).endLoad();
            Rlog.e("RPullDownView", "getDeviceListLoginOut  setDeviceNotRefreshing(true);");
            // The toast, the verified flag and the login screen are only triggered while the
            // fragment is attached to an activity.
            if (((PadListFragment) mHostFragment). getActivity() != null) {
                ToastHelper.show(message);
                DeviceGlobalDataHolder.getInstance().setVerified(true);
                GlobalJumpUtil.launchLogin(mContext, false, "-1", "padList");
            }
        }
        if (loadHelper != null) {
            loadHelper.loadDataFinal(type);
        }
    }

    /**
     * Stores the apply flag and has DeviceGlobalDataHolder reload it, flags grades as updated for
     * PostAdListUtil, and sets the per-user key userId + "firstResume" to false (user id 0 gives
     * "0firstResume").
     */
    private void saveApplyTasteInfo(@NonNull DeviceBean deviceBean) {
        //存储申请体验是否完成的信息
        int isApplyTag = deviceBean.getIsApplyTaste();
        CCSPUtil.put(mContext, "is_apply", isApplyTag);
        DeviceGlobalDataHolder.getInstance().loadApplyState();
        Rlog.d("PadListDataRequestPresenter", "isApplyTag:" + isApplyTag + ", padExpireTime:" + deviceBean.getPadExpireTime());

        PostAdListUtil.isUserGradesUpdated = true;
        String firstResume = CCSPUtil.get(mContext, "userId", 0) + "firstResume";
        CCSPUtil.put(mContext, firstResume, false);
    }

    /**
     * Builds a comma-joined grade code list in a fixed order (vip "1", gvip "5", kvip "6", svip
     * "3", experience "2") from nonzero counts. It also builds a total of all counts and a renewal
     * total of vip, gvip and kvip only. E.g. vip 2, svip 1, experience 3 gives "1,3,2", total 6,
     * renewal 2, and user_level 1 because svip is present.
     */
    public void saveUserGrades(PadGradeCountBean padGradeCountBean) {
        if (padGradeCountBean == null) {
            return;
        }

        StringBuffer userGrades = new StringBuffer();
        int plateNum = 0;
        int renewalPlateNum = 0;

        // user_level is reset first and only gvip, kvip or svip raise it to 1.
        CCSharedData.setDeviceData("user_level", 0);

        if (padGradeCountBean.getVipCount() != 0) {
            renewalPlateNum += padGradeCountBean.getVipCount();
            plateNum += padGradeCountBean.getVipCount();
            userGrades.append("1");
        }

        if (padGradeCountBean.getGvipCount() != 0) {
            renewalPlateNum += padGradeCountBean.getGvipCount();
            plateNum += padGradeCountBean.getGvipCount();
            if (!TextUtils.isEmpty(userGrades)) {
                userGrades.append(",");
            }
            userGrades.append("5");
            CCSharedData.setDeviceData("user_level", 1);
        }

        if (padGradeCountBean.getKvipCount() != 0) {
            renewalPlateNum += padGradeCountBean.getKvipCount();
            plateNum += padGradeCountBean.getKvipCount();
            if (!TextUtils.isEmpty(userGrades)) {
                userGrades.append(",");
            }
            userGrades.append("6");
            CCSharedData.setDeviceData("user_level", 1);
        }

        if (padGradeCountBean.getSvipCount() != 0) {
            plateNum += padGradeCountBean.getSvipCount();
            if (!TextUtils.isEmpty(userGrades)) {
                userGrades.append(",");
            }
            userGrades.append("3");
            CCSharedData.setDeviceData("user_level", 1);
        }

        if (padGradeCountBean.getExperienceCount() != 0) {
            plateNum += padGradeCountBean.getExperienceCount();
            if (!TextUtils.isEmpty(userGrades)) {
                userGrades.append(",");
            }
            userGrades.append("2");
        }

        CCSPUtil.put(mContext, "userGrades", userGrades.toString());
        PostAdListUtil.sUserPadGrades = userGrades.toString();

        CCSPUtil.put(mContext, "userPadNum", plateNum);
        CCSPUtil.put(mContext, "userRenewalPadNum", renewalPlateNum);
        // userSignInOrReward starts from the total here, and saveIOSPadNum adds to it, so this
        // must run first in each update or the iOS count is added on top of an old value.
        CCSPUtil.put(mContext, "userSignInOrReward", plateNum);
    }

    /**
     * Uses only the vip count as the iOS pad number. It reads user_level unboxed, so
     * saveUserGrades must have set it before; a negative level is reset to 0.
     */
    public void saveIOSPadNum(PadGradeCountBean padGradeCountBean) {
        if (padGradeCountBean == null) {
            return;
        }

        Integer userLv = (Integer) CCSharedData.getDeviceData("user_level");
        if (userLv <= 0) {
            CCSharedData.setDeviceData("user_level", 0);
        }

        int iosPlateNum = 0;
        int renewalIosPlateNum = 0;

        if (padGradeCountBean.getVipCount() != 0) {
            iosPlateNum = padGradeCountBean.getVipCount() + 0;
            renewalIosPlateNum = padGradeCountBean.getVipCount() + 0;
        }

        CCSPUtil.put(mContext, "userIOSPadNum", renewalIosPlateNum);
        CCSPUtil.put(mContext, "userRenewalIOSPadNum", iosPlateNum);
        // Adds the iOS count to the total that saveUserGrades stored, e.g. 6 plus 2 gives 8.
        int userSignInOrReward = (Integer) (CCSPUtil.get(mContext, "userSignInOrReward", 0));
        CCSPUtil.put(mContext, "userSignInOrReward", userSignInOrReward + renewalIosPlateNum);
    }

    public void handleLoadSuccess(DeviceBean deviceBean) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        ((PadListFragment) mHostFragment).endLoad();

        // An empty or missing page switches to the no-pad layout and keeps the previous
        // remainingTime and timeStamp.
        if (deviceBean == null || deviceBean.getPadList() == null || deviceBean.getPadList().size() == 0) {
            ((PadListFragment) mHostFragment).switchPadListOrNoGroupPadLayout(false);
            return;
        }

        ((PadListFragment) mHostFragment).switchPadListOrNoGroupPadLayout(true);

        this.remainingTime = deviceBean.getRemainingTime();

        ((PadListFragment) mHostFragment). checkAndSetPadGrid(deviceBean.getPadList().size());
        timeStamp = deviceBean.getTimeStamp();
    }

    @Override
    public boolean isHaveNextPage(Object deviceBean, int pageNum) {
        return checkHasNextPage((DeviceBean) deviceBean, pageNum);
    }

    public void handleLoadNextSuccess(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }

        this.remainingTime = deviceBean.getRemainingTime();
    }

    @Override
    public void onLoadSuccess(Object t) {
        handleLoadSuccess((DeviceBean) t);
    }

    @Override
    public void onLoadNextSuccess(Object t) {
        handleLoadNextSuccess((DeviceBean) t);
    }

    @Override
    public void onLoadNextFinal() {
        ((PadListFragment) mHostFragment).setLoadMoreStatus(1003);
    }

    @Override
    public void onRefreshData(SparseArray arrayData) {
        // Merging walks every cached page and serialises the result, so it is kept off the UI
        // thread.
        RFThreadPool.runInPool(() -> handleRefreshData(arrayData));
    }

    private void handleRefreshData(SparseArray arrayData) {
        if (arrayData == null) {
            return;
        }

        if (!isHostSurvival()) {
            return;
        }
        // The padList swap is posted before the refresh message is sent on the same handler, so
        // the fragment handles the message after padList already holds the merged pads.
        mergePageData(arrayData);
        sendRefreshMessage();
    }

    @Override
    public void onNotHaveNextPage() {
        ((PadListFragment) mHostFragment).setLoadMoreStatus(1004);
    }

    /**
     * Treats a response as full, and so possibly followed by another page, only when its pad count
     * equals the given size: 40 pads against 40 gives true, 23 gives false, and a null bean or
     * list gives false.
     */
    public boolean checkHasNextPage(DeviceBean deviceBean, int dataListSize) {
        return deviceBean != null && deviceBean.getPadList() != null
                && dataListSize == deviceBean.getPadList().size();
    }

    /**
     * Rebuilds padList from every cached page in key order, stamping each pad with its page number
     * so updatePad and removePad can later find the page entry again. Runs on a pool thread via
     * onRefreshData, so the method is synchronized to keep two merges, or a merge and updatePad or
     * removePad changing a cached page, from interleaving, and padList itself is swapped on the UI
     * thread.
     */
    private synchronized void mergePageData(SparseArray<DeviceBean> pageDatas) {
        if (padList == null) {
            return;
        }
        List<PadBean> mergedPadList = new ArrayList<>();
        //合并数据的时候把 padBean 的页码数据也保存进去
        DeviceBean temp = new DeviceBean();
        // SparseArray keys are kept in ascending order, so pages are merged in page order.
        for (int i = 0; i < pageDatas.size(); i++) {
            int pageNum = pageDatas.keyAt(i);
            DeviceBean pageBean = pageDatas.get(pageNum, null);
            if (pageBean != null && pageBean.getPadList() != null) {
                for (int j = 0; j < pageBean.getPadList().size(); j++) {
                    // The page key is stamped on each pad so updatePad and removePad can later
                    // find the cached page again.
                    pageBean.getPadList().get(j).setPageNum(pageNum);
                }
                //合并 padList 直接设置全局的数据源
                mergedPadList.addAll(pageBean.getPadList());
                //合并仍未处理的数据
                temp = mergeDeviceBean(temp, pageBean);
            }
        }

        //新数据合并处理完之后，重新设置给 temp
        List<PadBean> newPadList = new ArrayList<>();
        // temp gets its own copy so the bean sent to the player does not share a list with the one
        // posted to padList.
        newPadList.addAll(mergedPadList);
        temp.setPadList(newPadList);

        notifyPlayerPadList(temp);
        DeviceGlobalDataHolder.getInstance().setCurrentDevice(temp);
        // The field is copied once because onDestroy may set it to null between the check and the
        // post.
        BaseOuterHandler<PadListDataRequestPresenter> uiHandler = handler;
        if (uiHandler != null) {
            uiHandler.post(() -> {
                padList.clear();
                padList.addAll(mergedPadList);
            });
        }
    }

    /**
     * Merges target's control and video lists into source and returns source. An entry whose code
     * already exists in source keeps its place but takes target's info list, and other entries are
     * appended. E.g. source controls A,B with target B',C gives A, B holding B' info, C. source's
     * lists and elements are changed in place; target's lists are copied first, so they are left
     * unchanged.
     */
    private DeviceBean mergeDeviceBean(DeviceBean source, DeviceBean target) {
        if (target == null) {
            return source;
        }
        //合并控制栏数据
        if (target.getControlList() != null) {
            List<ControlBean> controlBeans = new ArrayList<>(target.getControlList());
            List<ControlBean> temp = source.getControlList();
            if (temp == null) {
                temp = new ArrayList<>();
            }
            //如果是重复的控制栏，用最新的替换旧的
            for (ControlBean sourceData : temp) {
                for (ControlBean targetData : controlBeans) {
                    if (TextUtils.equals(sourceData.getControlCode(), targetData.getControlCode())) {
                        sourceData.setControlInfoList(targetData.getControlInfoList());
                        // The loop breaks right after removing, so the list being iterated is not
                        // touched again after the change.
                        controlBeans.remove(targetData);
                        break;
                    }
                }
            }
            temp.addAll(controlBeans);
            source.setControlList(temp);
        }
        //合并视频数据
        if (target.getVideoList() != null) {
            List<VideoBean> videoBeans = new ArrayList<>(target.getVideoList());
            List<VideoBean> temp = source.getVideoList();
            if (temp == null) {
                temp = new ArrayList<>();
            }
            //如果是重复的视频，用最新的替换旧的
            for (VideoBean sourceData : temp) {
                for (VideoBean targetData : videoBeans) {
                    if (TextUtils.equals(sourceData.getVideoCode(), targetData.getVideoCode())) {
                        sourceData.setVideoInfoList(targetData.getVideoInfoList());
                        videoBeans.remove(targetData);
                        break;
                    }
                }
            }
            temp.addAll(videoBeans);
            source.setVideoList(temp);
        }
        return source;
    }

    /**
     * Serialises the merged bean, stores the JSON under "padList_for_SO" when non-empty, and
     * passes it to NewPlayer. Any exception is only printed, so the merge still updates the holder
     * and padList.
     */
    private void notifyPlayerPadList(DeviceBean deviceBean) {
        try {
            String json = String.valueOf(DeviceJsonHelper.toJson(deviceBean));
            if (mContext != null && !TextUtils.isEmpty(json)) {
                SPUtils.put(mContext, "padList_for_SO", json);
            }
            Rlog.d("padList", "onSuccessJson  to player :" + json);
            NewPlayer.javaUpdatePadList(json);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

}
