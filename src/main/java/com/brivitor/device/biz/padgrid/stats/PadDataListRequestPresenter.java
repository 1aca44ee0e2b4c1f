/*
 * Loads the signed-in user's pad list for one group, 40 pads per page, through an
 * XRefreshLoadHelper and a PadListModel, and keeps the hosting PadGridListFragment in step with
 * it. reloadPadList clears the list and restarts paging, and onLoadPage asks the model for each
 * page. The model reports back through onDeviceListSuccess, onDeviceListFailure or
 * onDeviceListLoginOut, which hand the page to the helper. onRefreshData then merges every loaded
 * page on a pool thread. The merged data goes to the native player and DeviceGlobalDataHolder, and
 * padList is replaced on the handler thread before a done message reaches the fragment. Grade
 * counts from the model are persisted to shared preferences by saveUserGrades and
 * saveIosPadCounts.
 */
package com.brivitor.device.biz.padgrid.stats;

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
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载、本地分组下，获取用户云机数据列表
 * 模式：分页加载(每页40条，页的序号为pageNum)
 */
public class PadDataListRequestPresenter extends BaseFragBizPresenter implements XRefreshLoadHelper.XRefreshLoadListener, BaseOuterHandler.IMsgCallback {
    private static final String TAG = "PadDataListRequestPresenter";

    /**
     * The only message id; sendDataUpdatedMessage sends it and handleMessage turns it into the
     * fragment's onRequestPadListDone call.
     */
    private static final int MSG_REQUEST_PAD_DATA_LIST_DONE = 4;

    private GroupBean group;
    /**
     * Routes messages back to handleMessage. onDestroy sets it to null, and every sender checks
     * for null, so nothing is queued after destruction.
     */
    private BaseOuterHandler<PadDataListRequestPresenter> handler = new BaseOuterHandler<>(this);
    /**
     * Flat list of the pads from all loaded pages that the fragment reads through getPadList.
     * mergePageData replaces its contents only from a runnable posted to the handler, and
     * updatePad edits single entries in place.
     */
    @NonNull
    private ArrayList<PadBean> padList = new ArrayList<>();

    /**
     * Set by reloadPadList and cleared by whichever of the three model callbacks arrives first.
     */
    private boolean loading = false;
    /**
     * 上次加载时间
     */
    private long lastLoadTime;
    /**
     * 时间参数
     */
    private long timeStamp;
    /**
     * 列表类型，请求云机列表时传入
     */
    private int listType;
    /**
     * The DeviceBean of the latest page delivered by onDeviceLoaded or onNextPageLoaded. The
     * interval and count getters read from it and return 0 while it is null.
     */
    private DeviceBean device;

    //分页加载，每页40条
    private XRefreshLoadHelper<DeviceBean> loadHelper = new XRefreshLoadHelper<>(40, this);

    @Override
    protected BaseFragBizModel getBizModel() {
        // Every cast of mModel to PadListModel depends on this result, so an override of
        // createModel must still return a PadListModel.
        return createModel();
    }

    protected PadListModel createModel() {
        return new PadListModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removing pending messages and posted runnables before nulling the field keeps a queued
        // merge from refilling padList after the fragment is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment has died are dropped instead of calling into a
        // detached view.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        switch (msg.what) {
            case MSG_REQUEST_PAD_DATA_LIST_DONE:
                Rlog.d(TAG, "handleMessage MSG_REQUEST_PAD_DATA_LIST_DONE");
                ((PadGridListFragment) mHostFragment).onRequestPadListDone();
                break;
            default:
                break;
        }
    }


    public DeviceBean getDevice() {
        return device;
    }

    public List<PadBean> getPadList() {
        return padList;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * All four device getters fall back to 0 until the first page has arrived.
     */
    public long getRemainingTime() {
        return device == null ? 0 : device.getRemainingTime();
    }

    public long getBindInterval() {
        return device == null ? 0 : device.getBindInterval();
    }

    public long getRemindInterval() {
        return device == null ? 0 : device.getRemindInterval();
    }

    public int getRemindCount() {
        return device == null ? 0 : device.getRemindCount();
    }

    public long getTimeStamp() {
        // Lazily set to the current clock on first read; onDeviceLoaded later overwrites it with
        // the server's value from the first page.
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * 更新padList中指定位置的云机，并同步到分页数据
     */
    public void updatePad(PadBean targetPad, int position) {
        // Replaces the pad only if the one already at that position has the same userPadId. The
        // new pad also inherits its page number so the matching page in the helper can be found.
        // Without the page update, the next merge would rebuild padList from the old page data and
        // undo the change.
        if (targetPad == null || position >= padList.size()) return;
        PadBean srcPad = padList.get(position);
        if (!TextUtils.equals(targetPad.getUserPadId(), srcPad.getUserPadId())) {
            return;
        }
        targetPad.setPageNum(srcPad.getPageNum());
        padList.set(position, targetPad);
        if (srcPad == null) {
            return;
        }
        // The page number was stamped onto each pad by mergePageData when the pages were combined.
        int pageNum = srcPad.getPageNum();
        SparseArray<DeviceBean> deviceBeanSparseArray = loadHelper.getAllPageData();
        if (deviceBeanSparseArray == null) {
            return;
        }
        DeviceBean deviceBean = deviceBeanSparseArray.get(pageNum, null);
        if (deviceBean == null || deviceBean.getPadList() == null) {
            return;
        }
        int targetIndex = -1;
        //通过padCode比对元素
        for (int i = 0; i < deviceBean.getPadList().size(); i++) {
            if (srcPad.getPadCode().equals(deviceBean.getPadList().get(i).getPadCode())) {
                targetIndex = i;
                break;
            }
        }
        if (-1 != targetIndex) {
            deviceBean.getPadList().set(targetIndex, targetPad);
            // Written back under the same key so that later merges see the updated pad.
            deviceBeanSparseArray.put(pageNum, deviceBean);
        }
    }

    /**
     * 清除当前数据并重新加载
     */
    public void reloadPadList(boolean isSilent) {
        // The list and the adapter are cleared before the login and lifecycle check, so a
        // signed-out user is left with an empty grid and no request.
        padList.clear();
        ((PadGridListFragment) mHostFragment).clearAdapterData();
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || DataManager.instance().getSpFetcher().isUserNotLogin()) {
            //未登录状态下，不做任何处理
            return;
        }
        // Non-silent reloads show the loading state; the helper restarts from the first page while
        // the grade counts are fetched again alongside it.
        loading = true;
        if (!isSilent) {
            ((PadGridListFragment) mHostFragment).startLoad();
        }
        ((PadGridListFragment) mHostFragment).switchPadListOrNoGroupPadLayout(true);
        loadHelper.onReload();
        resetModelData();
    }

    /**
     * 底部预加载
     */
    public void preloadIfNeeded(int position) {
        // Works out the 1-based page that holds the position, i.e. position divided by the page
        // size rounded up. With a size of 40, positions 41 to 80 give page 2 and 81 gives page 3.
        // The next page is prefetched only when that page equals the helper's current page number.
        if (loadHelper == null || !loadHelper.isHaveNextPage()) return;
        int pageNum = loadHelper.getPageNum();
        int loadPageSize = loadHelper.getLoadPageSize();
        Rlog.d(TAG, "pageNum " + pageNum + "  position" + position);
        int currentPage = position / loadPageSize + (position % loadPageSize == 0 ? 0 : 1);
        if (currentPage == pageNum) {  //开始加载下一页数据
            loadHelper.onPreLoadNextPage();
        }
    }

    public void loadNextPage() {
        // Explicit load of the next page, skipped when the helper reports that no further page
        // exists.
        if (loadHelper == null || !loadHelper.isHaveNextPage()) return;
        loadHelper.onLoadNextPage();
    }

    /**
     * 重载各个等级的云机数量
     */
    public void resetModelData() {
        // Both grade requests are skipped while no model is attached; their results are meant to
        // feed saveUserGrades and saveIosPadCounts.
        if (mModel != null) {
            ((PadListModel) mModel).loadVipGradeCount();
            ((PadListModel) mModel).loadIosVipCount();
        }
    }


    /**
     * 设置当前分组
     */
    public void setGroup(GroupBean group) {
        // The group is dereferenced for logging, so it must not be null here; the stored value is
        // read by onLoadPage on each page request.
        Rlog.d("DeviceGroupPresenter", "PadDataListRequestPresenter setGroupBean:" + group.getGroupId());
        this.group = group;
    }

    public GroupBean getGroup() {
        return group;
    }

    /**
     * Sent with every page request made by onLoadPage.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * 发送数据更新完成的通知
     */
    private void sendDataUpdatedMessage() {
        // Once onDestroy has run there is no handler, and the done notification is silently
        // skipped.
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.obj = R.id.rect;
        message.what = MSG_REQUEST_PAD_DATA_LIST_DONE;
        Rlog.d("main_tab", "onPagerDataUpdated");
        // handleMessage reads only msg.what, so the obj value set above plays no part in handling
        // the message.
        handler.sendMessage(message);
    }


    /**
     * 云机列表获取成功
     */
    void onDeviceListSuccess(int pageNum, DeviceBean beanResult) {
        Rlog.d(TAG, "getDeviceListSuccess");
        // Stores the apply flag first, then gives the page to the helper keyed by its page number;
        // the helper's listener callbacks do the rest.
        loading = false;
        //保存试用申请标识
        saveApplyTasteInfo(beanResult);
        if (loadHelper != null) {
            loadHelper.putLoadData(pageNum, beanResult);
        }
    }

    /**
     * 请求云机列表失败
     */
    void onDeviceListFailure(int pageNum, String msg) {
        loading = false;
        // Only a failure on the first page changes the whole screen: loading ends, the fault view
        // shows and a toast appears. For later pages the helper is simply told the page is
        // finished.
        if (1 == pageNum) {
            ((PadGridListFragment) mHostFragment).endLoad();
            ((PadGridListFragment) mHostFragment).showLoadFault(msg);
            ToastHelper.show(msg);
        }
        Rlog.d("loadingUtils", "failureLoad1");
        if (loadHelper != null) {
            loadHelper.loadDataFinal(pageNum);
        }
    }

    /**
     * 登录失效
     */
    void onDeviceListLoginOut(int pageNum, String msg) {
        loading = false;
        // An expired login on the first page marks the global holder as verified and opens the
        // login screen with result code "-1", but only while an activity is attached.
        if (1 == pageNum) {  //刷新页面时登录失效
            ((PadGridListFragment) mHostFragment).endLoad();
            Rlog.d("loadingUtils", "failureLoad2");
            Rlog.e("RPullDownView", "getDeviceListLoginOut  setDeviceNotRefreshing(true);");
            if (((PadGridListFragment) mHostFragment).getActivity() != null) {
                ToastHelper.show(msg);
                DeviceGlobalDataHolder.getInstance().setVerified(true);
                GlobalJumpUtil.launchLoginWithResultCode(((PadGridListFragment) mHostFragment).getActivity(),
                        "-1");
            }
        }
        // The page is closed in the helper in every case, just as in onDeviceListFailure.
        if (loadHelper != null) {
            loadHelper.loadDataFinal(pageNum);
        }
    }

    void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    /**
     * 首次登录且首台云机等级为"2"时，记录状态
     */
    private void updateFirstLoginState(@NonNull DeviceBean bean) {
        // Only the first pad of the page is checked; a page with no pads changes nothing. The
        // loaded flag is set when that pad's grade is "2" and the stored first-login value equals
        // 1.
        List<PadBean>  padBeanList = bean.getPadList();
        if(padBeanList == null || padBeanList.size() == 0) {
            return;
        }
        Integer isFirstLogin = (Integer) CCSharedData.getUserData("is_fist_login");
        if ("2".equals(padBeanList.get(0).getPadGrade())
                && isFirstLogin == 1) {
            DeviceGlobalDataHolder.getInstance().setLoaded(true);
        }
    }

    /**
     * 存储试用信息
     */
    private void saveApplyTasteInfo(@NonNull DeviceBean bean) {
        // Persists the server's apply flag and reloads it into DeviceGlobalDataHolder before
        // marking the ad grades as updated. It also clears a per-user flag whose key is the stored
        // userId followed by "firstResume", e.g. 123 gives "123firstResume".
        int isApplyTag = bean.getIsApplyTaste();
        CCSPUtil.put(mContext, "is_apply", isApplyTag);
        DeviceGlobalDataHolder.getInstance().loadApplyState();
        Rlog.d(TAG, "isApplyTag:" + isApplyTag + ", padExpireTime:" + bean.getPadExpireTime());
        PostAdListUtil.isUserGradesUpdated = true;
        String key = CCSPUtil.get(mContext, "userId", 0) + "firstResume";
        CCSPUtil.put(mContext, key, false);
    }

    /**
     * 保存用户云机等级信息
     */
    public void saveUserGrades(PadGradeCountBean padGradeCountBean) {
        // Builds a comma-separated list of grade codes in a fixed order plus two totals. Example:
        // vip 2, gvip 0, kvip 1, svip 3, experience 4 gives "1,6,3,2", a renewal total of 3 (vip,
        // gvip and kvip only) and a sign-in total of 10. user_level starts at 0 and becomes 1 if
        // any gvip, kvip or svip count is non-zero.
        if (padGradeCountBean == null) {
            return;
        }
        int signInCount = 0, singInRenewalCount = 0;
        CCSharedData.setDeviceData("user_level", 0);
        StringBuffer buffer = new StringBuffer();

        if (padGradeCountBean.getVipCount() != 0) {
            singInRenewalCount += padGradeCountBean.getVipCount();
            signInCount += padGradeCountBean.getVipCount();
            buffer.append("1");
        }
        if (padGradeCountBean.getGvipCount() != 0) {
            singInRenewalCount += padGradeCountBean.getGvipCount();
            signInCount += padGradeCountBean.getGvipCount();
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(",");
            }
            buffer.append("5");
            CCSharedData.setDeviceData("user_level", 1);

        }
        if (padGradeCountBean.getKvipCount() != 0) {
            singInRenewalCount += padGradeCountBean.getKvipCount();
            signInCount += padGradeCountBean.getKvipCount();
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(",");
            }
            buffer.append("6");
            CCSharedData.setDeviceData("user_level", 1);

        }
        if (padGradeCountBean.getSvipCount() != 0) {
            signInCount += padGradeCountBean.getSvipCount();
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(",");
            }
            buffer.append("3");
            CCSharedData.setDeviceData("user_level", 1);
        }
        if (padGradeCountBean.getExperienceCount() != 0) {
            signInCount += padGradeCountBean.getExperienceCount();
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(",");
            }
            buffer.append("2");
        }
        // userSignInOrReward is overwritten here with the non-iOS total. saveIosPadCounts adds to
        // it, so the stored sum includes iOS pads only when it runs after this method.
        CCSPUtil.put(mContext, "userGrades", buffer.toString());
        PostAdListUtil.sUserPadGrades = buffer.toString();
        CCSPUtil.put(mContext, "userPadNum", signInCount);
        CCSPUtil.put(mContext, "userRenewalPadNum", singInRenewalCount);
        CCSPUtil.put(mContext, "userSignInOrReward", signInCount);
    }

    /**
     * 保存iOS的云机等级信息(分离)
     */
    public void saveIosPadCounts(PadGradeCountBean padGradeCountBean) {
        // Only the iOS VIP count is taken, so both iOS totals stored below always hold the same
        // number.
        if (padGradeCountBean == null) {
            return;
        }
        int signInCount = 0, singInRenewalCount = 0;
        if (padGradeCountBean.getVipCount() != 0) {
            singInRenewalCount += padGradeCountBean.getVipCount();
            signInCount += padGradeCountBean.getVipCount();
        }
        CCSPUtil.put(mContext, "userIOSPadNum", signInCount);
        CCSPUtil.put(mContext, "userRenewalIOSPadNum", singInRenewalCount);
        // Adds the iOS total to whatever userSignInOrReward currently holds; e.g. 10 stored plus 2
        // iOS VIP gives 12.
        int originalTotalNum = (Integer) CCSPUtil.get(mContext, "userSignInOrReward", 0);
        CCSPUtil.put(mContext, "userSignInOrReward", originalTotalNum + signInCount);
    }


    //----------------------------------Helper默认----------------------------------
    @Override
    public void onLoadPage(int pageNum) {
        // A missing group is requested as group id 0. The load-more status is updated before the
        // model request is started.
        int groupId = group == null ? 0 : group.getGroupId();
        ((PadGridListFragment) mHostFragment).setLoadMoreStatus(1001);
        ((PadListModel) mModel).loadDeviceList(groupId, listType, pageNum);
    }

    /**
     * First-page handler. An empty or missing list switches to the no-pad layout and returns
     * early, leaving the timestamp untouched. Otherwise the grid is sized from this page's pad
     * count and the server timestamp is kept.
     */
    public void onDeviceLoaded(DeviceBean device) {
        ((PadGridListFragment) mHostFragment).endLoad();
        this.device = device;
        if(device == null || device.getPadList() == null
                || device.getPadList().size() == 0) {
            ((PadGridListFragment) mHostFragment).switchPadListOrNoGroupPadLayout(false);
            return;
        }
        ((PadGridListFragment) mHostFragment).switchPadListOrNoGroupPadLayout(true);
        ((PadGridListFragment) mHostFragment).checkAndSetPadGrid(device.getPadList().size());
        timeStamp = device.getTimeStamp();
        updateFirstLoginState(device);
    }

    /**
     * A null next page is ignored; otherwise device now points at the newest page, not at a merged
     * result.
     */
    public void onNextPageLoaded(DeviceBean device) {
        if (device == null) return;
        this.device = device;
        ((PadGridListFragment) mHostFragment).setLoadMoreStatus(1002);
    }

    @Override
    public void onLoadFinal() {

    }

    @Override
    public void onLoadNextFinal() {
        ((PadGridListFragment) mHostFragment).setLoadMoreStatus(1003);
    }

    @Override
    public void onRefreshData(SparseArray ruleRefreshData) {
        // Merging runs on a pool thread. mergePageData is synchronized, so overlapping refreshes
        // are merged one after another.
        RFThreadPool.runInPool(() -> handlePageData(ruleRefreshData));
    }

    /**
     * 合并分页数据并通知页面刷新
     */
    private void handlePageData(SparseArray sparseArray) {
        // Skips the merge and the notification when no page data was supplied or the host has
        // already gone.
        if (sparseArray == null || !isHostSurvival()) return;
        mergePageData(sparseArray);
        sendDataUpdatedMessage();
    }

    @Override
    public void onNotHaveNextPage() {
        ((PadGridListFragment) mHostFragment).setLoadMoreStatus(1004);
    }

    @Override
    public boolean isHaveNextPage(Object result, int pageLastIndex) {
        // The helper's next-page test: a page counts as having a successor when its pad count
        // equals pageLastIndex. For example, 40 pads with an index of 40 gives true, and a short
        // page of 12 gives false.
        DeviceBean newDeviceBean = (DeviceBean) result;
        return isLastPage(newDeviceBean, pageLastIndex);
    }

    public boolean isLastPage(DeviceBean pageDeviceBean, int footerPosition) {
        // Null pages or pages without a list always give false.
        return pageDeviceBean != null && pageDeviceBean.getPadList() != null && footerPosition == pageDeviceBean.getPadList().size();
    }

    @Override
    public void onLoadSuccess(Object result) {
        // Both success callbacks assume the helper passes back the DeviceBean that
        // onDeviceListSuccess stored.
        DeviceBean deviceBean = (DeviceBean) result;
        onDeviceLoaded(deviceBean);
    }

    @Override
    public void onLoadNextSuccess(Object result) {
        DeviceBean newDeviceBean = (DeviceBean) result;
        onNextPageLoaded(newDeviceBean);
    }

    /**
     * 合并分页数据
     */
    private synchronized void mergePageData(SparseArray<DeviceBean> childPageBeanMap) {
        // padList is replaced with the merged list on the UI thread, so any pad that is no longer
        // in the page data drops out.
        if (padList == null) return;
        // SparseArray iterates its keys in ascending order, so pads are joined page 1 first. Each
        // pad is stamped with its page key, which changes the beans held in the helper's page
        // data.
        List<PadBean> mergedPadList = new ArrayList<>();
        DeviceBean mergedDeviceBean = new DeviceBean();
        DeviceBean childPageDeviceBean = null;
        //按照SparseArray中的页顺序合并
        for (int i = 0; i < childPageBeanMap.size(); i++) {
            int key = childPageBeanMap.keyAt(i);
            childPageDeviceBean = childPageBeanMap.get(key, null);
            if (childPageDeviceBean == null || childPageDeviceBean.getPadList() == null) continue;
            for (int j = 0; j < childPageDeviceBean.getPadList().size(); j++) {
                PadBean pageBean = childPageDeviceBean.getPadList().get(j);
                pageBean.setPageNum(key);
            }
            mergedPadList.addAll(childPageDeviceBean.getPadList());
            mergedDeviceBean = mergeDeviceBeans(mergedDeviceBean, childPageDeviceBean);
        }
        //拷贝数据 onSuccessJson格式 给底层
        List<PadBean> newArrayPadBeanList = new ArrayList<>();
        newArrayPadBeanList.addAll(mergedPadList);
        mergedDeviceBean.setPadList(newArrayPadBeanList);
        // The player and the global holder receive the merged data at once on this pool thread;
        // padList itself changes only when the posted runnable runs.
        pushPadListToPlayer(mergedDeviceBean);
        DeviceGlobalDataHolder.getInstance().setCurrentDevice(mergedDeviceBean);
        // The field is read once into a local, because onDestroy may null it between the check and
        // the post.
        BaseOuterHandler<PadDataListRequestPresenter> uiHandler = handler;
        if (uiHandler != null) {
            uiHandler.post(() -> {
                padList.clear();
                padList.addAll(mergedPadList);
            });
        }
    }

    /**
     * 列表合并
     */
    private DeviceBean mergeDeviceBeans(DeviceBean inMergedDeviceBean,
                                        DeviceBean childPageDeviceBean) {
        // Merges the page's controls into the running bean by controlCode. A match gets the page's
        // info list and leaves the page's copy out, and the unmatched rest is appended. Example:
        // merged [A, B] with page [B2, C] gives [A, B carrying B2's info, C]. The page list is
        // copied first, so removing matches does not alter the page's own data.
        if (childPageDeviceBean == null) {
            return inMergedDeviceBean;
        }
        if (childPageDeviceBean.getControlList() != null)   {
            List<ControlBean> childPageControlList = new ArrayList<>(childPageDeviceBean.getControlList());
            List<ControlBean> mergedControlList = inMergedDeviceBean.getControlList();
            if (mergedControlList == null) mergedControlList = new ArrayList<>();
            for (ControlBean mControlBean : mergedControlList) {
                for (ControlBean subPageControlBean : childPageControlList) {
                    if (TextUtils.equals(mControlBean.getControlCode(), subPageControlBean.getControlCode())) {
                        mControlBean.setControlInfoList(subPageControlBean.getControlInfoList());
                        childPageControlList.remove(subPageControlBean);
                        break;
                    }
                }
            }
            mergedControlList.addAll(childPageControlList);
            inMergedDeviceBean.setControlList(mergedControlList);
        }

        // Videos are merged the same way, matched by videoCode, with the page's videoInfoList
        // replacing the old one.
        if (childPageDeviceBean.getVideoList() != null) {
            List<VideoBean> childPageVideoList = new ArrayList<>(childPageDeviceBean.getVideoList());
            List<VideoBean> mergedVideoList = inMergedDeviceBean.getVideoList();
            if (mergedVideoList == null) mergedVideoList = new ArrayList<>();
            for (VideoBean mVideoBean : mergedVideoList) {
                for (VideoBean subPageVideoBean : childPageVideoList) {
                    if (TextUtils.equals(mVideoBean.getVideoCode(), subPageVideoBean.getVideoCode())) {
                        //videoList --> videoInfoList
                        mVideoBean.setVideoInfoList(subPageVideoBean.getVideoInfoList());
                        childPageVideoList.remove(subPageVideoBean);
                        break;
                    }
                }
            }
            mergedVideoList.addAll(childPageVideoList);
            inMergedDeviceBean.setVideoList(mergedVideoList);
        }
        return inMergedDeviceBean;
    }

    /**
     * 将云机列表以 onSuccessJson格式 传给底层播放器
     */
    private void pushPadListToPlayer(DeviceBean data) {
        // The JSON is saved under "padList_for_SO" only when it is not empty, but it is passed to
        // NewPlayer.javaUpdatePadList either way. Any exception, from serialization or the player
        // call, is printed and swallowed.
        try {
            String json = String.valueOf(DeviceJsonHelper.toJson(data));
            if (mContext != null && !TextUtils.isEmpty(json)) {
                SPUtils.put(mContext, "padList_for_SO", json);
            }
            Rlog.d("padList", "onSuccessJson" + "  to player :"  + json);
            NewPlayer.javaUpdatePadList(json);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
