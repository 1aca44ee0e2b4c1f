/*
 * A helper activity that performs one photo action per launch and reports the outcome by
 * broadcast. getStartIntent packs an action code into the intent. onCreate reads that code and
 * opens the system camera for 122 or the gallery for 121, and finishes at once for any other
 * value. The camera output file is kept in imageFile and saved across recreation so the later
 * result can still find it. onActivityResult turns a successful camera or gallery result into a
 * broadcast carrying the image path and then finishes.
 */
package com.brivitor.webview.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.webview.R;
import com.brivitor.webview.helper.AppStorage;

import java.io.File;

public class CustomerServiceUtilsActivity extends BaseLayoutActivity {

    /**
     * Extra key for the action code. It is read with a default of -1, which falls to the finish
     * branch.
     */
    public final static String JUMP_ACTION_NAME = "jump_action";

    private File imageFile;
    /**
     * -1 means no action. Only 121 and 122 start anything.
     */
    private int jumpAction = -1;

    /**
     * Example: getStartIntent(ctx, 122) yields an intent whose extras map jump_action to 122, so
     * onCreate opens the camera.
     */
    public static Intent getStartIntent(Context context, int jumpAction) {
        Intent intent = new Intent(context, CustomerServiceUtilsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(JUMP_ACTION_NAME, jumpAction);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs after super.onCreate here. If applying the translucent style throws, the
        // fallback theme is used instead.
        try {
            setTheme(R.style.basic_translucent_activity);
        } catch (Exception e) {
            setTheme(R.style.basic_Base_Theme_Brivitor);
        }
        setContentView(R.layout.basic_activity_not_have_layout);

        // A recreated activity restores its state and waits for the pending result.
        if (savedInstanceState != null) {
            String savedPath = savedInstanceState.getString("image_file_path");
            if (savedPath != null) {
                imageFile = new File(savedPath);
            }
            // Skipping the switch keeps a recreated instance from repeating the original action,
            // and jumpAction stays -1 in this instance.
            return;
        }
        jumpAction = getIntent().getIntExtra(JUMP_ACTION_NAME, -1);
        switch (jumpAction) {
            case 122:
                openSysCamera();
                break;
            case 121:
                openPick();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera path sets imageFile, so only that flow saves a path. The key matches the
        // one read back in onCreate.
        if (imageFile != null) {
            outState.putString("image_file_path", imageFile.getAbsolutePath());
        }
    }

    /**
     * 打开系统相机
     */
    public void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The file name takes the form img_<current millis>.jpg. If AppStorage.getImageDir()
            // throws, the stack trace is printed and imageFile keeps its earlier value, which is
            // null on first use, so no camera is launched.
            imageFile = new File(AppStorage.getImageDir(), "img_" + System.currentTimeMillis() + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageFile != null) {
            Uri imageUri;
            // From Android N on, file URIs cannot be handed to other apps. The file is therefore
            // exposed through a FileProvider with authority packageName plus .fileprovider, and
            // the camera app gets read and write grants. Older versions pass the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }
            // EXTRA_OUTPUT makes the camera write the image into imageFile, so onActivityResult
            // uses that path rather than the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 122);
        }
    }

    /**
     * 打开系统图库
     */
    public void openPick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK on the external images collection returns the chosen image's URI in the
        // result data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 121);
    }

    /**
     * Turns a result URI into a filesystem path. A URI with no scheme or a file scheme yields its
     * path directly. A content URI is queried for the MediaStore DATA column, and the first row's
     * value is used. Any other scheme, a null cursor, a missing column or an empty result gives
     * null.
     */
    private String resolveImagePath(Uri uri) {
        if (uri == null) {
            Rlog.e("getImagePath", "uri return null");
            return null;
        }
        Rlog.e("getImagePath", uri.toString());
        String imagePath = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return imagePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result skips the broadcasts and goes straight to finish().
        if (resultCode == RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                case 122:
                    if (imageFile == null) {
                        return;
                    }
                    String imagePath = imageFile.getAbsolutePath();
                    // The camera result is reported as a broadcast carrying the saved file's
                    // absolute path under request_file_path.
                    intent = new Intent("android.baidu.cloud.BR_CAMERA_ACTION");
                    intent.putExtra("request_file_path", imagePath);
                    sendBroadcast(intent);
                    break;
                case 121:
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    // The path is null when resolveImagePath cannot map the URI, and the broadcast
                    // is still sent with that null value.
                    String path = resolveImagePath(uri);
                    intent = new Intent("android.baidu.cloud.BR_PICK_ACTION");
                    intent.putExtra("request_file_path", path);
                    sendBroadcast(intent);
                    break;
            }
        }
        finish();
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }
}
