/*
 * Declares the Room operations for the upload_one_day_file table: single and list inserts that
 * replace on conflict, an update and a delete keyed on filepath, a full clear, and a read of every
 * row. The filepath-keyed calls affect every row with that path, and a null path matches no row.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.brivitor.basic.data.db.room.entity.UploadFileEntity;

import java.util.List;

/**
 * Implemented by UploadOneDayFileDao_Impl, whose SQL and bind order must stay in step with these
 * annotations.
 */
@Dao
public interface UploadOneDayFileDao {

    /**
     * 添加上传记录（冲突时替换）
     */
    @Insert(onConflict = 1)
    public void insertADayFileTask(UploadFileEntity uploadFileEntity);

    /**
     * 添加上传记录集合（冲突时替换）
     */
    @Insert(onConflict = 1)
    public void insertADayFileListTask(List<UploadFileEntity> uploadFileEntityList);


    /**
     * 根据文件路径更新上传记录
     */
    @Query("update upload_one_day_file set fileName=:fileName, fileSize=:fileSize where filepath=:filepath")
    public void updateADayFileTask(String filepath, String fileName, long fileSize);


    /**
     * 根据文件路径删除单条上传记录
     */
    @Query("delete from upload_one_day_file where filepath=:filepath")
    public void deleteADayFileTask(String filepath);


    /**
     * 清空上传表
     */
    @Query("DELETE FROM upload_one_day_file")
    public void deleteADayFileTable();


    /**
     * 获取全部上传记录
     */
    @Query("select * from upload_one_day_file")
    public List<UploadFileEntity> getUpFileOneDayTask();


}
