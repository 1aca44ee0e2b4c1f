/*
 * Shows the APK upload page's list as an expandable list with three groups, filled from the local
 * database on a pool thread. prepareLists registers the three shared lists in groupMap, sets up
 * the adapter and starts loadApkData, which splits all stored APKs by their install flag. The
 * presenter's like-list callback later fills the first group. Pool threads change the lists and
 * post message codes to handler, whose handleMessage refreshes the adapter or hides the loading
 * icon. The host activity reads checked entries through getUploadFileList and clears them with
 * setAllApkCheckFalse.
 */
package com.brivitor.device.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.HanziToPinYin;
import com.brivitor.device.R;
import com.brivitor.device.activity.UploadManageActivity;
import com.brivitor.device.adapter.ApkManageAdapter;
import com.brivitor.device.presenter.UploadApkManagePresenter;
import com.brivitor.device.presenter2.UploadApkPresenter;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.device.view.LikeListView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Description : 上传任务页面Apk版块
 */
public class UploadApkManageFragment extends BaseMvpFragment
        implements LikeListView, BaseOuterHandler.IMsgCallback {

    /**
     * Argument key whose value is the base URL that rankPath is appended to.
     */
    public static final String PAD_UPLOAD_URL = "padUpLoadUrl";
    /**
     * Message code that hides the loading icon once loadApkData has finished.
     */
    public static final int SHOW_DATA = 1020;
    /**
     * Message code that makes the adapter redraw after a list has changed on a pool thread.
     */
    public static final int UPDATE_DATA = 1022;
    @BindView(R.id.expandable_list_view)
    ExpandableListView mListView;
    @BindView(R.id.loading_data)
    ImageView mLoadingDataIcon;

    /**
     * Hands SHOW_DATA and UPDATE_DATA to handleMessage; set to null in onDestroy so that later
     * pool-thread work sends nothing.
     */
    private BaseOuterHandler<UploadApkManageFragment> handler = new BaseOuterHandler<>(this);
    private ApkManageAdapter adapter;
    /**
     * Maps each group title to the list shown under it; the adapter reads these same list objects,
     * so filling a list and sending UPDATE_DATA is enough to show new rows.
     */
    private Map<String, List<UploadApkEntity>> groupMap = new ArrayMap<>();
    /**
     * Order fixes group positions: index 0 is the recommendation group, which is expanded by
     * default, and indexes 1 and 2 hold installedList and unInstalledList.
     */
    private List<String> groupTitles = new ArrayList<>();
    private List<UploadApkEntity> likeLists = new ArrayList<>();
    private List<UploadApkEntity> installedList = new ArrayList<>();
    private List<UploadApkEntity> unInstalledList = new ArrayList<>();
    /**
     * Everything read from the database; applyLikeList looks up package names here, so liked names
     * are ignored while this is still null before loadApkData has run.
     */
    private List<UploadApkEntity> allApks;
    private UploadManageActivity activity;
    private final String rankPath = "/upload/getUploadRank.html";
    private String rankUrl;
    /**
     * Guards setAllApkCheckFalse so that a second call made while a reset is under way does
     * nothing.
     */
    private boolean resettingChecks = false;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_DATA:
                if (mLoadingDataIcon != null) {
                    mLoadingDataIcon.setVisibility(View.GONE);
                }
                break;
            case UPDATE_DATA:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_upload_apk;
    }

    @Override
    protected void inflateView(View view) {
        mListView.setDivider(null);
        mListView.setChildDivider(null);
        mListView.setGroupIndicator(null);
        // Titles must be added before prepareLists, which keys groupMap by positions 0 to 2 of
        // this list.
        groupTitles.add("为您推荐");
        groupTitles.add("已安装");
        groupTitles.add("未安装");
        activity = (UploadManageActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String baseUrl = bundle.getString(PAD_UPLOAD_URL);
            // Without arguments rankUrl stays null, and the rank requests pass null to the
            // presenter.
            rankUrl = baseUrl + rankPath;
        }
        prepareLists();
    }

    /**
     * 准备数据
     */
    private void prepareLists() {
        // Clearing keeps the same list objects, so an adapter already built on groupMap stays
        // valid.
        likeLists.clear();
        installedList.clear();
        unInstalledList.clear();
        groupMap.put(groupTitles.get(0), likeLists);
        groupMap.put(groupTitles.get(1), installedList);
        groupMap.put(groupTitles.get(2), unInstalledList);
        setupAdapter();
        if (activity != null) {
            activity.setUploadButtonState();
        }
        // Database access runs off the calling thread; its results reach the view only through
        // handler messages.
        RFThreadPool.runInPool(this::loadApkData);
    }

    /**
     * 获取初始apk数据
     */
    private void loadApkData() {
        allApks = DataManager.instance().dbFetcher().getAllUpApkList(getActivity());
        // A null result leaves the loading icon visible, since SHOW_DATA is then never sent.
        if (allApks == null) {
            return;
        }
        Rlog.d("allApk", "initData apkBeans:" + allApks.size());
        if (mPresenter != null) {
            ((UploadApkManagePresenter) mPresenter).installApk(rankUrl);
            // Stored user ID, 0 when none is saved; it selects that user's upload tasks, whose pad
            // IDs are turned into strings and passed to deleteApks.
            int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
            List<UploadingFileEntity> fileEntities = DataManager.instance().dbFetcher().
                    getAllUpFileTaskGroupPadCode(SingletonHolder.APPLICATION, userId);
            List<String> padCodeList = new ArrayList<>();
            for (UploadingFileEntity entity : fileEntities) {
                padCodeList.add(String.valueOf(entity.getPadId()));
            }
            ((UploadApkManagePresenter) mPresenter).deleteApks(padCodeList);
        }
        for (int i = 0; i < allApks.size(); i++) {
            UploadApkEntity entity = allApks.get(i);
            // Entries with install flag 0 go to installedList and all other entries go to
            // unInstalledList. In both cases entries without a package name are dropped, and a
            // null entry falls into the else branch and is skipped.
            if (entity != null && entity.getIsInstall() == 0) {
                if (!TextUtils.isEmpty(entity.getApkPackageName())) {
                    installedList.add(entity);
                }
                Rlog.d("allApk", "installedList:" + installedList.size());
                // The list is re-sorted after each addition once it holds two or more entries, so
                // it ends up sorted by ApkNameComparator.
                if (installedList.size() >= 2) {
                    Collections.sort(installedList, new ApkNameComparator());
                }
            } else {
                if (entity != null && !TextUtils.isEmpty(entity.getApkPackageName())) {
                    Rlog.d("allApk", "-----add:" + entity.getApkPackageName());
                    unInstalledList.add(entity);
                }
                Rlog.d("allApk", "unInstalledList:" + unInstalledList.size());
            }
        }
        if (handler != null) {
            // UPDATE_DATA is queued before SHOW_DATA, so the rows are refreshed before the loading
            // icon is hidden.
            handler.sendEmptyMessage(UPDATE_DATA);
            handler.sendEmptyMessage(SHOW_DATA);
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // The adapter is built only once; later calls just redraw it.
        if (adapter == null) {
            adapter = new ApkManageAdapter(groupMap, groupTitles, mContext);
            // Ticking or unticking a row makes the activity recompute its upload button state, and
            // a reload request from the adapter repeats the rank request.
            adapter.setCheckBoxListener(this::updateUploadButton);
            adapter.setReloadListener(this::requestRank);
            mListView.setAdapter(adapter);
            mListView.expandGroup(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新上传按钮的状态
     */
    private void updateUploadButton() {
        if (activity != null) {
            activity.setUploadButtonState();
        }
    }

    /**
     * 请求新的排名
     */
    private void requestRank() {
        if (mPresenter != null) {
            ((UploadApkManagePresenter) mPresenter).installApk(rankUrl);
        }
    }

    /**
     * 获取准备上传的apk列表
     */
    public List<UploadApkEntity> getUploadFileList() {
        // Collects checked entries from the recommendation, uninstalled and installed groups, in
        // that order. An entity already taken from an earlier group is skipped by contains, so an
        // entity shown in two groups is returned once. Each chosen entity gets a File built from
        // its APK path.
        List<UploadApkEntity> fileList = new ArrayList<>();
        Rlog.d("repetitionUpFile", "getUploadFileList");
        synchronized (likeLists) {
            for (UploadApkEntity entity : likeLists) {
                if (entity.isChecked()) {
                    entity.setFile(new File(entity.getApkPath()));
                    fileList.add(entity);
                }
            }
        }
        Rlog.d("repetitionUpFile", "likeList fileList SIZE:" + fileList.size());
        synchronized (unInstalledList) {
            for (UploadApkEntity entity : unInstalledList) {
                if (entity.isChecked() && !fileList.contains(entity)) {
                    entity.setFile(new File(entity.getApkPath()));
                    fileList.add(entity);
                }
            }
        }
        Rlog.d("repetitionUpFile", "likeList+unInstalledList fileList SIZE:" + fileList.size());
        synchronized (installedList) {
            for (UploadApkEntity entity : installedList) {
                if (entity.isChecked() && !fileList.contains(entity)) {
                    entity.setFile(new File(entity.getApkPath()));
                    fileList.add(entity);
                }
            }
        }
        Rlog.d("repetitionUpFile", "likeList+unInstalledList+installedList fileList SIZE:" + fileList.size());
        return fileList;
    }

    /**
     * 取消所有选中
     */
    public void setAllApkCheckFalse() {
        if (!resettingChecks) {
            resettingChecks = true;
            synchronized (likeLists) {
                for (UploadApkEntity entity : likeLists) {
                    if (entity.isChecked()) {
                        entity.setChecked(false);
                    }
                }
            }
            synchronized (unInstalledList) {
                for (UploadApkEntity entity : unInstalledList) {
                    if (entity.isChecked()) {
                        entity.setChecked(false);
                    }
                }
            }
            synchronized (installedList) {
                for (UploadApkEntity entity : installedList) {
                    if (entity.isChecked()) {
                        entity.setChecked(false);
                    }
                }
            }
            resettingChecks = false;
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getLikeListSuccess(final List<String> lists) {
        RFThreadPool.runInPool(() -> applyLikeList(lists));
    }

    /**
     * 应用列表展示
     */
    private void applyLikeList(List<String> lists) {
        // Entities are added in the order of the package names in lists, and only those with
        // install flag 0 and a package name. Once the group holds 12 or more entries after a
        // match, the method refreshes the adapter and stops. Existing entries are not removed, so
        // each call appends to the group.
        if (allApks != null) {
            synchronized (likeLists) {
                for (String list : lists) {
                    for (UploadApkEntity entity : allApks) {
                        if (list != null && entity != null && list.equals(entity.getApkPackageName())) {
                            if (entity != null && !TextUtils.isEmpty(entity.getApkPackageName()) &&
                                    entity.getIsInstall() == 0) {
                                likeLists.add(entity);
                            }
                            if (likeLists.size() >= 12) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(UPDATE_DATA);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(UPDATE_DATA);
        }
    }

    @Override
    public void getLikeListFail(String errorMsg) {
        // Hands the error text to the adapter and redraws it.
        if (adapter != null) {
            adapter.setErrorMessage(errorMsg);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUpHistoryDataSuccess(UpFileHistoryBean bean) {
        // Passes the upload list from the history result to the activity's unread marker.
        activity.setUnReadTag(bean.getUploadList());
    }

    protected UploadApkManagePresenter createPresenter() {
        // The casts to UploadApkManagePresenter elsewhere in this class rely on the presenter
        // returned here.
        return new UploadApkPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping queued messages keeps handleMessage from running on a destroyed view;
            // nulling the field makes the null checks in pool-thread code skip sending.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Orders APKs by the first character of the trimmed name only. Names starting with a character
     * accepted by isChineseChar sort after all others, two such names compare by the first letter
     * of their pinyin, and other names compare by their first character in lower case. For
     * example, "apple" against "Zoo" compares 'a' with 'z', so "apple" comes first, while equal
     * first letters give 0 and keep their relative order. Names must be non-empty after trimming.
     */
    private class ApkNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByName((UploadApkEntity) o1, (UploadApkEntity) o2);
        }

        public int compareByName(UploadApkEntity bean1, UploadApkEntity bean2) {
            String name1 = bean1.getApkName().trim();
            String name2 = bean2.getApkName().trim();
            char char1 = name1.charAt(0);
            char char2 = name2.charAt(0);
            if (isChineseChar(char1) && isChineseChar(char2)) {
                String pinyin1 = HanziToPinYin.getPingYin(name1);
                String pinyin2 = HanziToPinYin.getPingYin(name2);
                // An empty pinyin result sorts before a non-empty one, and two empty results count
                // as equal.
                if (pinyin1.isEmpty() && pinyin2.isEmpty()) {
                    return 0;
                } else if (pinyin1.isEmpty() && !pinyin2.isEmpty()) {
                    return -1;
                } else if (!pinyin1.isEmpty() && pinyin2.isEmpty()) {
                    return 1;
                } else {
                    char char3 = pinyin1.toLowerCase(Locale.CHINA).charAt(0);
                    char char4 = pinyin2.toLowerCase(Locale.CHINA).charAt(0);
                    if (char3 > char4) {
                        return 1;
                    } else if (char3 < char4) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            } else if (isChineseChar(char1) && !isChineseChar(char2)) {
                return 1;
            } else if (!isChineseChar(char1) && isChineseChar(char2)) {
                return -1;
            } else {
                char char1a = bean1.getApkName().trim().toLowerCase(Locale.CHINA).charAt(0);
                char char2a = bean2.getApkName().trim().toLowerCase(Locale.CHINA).charAt(0);
                if (char1a > char2a) {
                    return 1;
                } else if (char1a < char2a) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * True for code units from 0x4E00 to 0x9FA5, which covers most of the CJK Unified Ideographs
     * block.
     */
    private boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
