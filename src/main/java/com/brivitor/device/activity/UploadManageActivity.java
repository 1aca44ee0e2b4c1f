/*
 * Runs the upload screen for a list of pads. It shows two pager pages (an APK list fragment and a
 * guide fragment), an upload button, an auto-install toggle and a badge for pending upload tasks.
 * The selected count, total size and file list live in the shared DeviceManager singleton. The
 * upload button reads that state, and it is reset after tasks are queued, on back press and in
 * onDestroy. Task building and selection resets run on RFThreadPool and report back as CAll_*
 * messages through handler into handleMessage. onCreate must load pads and uploadUrl before
 * initViews and the fragments use them.
 */
package com.brivitor.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.dialog.LoadingDialog;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.uibase.base.adapter.BaseFragmentPagerAdapter;
import com.brivitor.device.R;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.device.DeviceManager;
import com.brivitor.device.fragment.UpLoadFileGuideFragment;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.helper.UploadTaskBuilder;
import com.brivitor.device.view.impl.UploadApkManageFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SystemPrint;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.NoTouchViewPager;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UploadManageActivity extends BaseLayoutActivity implements BaseOuterHandler.IMsgCallback {
    @BindView(R.id.upload_viewpager)
    NoTouchViewPager mViewPager;
    @BindView(R.id.function)
    TextView mUploadListBtn;
    @BindView(R.id.iv_unread_tag)
    TextView ivUnReadTag;
    @BindView(R.id.tv_up_file_size)
    TextView tvUpFileSize;
    @BindView(R.id.ll_auto_install)
    LinearLayout llAutoInstall;
    @BindView(R.id.cb_auto_install)
    CheckBox cbAutoInstall;
    @BindView(R.id.upload_apk)
    TextView mBtnUpload;
    @BindView(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @BindView(R.id.tv_device_names)
    TextView tvDeviceNames;
    @BindView(R.id.tv_select)
    TextView tvSelect;

    /**
     * Shared singleton holding the selection count, total size and file list; other methods here
     * reach the same instance through DeviceManager.getInstance().
     */
    private DeviceManager uploadState;
    private String uploadUrl;
    /**
     * Files returned with result code CAll_UPLOAD_ACTIVITY; they are passed along with the
     * fragment's APK list when tasks are built, then emptied so a later upload does not include
     * them again.
     */
    private List<UploadApkEntity> upFileList;
    private DbFetcher dbFetcher;
    private UpLoadFileGuideFragment guideFragment;
    private UploadApkManageFragment apkFragment;
    /**
     * Guards against starting two uploads. It is cleared on the first upload click and set again
     * only when handleMessage receives CAll_UPLOAD_ACTIVITY or CAll_UPLOAD_OVER_PROOF.
     */
    private boolean canClickUpload = true;
    private LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * Delivers background results to handleMessage. It is set to null in onDestroy, which is why
     * clearUploadState checks it before sending.
     */
    private BaseOuterHandler<UploadManageActivity> handler = new BaseOuterHandler<>(this);

    private List<GroupPadDetailBean> pads;
    /**
     * Tab captions indexed like the tab views and pager pages: 0 is the APK tab, 1 the normal file
     * tab.
     */
    int[] tabTitleIds = {R.string.device_upload_apk_tab, R.string.device_upload_file_tab};
    public static final String PADS = "pads";
    /**
     * Message codes for handleMessage; CAll_UPLOAD_ACTIVITY and CAll_REFRESH_PAGE also serve as
     * result codes in onActivityResult.
     */
    public static final int CAll_UPLOAD_ACTIVITY = 1;
    public static final int CAll_REFRESH_PAGE = 2;
    public static final int CAll_UPLOAD_OVER_PROOF = 4;
    /**
     * Wraps the single pad in a one-element list under PADS, so onCreate reads the same List type
     * it would get from the global holder.
     */
    public static Intent getStartIntent(Context context, GroupPadDetailBean padDetailBean) {
        Intent intent = new Intent(context, UploadManageActivity.class);
        Bundle bundle = new Bundle();
        Rlog.d("upFile", "UploadManageActivity getStartIntent uploadURL :" + padDetailBean.getUploadServer());
        // The Arrays.asList result is cast because putSerializable takes a Serializable.
        bundle.putSerializable(PADS, (Serializable) Arrays.asList(padDetailBean));
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void handleMessage(Message msg) {
        // CAll_REFRESH_PAGE comes from clearUploadState; the other codes come from whatever holds
        // the handler passed to UploadTaskBuilder.
        switch (msg.what) {
            case CAll_UPLOAD_ACTIVITY:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Tasks are queued, so the selection is reset in the background, the transfer list
                // opens and the upload button's guard is re-armed.
                clearUploadStateAsync();
                Rlog.d("repetitionUpFile", "launchActivity(UploadingListActivity");
                launchActivity(UploadingListActivity.getStartIntent(mContext, "", uploadUrl));
                canClickUpload = true;
                break;
            case CAll_REFRESH_PAGE:
                if (apkFragment != null) {
                    apkFragment.refreshPage();
                    // A refresh follows a reset, so the button is drawn disabled with the
                    // empty-selection labels.
                    setButtonClickStatus(false, "");
                }
                break;
            case CAll_UPLOAD_OVER_PROOF:
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                // The upload was refused for total size. The dialog closes, a toast states the
                // size limit, and the guard is re-armed without opening the list.
                ToastHelper.show("正在上传文件总大小不能大于1G");
                canClickUpload = true;
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_apk_upload;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbFetcher = DataManager.instance().dbFetcher();
        uploadState = DeviceManager.getInstance();
        try {
            // Uses the passed pads if present, otherwise the global list. A failed cast or a null
            // list throws inside the try, and the activity finishes before any view is set up.
            pads = getIntent().hasExtra(PADS) ? (List<GroupPadDetailBean>) getIntent().getSerializableExtra(PADS) : DeviceGlobalDataHolder.getInstance().getGroupPadDetails();
            // The upload URL comes from the first pad only; an empty list gives an empty string.
            uploadUrl = pads.size() > 0 ? pads.get(0).getUploadServer() : "";
        } catch (Exception e) {
            SystemPrint.out(e.getMessage());
            finish();
            return;
        }
        // initViews reads pads for the count and names, so it must follow the try block.
        initViews();
        guideFragment = new UpLoadFileGuideFragment();
        apkFragment = new UploadApkManageFragment();
        Bundle mBundle = new Bundle();
        // The APK fragment receives the URL under the key padUpLoadUrl before initViewPager
        // attaches it.
        mBundle.putString("padUpLoadUrl", uploadUrl);
        apkFragment.setArguments(mBundle);
        initViewPager();
    }

    private void initViewPager() {
        mViewPager.setScanScroll(false);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(apkFragment);
        fragmentList.add(guideFragment);
        // With the limit equal to the page count, both fragments stay alive, so the APK selection
        // survives switching to the guide tab.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Tab views must be in the same order as fragmentList and tabTitleIds, because the index i
        // drives all three.
        View[] tabs = {findViewById(R.id.tab_apk), findViewById(R.id.tab_normal_file)};
        for (int i = 0; i < tabs.length; i++) {
            final TextView tabText = tabs[i].findViewById(R.id.indicator_text);
            final ImageView tabUnderline = tabs[i].findViewById(R.id.tab_underline);
            tabText.setText(tabTitleIds[i]);
            // Only the first tab starts selected, matching page 0; its bold typeface is applied
            // only once onPageSelected runs.
            if (i == 0) {
                tabText.setSelected(true);
                tabUnderline.setSelected(true);
            }
            // A final copy of i for the lambda to capture.
            final int index = i;
            tabs[i].setOnClickListener(view -> onTabClicked(index, view));
        }
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every tab on each page change: the chosen one selected and bold, the
                // others unselected and normal.
                for (int i = 0; i < tabs.length; i++) {
                    final TextView tabText = tabs[i].findViewById(R.id.indicator_text);
                    final ImageView tabUnderline = tabs[i].findViewById(R.id.tab_underline);
                    if (i == position) {
                        tabText.setSelected(true);
                        tabUnderline.setSelected(true);
                        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tabText.setSelected(false);
                        tabUnderline.setSelected(false);
                        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onTabClicked(int position, View view) {
        // Rapid repeat taps are dropped before the page changes.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    @OnClick({R.id.upload_apk, R.id.ll_auto_install, R.id.function, R.id.tv_select})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.upload_apk:
                // The guard blocks a second start while one is in flight; the log line runs even
                // when the click is ignored.
                if (canClickUpload) {
                    canClickUpload = false;
                    StatisticsHelper.statisticsStatInfo("click_upload_file_btn", null);
                    getAllFileList();
                }
                Rlog.d("repetitionUpFile", "Click upload_apk");
                break;
            case R.id.ll_auto_install:
                // Toggles from the stored value, treating anything but "1" as off. setChecked also
                // fires onAutoInstallChanged, which writes the same value again.
                if ("1".equals(DeviceManager.getInstance().getAutoInstall())) {
                    cbAutoInstall.setChecked(false);
                    DeviceManager.getInstance().setAutoInstall("0");
                } else {
                    cbAutoInstall.setChecked(true);
                    DeviceManager.getInstance().setAutoInstall("1");
                }
                break;
            case R.id.function:
                launchActivity(UploadingListActivity.getStartIntent(mContext, "", uploadUrl));
                break;
            case R.id.tv_select:
                StatisticsHelper.statisticsStatInfo("click_upload_file_to_view_btn", null);
                // Opens a dialog over the current pads list.
                GlobalJumpUtil.openDevSelectListDialog(this, getSupportFragmentManager(), pads);
                break;
        }
    }

    private void initViews() {
        setUpToolBar(R.id.title, getResources().getString(R.string.device_uploading));
        mUploadListBtn.setVisibility(View.VISIBLE);
        mUploadListBtn.setTextSize(15);
        mUploadListBtn.setTextColor(0xFF4A4A4A);
        mUploadListBtn.setText("传输列表");
        // Only "1" and "0" change the box; any other stored value leaves the layout's state.
        if ("1".equals(DeviceManager.getInstance().getAutoInstall())) {
            cbAutoInstall.setChecked(true);
        } else if ("0".equals(DeviceManager.getInstance().getAutoInstall())) {
            cbAutoInstall.setChecked(false);
        }
        cbAutoInstall.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoInstallChanged(buttonView, isChecked));
        // Shows the pad count, then every pad name followed by ';', e.g. pads A and B give "A;B;".
        tvSelectedCount.setText(String.format("已选择云手机（%s）", pads.size()));
        StringBuilder stringBuilder = new StringBuilder();
        for (GroupPadDetailBean pad : pads) {
            stringBuilder.append(pad.getPadName()).append(";");
        }
        tvDeviceNames.setText(stringBuilder);
        // The badge gets 3dp side padding and a 12dp minimum width, and wraps its content so a
        // multi-digit count can widen it.
        int ps = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 3);
        ivUnReadTag.setPadding(ps, 0, ps, 0);
        ivUnReadTag.setMinWidth(DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 12));
        RelativeLayout.LayoutParams unReadTagParams = (RelativeLayout.LayoutParams) ivUnReadTag.getLayoutParams();
        unReadTagParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivUnReadTag.setLayoutParams(unReadTagParams);
    }

    /**
     * Writes "1" or "0" on every check change, including changes made from code.
     */
    private static void onAutoInstallChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            DeviceManager.getInstance().setAutoInstall("1");
        } else {
            DeviceManager.getInstance().setAutoInstall("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rlog.d("add_upFile", "onActivityResult  requestCode:" + requestCode);
        Rlog.d("add_upFile", "onActivityResult  resultCode:" + resultCode);
        // Only request code 3 is handled; its result codes reuse the message constants.
        if (requestCode == 3) {
            switch (resultCode) {
                case CAll_UPLOAD_ACTIVITY:
                    // Re-syncs the box with the stored flag, which the other screen may have
                    // changed.
                    if ("1".equals(DeviceManager.getInstance().getAutoInstall())) {
                        cbAutoInstall.setChecked(true);
                    } else if ("0".equals(DeviceManager.getInstance().getAutoInstall())) {
                        cbAutoInstall.setChecked(false);
                    }
                    // Recomputes the button from DeviceManager's count and size.
                    setUploadButtonState();
                    // Kept for the next startUpload call.
                    upFileList = (List<UploadApkEntity>) data.getSerializableExtra("upFileList");
                    if (upFileList != null) {
                        Rlog.d("upFile", "onActivityResult  upFileList:" + upFileList.size());
                    }
                    break;
                case CAll_REFRESH_PAGE:
                    clearUploadStateAsync();
                    Rlog.d("add_upFile", "onActivityResult  clearApkChecked");
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared selection so the next visit starts empty, and drops pending messages
        // so none reach handleMessage after destruction.
        uploadState.setUploadCount(0);
        uploadState.setUploadSize(0L);
        uploadState.clearUploadFiles();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        clearUploadStateAsync();
        finish();
        super.onBackPressed();
    }

    public void getAllFileList() {
        // userId is read with a default of 0 before the work moves to the pool.
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        // The isAdded check stops the same dialog instance from being shown twice.
        if (!loadingDialog.isAdded()) {
            openDialog(loadingDialog, null);
        }
        RFThreadPool.runInPool(() -> startUpload(userId));
    }

    private void startUpload(int userId) {
        // Combines the fragment's checked APKs with upFileList from an earlier result; either may
        // be null.
        List<UploadApkEntity> upApkList = getUpApkList();
        UploadTaskBuilder.addUploadTasks(userId, pads, upApkList, upFileList, handler);
        // Emptied after the call so these files are not sent again on a later upload.
        if (upFileList != null) {
            upFileList.clear();
        }
    }

    public List<UploadApkEntity> getUpApkList() {
        return apkFragment != null ? apkFragment.getUploadFileList() : null;
    }

    public void setUploadButtonState() {
        // Example: a count of 2 within the size check enables the button with the formatted size;
        // a count of 4 disables it but still shows the size; a count of 0 shows the empty state.
        int uploadCount = uploadState.getUploadCount();
        Rlog.d("up_bug", "set Upload Button State uploadCount:" + uploadCount);
        if (uploadCount <= 0) {
            setButtonClickStatus(false, "");
        } else {
            // Uploading is only allowed for at most 3 files that are not too large in total
            if (uploadCount > 3 || FileSizeUtil.isLargeFile(uploadState.getUploadSize(), 1024)) {
                setButtonClickStatus(false, Formatter.formatFileSize(this, uploadState.getUploadSize()));
            } else {
                setButtonClickStatus(true, Formatter.formatFileSize(this, uploadState.getUploadSize()));
            }
        }
    }

    /**
     * When enabled, shows the size and count. When disabled, shows them only if uploadSize is
     * non-null and the count is positive, otherwise the empty labels. mBtnUpload is null after
     * unbind, hence the check.
     */
    public void setButtonClickStatus(boolean isClick, String uploadSize) {
        if (mBtnUpload != null) {
            if (isClick) {
                mBtnUpload.setBackgroundResource(R.drawable.basic_bg_btn);
                mBtnUpload.setClickable(true);
                tvUpFileSize.setText("已选" + uploadSize);
                mBtnUpload.setText("上传 (" + uploadState.getUploadCount() + ")");
            } else {
                mBtnUpload.setBackgroundResource(R.color.basic_bg_gray);
                mBtnUpload.setClickable(false);
                if (uploadSize != null && uploadState.getUploadCount() > 0) {
                    tvUpFileSize.setText("已选 " + uploadSize);
                    mBtnUpload.setText("上传 (" + uploadState.getUploadCount() + ") ");
                } else {
                    mBtnUpload.setText("上传");
                    tvUpFileSize.setText("已选 0MB");
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the badge each time the screen starts; with no history list, only pending
        // tasks can show it.
        setUnReadTag(null);
    }

    public void setUnReadTag(List<UpFileHistoryBean.UploadListBean> uploadListBeans) {
        // Loads the user's upload tasks on the calling thread and stores them in DeviceManager. A
        // positive count shows the number; otherwise a blank marker appears if any history item is
        // unread, else the badge hides.
        if (dbFetcher != null) {
            int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
            List<UploadingFileEntity> allUpFileTask = dbFetcher.getAllUpFileTask(SingletonHolder.APPLICATION, userId);
            DeviceManager.getInstance().setUploadingTasks(allUpFileTask);
            int uploadFileCount = allUpFileTask.size();
            if (uploadFileCount > 0) {
                ivUnReadTag.setVisibility(View.VISIBLE);
                ivUnReadTag.setText(uploadFileCount + "");
                Rlog.d("add_upFile", "tag  正在上传   " + uploadFileCount);
            } else {
                if (uploadListBeans != null) {
                    if (hasUnreadUploadHistory(uploadListBeans)) {
                        Rlog.d("add_upFile", "tag  有未读上传历史");
                        ivUnReadTag.setVisibility(View.VISIBLE);
                        ivUnReadTag.setText(" ");
                    } else {
                        Rlog.d("add_upFile", "tag  无未读上传历史");
                        ivUnReadTag.setVisibility(View.GONE);
                    }
                } else {
                    ivUnReadTag.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean hasUnreadUploadHistory(List<UpFileHistoryBean.UploadListBean> uploadListBeans) {
        for (UpFileHistoryBean.UploadListBean uploadListBean : uploadListBeans) {
            // readState 0 counts as unread, and the first such item ends the scan.
            if (uploadListBean.getReadState() == 0) {
                return true;
            }
        }
        return false;
    }

    private void clearUploadStateAsync() {
        // The reset runs off the calling thread; the refresh comes back through CAll_REFRESH_PAGE.
        RFThreadPool.runInPool(() -> clearUploadState());
    }

    // Resets the selection in the background, then asks the handler to refresh the page
    private void clearUploadState() {
        if (apkFragment != null) {
            apkFragment.setAllApkCheckFalse();
        }
        uploadState.setUploadCount(0);
        uploadState.setUploadSize(0L);
        uploadState.clearUploadFiles();
        if (handler != null) {
            handler.sendEmptyMessage(CAll_REFRESH_PAGE);
        }
    }
}
