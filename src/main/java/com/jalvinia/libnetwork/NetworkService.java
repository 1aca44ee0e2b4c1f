/*
 * Contract of the network layer that NetworkManager implements: shared settings, the context and
 * the OkHttp client, one factory method per request kind, and queries and controls for downloads
 * and uploads.
 */
package com.jalvinia.libnetwork;

import android.content.Context;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.request.BlockUploadRequest.BlockUploadBuilder;
import com.jalvinia.libnetwork.request.DownloadRequest.DownloadBuilder;
import com.jalvinia.libnetwork.request.GetRequest.GetBuilder;
import com.jalvinia.libnetwork.request.PostRequest.PostBuilder;
import com.jalvinia.libnetwork.request.PutRequest.PutBuilder;
import com.jalvinia.libnetwork.request.DeleteRequest.DeleteBuilder;
import com.jalvinia.libnetwork.request.UploadRequest.UploadBuilder;

import java.util.List;

import okhttp3.OkHttpClient;

public interface NetworkService {
  void setTag(String tag);

  boolean isDebug();

  /**
   * Declares IllegalAccessException, while NetworkManager's version throws an unchecked
   * RuntimeException when no context is set.
   */
  Context getContext() throws IllegalAccessException;

  OkHttpClient getOkHttpClient();

  void initDatabase();

  GetBuilder get();

  PostBuilder post();

  DownloadBuilder download();

  PutBuilder newPutBuilder();

  DeleteBuilder newDeleteBuilder();

  UploadBuilder upload();

  BlockUploadBuilder blockUpload();

  /**
   * 查看下载列表中,有哪些和userId相关的下载
   */
  List<DownloadInfo> findDownloads(String userId);

  /** 取消所有下载任务 **/
  void cancelAllDownloads();

  /** 取消所有上传任务 **/
  void cancelAllUploads();

  /** 触发下载任务 **/
  void triggerDownloadSchedule();

}
