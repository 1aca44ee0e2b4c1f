/*
 * Shows two expandable groups, pending upload tasks read from the local database and upload
 * history fetched through the presenter, and drives the upload queue behind them. Upload callbacks
 * from UpLoadUtil and MD5 results from a pool thread are posted as messages to one Handler, which
 * starts transfers, removes finished tasks and re-arms a periodic history reload. starUpFile,
 * startNextFile, continueUpFile and reUpload each reload tasks from the database, count the
 * running ones with countUploadingSize and call startUpload only when FileSizeUtil.isLargeFile is
 * false for the running total and the running count is below their limit. Edit mode lets rows in
 * both groups be checked; confirmDelete drops checked tasks locally and sends checked history ids
 * through the presenter, whose callbacks reload the history.
 */
package com.brivitor.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.helper.UpLoadUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.dialog.config.MessageDialogConfig;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogHelper;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogStyleUtils;
import com.brivitor.bizlibrary.uibase.dialog.template.MessageTemplate;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.UploadListAdapter;
import com.brivitor.device.presenter.UploadingListPresenter;
import com.brivitor.device.presenter2.UploadPresenter;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.device.helper.UploadManager;
import com.brivitor.device.view.UploadRecordView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文件传输列表
 */
public class UploadingListActivity extends BaseMvpActivity implements UploadRecordView {

    /**
     * Message what codes for the Handler below: START_UPLOAD and AGAIN_UPLOAD are posted after the
     * pool thread finishes the MD5, UPLOAD_SUCCESS and UPLOAD_FAILURE come from the UpLoadUtil
     * listener, and UP_HISTORY_REFRESH is the delayed reload armed by loadUpHistory.
     */
    public static final int UPLOAD_FAILURE = 4371;                  // 上传失败
    public static final int UPLOAD_SUCCESS = 4370;                  // 上传成功
    public static final int START_UPLOAD = 4372;                  // 开始上传 未计算md5
    public static final int UP_HISTORY_REFRESH = 4384;            // 上传历史 延时刷新
    public static final int AGAIN_UPLOAD = 4373;                  // 开始上传 上传失败

    @BindView(R2.id.function)
    TextView tvFunction;
    @BindView(2131427563)
    ExpandableListView mListView;
    @BindView(R2.id.tv_upFileSize)
    TextView tvUpFileSize;
    @BindView(R2.id.tv_delete)
    TextView tvDelete;
    @BindView(R2.id.rl_bottombar)
    RelativeLayout rlBottomBar;
    private UploadListAdapter adapter;
    private List<String> tabTitles = new ArrayList<>(); // 分组标题
    /**
     * Replaced by starUpFile and startNextFile with the list returned by getAllUpFileTask, so the
     * adapter only sees the new list after setUploadingList, which startNextFile and
     * removeUploadingEntity call.
     */
    private List<UploadingFileEntity> uploadingList = new ArrayList<>(); // 所有需要上传的任务
    /**
     * Both checked lists are swapped for fresh lists on each updateCheckedCount call and read by
     * confirmDelete when the user confirms.
     */
    private List<UploadingFileEntity> checkedUploading = new ArrayList<>();
    private List<UpFileHistoryBean.UploadListBean> historyList = new ArrayList<>();
    private List<UpFileHistoryBean.UploadListBean> checkedHistory = new ArrayList<>();
    /**
     * Cleared by removeUploadingEntity while it removes a task; an UPLOAD_SUCCESS message that
     * arrives while it is false is posted again 500 ms later instead of being handled.
     */
    private boolean listUnlocked = true;                 // 解锁后才能删除列表数据
    private boolean editMode = false;                    // 编辑模式
    /**
     * Recomputed from the adapter by updateCheckedCount; confirmDelete zeroes the uploading count
     * and deleteUploadRecordSuccess zeroes the history count without a recount.
     */
    private int checkedUploadingCount = 0;            // 选中的上传中文件个数
    private int checkedHistoryCount = 0;            // 选中的上传历史文件个数
    /**
     * Set true by either history callback and false by refreshHistory; the function button will
     * not enter edit mode while it is false.
     */
    private boolean historyLoaded = false;              //是否加载过传输历史
    /**
     * deleteRecordUrl and readStateUrl are built in onCreate by appending fixed paths to this
     * value, so a missing extra gives strings that start with "null".
     */
    private String uploadUrl;                              //上传域名url
    private String deleteRecordUrl;                     //删除传输历史记录
    private String readStateUrl;                        //  传输已读
    private DbFetcher dbFetcher;
    /**
     * Distinct pad ids of the local tasks, filled by starUpFile through a HashSet and sent with
     * each history request in loadUpHistory.
     */
    private List<String> padIds = new ArrayList<>();         //手机id

    /**
     * Built without a Looper during activity construction, so messages run on the thread that
     * created the activity; this lets pool-thread and callback results touch the lists and views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START_UPLOAD: {
                    // 开始上传 未计算md5
                    UploadingFileEntity upFile = (UploadingFileEntity) msg.obj;
                    // startUpload sets state 10 before hashing; if the state differs now, it
                    // changed while the pool thread hashed, so the task is dropped from
                    // UploadManager instead of uploaded.
                    if (upFile.getUpLoadFileState() == 10) {
                        // Persists the MD5 just computed before the upload starts with retry
                        // false.
                        dbFetcher.updateUpLoadingTask(mContext, upFile);
                        UploadManager.getInstance().upload(upFile, false);
                    } else {
                        // 计算md5期间状态已改变，结束该任务
                        UploadManager.getInstance().delete(upFile);
                    }
                    break;
                }
                // Same as START_UPLOAD but reached from reUpload, so UploadManager is called with
                // retry true.
                case AGAIN_UPLOAD: {
                    // 重新上传
                    UploadingFileEntity upFile = (UploadingFileEntity) msg.obj;
                    if (upFile.getUpLoadFileState() == 10) {
                        dbFetcher.updateUpLoadingTask(mContext, upFile);
                        UploadManager.getInstance().upload(upFile, true);
                    } else {
                        // 计算md5期间状态已改变，结束该任务
                        UploadManager.getInstance().delete(upFile);
                    }
                    break;
                }
                case UPLOAD_SUCCESS: {
                    // 上传成功
                    UploadingFileEntity upFile = (UploadingFileEntity) msg.obj;
                    // While removeUploadingEntity holds the list, the message is re-queued every
                    // 500 ms until listUnlocked is true again.
                    if (listUnlocked) {
                        removeUploadingEntity(upFile, uploadingList);
                    } else {
                        if (handler != null) {
                            Message message = handler.obtainMessage();
                            message.what = UPLOAD_SUCCESS;
                            message.obj = upFile;
                            handler.sendMessageDelayed(message, 500);
                        }
                    }
                    break;
                }
                case UPLOAD_FAILURE: {
                    //上传失败
                    UploadingFileEntity upFile = (UploadingFileEntity) msg.obj;
                    // Failure path: drop the task from UploadManager, mark it state 2 in memory
                    // and the database, redraw, then let startNextFile start a waiting task so the
                    // queue keeps moving.
                    Rlog.d("uploading", upFile.getFileName() + "上传失败");
                    ToastHelper.show(upFile.getErrorResponse());
                    UploadManager.getInstance().delete(upFile);
                    upFile.setUpLoadFileState(2);
                    dbFetcher.updateUpLoadingTask(mContext, upFile);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    startNextFile();
                    break;
                }
                case UP_HISTORY_REFRESH: {
                    // Fires 6 seconds after each loadUpHistory, and loadUpHistory re-arms itself,
                    // so the history is reloaded every 6 seconds while the activity lives.
                    loadUpHistory();
                    Rlog.d("getUpHistoryData", "--1");
                    break;
                }
            }
            // Once the activity is destroyed, pending messages are removed so the 6-second reload
            // chain stops; returning false still lets the Handler's own handleMessage run.
            if (handler != null && isDestroyed()) {
                handler.removeCallbacksAndMessages(null);
            }
            return false;
        }
    });

    /**
     * Only the uploadUrl extra is read by onCreate; padCode is stored in the intent as well.
     */
    public static Intent getStartIntent(Context context, String padCode, String uploadUrl) {
        Intent intent = new Intent(context, UploadingListActivity.class);
        intent.putExtra("padCode", padCode);
        intent.putExtra("uploadUrl", uploadUrl);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_uploading_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: dbFetcher must be set before initUploadCallback runs starUpFile, and
        // starUpFile must replace uploadingList before setAdapter builds the adapter on it.
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "传输列表");
        uploadUrl = super.getIntent().getStringExtra("uploadUrl");
        dbFetcher = DataManager.instance().dbFetcher();
        deleteRecordUrl = uploadUrl + "/upload/deleteUploadRecord.html";
        readStateUrl = uploadUrl + "/upload/updateReadState.html";
        initViews();
        initUploadCallback();
        setAdapter();
        Rlog.d("getUpHistoryData", "--2");
        loadUpHistory();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return newPresenter();
    }

    /**
     * Factory for the presenter; every presenter call in this class casts mPresenter to
     * UploadingListPresenter, so an override must keep that type.
     */
    protected UploadingListPresenter newPresenter() {
        return new UploadPresenter();
    }

    private void initViews() {
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setText("编辑");
        mListView.setDivider(null);
        mListView.setChildDivider(null);
        mListView.setGroupIndicator(null);
        // Group 0 is the uploading list and group 1 the history, matching the two expandGroup
        // calls in setAdapter.
        tabTitles.add("正在上传");
        tabTitles.add("上传历史");
    }

    @OnClick({R2.id.function, R2.id.tv_delete})
    public void onViewClicked(View view) {
        // The function button toggles edit mode and the delete button opens a confirm dialog; fast
        // double taps are ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.function) {
            if (editMode) {
                rlBottomBar.setVisibility(View.GONE);
                tvFunction.setText("编辑");
                adapter.setEditMode(false);
                editMode = false;
            } else {
                // Edit mode is refused until the first history reply, failed or not, has arrived.
                if (!historyLoaded){
                    return;
                }
                rlBottomBar.setVisibility(View.VISIBLE);
                editMode = true;
                adapter.setEditMode(true);
                tvFunction.setText("取消");          //一定要先赋值
                updateCheckedCount(false);
            }
        } else if (id == R.id.tv_delete) {
            // Nothing happens with no checked rows; otherwise the dialog shows the combined count,
            // e.g. 2 tasks and 3 history rows give 5.
            int size = checkedUploadingCount + checkedHistoryCount;
            if (size == 0) {
                return;
            }
            MessageDialogConfig config = new MessageDialogConfig()
                    .setTitle("确认删除")
                    .setContent(String.format("确认删除您所选中的%s项任务", checkedUploadingCount + checkedHistoryCount))
                    .setBtnText1("取消")
                    .setBtnText2("确认");
            new DialogHelper<>(DialogStyleUtils.getDefaultStyle2MessageDialog(this, config), new MessageTemplate())
                    .setListener1((dialog, view1) -> cancelDialog(dialog, view1))
                    .setListener2((dialog, view1) -> confirmDelete(dialog, view1))
                    .show(UploadingListActivity.this);
        }
    }

    /**
     * 取消弹窗
     *
     * @param dialog
     * @param view
     */
    private static void cancelDialog(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 确认弹窗
     *
     * @param dialog
     * @param view
     */
    private void confirmDelete(BaseDialog dialog, View view) {
        // Removes checked tasks from the database, the in-memory list and UploadManager, sends
        // checked history ids to the server, then leaves edit mode and resets the bottom bar.
        dialog.dismiss();
        // 文件传输数据库
        StringBuilder updateUploadIdSb = new StringBuilder();
        if (checkedUploading != null && checkedUploading.size() > 0) {
            for (UploadingFileEntity upFile : checkedUploading) {
                dbFetcher.deleteUpLoadingFile(UploadingListActivity.this, upFile.getPadCode(), upFile.getFilepath());
                for (int j = 0; j < uploadingList.size(); j++) {
                    // Tasks are matched by file path, not by _id.
                    if (upFile.getFilepath().equals(uploadingList.get(j).getFilepath())) {
                        uploadingList.remove(j);
                        UploadManager.getInstance().delete(upFile);
                    }
                }
            }
            if (adapter != null) {
                adapter.setUploadingList(uploadingList); //更新数据
                // startNextFile reloads tasks from the database, so a freed slot can go to a
                // waiting task; it is skipped when no tasks remain.
                if (uploadingList.size() != 0) {
                    startNextFile();
                }
            }
        }
        // 传输历史
        if (checkedHistory != null && checkedHistory.size() > 0) {
            for (UpFileHistoryBean.UploadListBean upFile : checkedHistory) {
                // Ids are comma-joined with each new id put at the front, so checked ids 1, 2, 3
                // become "3,2,1".
                if (TextUtils.isEmpty(updateUploadIdSb.toString())) {
                    updateUploadIdSb.append(upFile.getUploadId());
                } else {
                    // 新的id拼在最前面
                    updateUploadIdSb.insert(0, ",").insert(0, upFile.getUploadId());
                }
            }
        }
        String uploadIds = updateUploadIdSb.toString();
        // The joined history ids go to retryUpload with deleteRecordUrl; deleteUploadRecordSuccess
        // then zeroes the history count and reloads.
        if (mPresenter != null && !TextUtils.isEmpty(uploadIds)) {
            Rlog.d("uploading", "deleteUploadRecord :" + uploadIds);
            ((UploadingListPresenter) mPresenter).retryUpload(deleteRecordUrl, uploadIds);
        }
        checkedUploadingCount = 0; // 更新计数，等待历史列表刷新完成回调重新计数
        if (adapter != null) {
            adapter.setCheckedCount(checkedUploadingCount, checkedHistoryCount);
            adapter.setEditMode(false);
        }
        rlBottomBar.setVisibility(View.GONE);
        tvFunction.setText("编辑");
        editMode = false;
        tvUpFileSize.setText("已选0");
        tvDelete.setBackgroundResource(R.color.basic_bg_gray);
    }


    //获取上传传输历史
    private void loadUpHistory() {
        // Asks the presenter for history through cancelUploads with the pad ids, then re-arms the
        // 6-second reload; removeMessages first keeps only one reload pending however often this
        // is called.
        if (mPresenter == null || handler == null) {
            return;
        }
        ((UploadingListPresenter) mPresenter).cancelUploads(padIds);
        handler.removeMessages(UP_HISTORY_REFRESH);
        handler.sendEmptyMessageDelayed(UP_HISTORY_REFRESH, 6000);
    }

    private void initUploadCallback() {
        // 上传回调
        UpLoadUtil.setHandlerListener(new UpLoadUtil.ResponseListener() {

            @Override
            public void onProgress(UploadingFileEntity upFile, long currentByte, long totalByte) {
                if (adapter == null) {
                    Rlog.d("uploading", "mAdapter == null");
                    return;
                }
                int _id = upFile.get_id();
                for (int i = 0; i < uploadingList.size(); i++) {
                    if (_id != uploadingList.get(i).get_id()) {
                        continue;
                    }
                    if (adapter != null) {
                        adapter.updateProgress(i, currentByte, totalByte);
                    }
                    break;
                }
            }

            @Override
            public void onSuccess(UploadingFileEntity upFile) {
                Rlog.d("uploadLogic", "上传成功    :" + upFile.getFileName());
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = UPLOAD_SUCCESS;
                    message.obj = upFile;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(String errorResponse, UploadingFileEntity upFile) {
                Rlog.d("uploadLogic", "上传失败:" + upFile.getFileName());
                upFile.setErrorResponse(errorResponse);
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = UPLOAD_FAILURE;
                    message.obj = upFile;
                    handler.sendMessage(message);
                }
            }
        });
        // Starts the queue once the listener is in place, so callbacks from uploads begun here are
        // not missed.
        starUpFile();
    }

    /**
     * 统计正在上传的文件个数和 容量
     *
     * @param uploadingList 需要上传的文件任务列表
     * @return数组 uploadingListSize:正在上传的任务个数    uploadingListTotalSize:正在上传文件容量
     */
    private long[] countUploadingSize(List<UploadingFileEntity> uploadingList) {
        // Counts tasks in state 9 or 10 and sums their sizes; states 9, 10, 7 with sizes 100, 200,
        // 300 give {2, 300}.
        int uploadingListSize = 0; // 正在上传（含计算md5）的任务个数
        long uploadingListTotalSize = 0; // 正在上传文件容量
        for (UploadingFileEntity upFile : uploadingList) {
            if (upFile.getUpLoadFileState() == 9
                    || upFile.getUpLoadFileState() == 10) {
                uploadingListSize++;
                uploadingListTotalSize = uploadingListTotalSize + upFile.getTotalSize();
            }
        }
        return new long[]{uploadingListSize, uploadingListTotalSize};
    }

    /**
     * 开始上传指定任务
     *
     * @param upFile 任务
     */
    private void startUpload(UploadingFileEntity upFile, boolean retry) {
        // Without an MD5 the task is marked 10 and hashed on a pool thread, and the Handler starts
        // it later; with one it is marked 9, persisted and handed to UploadManager at once.
        if (TextUtils.isEmpty(upFile.getMd5())) {
            upFile.setUpLoadFileState(10);
            dbFetcher.updateUpLoadingTask(mContext, upFile);
            Rlog.d("uploadLogic", upFile.getFileName() + "开始计算MD5 ");
            RFThreadPool.runInPool(() -> {
                upFile.setMd5(FileUtils.getFileMD5(upFile.getUpFile()));
                Rlog.d("uploadLogic", upFile.getFileName() + "完成计算MD5 ");
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.obj = upFile;
                    message.what = retry ? AGAIN_UPLOAD : START_UPLOAD;
                    handler.sendMessage(message);
                }
            });
        } else {
            // 有md5直接上传
            Rlog.d("uploadLogic", "padName:" + upFile.getPadName() + "_" + upFile.getFileName() + "_getUpLoadFileState:" + upFile.getUpLoadFileState());
            upFile.setUpLoadFileState(9);
            dbFetcher.updateUpLoadingTask(mContext, upFile);
            UploadManager.getInstance().upload(upFile, retry);
        }
    }


    //选择上传的文件
    public void starUpFile() {
        // Clears the old list object, which the adapter may hold, before the database result
        // replaces it; userId falls back to 0 when not stored.
        uploadingList.clear();
        long[] uploadingListTotalSize;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        uploadingList = dbFetcher.getAllUpFileTask(SingletonHolder.APPLICATION, userId);
        if (uploadingList.size() <= 0) {
            return;
        }
        //获得本地上传文件的手机id
        Set<String> uploadingPadIds = new HashSet<>();
        for (UploadingFileEntity uploadingFileBean : uploadingList) {
            uploadingPadIds.add(String.valueOf(uploadingFileBean.getPadId()));
        }
        padIds.clear();
        padIds.addAll(uploadingPadIds);
        uploadingListTotalSize = countUploadingSize(uploadingList);
        int uploadingListSize = (int) uploadingListTotalSize[0];
        long uploadingListTotalSizeLong = uploadingListTotalSize[1];
        // Tasks UploadManager does not need are skipped; a state 7 task starts only while the
        // running count is below 1, and each start raises the count, so at most one waiting task
        // starts per pass.
        for (UploadingFileEntity uploadFileBean : uploadingList) {
            if (!UploadManager.getInstance().needsUpload(uploadFileBean)) {
                continue;
            }
            if (uploadFileBean.getUpLoadFileState() == 7) {
                // 开始计算md5 进入正在上传队列
                if (!FileSizeUtil.isLargeFile(uploadingListTotalSizeLong, 1024) && uploadingListSize < 1) {
                    startUpload(uploadFileBean, false);
                    uploadingListSize++;
                    uploadingListTotalSizeLong = uploadingListTotalSizeLong + uploadFileBean.getTotalSize();
                }
            } else if (uploadFileBean.getUpLoadFileState() == 9) {
                // 容量不足继续等待 数量不足继续上传
                if (!FileSizeUtil.isLargeFile(uploadingListTotalSizeLong, 1024) && uploadingListSize <= 1) {
                    startUpload(uploadFileBean, false);
                }
            }
        }
    }

    //开始下一个文件
    private void startNextFile() {
        // Only state 7 tasks are considered and needsUpload is not checked; with states 7, 7 and
        // none running, the count goes 0 to 1 on the first, so the second keeps waiting.
        long[] uploadingListTotalSize;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // 获取需要上传的文件
        uploadingList = dbFetcher.getAllUpFileTask(this, userId);
        if (uploadingList.size() <= 0) {
            return;
        }
        uploadingListTotalSize = countUploadingSize(uploadingList);
        int uploadingListSize = (int) uploadingListTotalSize[0];
        long uploadingListTotalSizeLong = uploadingListTotalSize[1];
        for (UploadingFileEntity uploadFileBean : uploadingList) {
            Rlog.d("uploadLogic", uploadFileBean.getFileName() + "  startNextFile  getUpLoadFileState:" + uploadFileBean.getUpLoadFileState());
            if (uploadFileBean.getUpLoadFileState() == 7) {
                if (!FileSizeUtil.isLargeFile(uploadingListTotalSizeLong, 1024) && uploadingListSize < 1) {
                    Rlog.d("uploadLogic", "开始下一个上传 " + uploadFileBean.getFileName() + "   startNextFile");
                    uploadingListSize++;
                    uploadingListTotalSizeLong = uploadingListTotalSizeLong + uploadFileBean.getTotalSize();
                    startUpload(uploadFileBean, false);
                }
            }
        }
        // The adapter is given the reloaded list because the field now holds a different list
        // object.
        if (adapter != null) {
            adapter.setUploadingList(uploadingList);
        }
    }

    //开始当前文件
    private void continueUpFile(UploadingFileEntity uploadFileBean) {
        // Resumes a paused task if the database shows at most one running task and isLargeFile is
        // false for their total; otherwise the task is marked 7 and saved so startNextFile can
        // pick it up later.
        long[] uploadingListTotalSize;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        List<UploadingFileEntity> uploadingDBList = dbFetcher.getAllUpFileTask(this, userId);      // 上传列表数据
        Rlog.d("uploadLogic", "继续上传  continueUpFile uploadingDBList:" + uploadingDBList.size());
        if (uploadingDBList.size() <= 0) {
            return;
        }
        uploadingListTotalSize = countUploadingSize(uploadingDBList);
        int uploadingListDBSize = (int) uploadingListTotalSize[0];
        long uploadingListDBTotalSize = uploadingListTotalSize[1]; // 正在上传文件容量
        if (!FileSizeUtil.isLargeFile(uploadingListDBTotalSize, 1024) && uploadingListDBSize <= 1) {
            Rlog.d("uploadLogic", uploadFileBean.getFileName() + "继续上传  continueUpFile");
            startUpload(uploadFileBean, false);
        } else {
            // 继续上传失败，进入等待上传队列，等待上传调用
            uploadFileBean.setUpLoadFileState(7);
            DataManager.instance().dbFetcher().updateUpLoadingTask(SingletonHolder.APPLICATION, uploadFileBean);
        }
    }

    // 重新上传
    private void reUpload(UploadingFileEntity uploadFileBean) {
        // Same rule as continueUpFile but starts with retry true, which leads to AGAIN_UPLOAD or a
        // retry upload.
        long[] uploadingListTotalSize;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        List<UploadingFileEntity> uploadingDBList = dbFetcher.getAllUpFileTask(this, userId);      // 上传列表数据
        if (uploadingDBList.size() <= 0) {
            return;
        }
        uploadingListTotalSize = countUploadingSize(uploadingDBList);
        int uploadingListDBSize = (int) uploadingListTotalSize[0];
        long uploadingListDBTotalSize = uploadingListTotalSize[1]; // 正在上传文件容量
        Rlog.d("uploadLogic", "continueUpFile uploadingListSize:" + uploadingListDBSize);
        if (!FileSizeUtil.isLargeFile(uploadingListDBTotalSize, 1024) && uploadingListDBSize <= 1) {
            Rlog.d("uploadLogic", "重新上传:" + uploadFileBean.getFileName());
            startUpload(uploadFileBean, true);
        } else {
            // 继续上传失败，进入等待上传队列，等待上传调用
            Rlog.d("uploadLogic", "转为等待:" + uploadFileBean.getFileName());
            uploadFileBean.setUpLoadFileState(7);
            DataManager.instance().dbFetcher().updateUpLoadingTask(SingletonHolder.APPLICATION, uploadFileBean);
        }
    }


    /**
     * The first call builds the adapter on the shared lists, expands both groups and wires the row
     * listeners; later calls only redraw.
     */
    public void setAdapter() {
        if (adapter != null) {
            Rlog.d("uploading", "上传列表notifyDataSetChanged：" + uploadingList.size());
            adapter.notifyDataSetChanged();
        } else {
            adapter = new UploadListAdapter(uploadingList, historyList, tabTitles, mContext);
            if (mListView != null) {
                mListView.setAdapter(adapter);
                mListView.expandGroup(0);
                mListView.expandGroup(1);
            }
            adapter.setOnUploadActionListener(new UploadListAdapter.OnUploadActionListener() {
                @Override
                public void onPause(UploadingFileEntity uploadFileBean) {
                    // Stopping frees a running slot, so startNextFile is called to let a waiting
                    // task take it.
                    UploadManager.getInstance().stop(uploadFileBean);
                    Rlog.d("uploadANR", uploadFileBean.getFileName() + "    暂停 ");
                    startNextFile();
                }

                @Override
                public void onContinue(UploadingFileEntity uploadFileBean) {
                    Rlog.d("uploadLogic", "continue UpFile:" + uploadFileBean.getFileName());
                    continueUpFile(uploadFileBean);
                }

                @Override
                public void onRetry(UploadingFileEntity uploadFileBean) {
                    reUpload(uploadFileBean);
                }
            });
            adapter.setOnEditModeListener(new UploadListAdapter.OnEditModeListener() {
                @Override
                public void onCheckChanged() {
                    updateCheckedCount(false);
                }

                // Long press enters edit mode like the function button but without the
                // historyLoaded check.
                @Override
                public void onEnterEditMode() {
                    //长按进入编辑模式
                    rlBottomBar.setVisibility(View.VISIBLE);
                    editMode = true;
                    adapter.setEditMode(true);
                    tvFunction.setText("取消");          //一定要先赋值
                    updateCheckedCount(false);
                }
            });
            // Refresh requests from the adapter go through refreshHistory so historyLoaded is
            // reset before reloading.
            adapter.setOnRefreshHistoryListener(() -> refreshHistory());
        }
    }

    private void refreshHistory() {
        // Blocks the edit button until the new history reply arrives.
        historyLoaded = false;
        Rlog.d("getUpHistoryData", "--3");
        loadUpHistory();
    }


    /**
     * 移除指定任务
     *
     * @param upFile   指定任务
     * @param uploads  任务列表
     */
    private void removeUploadingEntity(UploadingFileEntity upFile, List<UploadingFileEntity> uploads) {
        // Matches by _id, drops the task from UploadManager, recounts only the uploading group
        // because the history is about to be reloaded, starts the next waiting task and requests
        // history again.
        listUnlocked = false; // 加锁防并发
        UploadManager.getInstance().delete(upFile);
        // Any exception while removing is printed and swallowed, and finally always restores
        // listUnlocked so re-posted UPLOAD_SUCCESS messages can be handled.
        try {
            for (UploadingFileEntity uploading : uploads) {
                if (uploading.get_id() == upFile.get_id()) {
                    uploads.remove(uploading);
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            listUnlocked = true; // 放行解锁
        }
        if (editMode) {
            updateCheckedCount(true);
        }
        if (adapter != null) {
            adapter.setUploadingList(uploads);
        }
        startNextFile();
        Rlog.d("getUpHistoryData", "--4");
        loadUpHistory();
    }

    /**
     * Rebuilds the checked lists and counts from the adapter's rows; with 2 checked tasks and 3
     * checked history rows, false shows "已选5", while true leaves the history count at 0 and shows
     * "已选2".
     */
    private synchronized void updateCheckedCount(boolean refresh) {
        checkedUploadingCount = 0;
        checkedHistoryCount = 0;
        List<UploadingFileEntity> checkedUploadingList = new ArrayList<>();
        List<UpFileHistoryBean.UploadListBean> checkedUploadList = new ArrayList<>();
        if (adapter != null) {
            List<UploadingFileEntity> uploadingList = adapter.getUploadingList();
            if (uploadingList != null && uploadingList.size() > 0) {
                for (UploadingFileEntity upFile : uploadingList) {
                    if (upFile.isCheckState()) {
                        checkedUploadingList.add(upFile);
                        Rlog.d("uploading", "checkItemNum   loading fileName 选中:" + upFile.getFileName());
                        checkedUploadingCount++;
                    }
                }
            }
            if (!refresh) { // 刷历史记录不计数，等待刷新完成刷新回调再修改计数
                List<UpFileHistoryBean.UploadListBean> uploadList = adapter.getHistoryList();
                if (uploadList != null && uploadList.size() > 0) {
                    for (UpFileHistoryBean.UploadListBean upFile : uploadList) {
                        if (upFile.isChecked()) {
                            checkedUploadList.add(upFile);
                            Rlog.d("uploading", "checkItemNum  history  fileName 选中:" + upFile.getFileName());
                            checkedHistoryCount++;
                        }
                    }
                }
            }
            adapter.setCheckedCount(checkedUploadingCount, checkedHistoryCount);
        }

        int size = checkedUploadingCount + checkedHistoryCount;
        // The delete button is grey with nothing checked and uses basic_bg_btn otherwise.
        if (size <= 0) {
            tvDelete.setBackgroundResource(R.color.basic_bg_gray);
        } else {
            tvDelete.setBackgroundResource(R.drawable.basic_bg_btn);
        }
        this.checkedUploading = checkedUploadingList;
        this.checkedHistory = checkedUploadList;
        tvUpFileSize.setText("已选" + (checkedUploadingCount + checkedHistoryCount));
    }

    @Override
    public void getUpHistoryDataSuccess(UpFileHistoryBean upFileHistoryBean) {
        // Keeps check marks across reloads via mergeCheckState, then sends the ids of unread rows
        // (readState 0) to uploadApk with readStateUrl, joined newest-first like the delete ids.
        historyLoaded = true;
        List<UpFileHistoryBean.UploadListBean> uploadList = upFileHistoryBean.getUploadList();
        historyList = mergeCheckState(uploadList);
        if (adapter != null) {
            adapter.setHistoryList(historyList);
            //上报读取状态
            if (mPresenter != null) {
                StringBuilder updateUploadId = new StringBuilder();
                for (UpFileHistoryBean.UploadListBean upFile : historyList) {
                    if (upFile.getReadState() == 0) { // 未读
                        if (TextUtils.isEmpty(updateUploadId.toString())) {
                            updateUploadId.append(upFile.getUploadId());
                        } else {
                            // 新的id拼在最前面
                            updateUploadId.insert(0, ",").insert(0, upFile.getUploadId());
                        }
                    }
                }
                String upFiles = updateUploadId.toString();
                if (!TextUtils.isEmpty(upFiles)) {
                    ((UploadingListPresenter) mPresenter).uploadApk(readStateUrl, upFiles);
                }
            }
        }
    }

    @Override
    public void getUpHistoryDataFail(String msg) {
        // Marks history as loaded even on failure so edit mode stays reachable, and empties the
        // list before the adapter shows the message.
        historyLoaded = true;
        if (adapter != null) {
            historyList.clear();
            adapter.showHistoryFail(msg);
        }
    }

    @Override
    public void deleteUploadRecordSuccess() {
        Rlog.d("uploading", "删除成功 重新获取历史列表");
        checkedHistoryCount = 0; // 在此失效上次计数，不等待刷新回调再进行计数
        if (adapter != null) {
            adapter.setCheckedCount(checkedUploadingCount, checkedHistoryCount);
        }
        Rlog.d("getUpHistoryData", "--5");
        loadUpHistory();
    }

    /**
     * Copies the checked flag from any old row with the same uploadId onto the new row, then
     * clears the old list and returns the new one for the caller to store; old id 5 checked and
     * new id 5 keeps it checked.
     */
    private List<UpFileHistoryBean.UploadListBean> mergeCheckState(List<UpFileHistoryBean.UploadListBean> newHistoryList) {
        for (UpFileHistoryBean.UploadListBean newHistory : newHistoryList) {
            for (UpFileHistoryBean.UploadListBean oldHistory : historyList) {
                if (oldHistory.getUploadId() == newHistory.getUploadId()) {
                    newHistory.setChecked(oldHistory.isChecked());
                }
            }
        }
        historyList.clear();
        return newHistoryList;
    }
}
