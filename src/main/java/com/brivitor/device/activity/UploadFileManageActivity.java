/*
 * Lets the user pick script, text and archive files from external storage and start an upload of
 * them to the selected pads. In "AllFile" mode, scanDirectory lists one directory on an RxJava io
 * thread and updateFileList shows it on the main thread; in "OneDayFile" mode, loadRecentFiles
 * first shows the day list cached in the database, then walks the whole tree on a pool thread for
 * files changed in the last 24 hours. Selections live in the DeviceManager singleton's upload map,
 * which decides each row's checked state and the upload button's state. Upload runs
 * UploadTaskBuilder on a pool thread, which reports back through the handler and handleMessage.
 */
package com.brivitor.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.basic.data.db.room.entity.UploadFileEntity;
import com.brivitor.basic.dialog.LoadingDialog;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.utils.HanziToPinYin;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.FileManagementAdapter;
import com.brivitor.device.bean.FileMangePageBean;
import com.brivitor.device.DeviceManager;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.helper.UploadTaskBuilder;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements IMsgCallback so that messages sent to the handler field from worker threads arrive in
 * handleMessage.
 */
public class UploadFileManageActivity extends BaseLayoutActivity implements BaseOuterHandler.IMsgCallback {

    @BindView(R2.id.ll_auto_install)
    LinearLayout llAutoInstall;

    @BindView(R2.id.cb_auto_install)
    CheckBox cbAutoInstall;

    /**
     * Directory listed in AllFile mode; scanDirectory sets it and the back bar moves to its
     * parent.
     */
    private File currentDir;
    /**
     * Same list object the adapter was built with, so clearing and refilling it changes the rows;
     * worker-thread code locks on it.
     */
    private List<UploadFileEntity> fileEntities = new ArrayList<>();
    /**
     * Raw listing written by emitSortedFiles on the io thread and read by updateFileList on the
     * main thread.
     */
    private List<File> files = new ArrayList<>();
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;

    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint)
    TextView mLoadTv;


    @BindView(R2.id.ll_back_bar)
    LinearLayout llBackBar;
    @BindView(R2.id.ll_load_empty)
    LinearLayout llLoadEmpty;
    @BindView(R2.id.rv_file_manage_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_up_file_size)
    TextView tvUpFileSize;

    @BindView(R2.id.upload_apk)
    TextView mBtnUpload;
    @BindView(R2.id.tv_default_hint)
    TextView tvHint;

    private FileManagementAdapter adapter;
    public static final String FILE_PAGER_BEAN = "padCode";
    /**
     * Selection map taken from DeviceManager in onCreate and looked up by file path in
     * isFileChecked.
     */
    private Map<String, UploadFileEntity> checkedFiles;
    /**
     * Stops a second directory scan from starting while one is in flight; cleared when
     * updateFileList finishes or when a listing is null.
     */
    private boolean isScanning = false;
    private DbFetcher dbFetcher;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the age limit used by collectRecentFiles.
     */
    private final Long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000l;
    private DeviceManager selectionManager;
    private FileMangePageBean pageBean;
    private List<GroupPadDetailBean> padBeans;
    private String uploadServer;

    private LoadingUtils loadingUtils;
    /**
     * Message codes handled by handleMessage: 1 opens the uploading list, 2 refreshes the page, 4
     * reports that the size limit was exceeded.
     */
    public final int CAll_UPLOAD_ACTIVITY = 1;
    public final int CAll_REFRESH_PAGE = 2;
    public final int CAll_UPLOAD_OVER_PROOF = 4;

    private LoadingDialog loadingDialog = new LoadingDialog();

    private BaseOuterHandler<UploadFileManageActivity> handler = new BaseOuterHandler<>(UploadFileManageActivity.this);

    @Override
    public void handleMessage(Message msg) {
        // Runs on the thread the handler delivers to, so UI work here follows background upload
        // and reset steps.
        switch (msg.what) {
            case CAll_UPLOAD_ACTIVITY:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Opens the uploading list for the pad's upload server, returns result code 2 to
                // the caller and closes this screen.
                launchActivity(UploadingListActivity.getStartIntent(mContext, "", uploadServer));
                setResult(2);
                Rlog.d("add_upFile", "launchActivity   finish:REQUEST_CODE_UP_FILE");
                finish();
                break;
            case CAll_REFRESH_PAGE:
                // Sent by resetUploadState after it unchecks every entry, so the rows and the
                // button lose their selected look.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                setButtonClickStatus(false, "");
                break;
            case CAll_UPLOAD_OVER_PROOF:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Message shown is that the total size being uploaded must not exceed 1G.
                ToastHelper.show("正在上传文件总大小不能大于1G");
                break;
        }
    }

    /**
     * Reused by getUpLoadFileList, which clears it each call, so every caller gets this same list
     * object back.
     */
    private List<UploadApkEntity> apkList = new ArrayList<>();

    /**
     * The page bean is stored under the key "padCode" and read back in onCreate with
     * getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, FileMangePageBean pageBean) {
        Intent intent = new Intent(context, UploadFileManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILE_PAGER_BEAN, pageBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_file_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "文件");
        // Loading indicator wrapper over the load layout; starLoad shows it and successLoad ends
        // it.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {

            }
        };
        dbFetcher = DataManager.instance().dbFetcher();
        selectionManager = DeviceManager.getInstance();
        checkedFiles = selectionManager.getUploadFileMap();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pageBean = (FileMangePageBean) getIntent().getSerializableExtra(FILE_PAGER_BEAN);
        // A missing page bean or a null pad list throws inside this block, which logs the message
        // and closes the screen before any view setup.
        try {
            if (pageBean.getPadBeans() != null) {
                padBeans = pageBean.getPadBeans();
            } else {
                padBeans = DeviceGlobalDataHolder.getInstance().getGroupPadDetails();
            }
            // Upload server comes from the first pad only; with no pads it is the empty string.
            uploadServer = padBeans.size() > 0 ? padBeans.get(0).getUploadServer() : "";
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            finish();
            return;
        }
        adapter = new FileManagementAdapter(mContext, fileEntities);
        mRecyclerView.setAdapter(adapter);
        bindListeners();
        // Page types other than "AllFile" and "OneDayFile" leave the list empty.
        if ("AllFile".equals(pageBean.getPageType())) {
            llBackBar.setVisibility(View.VISIBLE);
            scanDirectory(rootPath);
        } else if ("OneDayFile".equals(pageBean.getPageType())) {
            llBackBar.setVisibility(View.GONE);
            loadRecentFiles(rootPath);
        }
    }


    @OnClick({R2.id.ll_back_bar, R2.id.ll_auto_install, R2.id.upload_apk})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so one press cannot start two scans or two uploads.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_back_bar) {
            Rlog.d("upFile", "rootPath:" + rootPath);
            // Stops at the storage root by comparing path strings; below it, lists the parent
            // directory.
            if (!currentDir.getPath().equals(rootPath)) {
                Rlog.d("upFile", "mFile.getParent():" + currentDir.getParent());
                scanDirectory(currentDir.getParent());
            } else {
                ToastHelper.show("当前已经是根目录");
            }

        } else if (id == R.id.ll_auto_install) {
            // Flips the stored flag between "1" and "0"; setChecked also fires the checkbox
            // listener, which writes the same value again.
            if ("1".equals(selectionManager.getAutoInstall())) {
                cbAutoInstall.setChecked(false);
                selectionManager.setAutoInstall("0");
            } else {
                cbAutoInstall.setChecked(true);
                selectionManager.setAutoInstall("1");
            }

        } else if (id == R.id.upload_apk) {
            StatisticsHelper.statisticsStatInfo("click_upload_file_btn", null);
            getAllFileList();
        }
    }

    /**
     * Reads the user id, defaulting to 0, shows the loading dialog only if it is not already
     * added, then hands the upload work to the thread pool.
     */
    public void getAllFileList() {
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        if (!loadingDialog.isAdded()) {
            openDialog(loadingDialog, null);
        }
        RFThreadPool.runInPool(() -> {
            startUpload(userId);
        });
    }

    private void startUpload(int userId) {
        List<UploadApkEntity> uploadApkList = pageBean.getUploadApkList();
        // Combines the page bean's APK list with the files checked here; UploadTaskBuilder uses
        // the handler to report back with message 1 or 4.
        UploadTaskBuilder.addUploadTasks(userId, padBeans, uploadApkList, getUpLoadFileList(), handler);
        // Clearing the selection is queued as a separate pool task rather than done inline.
        resetUploadStateAsync();
    }

    private void bindListeners() {
        // A stored value that is neither "1" nor "0" leaves the checkbox in its layout state.
        if ("1".equals(selectionManager.getAutoInstall())) {
            cbAutoInstall.setChecked(true);
        } else if ("0".equals(selectionManager.getAutoInstall())) {
            cbAutoInstall.setChecked(false);
        }
        cbAutoInstall.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoInstallChanged(buttonView, isChecked));
        adapter.setOnItemClickListener(fileBean -> onFileItemClick(fileBean));
    }


    private void onAutoInstallChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectionManager.setAutoInstall("1");
        } else {
            selectionManager.setAutoInstall("0");
        }
    }

    /**
     * Directories are opened if readable; for files, the entity's current checked flag decides
     * whether it is added to or removed from the selection, then the change is saved in the
     * day-file table.
     */
    private void onFileItemClick(UploadFileEntity fileEntity) {
        Rlog.d("add_upFile", " onItemClick： " + fileEntity.getFilepath());
        File file = new File(fileEntity.getFilepath());
        if (file.isDirectory()) {
            if (file.canRead()) {
                scanDirectory(fileEntity.getFilepath());
            } else {
                ToastHelper.show("系统文件夹不可读");
            }
        } else {
            if (fileEntity.isChecked()) {
                selectionManager.addUploadFile(fileEntity);
            } else {
                selectionManager.removeUploadFile(fileEntity);
            }
            Rlog.d("add_upFile", "上传文件LIST size" + selectionManager.getUploadFileMap().size());
            dbFetcher.updateADayFileTask(mContext, fileEntity);
        }
        updateUploadButton();
    }

    // Upload is allowed for at most 3 files whose total size is within the limit.
    private void updateUploadButton() {
        // Example: four selected files leave the button disabled but still show their formatted
        // total; zero selected resets the label to plain text.
        int count = selectionManager.getUploadCount();
        if (count <= 0) {
            setButtonClickStatus(false, "");
            return;
        }
        if (count > 3 || FileSizeUtil.isLargeFile(selectionManager.getUploadSize(), 1024)) {
            setButtonClickStatus(false, Formatter.formatFileSize(this, selectionManager.getUploadSize()));
            return;
        }
        setButtonClickStatus(true, Formatter.formatFileSize(this, selectionManager.getUploadSize()));
    }

    /**
     * Enabled state uses the button drawable and shows the count; disabled state uses gray and
     * shows the count and size only when there is a selection and a non-null size.
     */
    public void setButtonClickStatus(boolean isChecked, String size) {
        if (mBtnUpload == null) {
            return;
        }
        if (isChecked) {
            mBtnUpload.setBackgroundResource(R.drawable.basic_bg_btn);
            mBtnUpload.setClickable(true);
            tvUpFileSize.setText("已选" + size);
            mBtnUpload.setText("上传 (" + selectionManager.getUploadCount() + ")");
        } else {
            mBtnUpload.setBackgroundResource(R.color.basic_bg_gray);
            mBtnUpload.setClickable(false);
            if (size == null || DeviceManager.getInstance().getUploadCount() <= 0) {
                mBtnUpload.setText("上传");
                tvUpFileSize.setText("已选 0MB");
            } else {
                tvUpFileSize.setText("已选 " + size);
                mBtnUpload.setText("上传 (" + selectionManager.getUploadCount() + ") ");
            }

        }
    }

    /**
     * Only one scan runs at a time; a second request shows a "scanning" toast and is ignored.
     */
    private void scanDirectory(String filePath) {
        if (!isScanning) {
            isScanning = true;
        } else {
            ToastHelper.show("正在扫描");
            return;
        }
        // currentDir changes before the check, so a null listing from an unreadable path leaves
        // the old rows shown while the back bar now works from the new path.
        currentDir = new File(filePath);
        File[] listFiles = currentDir.listFiles();
        if (listFiles == null) {
            isScanning = false;
            return;
        }
        scanFilesInBackground();
    }


    /**
     * Listing and sorting happen on the io scheduler; building rows happens on the main thread,
     * where the views may be touched.
     */
    private void scanFilesInBackground() {
        Observable.<String>create(e -> emitSortedFiles(e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> updateFileList(s), e -> logScanError(e));
    }

    /**
     * Emits one empty string as a completion signal; the real result is the files field, which
     * updateFileList reads afterward.
     */
    private void emitSortedFiles(ObservableEmitter<String> e) throws Exception {
        files.clear();
        File[] listFiles = currentDir.listFiles();
        if (listFiles != null) {
            Collections.addAll(files, listFiles);
        }
        // Sorting happens only when there are at least two entries.
        if (files.size() > 0 && files.size() >= 2) {
            Collections.sort(files, new FileNameComparator());
        }
        e.onNext("");
        e.onComplete();
    }

    /**
     * Directories are always listed and never checked; plain files are listed only if their
     * extension passes isSupportedFile, and they take their checked state from the selection map.
     */
    private void updateFileList(String s) throws Exception {
        fileEntities.clear();
        for (File file : files) {
            if (file.isDirectory()) {
                fileEntities.add(new UploadFileEntity(true, false, file.getPath(), file.getName(), file.length()));
            } else if (isSupportedFile(file.getName())) {
                fileEntities.add(new UploadFileEntity(false, isFileChecked(file.getPath()), file.getPath(), file.getName(), file.length()));
                Rlog.d("upFile", "扫描数据：upFileBeanList add " + file.getName());
            }
        }
        if (fileEntities.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            llLoadEmpty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            llLoadEmpty.setVisibility(View.VISIBLE);
            tvHint.setText("暂时木有文件哟");
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Rlog.d("upFile", "sortList upFileBeanList:" + fileEntities.size());
        // Releases the scan guard only after the rows are rebuilt, so navigation stays blocked
        // until the list is consistent.
        if (isScanning) {
            isScanning = false;
        }
        loadingUtils.successLoad();
        updateUploadButton();
    }

    private static void logScanError(Throwable e) throws Exception {
        Rlog.e("uploadFile", e.getMessage());
    }

    // Names starting with Chinese characters sort after others, ordered by pinyin.
    private class FileNameComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFiles((File) lhs, (File) rhs);
        }

        /**
         * Compares only the first character of each trimmed name: "apple" vs "Banana" gives 'a' <
         * 'b', so -1; two Chinese names compare by the first letter of their pinyin; equal first
         * letters return 0, so the rest of the name does not matter.
         */
        public int compareFiles(File lhs, File rhs) {
            String str1 = lhs.getName().trim();
            String str2 = rhs.getName().trim();

            char ch1 = str1.charAt(0);
            char ch2 = str2.charAt(0);

            if (isChineseChar(ch1) && isChineseChar(ch2)) {
                String pinyin1 = HanziToPinYin.getPingYin(str1);
                String pinyin2 = HanziToPinYin.getPingYin(str2);
                char pingYinChar1 = pinyin1.toLowerCase(Locale.CHINA).charAt(0);
                char pingYinChar2 = pinyin2.toLowerCase(Locale.CHINA).charAt(0);
                if (pingYinChar1 > pingYinChar2) {
                    return 1;
                } else if (pingYinChar1 < pingYinChar2) {
                    return -1;
                }
                return 0;
            } else if (isChineseChar(ch1) && !isChineseChar(ch2)) {
                return 1;
            } else if (!isChineseChar(ch1) && isChineseChar(ch2)) {
                return -1;
            }
            char char1 = lhs.getName().trim().toLowerCase(Locale.CHINA).charAt(0);
            char char2 = rhs.getName().trim().toLowerCase(Locale.CHINA).charAt(0);
            if (char1 > char2) {
                return 1;
            } else if (char1 < char2) {
                return -1;
            }
            return 0;
        }
    }

    private boolean isChineseChar(char ch1) {
        // Range U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
        if (ch1 >= 0x4E00 && ch1 <= 0x9FA5) {
            return true;
        }
        return false;
    }


    /**
     * Returns the stored entity's checked flag for this path; returns false when the map is empty
     * or does not hold the path.
     */
    private boolean isFileChecked(String filePath) {
        if (checkedFiles != null && selectionManager.getUploadFileMap().size() > 0) {
            for (int i = 0; i < checkedFiles.size(); i++) {
                if (checkedFiles.containsKey(filePath)) {
                    Rlog.d("add_upFile", "扫描数据：" + filePath + "  isChecked:" + checkedFiles.get(filePath).isChecked());
                    return checkedFiles.get(filePath).isChecked();
                }
            }
        }
        return false;
    }

    /**
     * Shows the cached day list from the database at once, with checked flags taken again from the
     * selection, or shows the loading indicator if the cache is empty; then starts a full
     * recursive rescan on the pool.
     */
    private void loadRecentFiles(String path) {
        Rlog.d("upFile", "获取24小时内更新的文件列表");
        // A root that cannot be listed stops here, so nothing is shown and no rescan starts.
        File[] listFiles = new File(path).listFiles();
        if (listFiles == null) {
            return;
        }
        List<UploadFileEntity> fileEntityList = dbFetcher.getRecentlyADayFileList(this);
        if (fileEntityList.size() > 0) {
            if (adapter != null) {
                for (UploadFileEntity entity :
                        fileEntityList) {
                    entity.setChecked(isFileChecked(entity.getFilepath()));
                }
                adapter.setFileList(fileEntityList);
                adapter.notifyDataSetChanged();
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            llLoadEmpty.setVisibility(View.GONE);
            loadingUtils.successLoad();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            llLoadEmpty.setVisibility(View.GONE);
            loadingUtils.starLoad("正在扫描文件");
        }
        updateUploadButton();
        RFThreadPool.runInPool(() -> {
            scanRecentFilesAsync(listFiles);
        });
    }

    private void scanRecentFilesAsync(File[] listFiles) {
        // Holds the list lock while clearing and refilling, the same lock resetUploadState takes
        // while unchecking entries.
        synchronized (fileEntities) {
            fileEntities.clear();
            collectRecentFiles(listFiles);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Rlog.d("add_upFile", "扫描完成:" + fileEntities.size());
                if (fileEntities.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    llLoadEmpty.setVisibility(View.GONE);
                    if (adapter != null) {
                        // Deletes the table before inserting, so the cache holds only the latest
                        // scan and the next visit shows it first.
                        dbFetcher.deleteADayFileTable(UploadFileManageActivity.this);
                        dbFetcher.insertADayFileListTask(UploadFileManageActivity.this, fileEntities);
                        // Switches the adapter from the cached list to fileEntities, which now
                        // holds the fresh results.
                        adapter.setFileList(fileEntities);
                    }
                } else {
                    tvHint.setText("暂时木有文件哟");
                    mRecyclerView.setVisibility(View.GONE);
                    llLoadEmpty.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadingUtils.successLoad();
                updateUploadButton();
            }
        });
    }

    // Recursively collects supported files modified within the last day.
    private void collectRecentFiles(File[] listFiles) {
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    collectRecentFiles(file.listFiles());
                } else if (isSupportedFile(file.getName())) {
                    // Example: a file modified 23 hours ago gives 82,800,000 ms, which is within
                    // 86,400,000, so it is added; at 25 hours it is skipped.
                    if ((System.currentTimeMillis() - file.lastModified()) <= ONE_DAY_MILLIS) {
                        fileEntities.add(new UploadFileEntity(false, isFileChecked(file.getPath()), file.getPath(), file.getName(), file.length()));
                    }

                }
            }
        }
    }


    /**
     * The suffix match is case-sensitive, so "A.ZIP" is rejected while "a.zip" passes.
     */
    private boolean isSupportedFile(String fileName) {
        return fileName.endsWith(".zip")
                || fileName.endsWith(".txt")
                || fileName.endsWith(".q")
                || fileName.endsWith(".lua")
                || fileName.endsWith(".se")
                || fileName.endsWith(".prop")
                || fileName.endsWith(".mq")
                || fileName.endsWith(".tsp");
    }

    /**
     * Builds upload entries only for map values still flagged checked, using each file's path and
     * display name.
     */
    public List<UploadApkEntity> getUpLoadFileList() {
        apkList.clear();
        for (Map.Entry<String, UploadFileEntity> item : checkedFiles.entrySet()) {
            UploadFileEntity entity = item.getValue();
            if (entity.isChecked()) {
                File file = new File(entity.getFilepath());
                UploadApkEntity apkEntity = new UploadApkEntity();
                apkEntity.setFile(file);
                apkEntity.setApkName(entity.getFileName());
                apkList.add(apkEntity);
            }
        }
        return apkList;
    }

    @Override
    public void onBackPressed() {
        // Writes the selection map back and returns result code 1 with the chosen files under
        // "upFileList" before the normal back handling closes the screen.
        selectionManager.setUploadFileMap(checkedFiles);
        Intent intent = getIntent();
        // The cast holds because apkList is an ArrayList.
        intent.putExtra("upFileList", (Serializable) getUpLoadFileList());
        setResult(1, intent);
        Rlog.d("add_upFile", "onBackPressed:RESULT_CODE_BACK");
        super.onBackPressed();
    }

    private void resetUploadStateAsync() {
        RFThreadPool.runInPool(() -> {
            resetUploadState();
        });
    }

    /**
     * Clears the shared count, size and file selection, unchecks every listed entry under the list
     * lock, then asks the main thread to refresh the page.
     */
    private void resetUploadState() {
        selectionManager.setUploadCount(0);
        selectionManager.setUploadSize(0L);
        selectionManager.clearUploadFiles();
        synchronized (fileEntities) {
            for (UploadFileEntity entity : fileEntities) {
                if (entity.isChecked()) {
                    entity.setChecked(false);
                }
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(CAll_REFRESH_PAGE);
        }
    }
}
