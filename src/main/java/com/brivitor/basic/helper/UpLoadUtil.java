/*
 * Uploads one local file to a server per instance: a count check, then an attempt to register the
 * file by its MD5 and SHA digests, and, if the server answers resultCode -1, a resumable chunked
 * upload in 512,000-byte blocks starting from the entity's finished offset. starUpLoadFile runs
 * the whole chain, while setContinue goes straight to the chunked stage. After each block,
 * progress is written back to the UploadingFileEntity and saved through DbFetcher, and the row is
 * deleted once the server accepts the whole file. All instances report through one static
 * ResponseListener and share one static application Context. Upload state 8, set by setStop or
 * delete, halts the chunked stage at its next check.
 */
package com.brivitor.basic.helper;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;
import com.brivitor.basic.R;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.Md5AndSha1Bean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.EncoderHandler;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UpLoadUtil {
    /**
     * The entity being uploaded, read and mutated by every callback below; replacing it mid-upload
     * redirects later callbacks to the new entity.
     */
    private UploadingFileEntity mUpFileBean;
    private String mCancelUploadUrl;
    /**
     * Static, so the most recently constructed instance decides the Context that every instance
     * uses for preferences, resources and the database.
     */
    private static Context context;
    /**
     * mUploadedCount holds the server's count as a string until it is parsed in uploadScriptCount.
     */
    private String mUploadedCount, mUpLoadUrlHead;
    private String mPadCode;
    private String mResumeUploadUrl;
    private String mGetUploadStatusUrl;
    /**
     * 500 * 1024 = 512,000 bytes, used to decide whether the next block is the final one.
     */
    private static final int BLOCK_SIZE = 500 * 1024;//分块大小
    private DbFetcher dbFetcher;

    private static String encodeByte(byte[] binaryData) {
        return Base64.encodeToString(binaryData, 0, binaryData.length, Base64.DEFAULT);
    }

    /**
     * One listener shared by every instance, so results from concurrent uploads all arrive at
     * whichever handler was set last, distinguished only by the entity argument.
     */
    static ResponseListener listener;

    public static void setHandlerListener(ResponseListener handler) {
        listener = handler;
    }


    /**
     * Stores the application Context rather than the caller's, so a short-lived caller is not held
     * by the static field.
     */
    public UpLoadUtil(Context context, String upLoadUrlHead) {
        this.mUpLoadUrlHead = upLoadUrlHead;
        UpLoadUtil.context = context.getApplicationContext();
        dbFetcher = DataManager.instance().dbFetcher();
        // On this sentinel head the constructor returns early, leaving the resume, cancel and
        // status URLs null.
        if ("无".equals(mUpLoadUrlHead)) {
            ToastHelper.show("获取服务器地址失败");
            return;
        }
        mResumeUploadUrl = mUpLoadUrlHead + "/upload/resumeUpload.html";
        mCancelUploadUrl = mUpLoadUrlHead + "/upload/cancelUpload.html";
        mGetUploadStatusUrl = mUpLoadUrlHead + "/upload/getUploadStatus.html";
    }

    public static UpLoadUtil getInstance(Context context, String mUpLoadUrlHead) {
        return new UpLoadUtil(context, mUpLoadUrlHead);
    }


    /**
     * The head passed here replaces mUpLoadUrlHead for the count and speed-upload URLs, but
     * mResumeUploadUrl keeps the value built in the constructor.
     */
    public void starUpLoadFile(String padCode, UploadingFileEntity upFileBean, String mUpLoadUrlHead) {
        mPadCode = padCode;
        this.mUpLoadUrlHead = mUpLoadUrlHead;
        final String countUrl = this.mUpLoadUrlHead + "/upload/selectCount.html";
        this.mUpFileBean = upFileBean;
        // State 9 is persisted before any network call, so the stored row already carries it even
        // if the count check fails.
        mUpFileBean.setUpLoadFileState(9);
        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "updateUpLoadingTask UPLOADING ");
        dbFetcher.updateUpLoadingTask(context, mUpFileBean);
        uploadScriptCount(countUrl, mPadCode);

    }

    /**
     * Session id and user id come from stored preferences and default to "" and 0 when absent.
     */
    private void uploadScriptCount(String countUrl, String padCode) {
        String session_id = (String) CCSPUtil.get(context, "session_id", "");
        final int USER_ID = (int) CCSPUtil.get(context, "userId", 0);
        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "检测已经上传脚本的个数");
        DataManager.instance().uploadScriptCount(countUrl, session_id, USER_ID, padCode)
                .subscribe(new BaseJSONObserver("uploadScriptCount") {
                    @Override
                    public void onSuccess(JSONObject jsonData) {
                        mUploadedCount = jsonData.getString("resultInfo");
                        // A count of "29" proceeds to speedUpload, while "30" or more reports the
                        // monthly-limit failure and stops the chain.
                        if (Integer.valueOf(mUploadedCount) < 30) {
                            Rlog.d("uploadLogic", mUpFileBean.getFileName() + "开始秒传");
                            speedUpload();
                        } else {
                            if (listener != null) {
                                listener.onFailure("每月最多上传30个文件", mUpFileBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        Rlog.d("uploadLogic", "检测数量失败");
                        if (listener != null) {
                            listener.onFailure(bean.getErrorMsg(), mUpFileBean);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject json) {
                        Rlog.d("uploadLogic", "检测数量失败");
                        if (listener != null) {
                            listener.onFailure(json.getString("resultInfo"), mUpFileBean);
                        }
                    }
                });
    }

    //秒传
    public void speedUpload() {
        try {
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    // Holds the monitor of the path String returned by getPath while the whole
                    // file is hashed and the request is sent.
                    synchronized (mUpFileBean.getUpFile().getPath()) {
                        requestSpeedUp();
                    }
                }
            });
        } catch (Exception e) {
            ToastHelper.show("解析文件异常");
            SystemPrintUtil.out(e.getMessage());
        }

    }

    /**
     * Reads the whole file twice to compute both digests on the calling pool thread, then asks the
     * server whether it already has the content.
     */
    private void requestSpeedUp() {
        String md5 = EncoderHandler.digestForFile(mUpFileBean.getUpFile(), "MD5");
        String sha1 = EncoderHandler.digestForFile(mUpFileBean.getUpFile(), "SHA");
        Md5AndSha1Bean md5Andsha1Bean = new Md5AndSha1Bean(md5, sha1);
        String session_id = (String) CCSPUtil.get(context, "session_id", "");
        final int USER_ID = (int) CCSPUtil.get(context, "userId", 0);
        final String fileName = mUpFileBean.getFileName();//上传文件的名字
        String packageName = mUpFileBean.getPackageName();
        final String SPEED_UPLOAD_URL = mUpLoadUrlHead + "/upload/speedUpload.html";
        String autoInstall = mUpFileBean.getAutoInstall();
        String md5_ = md5Andsha1Bean.getMD5();
        String sha1_ = md5Andsha1Bean.getSHA1();
        DataManager.instance().speedUpload(SPEED_UPLOAD_URL, session_id, USER_ID, mPadCode, fileName, md5_, sha1_, autoInstall, packageName).subscribe(new BaseJSONObserver("speedUpload") {
            @Override
            public void onSuccess(JSONObject jsonData) {
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + " 秒传成功 json:" + jsonData.toString());
                // On success the pending-upload row is removed, and the listener sees progress at
                // total/total before onSuccess.
                dbFetcher.deleteUpLoadingFile(context, mUpFileBean.getPadCode(), mUpFileBean.getFilepath());
                if (listener != null) {
                    listener.onProgress(mUpFileBean, mUpFileBean.getTotalSize(), mUpFileBean.getTotalSize());
                    listener.onSuccess(mUpFileBean);
                }
                ToastHelper.show(jsonData.getString("resultInfo"));
            }

            @Override
            public void onFail(ErrorBean bean) {
                if (listener != null) {
                    listener.onFailure(bean.getErrorMsg(), mUpFileBean);
                }
            }

            @Override
            public void onErrorCode(JSONObject json) {
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + "  json:" + json.toString());
                String errorMessage;
                try {
                    // resultCode -1 is the only answer that moves on to the chunked upload; any
                    // other code reports resultInfo as a failure.
                    int resultCode = json.getInteger("resultCode");
                    if (resultCode == -1) {
                        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "开始正常上传");
                        postFile();
                    } else {
                        errorMessage = json.getString("resultInfo");
                        Rlog.d("uploadLogic", "秒传失败");
                        if (listener != null) {
                            listener.onFailure(errorMessage, mUpFileBean);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure(e.getMessage(), mUpFileBean);
                    }
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }

    /*
     文件不存在，分片上传
    */
    public void postFile() throws Exception {
        // A missing or zero-length file is reported as a success and its task row deleted, so it
        // never reaches okUpload.
        if (!mUpFileBean.getUpFile().exists() || mUpFileBean.getUpFile().length() <= 0) {
            if (listener != null) {
                listener.onSuccess(mUpFileBean);
            }
            dbFetcher.deleteUpLoadingFile(context, mUpFileBean.getPadCode(), mUpFileBean.getFilepath());
            ToastHelper.show(context.getResources().getString(R.string.basic_file_is_null));
            return;
        }
        okUpload();
    }

    /**
     * Does nothing while the state is 8; otherwise starts sending from getFinishedSize, so an
     * interrupted upload resumes at the last block the server accepted.
     */
    public void okUpload() {
        long finishedSize = mUpFileBean.getFinishedSize();
        final String state = String.valueOf(finishedSize);
        final int uploadFileState = mUpFileBean.getUpLoadFileState();
        if (uploadFileState != 8) {
            final String fileName = mUpFileBean.getFileName();//上传文件的名字
            String autoInstall = mUpFileBean.getAutoInstall();
            String packageName = mUpFileBean.getPackageName();
            Rlog.d("uploadLogic", fileName + "正常上传:okUpload");
            // Checked separately from postFile because setContinue can reach here after the file
            // has gone.
            if (!fileIsExists(mUpFileBean.getFilepath())) {
                if (listener != null) {
                    listener.onFailure("该文件不存在，可删除任务重新上传", mUpFileBean);
                }
                return;
            }
            //分块上传任务
            final BlockUploadTask uploadTask = new BlockUploadTask.BlockUploadTaskBuilder().setUploadUrl(mResumeUploadUrl).setTag("fileData")//设置表单上传字段
                    .setFilePath(mUpFileBean.getFilepath())//设置上传文件路径
                    .setOffset(finishedSize)//设置上传起点位置
                    .setRetryCount(BLOCK_SIZE)
                    .enableChunked()
                    .build();

            // Decides the first block's finish flag: for a 1,200,000-byte file starting at 0, 0 +
            // 512,000 <= 1,200,000 gives "0"; resuming at 1,024,000 gives 1,536,000 > 1,200,000,
            // so "1".
            boolean hasMultiBlocks = (finishedSize + BLOCK_SIZE) <= mUpFileBean.getUpFile().length();//true代表未完成，false代表完成
            Rlog.d("uploadLogic", mUpFileBean.getFileName() + "  hasMultiBlocks = " + hasMultiBlocks);
            // The md5 sent below is the one stored on the entity, not the digests computed in
            // requestSpeedUp.
            Rlog.d("uploadLogic", "md5 = " + mUpFileBean.getMd5() + "  fileTrack = " + mUpFileBean.getFileTrack());
            NetworkManager.getInstance().blockUpload().url(mResumeUploadUrl).uploadTask(uploadTask).addParam("sessionId", CCSPUtil.get(context, "session_id", "").toString()).addParam("userId", CCSPUtil.get(context, "userId", 0).toString()).addParam("padCode", mPadCode)//设置其它附加表单字段
                    .addParam("fileName", fileName).addParam("autoInstall", autoInstall).addParam("packageName", packageName).addParam("start", state).addParam("finish", hasMultiBlocks ? "0" : "1").addParam("md5", mUpFileBean.getMd5()).addParam("fileTrack", mUpFileBean.getFileTrack()).setCallback(new BlockUploadCallback() {
                @Override
                public void onProgress(BlockUploadTask uploadTask) {
                    Rlog.d("upFile", "onProgress：" + uploadTask.getRetryCount());
                }

                // Each server response is parsed here, and handleBlockResult's return value, plus
                // its edits to params, shape the request for the next block.
                @Override
                public int onHandleNextBlock(String response, Map<String, String> params, BlockUploadTask uploadTask) {
                    //根据服务端返回结果更新下一块的参数
                    JSONObject json = JSON.parseObject(response);
                    Rlog.d("upFile", "onHandleNextBlock");
                    return handleBlockResult(json, params, uploadTask);
                }
            }).upload().subscribe(new Consumer<BlockUploadTask>() {
                @Override
                public void accept(BlockUploadTask blockUploadTask) throws Exception {
                    handleResult(blockUploadTask);
                }

                private void handleResult(BlockUploadTask uploadTask) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                // Failure is reported only when a listener is set; the task row is kept, so a
                // later setContinue resumes from the saved offset.
                private void handleError(Throwable e) throws Exception {
                    if (listener != null) {
                        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "分段上传失败");
                        listener.onFailure("网络异常，上传失败", mUpFileBean);
                    }
                }
            }, new Action() {
                // On completion the listener gets onSuccess, and the task row is deleted whether
                // or not a listener is set.
                @Override
                public void run() throws Exception {
                    if (listener != null) {
                        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   正常上传成功");
                        listener.onSuccess(mUpFileBean);
                    }
                    dbFetcher.deleteUpLoadingFile(context, mUpFileBean.getPadCode(), mUpFileBean.getFilepath());
                }
            });
        }
    }

    /**
     * Returns 2 immediately for state 8 without saving anything; otherwise returns 3 for
     * resultCode "0", 0 for "2", and 2 for any other code, saving the entity in every case.
     */
    private int handleBlockResult(JSONObject json, Map<String, String> params, BlockUploadTask uploadTask) {
        int uploadFileState = mUpFileBean.getUpLoadFileState();
        if (uploadFileState == 8) {
            return 2;
        }
        final long uploadedSize = uploadTask.getUploadFile().getUploadedSize();//已上传的字节数
        final long totalSize = uploadTask.getUploadFile().getTotalSize();//文件总大小
        String resultCode = json.getString("resultCode");
        int type = 0;
        // Only a block the server accepted counts as done, so a retry sends a refused block again.
        if ("0".equals(resultCode) || "2".equals(resultCode)) {
            mUpFileBean.setFinishedSize(uploadedSize);//记录已完成字节数
        }
        switch (resultCode) {
            case "0": //上传成功
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   一个文件上传完");
                String uploadId = json.getString("uploadId");
                // The server's uploadId and state 0 are recorded and saved by the update at the
                // end of this method.
                mUpFileBean.setUploadId(uploadId);
                mUpFileBean.setUpLoadFileState(0);
                if (listener != null) {
                    listener.onProgress(mUpFileBean, totalSize, totalSize);
                }
                type = 3;
                break;
            case "2": //分块上传成功
                if (listener != null) {
                    listener.onProgress(mUpFileBean, uploadedSize, totalSize);
                }
                // The next block's start comes from the library's uploaded-byte count, so it
                // matches the offset that was just saved to the entity.
                params.put("start", String.valueOf(uploadTask.getUploadFile().getUploadedSize()));
                // With a total of 1,200,000 and 1,024,000 uploaded, 176,000 remain, which is at
                // most 512,000, so the next block is sent with finish "1".
                if ((uploadTask.getUploadFile().getTotalSize() - uploadTask.getUploadFile().getUploadedSize()) <= BLOCK_SIZE) {
                    Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   下一块是否为最后一块：是");
                    params.put("finish", String.valueOf(1));
                } else {
                    Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   下一块是否为最后一块：否");
                    params.put("finish", String.valueOf(0));
                }
                type = 0;
                break;
            default:
                type = 2;
                if (listener != null) {
                    listener.onFailure(json.getString("resultInfo"), mUpFileBean);
                }
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + "分段上传失败");
                break;
        }

        dbFetcher.updateUpLoadingTask(context, mUpFileBean);

        return type;
    }

    /**
     * Linear search comparing each entity's exact file path with upFileName, skipping null entries
     * or paths; returns false for an empty list.
     */
    public static boolean containsKey(String upFileName, List<UploadingFileEntity> fileName) {
        Rlog.d("add_upFile", "需要加入的文件路径：" + upFileName);
        for (UploadingFileEntity mUpFileBean : fileName) {
            if (mUpFileBean != null && mUpFileBean.getUpFile() != null && mUpFileBean.getUpFile().getPath() != null) {
                Rlog.d("add_upFile", mUpFileBean.getFileName() + ":文件路径：" + mUpFileBean.getUpFile().getPath());
                if (mUpFileBean.getUpFile().getPath().equals(upFileName)) {
                    Rlog.d("add_upFile", ": return true;：" + mUpFileBean.getUpFile().getName());
                    return true;
                }
            }
        }
        Rlog.d("add_upFile", ": return false;：");
        return false;
    }

    /**
     * Only sets state 8; in the code shown it takes effect through the state checks in okUpload
     * and handleBlockResult, so an in-flight block still finishes first.
     */
    public void setStop() {
        //取消上传
        if (mUpFileBean != null) {
            mUpFileBean.setUpLoadFileState(8);
        }
    }

    /**
     * Same effect as setStop: state 8 with no database or network call here.
     */
    public void delete() {
        //删除上传
        if (mUpFileBean != null) {
            mUpFileBean.setUpLoadFileState(8);
        }
    }

    /**
     * Replaces the current entity and sets state 9, clearing a state 8, then skips the count and
     * speed-upload steps and resumes chunked upload from the entity's finished size.
     */
    public void setContinue(UploadingFileEntity upFileBean) {
        this.mUpFileBean = upFileBean;
        mUpFileBean.setUpLoadFileState(9);
        try {
            Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   setContinue");
            postFile();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(e.getMessage(), mUpFileBean);
            }
            SystemPrintUtil.out(e.getMessage());
        }
    }


    /**
     * Implemented by the upload screen; all three callbacks receive the entity so that one shared
     * listener can tell uploads apart.
     */
    public interface ResponseListener {
        /**
         * 上传成功
         *
         * @param mUpFileBean
         */
        void onSuccess(UploadingFileEntity mUpFileBean);

        /**
         * 上传失败
         *
         * @param errorMessage
         * @param mUpFileBean
         */
        void onFailure(String errorMessage, UploadingFileEntity mUpFileBean);

        /**
         * 上传命令回调
         *
         * @param mUpFileBean
         * @param uploadedSize
         * @param totalSize
         */
        void onProgress(UploadingFileEntity mUpFileBean, long uploadedSize, long totalSize);
    }

    /**
     * Returns false when the file is absent or when building the File throws, for example on a
     * null path, and true otherwise.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }

        return true;
    }
}
