package com.brivitor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivitor.basic.bean.ManagePadPermissionBean;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.R;
import com.brivitor.common.presenter.BaseManagePadPermissionPresenter;
import com.brivitor.common.presenter.ManagePadPermissionPresenter;
import com.brivitor.common.view.PadPermissionView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * The cloud-phone permissions the user can manage (camera, microphone, motion sensor): a row is
 * shown for each one the server has switched on ("1"); a tap opens the pad list of that permission.
 */
public class ManagePadPermissionActivity extends BaseMvpActivity implements PadPermissionView, View.OnClickListener {

    /**
     * PERMISSION_TYPES and PERMISSION_ROWS are parallel arrays: index i of one belongs to index i
     * of the other, so both must change together.
     */
    private static final String[] PERMISSION_TYPES = {"camera", "microphone", "focus_induction"};
    private static final int[] PERMISSION_ROWS = {R.id.rl_camera_permission, R.id.rl_microphone_permission,
            R.id.rl_focus_induction_permission};

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ManagePadPermissionActivity.class);
    }

    @Override
    protected AbsPresenter initPresenter() {
        return new ManagePadPermissionPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.common_activity_manage_pad_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "云手机权限管理");
        for (int row : PERMISSION_ROWS) {
            // Listeners are set once here; showPermissions later decides which rows are visible
            // and can be tapped.
            findViewById(row).setOnClickListener(this);
        }
        ((BaseManagePadPermissionPresenter) mPresenter).queryPermissionSwitch();
    }

    @Override
    public void showPermissions(List<ManagePadPermissionBean> permissions) {
        boolean any = false;
        // Each type is looked up in the whole list. A row is on if any entry with its name has
        // switch "1", so duplicates and unknown names change nothing.
        for (int i = 0; i < PERMISSION_TYPES.length; i++) {
            boolean on = false;
            // A null list hides every row and shows the empty hint.
            if (permissions != null) {
                for (ManagePadPermissionBean permission : permissions) {
                    if (PERMISSION_TYPES[i].equals(permission.getFuncName()) && "1".equals(permission.getFuncSwitch())) {
                        on = true;
                    }
                }
            }
            findViewById(PERMISSION_ROWS[i]).setVisibility(on ? View.VISIBLE : View.GONE);
            any |= on;
        }
        // The empty hint shows only when no row is visible.
        findViewById(R.id.tv_permission_empty).setVisibility(any ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String errorMsg) {
        ToastHelper.show(errorMsg);
        // On error the rows keep their current visibility; only the hint is forced on.
        findViewById(R.id.tv_permission_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are dropped, so one tap opens one list.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        for (int i = 0; i < PERMISSION_ROWS.length; i++) {
            if (view.getId() == PERMISSION_ROWS[i]) {
                // The pad list receives the permission type name, not the row id.
                launchActivity(PermissionManagePadListActivity.newIntent(mContext, PERMISSION_TYPES[i]));
            }
        }
    }
}
