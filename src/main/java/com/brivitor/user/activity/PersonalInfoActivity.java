package com.brivitor.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.presenter.impl.PhotoUploadPresenter;
import com.brivitor.user.view.UploadView;
import com.brivitor.user.view.impl.PersonalInfoFragment;
import com.viewanno.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Hosts PersonalInfoFragment and uploads a new avatar picked from the gallery. Any change made here
 * (avatar, nickname, phone) is reported to the caller with RESULT_OK.
 */
@LaunchActivity(activityName = "PersonalInfoActivity")
public class PersonalInfoActivity extends BaseLayoutActivity implements UploadView {

    public static final int REQUEST_CODE_MODIFY_NICK_NAME = 8888;
    public static final int REQUEST_CODE_PICK_PHOTO = 0x11;
    /** ModifyActivity's result after a new nickname was saved. */
    public static final int RESULT_NICK_NAME_MODIFIED = 7777;

    private PersonalInfoFragment infoFragment;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PhotoUploadPresenter photoUploadPresenter;
    private File avatarFile;

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "个人信息");
        photoUploadPresenter = new PhotoUploadPresenter(this, disposables, this);
        infoFragment = new PersonalInfoFragment();
        setUpFragment(infoFragment);
    }

    /**
     * Lets the user pick a new avatar from the gallery.
     */
    public void showSelectDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
                        startActivityForResult(pick, REQUEST_CODE_PICK_PHOTO);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MODIFY_NICK_NAME && resultCode == RESULT_NICK_NAME_MODIFIED) {
            setResult(RESULT_OK);
            infoFragment.getAccountBalance();
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PersonalInfoFragment.REQUEST_CODE_BIND_PHONE) {
            setResult(RESULT_OK);
            infoFragment.setBindPhone();
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO && data != null && data.getData() != null) {
            avatarFile = copyToCache(data.getData());
            if (avatarFile != null) {
                infoFragment.setProgressBarVisible();
                photoUploadPresenter.onFileSelected(avatarFile);
            }
        }
    }

    private File copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            Rlog.e("PersonalInfoActivity", "avatar not readable: " + e.getMessage());
            ToastHelper.show("图片读取失败");
            return null;
        }
    }

    @Override
    public void upLoadSuccess(String resultCode, String resultInfo) {
        setResult(RESULT_OK);
        infoFragment.setProgressBarGone();
        infoFragment.setCircleImageView(Uri.fromFile(avatarFile));
        ToastHelper.show(resultInfo);
    }

    @Override
    public void upLoadFail() {
        infoFragment.setProgressBarGone();
        ToastHelper.show("头像上传失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoUploadPresenter.onCancel();
        disposables.dispose();
    }
}
